/*
 * Registers a new account from an ID number, a mobile number, a password typed twice and an SMS
 * code. Focus-loss listeners warn early about short passwords and bad ID numbers. onClick repeats
 * its own checks in a fixed order before it either requests a code or submits. The agreement
 * checkboxes can also be set by XieYiBean events received over EventBus. On submit, any cached
 * TOKEN is first cleared through a logout call, and only a successful logout continues into
 * registerNum. A successful registration caches the user data and token, broadcasts an event and
 * closes the screen.
 */
package com.jalvenix.app.ui.activity.user;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.entity.XieYiBean;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.IdCardCheckUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.TimeCountUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRegActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtIdcard,mEtMobile,mEtPwd,mEtPwdSure,mEtCode;
    private TextView mBtCode,mBtXieyi,mBtLogin,mBtYinSi;
    /**
     * Disables and counts down on the code button; it is started only after a successful send-code
     * response and cancelled in onDestroy.
     */
    private TimeCountUtil timeCountUtil;
    private CheckBox mBtChoice, choiceYs;
    /**
     * Hold the currently open password-length warnings so that repeated focus changes do not stack
     * dialogs; each is set back to null by its dialog callback.
     */
    private Dialog dialog,dialog1;
    @Override
    public void initViews() {
        mEtIdcard = findViewById(R.id.et_idcard);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwdSure = findViewById(R.id.et_pwd_sure);
        mEtCode = findViewById(R.id.et_code);
        mBtCode = findViewById(R.id.bt_code);
        mBtXieyi = findViewById(R.id.bt_xieyi);
        mBtLogin = findViewById(R.id.bt_login);
        mBtChoice = findViewById(R.id.bt_choice);
        choiceYs = findViewById(R.id.bt_choice_ys);
        mBtYinSi = findViewById(R.id.bt_yinsi);
        mBtCode.setOnClickListener(this);
        mBtXieyi.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtYinSi.setOnClickListener(this);
        // A 60000 ms countdown that ticks every 1000 ms, which is 60 one-second steps shown on
        // mBtCode.
        timeCountUtil = new TimeCountUtil(this,60000,1000,mBtCode);
        // Needed for onEvent to receive XieYiBean; it is paired with the unregister in onDestroy
        // so that EventBus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // These listeners only warn; onClick re-checks every field, so nothing typed here is
        // trusted at submit time.
        mEtPwd.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus ){
                // Warns only for non-empty text under 6 characters: "abc" warns, while an empty
                // field is left to the submit check.
                if (!TextUtils.isEmpty(mEtPwd.getText().toString())&&mEtPwd.getText().toString().length()<6){
                    if (dialog==null){
                        // A new warning can appear only after this callback has reset dialog to
                        // null.
                        dialog=DialogUtils.showSureDialog1(this, "提示", getString(R.string.input_pwd_len), "确认", "","", (s, s1) -> dialog=null);
                        dialog.show();
                    }
                }
            }
        });

        // Uses its own dialog1 field, so the confirmation warning is tracked apart from the first
        // password's warning.
        mEtPwdSure.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus){
                if (!TextUtils.isEmpty(mEtPwdSure.getText().toString())&&mEtPwdSure.getText().toString().length()<6){
                    if (dialog1==null){
                        dialog1=DialogUtils.showSureDialog1(this, "提示", getString(R.string.input_pwd_len), "确认", "", "",(s, s1) -> dialog1=null);
                        dialog1.show();
                    }
                }
            }
        });

        mEtIdcard.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus){
                if (!TextUtils.isEmpty(mEtIdcard.getText().toString())){
                    // Anything shorter than 18 characters is rejected without calling
                    // IdCardCheckUtils; 18 or more characters go on to IdCardCheckUtils.check.
                    if (mEtIdcard.getText().toString().length()<18){
                        DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num_error), "确认", "","", (s, s1) -> {
                        });
                        return;
                    }else {
                        if (!IdCardCheckUtils.check(mEtIdcard.getText().toString())){
                            DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num_error), "确认", "","", (s, s1) -> {
                            });
                            return;
                        }
                    }
                } else {
                    // Leaving the ID field empty shows the "enter ID number" prompt.
                    DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num), "确认", "","", (s, s1) -> {
                    });

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The send-code checks run in this order: ID not empty, mobile not empty, mobile exactly
        // 11 characters, then StrUtils.isMobile. The first failure shows its dialog and stops.
        if (view.getId()==R.id.bt_code){
            if (TextUtils.isEmpty(mEtIdcard.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.card_num),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtMobile.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_mobile),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (mEtMobile.getText().toString().length()!=11){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_mobile_len),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (!StrUtils.isMobile(mEtMobile.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_mobile_error),"确认","","", (s, s1) -> {
                });
                return;
            }
            HttpParams params = new HttpParams();
            params.put("telephone",mEtMobile.getText().toString());
            params.put("idNo",mEtIdcard.getText().toString());
            XHttpUtils.post( this,"https://api.payservice.example:947/user/sendRegAuthCode",params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    ResultData resultData = gson.fromJson( s,ResultData.class);
                    if( resultData!=null){
                        // A msgCode of 0 starts the countdown; the server message is toasted
                        // either way.
                        if (resultData.getMsgCode()==0){
                            timeCountUtil.start();
                        }
                        XToastUtil.showDelayedToast( UserRegActivity.this,resultData.getMsg());
                    }
                }

                @Override
                public void onFailed(int code, String message) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else  if (view.getId()==R.id.bt_xieyi){
            // Both agreement links open AgreeActivity and differ only in the title extra.
            IntentUtil.redirectToNextActivity( this, AgreeActivity.class,"title","会员服务协议");
        }else  if (view.getId()==R.id.bt_yinsi){
            IntentUtil.redirectToNextActivity( this, AgreeActivity.class,"title","隐私政策");
        }else  if (view.getId()==R.id.bt_login){
            // Submit checks, in order: ID not empty (its format is checked only on focus loss),
            // the mobile checks, both passwords not empty, both at least 6 characters, both equal,
            // code not empty, then both agreements.
            if (TextUtils.isEmpty(mEtIdcard.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.card_num),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtMobile.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_mobile),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (mEtMobile.getText().toString().length()!=11){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_mobile_len),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (!StrUtils.isMobile(mEtMobile.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_mobile_error),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtPwd.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_pwd_no),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtPwdSure.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_pwd_no),"确认","","", (s, s1) -> {
                });
                return;
            }
            // With "12345" and "123456", the length message appears before the mismatch check is
            // reached.
            if (mEtPwd.getText().toString().length()<6||mEtPwdSure.getText().toString().length()<6){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_pwd_len),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (!TextUtils.equals(mEtPwd.getText().toString(),mEtPwdSure.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_pwd_error),"确认","","", (s, s1) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtCode.getText().toString())){
                DialogUtils.showSureDialog(this,"提示",getString(R.string.input_code),"确认","","", (s, s1) -> {
                });
                return;
            }

            if (!mBtChoice.isChecked()){
                // The dialog's callback ticks the box when its second argument is empty, but
                // submission still stops, so the user must tap again.
                DialogUtils.showSureDialog(this,"提示","请阅读并同意《注册会员服务协议》","确认","","", (s, s1) -> {
                    if (TextUtils.isEmpty(s1)){
                        mBtChoice.setChecked(true);
                    }
                });
                return;
            }

            if (!choiceYs.isChecked()){
                DialogUtils.showSureDialog(this,"提示","请阅读并同意《隐私政策》","确认","","", (s, s1) -> {
                    if (TextUtils.isEmpty(s1)){
                        choiceYs.setChecked(true);
                    }
                });
                return;
            }

            // an existing session is logged out before registering
            if (!TextUtils.isEmpty(SharedCacheUtils.get( this, "TOKEN", ""))){
                // loginOut calls back only on a successful logout response, so a failed or
                // unsuccessful logout leaves registration unsent with no message.
                loginOut((s, s1) -> registerNum());

            } else {
                registerNum();
            }

        }
    }

    /**
     * Reads the fields at call time; when it runs after logout, that is the text present once the
     * logout response arrives.
     */
    private void registerNum(){
        HttpParams params = new HttpParams();
        params.put("telephone",mEtMobile.getText().toString());
        params.put("idNo",mEtIdcard.getText().toString());
        params.put("passWord",mEtPwd.getText().toString());
        params.put("authCode",mEtCode.getText().toString());
        XHttpUtils.post( this,"https://api.payservice.example:947/user/register",params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ResultData<UserInfoEntity> resultData = gson.fromJson( s,new TypeToken<ResultData<UserInfoEntity>>(){}.getType());
                if( resultData!=null&&resultData.isSuccess()){
                    XToastUtil.showToast( UserRegActivity.this,resultData.getMsg());
                    UserInfoUtils.cacheUserInfo( UserRegActivity.this, resultData.getData());
                    // The token comes from the nested data object inside the response's data, and
                    // is stored under TOKEN alongside the cached user info.
                    SharedCacheUtils.put(UserRegActivity.this,"TOKEN",resultData.getData().getData().getToken());
                    SharedCacheUtils.put( UserRegActivity.this,"IS_AUTH","2");
                    SharedCacheUtils.put( UserRegActivity.this,"USER_ACCOUNT",mEtIdcard.getText().toString());
                    // An empty UserInfoEntity serves only as a signal for subscribers, and is
                    // posted before this screen finishes.
                    EventBus.getDefault().post(new UserInfoEntity());
                    finish();
                }else if (resultData!=null) {
                    DialogUtils.showSureDialog(UserRegActivity.this,"提示",resultData.getMsg(),"确认","","", (s1, s2) -> {
                    });
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A transport failure shows the library's message as a toast, while a server-side
                // refusal in onSuccess shows a dialog instead.
                XToastUtil.showToast( UserRegActivity.this,message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs on the main thread because it touches checkboxes. from 1 drives the service-agreement
     * box from getUser, and from 2 drives the privacy box from getYinsi. A value other than 1
     * unchecks the box, and any other from value is ignored.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(XieYiBean entity){
        if (entity!=null){
            if (entity.getFrom()==1){
                if (entity.getUser()==1){
                    mBtChoice.setChecked(true);
                } else
                    mBtChoice.setChecked(false);
            }
            if (entity.getFrom()==2){
                if (entity.getYinsi()==1){
                    choiceYs.setChecked(true);
                }else
                    choiceYs.setChecked(false);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates mBtCode after the activity is gone.
        timeCountUtil.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts an empty parameter set through postNo. Cached user info is cleared before
     * onCallbackResult runs, so registerNum starts from an empty cache.
     */
    private void loginOut( DialogUtils.OnCallbackResult onCallbackResult){
        XHttpUtils.postNo( this,"https://api.payservice.example:947/provider/logout",new HttpParams(), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson( s,new TypeToken<ResultData>(){}.getType());
                if( resultData!=null&&resultData.isSuccess()){
                    UserInfoUtils.clearUserInfo( UserRegActivity.this);
                    onCallbackResult.onSuccess("","");
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
