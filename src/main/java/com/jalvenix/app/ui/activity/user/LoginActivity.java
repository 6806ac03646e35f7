/*
 * Signs in either an ordinary user or a service provider with an 18-character card number and a
 * password, choosing the mode by whether the launching intent carried a non-empty "title" extra.
 * initViews reads the "title" and "from" extras and pre-fills the account field from that mode's
 * cached account. onClick validates the input and, when a TOKEN is already cached, runs loginOut
 * first and starts login from its success callback. login posts the credentials, caches the
 * returned user info, token, IS_AUTH flag and account, posts a UserInfoEntity on EventBus and
 * closes the screen, either returning to a caller that passed from "list" or opening the matching
 * management screen.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseBlueActivity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.user.server.ServiceMagActivity;
import com.jalvenix.app.ui.activity.user.server.ServiceRegActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseBlueActivity implements View.OnClickListener {

    private ClearEditText mEtCard, mEtPwd;
    private Button mBtLogin;
    private TextView mBtRegister, mBtForgotPwd;
    /**
     * A non-empty title switches every branch in this class to the service-provider flow, and an
     * empty one means ordinary user. initViews overwrites the initial "" with the extra, which may
     * be null; TextUtils.isEmpty treats null and "" alike, so the checks stay consistent.
     */
    private String title = "";

    @Override
    public void getData() {
    }

    @Override
    public void initViews() {
        // Both extras are read here because onClick, login and loginOut all branch on title, and
        // the login success path also branches on from.
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        mBtRegister = findViewById(R.id.bt_register);
        mBtLogin = findViewById(R.id.bt_login);
        mBtRegister.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtForgotPwd = findViewById(R.id.bt_forgot_pwd);
        mBtForgotPwd.setOnClickListener(this);
        mEtCard = findViewById(R.id.et_card);
        mEtPwd = findViewById(R.id.et_pwd);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            // Provider mode pre-fills from the SERV_ACCOUNT cache entry and user mode from
            // USER_ACCOUNT. login writes those same keys on success, so the last successful
            // account of each mode appears here next time.
            if (!TextUtils.isEmpty(SharedCacheUtils.get(LoginActivity.this, "SERV_ACCOUNT", ""))) {
                mEtCard.setText(SharedCacheUtils.get(LoginActivity.this, "SERV_ACCOUNT", ""));
            }
        } else {
            setTitle("用户登录");
            if (!TextUtils.isEmpty(SharedCacheUtils.get(LoginActivity.this, "USER_ACCOUNT", ""))) {
                mEtCard.setText(SharedCacheUtils.get(LoginActivity.this, "USER_ACCOUNT", ""));
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_register) {
            if (!TextUtils.isEmpty(title)) {
                IntentUtil.redirectToNextActivity(LoginActivity.this, ServiceRegActivity.class);
            } else {
                IntentUtil.redirectToNextActivity(LoginActivity.this, UserRegActivity.class);
            }
        } else if (v.getId() == R.id.bt_forgot_pwd) {
            // The title is forwarded so the password-recovery screen receives the same mode; it is
            // null in user mode.
            IntentUtil.redirectToNextActivity(LoginActivity.this, FindPwdActivity.class, "title", title);
        } else if (v.getId() == R.id.bt_login) {
            if (TextUtils.isEmpty(mEtCard.getText().toString())) {
                // The dialog callback is empty, so dismissing it only returns the user to the
                // form, and the return below stops the login.
                DialogUtils.showSureDialog(LoginActivity.this, "提示", getString(R.string.card_num), "确认", "", "", (text, from) -> {

                });
                return;
            }
            // Only the length is checked, so any 18 characters pass, for example 17 digits plus a
            // letter, while 17 or 19 characters show the error dialog.
            if (mEtCard.getText().toString().length() != 18) {
                DialogUtils.showSureDialog(LoginActivity.this, "提示", getString(R.string.card_num_error), "确认", "", "", (text, from) -> {

                });
                return;
            }
            if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
                DialogUtils.showSureDialog(LoginActivity.this, "提示", getString(R.string.input_pwd), "确认", "", "", (text, from) -> {

                });
                return;
            }
            // A cached TOKEN means a session already exists, so it is ended first and login runs
            // only from loginOut's success callback. If logout fails or reports no success, login
            // never runs and nothing is shown.
            if (!TextUtils.isEmpty(SharedCacheUtils.get(LoginActivity.this, "TOKEN", ""))) {
                loginOut((text, from) -> {
                    login();
                });
            } else {
                login();
            }

        }
    }

    /**
     * Posts loginName and passWord to the /user/login path, or to /provider/login when title is
     * set. The success handler makes every state update, and the failure and finish callbacks do
     * nothing.
     */
    private void login() {
        String url = "https://api.service.example:947/user/login";
        if (!TextUtils.isEmpty(title)) {
            url = "https://api.service.example:947/provider/login";
        }
        HttpParams params = new HttpParams();
        params.put("loginName", mEtCard.getText().toString());
        params.put("passWord", mEtPwd.getText().toString());
        XHttpUtils.post(LoginActivity.this, url, params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<UserInfoEntity> entity = new Gson().fromJson(result, new TypeToken<ResultData<UserInfoEntity>>() {
                }.getType());
                // A null parse result is ignored silently, as is a failed request.
                if (entity != null) {
                    if (entity.isSuccess()) {
                        // Old user info is cleared before the new entity is cached, so fields from
                        // a previous account do not linger. The token is read from the data object
                        // nested inside the returned entity's data.
                        UserInfoUtils.clearUserInfo(LoginActivity.this);
                        UserInfoUtils.cacheUserInfo(LoginActivity.this, entity.getData());
                        SharedCacheUtils.put(LoginActivity.this, "TOKEN", entity.getData().getData().getToken());
                        XToastUtil.showToast(LoginActivity.this, entity.getMsg());
                        // When from equals "list", the activity only finishes, returning to its
                        // caller; otherwise it opens the provider or user management screen first.
                        // In every branch IS_AUTH is set to "1" for a provider or "2" for a user,
                        // together with that mode's cached account.
                        if (!TextUtils.isEmpty(from) && from.equals("list")) {
                            if (!TextUtils.isEmpty(title)) {
                                SharedCacheUtils.put(LoginActivity.this, "IS_AUTH", "1");
                                SharedCacheUtils.put(LoginActivity.this, "SERV_ACCOUNT", mEtCard.getText().toString());
                                finish();
                            } else {
                                SharedCacheUtils.put(LoginActivity.this, "IS_AUTH", "2");
                                SharedCacheUtils.put(LoginActivity.this, "USER_ACCOUNT", mEtCard.getText().toString());
                                finish();
                            }
                        } else {
                            if (!TextUtils.isEmpty(title)) {
                                SharedCacheUtils.put(LoginActivity.this, "IS_AUTH", "1");
                                SharedCacheUtils.put(LoginActivity.this, "SERV_ACCOUNT", mEtCard.getText().toString());
                                IntentUtil.redirectToNextActivity(LoginActivity.this, ServiceMagActivity.class);
                                finish();
                            } else {
                                SharedCacheUtils.put(LoginActivity.this, "IS_AUTH", "2");
                                SharedCacheUtils.put(LoginActivity.this, "USER_ACCOUNT", mEtCard.getText().toString());
                                IntentUtil.redirectToNextActivity(LoginActivity.this, UserMagActivity.class);
                                finish();
                            }
                        }

                        // The empty UserInfoEntity acts only as a signal: LoginMagActivity's
                        // subscriber finishes on any non-null instance, so the login selection
                        // screen closes behind this one.
                        EventBus.getDefault().post(new UserInfoEntity());
                        finish();
                    } else {
                        // On a rejected login the server's message is shown and the form stays
                        // open for another try.
                        XToastUtil.showToast(LoginActivity.this, entity.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Read from the "from" extra in initViews; only the value "list" changes behaviour, in login's
     * success handler.
     */
    private String from;

    /**
     * Uses the /provider/logout path when title is empty and /user/logout otherwise, posting no
     * parameters via postNo. Only a successful response clears the cached user info and invokes
     * the callback with empty strings; every other outcome ends without calling it.
     */
    private void loginOut(DialogUtils.OnCallbackResult onCallbackResult) {
        String url = "https://api.service.example:947/provider/logout";
        if (!TextUtils.isEmpty(title)) {
            url = "https://api.service.example:947/user/logout";
        }

        HttpParams params = new HttpParams();
        XHttpUtils.postNo(LoginActivity.this, url, params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<Object> entity = new Gson().fromJson(result, new TypeToken<ResultData<Object>>() {
                }.getType());
                if (entity != null) {
                    if (entity.isSuccess()) {
                        UserInfoUtils.clearUserInfo(LoginActivity.this);
                        onCallbackResult.onSuccess("", "");
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
