/*
 * Collects the first step of service-provider registration: ID number, name, sex, birth date,
 * mobile, password and its confirmation, an SMS code, and two agreement checkboxes. initViews
 * binds the views, creates the countdown helper for the code button and registers with EventBus.
 * getData adds warnings that run when a field loses focus. onClick handles each button, and the
 * "next" button runs its checks in a fixed order before handing every input in a Bundle to
 * ServiceRegInfoActivity, logging out first if a TOKEN is cached. EventBus events either close the
 * screen or set the agreement checkboxes, and onDestroy unregisters.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.entity.XieYiBean;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.user.AgreeActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.IDCardUtils;
import com.jalvenix.app.utils.IdCardCheckUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.widget.BaseStringDialog;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.TimeCountUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XToastUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 服务商注册 第一步
 */
public class ServiceRegActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two password-length dialogs from the focus listeners; each field resets its field to
     * null in the dialog callback, so each can have at most one open dialog at a time.
     */
    private Dialog dialog, dialog1;
    private EditText mEtCode, mEtPwdSure, mEtMobile, mEtPwd, mEtName, mEtIdcard;
    private TextView mBtCode, mBtLogin, mTvTime, mEtSex;
    private CheckBox mBtChoice,choiceYs;
    private TimeCountUtil timeCountUtil;
    private LinearLayout mBtSex, mBtTime;
    /**
     * Gender code forwarded as "gender". It starts at "1", but the "next" button still refuses an
     * empty sex text, so the user must pick from the sex dialog at least once.
     */
    private String sex = "1";
    private TextView mBtXieyi,mBtYinSi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_register;
    }

    @Override
    public void initViews() {

        mEtIdcard = findViewById(R.id.et_idcard);
        mEtName = findViewById(R.id.et_name);
        mEtSex = findViewById(R.id.et_sex);
        mTvTime = findViewById(R.id.tv_time);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwdSure = findViewById(R.id.et_pwd_sure);
        mEtCode = findViewById(R.id.et_code);
        mBtCode = findViewById(R.id.bt_code);
        mBtChoice = findViewById(R.id.bt_choice);
        mBtXieyi = findViewById(R.id.bt_xieyi);
        mBtLogin = findViewById(R.id.bt_nexts);
        mBtXieyi.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        // Countdown of 60000 ms ticking every 1000 ms, bound to mBtCode; it is started only after
        // the server accepts a code request.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtCode);


        mBtSex = findViewById(R.id.bt_sex);
        mBtTime = findViewById(R.id.bt_time);
        mBtSex.setOnClickListener(this);
        mBtTime.setOnClickListener(this);
        mBtCode.setOnClickListener(this);

        choiceYs = findViewById(R.id.bt_choice_ys);
        mBtYinSi = findViewById(R.id.bt_yinsi);
        mBtYinSi.setOnClickListener(this);


        // Paired with the unregister in onDestroy; without this call, neither onEvent handler
        // receives UserInfoEntity or XieYiBean posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // These listeners only warn when focus leaves a non-empty field and never block; the
        // "next" button repeats the checks that actually stop progress.
        mEtPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(mEtPwd.getText().toString())) {
                    if (mEtPwd.getText().toString().length() < 6) {
                        // The null guard stops a second dialog from stacking when focus leaves the
                        // field again before the first dialog is confirmed.
                        if (dialog == null) {
                            dialog = DialogUtils.showSureDialog1(this, "提示", getString(R.string.input_pwd_len), "确认", "", "", (data1, data2) -> dialog = null);
                            dialog.show();
                        }
                    }
                }
            }
        });
        mEtPwdSure.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(mEtPwdSure.getText().toString())) {
                    if (mEtPwdSure.getText().toString().length() < 6) {
                        if (dialog1 == null) {
                            dialog1 = DialogUtils.showSureDialog1(this, "提示", getString(R.string.input_pwd_len), "确认", "", "", (data1, data2) -> dialog1 = null);
                            dialog1.show();
                        }
                    }
                }
            }
        });

        // On leaving the ID field, an empty value shows a prompt. A value shorter than 18
        // characters, or one failing IdCardCheckUtils.check, clears the birth date and shows an
        // error. Only a value that passes both checks fills the birth date.
        mEtIdcard.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(mEtIdcard.getText().toString())) {
                    if (mEtIdcard.getText().toString().length() < 18) {
                        // Clearing the birth date stops a date taken from an earlier valid number
                        // from staying next to an invalid one.
                        mTvTime.setText("");
                        DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num_error), "确认", "", "", (data1, data2) -> {
                        });
                        return;
                    }
                    if (!IdCardCheckUtils.check(mEtIdcard.getText().toString())) {
                        mTvTime.setText("");
                        DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num_error), "确认", "", "", (data1, data2) -> {
                        });
                        return;
                    }

                    // The birth date is read from the ID number, but the date picker under bt_time
                    // can still overwrite it afterwards.
                    mTvTime.setText(IDCardUtils.getBirthday(mEtIdcard.getText().toString()));
                } else {
                    DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num), "确认", "", "", (data1, data2) -> {
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard closes before any branch runs, so the dialogs and pickers below are
        // not hidden behind it.
        XAppUtil.closeSoftInput(this);
        // A code request needs a non-empty ID that passes IdCardCheckUtils.check and a mobile that
        // is present, exactly 11 characters and accepted by StrUtils.isMobile. The first failing
        // check shows a dialog and returns.
        if (v.getId() == R.id.bt_code) {//发送验证码
            if (TextUtils.isEmpty(mEtIdcard.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (!IdCardCheckUtils.check(mEtIdcard.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", "请输入正确的身份证号", "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtMobile.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_mobile), "确认", "", "", (data1, data2) -> {
                });
                return;
            } else if (mEtMobile.getText().toString().length() != 11) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_mobile_len), "确认", "", "", (data1, data2) -> {
                });
                return;
            } else {
                if (!StrUtils.isMobile(mEtMobile.getText().toString())) {
                    DialogUtils.showSureDialog(this, "提示", getString(R.string.input_mobile_error), "确认", "", "", (data1, data2) -> {
                    });
                    return;
                }
            }
            // Both the mobile number and the ID number are sent with the code request.
            HttpParams params = new HttpParams();
            params.put("telephone", mEtMobile.getText().toString());
            params.put("idNo", mEtIdcard.getText().toString());
            XHttpUtils.post(this, "https://api.service.example:947/provider/sendRegAuthCode", params, new XHttpResultCallBack() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onFailed(int error, String message) {
                }

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    ResultData object = gson.fromJson(result, ResultData.class);
                    // The countdown starts only when msgCode is 0, so a rejected request leaves
                    // the button usable. The server message is toasted in both cases. onFailed is
                    // empty, so a transport failure changes nothing on screen.
                    if (object != null) {
                        if (object.getMsgCode() == 0) {
                            timeCountUtil.start();
                        }
                        XToastUtil.showDelayedToast(ServiceRegActivity.this, object.getMsg());
                    }
                }
            });
        } else if (v.getId() == R.id.bt_xieyi) {//会员服务协议
            // Both agreement buttons open AgreeActivity with only a title extra. The checkboxes
            // can later change through the XieYiBean handler below.
            IntentUtil.redirectToNextActivity(this, AgreeActivity.class, "title", "会员服务协议");

        } else if (v.getId() == R.id.bt_yinsi) {//隐私协议
            IntentUtil.redirectToNextActivity(this, AgreeActivity.class, "title", "隐私政策");

        }else if (v.getId() == R.id.bt_sex) {//选择性别
            // The dialog lists StrUtils.getSexList(). On confirm, the chosen text is displayed and
            // mapped to a code: "男" gives "1", and any other choice gives "2".
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getSexList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mEtSex.setText(baseStringDialog.getWork());
                    if (baseStringDialog.getWork().equals("男")) {
                        sex = "1";
                    } else {
                        sex = "2";
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.bt_time) {//选择出生年月
            // The type flags turn on only year, month and day. The chosen date is formatted as
            // yyyy-MM-dd, so 15 March 1990 becomes "1990-03-15", which replaces any birth date
            // taken from the ID.
            new TimePickerBuilder(this, (date, v1) -> {//选中事件回调
                @SuppressLint("SimpleDateFormat") String data = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvTime.setText(data);
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setCancelColor(getResources().getColor(R.color.color_33))
                    .setSubmitColor(getResources().getColor(R.color.color_33))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .build()
                    .show();
        } else if (v.getId() == R.id.bt_nexts) {//下一步
            // Checks run in this order: ID present and 18 characters, name, sex, birth date,
            // mobile, both passwords present, both at least 6 characters, passwords equal, code
            // present, then both agreements. Each failure shows a dialog and returns, so only the
            // first problem is reported.
            if (TextUtils.isEmpty(mEtIdcard.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            // Only the length is tested here. A 17-character ID fails, and any 18-character string
            // passes on to the name check.
            if (mEtIdcard.getText().toString().length() != 18) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.card_num_error), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_name), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtSex.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_sex), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mTvTime.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_time), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtMobile.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_mobile), "确认", "", "", (data1, data2) -> {
                });
                return;
            } else if (mEtMobile.getText().toString().length() != 11) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_mobile_len), "确认", "", "", (data1, data2) -> {
                });
                return;
            } else if (!StrUtils.isMobile(mEtMobile.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_mobile_error), "确认", "", "", (data1, data2) -> {
                });
                return;
            }

            if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_no), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (TextUtils.isEmpty(mEtPwdSure.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_no), "确认", "", "", (data1, data2) -> {
                });
                return;
            }

            // A password of "12345" in either field stops here; "123456" in both fields moves on
            // to the equality check.
            if (mEtPwd.getText().toString().length() < 6 || mEtPwdSure.getText().toString().length() < 6) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_len), "确认", "", "", (data1, data2) -> {
                });
                return;
            }
            if (!TextUtils.equals(mEtPwd.getText().toString(), mEtPwdSure.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_error), "确认", "", "", (data1, data2) -> {
                });
                return;
            }

            if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_code), "确认", "", "", (data1, data2) -> {
                });
                return;
            }

            // If the dialog callback reports an empty data2, it ticks the box. The branch still
            // returns, so the user has to tap "next" again to continue.
            if (!mBtChoice.isChecked()) {
                DialogUtils.showSureDialog(this, "提示", "请同意会员服务协议", "确认", "", "", (data1, data2) -> {
                    if (TextUtils.isEmpty(data2)) {
                        mBtChoice.setChecked(true);
                    }
                });
                return;
            }
            if (!mBtChoice.isChecked()) {
                DialogUtils.showSureDialog(this, "提示", "请阅读并同意《注册会员服务协议》", "确认", "", "", (data1, data2) -> {
                    if (TextUtils.isEmpty(data2)) {
                        mBtChoice.setChecked(true);
                    }
                });
                return;
            }

            // Same pattern for the privacy checkbox: the dialog can tick it, and progress waits
            // for the next tap.
            if (!choiceYs.isChecked()) {
                DialogUtils.showSureDialog(this, "提示", "请阅读并同意《隐私政策》", "确认", "", "", (data1, data2) -> {
                    choiceYs.setChecked(true);
                    if (TextUtils.isEmpty(data2)) {
                        choiceYs.setChecked(true);
                    }
                });
                return;
            }

            // 已登录时先退出登录再进入下一步
            if (!TextUtils.isEmpty(SharedCacheUtils.get(this, "TOKEN", ""))) {
                // With a cached TOKEN, serRegister runs only from loginOut's callback, which fires
                // only after a successful logout. If the logout fails or is refused, the tap
                // simply ends.
                loginOut((data1, data2) -> serRegister());
            } else {
                serRegister();
            }
        }
    }

    private void serRegister() {
        // The Bundle carries the validated inputs. "gender" holds the code from sex rather than
        // the displayed text, and "birth" is the text currently in mTvTime, whether it came from
        // the ID or the picker.
        Bundle bundle = new Bundle();
        bundle.putString("idcard", mEtIdcard.getText().toString());
        bundle.putString("pwd", mEtPwd.getText().toString());
        bundle.putString("mobile", mEtMobile.getText().toString());
        bundle.putString("name", mEtName.getText().toString());
        bundle.putString("gender", sex);
        bundle.putString("birth", mTvTime.getText().toString());
        bundle.putString("code", mEtCode.getText().toString());
        IntentUtil.redirectToNextActivity(this, ServiceRegInfoActivity.class, bundle);
    }

    /**
     * Any non-null UserInfoEntity posted on the bus closes this screen, whoever posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity myData) {
        if (myData != null) {
            finish();
        }
    }
    /**
     * A from value of 1 targets the member-agreement box and 2 targets the privacy box. A flag
     * equal to 1 ticks the box, and any other value clears it. All other from values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XieYiBean myData) {//勾选协议
        if (myData != null) {
            if(myData.getFrom()==1){
                if(myData.getUser()==1){
                    mBtChoice.setChecked(true);
                }else {
                    mBtChoice.setChecked(false);
                }
            }
            if(myData.getFrom()==2){
                if(myData.getYinsi()==1){
                    choiceYs.setChecked(true);
                }else {
                    choiceYs.setChecked(false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initViews, so the destroyed activity no
        // longer receives bus events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a logout request with empty params through postNo. Only when the parsed ResultData is
     * non-null and isSuccess is true does it clear the stored user info and then call the callback
     * with two empty strings. Failure and refusal never call back.
     */
    private void loginOut(DialogUtils.OnCallbackResult onCallbackResult) {
        HttpParams params = new HttpParams();
        XHttpUtils.postNo(this, "https://api.service.example:947/user/logout", params, new XHttpResultCallBack() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(int error, String message) {
            }

            @Override
            public void onSuccess(String result) {
                // ResultData is not generic, so this TypeToken gives the same type as
                // ResultData.class used in the code request.
                Type resultType = new TypeToken<ResultData>() {
                }.getType();
                Gson gson = new Gson();
                ResultData infoEntity = gson.fromJson(result, resultType);
                if (infoEntity != null) {
                    if (infoEntity.isSuccess()) {
                        UserInfoUtils.clearUserInfo(ServiceRegActivity.this);
                        onCallbackResult.onSuccess("", "");
                    }
                }
            }
        });
    }
}
