/*
 * Entry screen that offers login, registration, an update check, an about page and a
 * cache-clearing prompt, in either user or service-provider mode. initViews enables provider mode
 * by storing "1" in tag when the "title" extra equals the service_mag string, and the click
 * handler routes login and registration by that tag, forwarding the "from" extra to LoginActivity.
 * The activity registers with EventBus in initViews, unregisters in onDestroy, and finishes itself
 * when a UserInfoEntity arrives, which LoginActivity posts after a successful login. The update
 * check fetches the latest version from the server and compares it with the installed version
 * name.
 */
package com.jalvenix.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseBlueActivity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.entity.VersionEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.AboutActivity;
import com.jalvenix.app.ui.activity.user.server.ServiceRegActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.UpdateAppUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录注册管理
 */
public class LoginMagActivity extends BaseBlueActivity implements View.OnClickListener {

    private TextView mBtRegister, mBtLogin, mTvVersion;
    private LinearLayout mBtUpdate;
    private TextView mBtClean, mBtAbout, mTvUrl, mTvInfo;
    private String from;

    @Override
    public void getData() {
        mTvVersion.setText("当前版本：" + XAppUtil.getVerName(LoginMagActivity.this));
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        mBtRegister = findViewById(R.id.bt_register);
        mBtLogin = findViewById(R.id.bt_login);
        mTvVersion = findViewById(R.id.tv_version);
        mBtUpdate = findViewById(R.id.bt_update);
        mBtClean = findViewById(R.id.bt_clean);
        mBtAbout = findViewById(R.id.bt_about);
        mTvUrl = findViewById(R.id.tv_url);
        mTvInfo = findViewById(R.id.tv_info);
        mBtRegister.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtUpdate.setOnClickListener(this);
        mBtClean.setOnClickListener(this);
        mBtAbout.setOnClickListener(this);
        from = getIntent().getStringExtra("from");
        // Only an exact match with the service_mag string resource turns on provider mode; any
        // other title, including null, leaves tag empty and the default user texts in place.
        if (!TextUtils.isEmpty(title) && TextUtils.equals(title, getString(R.string.service_mag))) {
            mTvUrl.setText(getString(R.string.service_tishi));
            tag = "1";
            mTvInfo.setText(getString(R.string.me_info));
        }
        // This registration is paired with the unregister call in onDestroy, so the bus drops its
        // reference once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_mag;
    }

    /**
     * Empty means user mode and "1" means provider mode; it is set only in initViews.
     */
    private String tag = "";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            // Provider mode launches LoginActivity with a non-empty "title" extra, which makes
            // LoginActivity use the provider paths and cache keys. User mode passes only "from",
            // so title is null there.
            if (!TextUtils.isEmpty(tag)) {
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("title", "服务者登录");
                IntentUtil.redirectToNextActivity(LoginMagActivity.this, LoginActivity.class, bundle);
            } else {
                IntentUtil.redirectToNextActivity(LoginMagActivity.this, LoginActivity.class, "from", from);
            }

        } else if (v.getId() == R.id.bt_register) {
            if (TextUtils.isEmpty(tag)) {
                IntentUtil.redirectToNextActivity(LoginMagActivity.this, UserRegActivity.class);
            } else {
                IntentUtil.redirectToNextActivity(LoginMagActivity.this, ServiceRegActivity.class);
            }
        } else if (v.getId() == R.id.bt_update) {
            checkCheck();
        } else if (v.getId() == R.id.bt_about) {
            IntentUtil.redirectToNextActivity(LoginMagActivity.this, AboutActivity.class);
        } else if (v.getId() == R.id.bt_clean) {
            // Inside this callback, from is the dialog's own argument, not the field. An empty
            // value is treated as the confirm button, and only then is the success toast shown.
            DialogUtils.showSureDialog(LoginMagActivity.this, "提示", "确定要清除所有缓存吗？", "确认", "取消", "", (text, from) -> {
                if (TextUtils.isEmpty(from)) {
                    XToastUtil.showToast(LoginMagActivity.this, "清除成功");
                }
            });
        }
    }

    /**
     * Runs on the main thread; any non-null UserInfoEntity closes this screen, so the user does
     * not come back here after logging in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the latest version without a loading dialog and acts only when msgCode is 0; a null
     * parse, any other code or a failed request ends silently.
     */
    private void checkCheck() {
        String url = "https://api.service.example:947/app/getLatest";
        HttpParams params = new HttpParams();
        XHttpUtils.get(LoginMagActivity.this, url, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<VersionEntity> info = new Gson().fromJson(result, new TypeToken<ResultData<VersionEntity>>() {
                }.getType());
                if (info != null) {
                    if (info.getMsgCode() == 0) {
                        // The server version is treated as newer only when compareVersion ranks
                        // it above the installed version name.
                        if (XAppUtil.compareVersion(info.getData().getVersion(), XAppUtil.getVerName(LoginMagActivity.this)) > 0) {
                            // Hands the package URL, the new version name and the version_info
                            // string to the update helper.
                            UpdateAppUtils.showUpdateApp(LoginMagActivity.this, info.getData().getPackageUrl(), info.getData().getVersion(), getString(R.string.version_info));
                        } else {
                            // An equal or older server version shows a no-update dialog whose
                            // callback does nothing.
                            DialogUtils.showSureDialog(LoginMagActivity.this, "提示", "没有检测到新版本", "", "", "", (text, from) -> {

                            });
                        }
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
