/*
 * First step of a password reset: the user enters an ID number and a mobile number, asks the
 * server for a verification code, then submits all three. A non-empty "title" extra changes the
 * label text, switches both requests from the user endpoints to the provider endpoints, and is
 * passed on as "from" so FindPwdTwoActivity keeps the same choice. When the server verifies the
 * submission it returns an id, which is sent to the next screen before this one closes.
 */
package com.jalvenix.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.ReDataEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.TimeCountUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtIdcard;
    private EditText mEtMobile;
    private EditText mEtCode;
    private TextView mBtCode;
    private TextView mBtLogin;
    private TextView mTvShenFen;
    /**
     * Null or empty means the user flow, and any other value means the provider flow; it is set
     * only in initViews.
     */
    private String title;
    /**
     * Runs the code button's countdown for 60 seconds in one-second ticks once a code has been
     * sent.
     */
    private TimeCountUtil timeCountUtil;

    @Override
    public void initViews() {
        mTvShenFen = findViewById(R.id.tv_shen_fen);
        mEtIdcard = findViewById(R.id.et_idcard);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtCode = findViewById(R.id.et_code);
        mBtCode = findViewById(R.id.bt_code);
        mBtLogin = findViewById(R.id.bt_login);
        title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            mTvShenFen.setText("服务者");
        }
        mBtCode.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        // Created here, before any click can arrive, because the send-code success callback calls
        // start on it.
        timeCountUtil = new TimeCountUtil(this,60*1000,1000,mBtCode);
    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void onClick(View v) {
        // The send-code branch checks more strictly than the submit branch: the ID must be
        // non-empty and at least 18 characters, and the mobile exactly 11 characters starting with
        // "1".
        if(v.getId() == R.id.bt_code){
            if(TextUtils.isEmpty(mEtIdcard.getText().toString())){
                //提示输入身份证
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.card_num),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }else if(mEtIdcard.getText().toString().length() < 18){
                //提示输入身份证
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.card_sure_num),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }
            // Each failed check shows a dialog and returns, so only the first problem is reported
            // per tap.
            if(TextUtils.isEmpty(mEtMobile.getText().toString())){
                //提示输入手机号
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.input_mobile),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }else if(mEtMobile.getText().toString().length() != 11 || !mEtMobile.getText().toString().startsWith("1")){
                //提示输入手机号
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.input_sure_mobile),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }
            String url = "https://api.service.example:947/user/sendFogetAuthCode";
            // The title check picks the provider endpoint; the submit branch repeats the same
            // check.
            if(!TextUtils.isEmpty(title)){//服务者
                url = "https://api.service.example:947/provider/sendFogetAuthCode";
            }
            HttpParams params = new HttpParams();
            params.put("telephone", mEtMobile.getText().toString());
            params.put("idNo",mEtIdcard.getText().toString());

            // No loading dialog is passed, and a transport failure shows nothing because onFailed
            // is empty.
            XHttpUtils.post(this, url, params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String res) {
                    Gson gson = new Gson();
                    ResultData data = gson.fromJson(res, ResultData.class);
                    if(data != null){
                        // msgCode 0 counts as success: the countdown starts and the server's
                        // message is toasted. Any other code shows that message in a dialog, and a
                        // null parse result does nothing.
                        if(data.getMsgCode() == 0){
                            timeCountUtil.start();
                            XToastUtil.showToast(FindPwdActivity.this, data.getMsg());
                        }else{
                            DialogUtils.showSureDialog(FindPwdActivity.this, "提示",
                                    data.getMsg(),
                                    "确认", "", "", (message, extra) -> {
                            });
                        }
                    }
                }

                @Override
                public void onFailed(int errorNo, String strMsg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else if(v.getId() == R.id.bt_login){
            // This branch checks only that the three fields are non-empty; the length and prefix
            // rules of the send-code branch are not applied here.
            if(TextUtils.isEmpty(mEtIdcard.getText().toString())){
                //提示输入身份证
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.card_num),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }
            if(TextUtils.isEmpty(mEtMobile.getText().toString())){
                //提示输入手机号
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.input_reg_mobile),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }
            if(TextUtils.isEmpty(mEtCode.getText().toString())){
                //提示输入验证码
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.input_code),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }
            String url = "https://api.service.example:947/user/forget";
            if(!TextUtils.isEmpty(title)){
                url = "https://api.service.example:947/provider/forget";
            }
            HttpParams params = new HttpParams();
            params.put("telephone", mEtMobile.getText().toString());
            params.put("idNo",mEtIdcard.getText().toString());
            // authCode carries the code the user typed after the send-code step.
            params.put("authCode",mEtCode.getText().toString());

            XHttpUtils.post(this, url, params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The try block covers parsing, the data lookup and the navigation, so any
                    // exception there, including a response with no data object, ends in the
                    // generic error dialog.
                    try {
                        Gson gson = new Gson();
                        ResultData<ReDataEntity> data = gson.fromJson(result, new TypeToken<ResultData<ReDataEntity>>() {
                        }.getType());
                        if (data != null) {
                            if(data.getMsgCode() == 0){
                                Bundle bundle = new Bundle();
                                // Passing title on as "from" keeps FindPwdTwoActivity on the same
                                // user or provider endpoint.
                                bundle.putString("from", title);
                                // The id string inside the response's data object is what the next
                                // screen sends with the new password.
                                bundle.putString("id", data.getData().getData());
                                IntentUtil.redirectToNextActivity(FindPwdActivity.this, FindPwdTwoActivity.class, bundle);
                                // Closing this screen means going back from the reset screen skips
                                // the verification step.
                                finish();
                            }else{
                                DialogUtils.showSureDialog(FindPwdActivity.this, "提示",
                                        data.getMsg(),
                                        "确认", "", "", (message, extra) -> {
                                });
                            }
                        }
                    } catch (Exception e) {
                        DialogUtils.showSureDialog(FindPwdActivity.this, "提示", "数据异常，请稍后重试", "确认", "", "", (message, extra) -> {
                        });
                    }
                }

                // Transport failures on this step show nothing to the user.
                @Override
                public void onFailed(int code, String msg) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
}
