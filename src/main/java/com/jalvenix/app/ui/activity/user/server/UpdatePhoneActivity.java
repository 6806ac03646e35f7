/*
 * Lets the user change the account phone number in two steps: request an auth code for the number
 * in the mobile field, then submit that number with the code. getData fills the field from the
 * cached user info and keeps the ID number, which is sent with the code request. The "from" intent
 * extra chooses the provider or the user endpoints for both calls. A zero msgCode on the code
 * request starts a 60-second countdown on the code button; on the change request it rewrites the
 * cached telephone, posts the updated user info on EventBus and closes the screen.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.TimeCountUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Description  修改手机号
 */
public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtCode;
    private TextView mBtLogin;
    private EditText mEtMobile;
    private EditText mEtCode;
    /**
     * Any non-empty value selects the provider endpoints. Null or empty selects the user
     * endpoints.
     */
    private String from;

    /**
     * Taken from the cached user info in getData. It stays null when nothing is cached.
     */
    private String idCard;
    private TimeCountUtil timeCountUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initViews() {
        //绑定控件
        mEtMobile = findViewById(R.id.et_pwd_sure);
        mEtCode = findViewById(R.id.et_code);
        mBtCode = findViewById(R.id.bt_code);
        mBtLogin = findViewById(R.id.bt_login);

        //设置控件监听
        mBtLogin.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms ticks on the code button. It is started only after the
        // server accepts a code request.
        timeCountUtil = new TimeCountUtil(UpdatePhoneActivity.this, 60000, 1000, mBtCode);
    }

    @Override
    public void getData() {
        // Fills the mobile field with the stored telephone, so the user edits the current number
        // rather than typing from scratch.
        UserInfoEntity userInfo = UserInfoUtils.getUserInfo(UpdatePhoneActivity.this);
        if (userInfo != null) {
            mEtMobile.setText(userInfo.getData().getTelephone());
            idCard = userInfo.getData().getIdNo();
        }
        // Read on every getData call. A missing extra leaves from null, which selects the user
        // endpoints.
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_code) {
            // The code request checks only that the field is non-empty. The 11-digit check runs
            // only when the change is submitted.
            if (TextUtils.isEmpty(mEtMobile.getText().toString())) {
                XToastUtil.showToast(UpdatePhoneActivity.this, getString(R.string.input_mobile));
                return;
            }
            //发送验证码
            String path = !TextUtils.isEmpty(from) ? "https://api.service.example:947/provider/sendAuthCode"
                    : "https://api.service.example:947/user/sendAuthCode";

            HttpParams httpParams = new HttpParams();
            httpParams.put("idNo", idCard);
            httpParams.put("telephone", mEtMobile.getText().toString());
            XHttpUtils.post(UpdatePhoneActivity.this, path, httpParams, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData resultData = new Gson().fromJson(result, ResultData.class);
                    if (resultData != null) {
                        // A msgCode of 0 is success here. Only then does the countdown run. The
                        // server message is toasted in both cases.
                        if (resultData.getMsgCode() == 0) {
                            timeCountUtil.start();
                        }
                        XToastUtil.showToast(UpdatePhoneActivity.this, resultData.getMsg());
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else if (view.getId() == R.id.bt_login) {
            if (TextUtils.isEmpty(mEtMobile.getText().toString())) {
                XToastUtil.showToast(UpdatePhoneActivity.this, getString(R.string.input_mobile));
                return;
            }
            // The number must start with "1" and have exactly 11 characters.
            if (!mEtMobile.getText().toString().startsWith("1") || mEtMobile.getText().toString().length() != 11) {
                XToastUtil.showToast(UpdatePhoneActivity.this, getString(R.string.input_sure_mobile));
                return;
            }
            if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                XToastUtil.showToast(UpdatePhoneActivity.this, getString(R.string.input_code));
                return;
            }
            //修改
            String path = !TextUtils.isEmpty(from) ? "https://api.service.example:947/provider/modifyPhone"
                    : "https://api.service.example:947/user/modifyPhone";
            HttpParams httpParams = new HttpParams();
            // The change request sends only the telephone and code, not the ID number.
            httpParams.put("telephone", mEtMobile.getText().toString());
            httpParams.put("authCode", mEtCode.getText().toString());
            XHttpUtils.post(UpdatePhoneActivity.this, path, httpParams, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData resultData = new Gson().fromJson(result, ResultData.class);
                    if (resultData != null) {
                        if (resultData.getMsgCode() == 0) {
                            // Re-reads the cached user so the stored copy changes only after the
                            // server accepts the new number. Subscribers then get the updated
                            // object.
                            UserInfoEntity userInfo = UserInfoUtils.getUserInfo(UpdatePhoneActivity.this);
                            if (userInfo != null) {
                                userInfo.getData().setTelephone(mEtMobile.getText().toString());
                                UserInfoUtils.cacheUserInfo(UpdatePhoneActivity.this, userInfo);
                                EventBus.getDefault().post(userInfo);
                            }
                            // The screen closes on success even when no cached user exists.
                            UpdatePhoneActivity.this.finish();
                        }
                        XToastUtil.showToast(UpdatePhoneActivity.this, resultData.getMsg());
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
