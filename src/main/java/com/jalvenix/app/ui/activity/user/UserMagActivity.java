/*
 * Account and settings menu. initViews binds each button to onClick and registers with EventBus,
 * and onDestroy removes that registration. getData fills the header from locally stored user info
 * and shows the installed version name. onClick opens other screens or shows confirm dialogs, and
 * it also runs the version check and logout. loginOut clears the stored user info and closes the
 * screen after a successful reply. Any non-null EventBen received on the bus also closes this
 * screen.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseBlueActivity;
import com.jalvenix.app.entity.EventBen;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.entity.VersionEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.AboutActivity;
import com.jalvenix.app.ui.activity.user.collect.CollectActivity;
import com.jalvenix.app.ui.activity.user.release.DiverListActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.UpdateAppUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.round.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMagActivity extends BaseBlueActivity implements View.OnClickListener {
    private TextView mTvNumber;
    private TextView mTvTime;
    private RoundedImageView mIvHead;
    private TextView mBtAccount;
    private TextView mBtRelease;
    private TextView mBtQuery;
    private TextView mBtCode;
    private TextView mBtOrder;
    private TextView mBtYaoQing;
    private TextView mBtCollect;
    private TextView mTvVersion;
    private LinearLayout mBtUpdate;
    private TextView mBtAdvice;
    private TextView mBtClean;
    private TextView mBtAbout;
    private TextView mBtLogin;
    private TextView mBtExit;
    private TextView mBtPayCode;
    private TextView mBtPass;
    private TextView mBtSqtk;
    private TextView mBtZxzh;

    @Override
    public void initViews() {
        mTvNumber = findViewById(R.id.tv_number);
        mTvTime = findViewById(R.id.tv_time);
        mIvHead = findViewById(R.id.iv_head);
        mBtAccount = findViewById(R.id.bt_account);
        mBtRelease = findViewById(R.id.bt_release);
        mBtQuery = findViewById(R.id.bt_query);
        mBtCode = findViewById(R.id.bt_code);
        mBtOrder = findViewById(R.id.bt_order);
        mBtYaoQing = findViewById(R.id.bt_yao_qing);
        mBtCollect = findViewById(R.id.bt_collect);
        mTvVersion = findViewById(R.id.tv_version);
        mBtUpdate = findViewById(R.id.bt_update);
        mBtAdvice = findViewById(R.id.bt_advice);
        mBtClean = findViewById(R.id.bt_clean);
        mBtAbout = findViewById(R.id.bt_about);
        mBtLogin = findViewById(R.id.bt_login);
        mBtExit = findViewById(R.id.bt_exit);
        mBtPayCode = findViewById(R.id.bt_pay_code);

        mBtAccount.setOnClickListener(this);
        mBtRelease.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtOrder.setOnClickListener(this);
        mBtYaoQing.setOnClickListener(this);
        mBtCollect.setOnClickListener(this);
        mTvVersion.setOnClickListener(this);
        mBtUpdate.setOnClickListener(this);
        mBtAdvice.setOnClickListener(this);
        mBtClean.setOnClickListener(this);
        mBtAbout.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtExit.setOnClickListener(this);
        mBtPass = findViewById(R.id.bt_pass);
        mBtPass.setOnClickListener(this);

        mBtQuery.setOnClickListener(this);
        mBtPayCode.setOnClickListener(this);

        mBtSqtk = findViewById(R.id.bt_sqtk);
        mBtZxzh = findViewById(R.id.bt_zxzh);
        mBtSqtk.setOnClickListener(this);
        mBtZxzh.setOnClickListener(this);

        // Registration happens after all views are bound, so an event that arrives early can
        // safely call finish. The matching unregister in onDestroy stops the bus from keeping a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        UserInfoEntity userInfoEntity = UserInfoUtils.getUserInfo(this);

        // When no user info is stored, the header views keep their layout text. When info exists,
        // its getData() is dereferenced without a null check.
        if (userInfoEntity != null) {
            // TextUtils.isEmpty treats null and "" the same, so an ID number that is missing or
            // blank falls back to the telephone number.
            if (!TextUtils.isEmpty(userInfoEntity.getData().getIdNo())) {
                mTvNumber.setText("用户账号：" + userInfoEntity.getData().getIdNo());
            } else {
                mTvNumber.setText("用户账号：" + userInfoEntity.getData().getTelephone());
            }
            mTvTime.setText("注册时间：" + userInfoEntity.getData().getCreateDate());

            // The avatar is loaded only for a non-empty URL; otherwise the image from the layout
            // stays.
            if (!TextUtils.isEmpty(userInfoEntity.getData().getHead())) {
                XImageUtils.load(this,userInfoEntity.getData().getHead(),mIvHead);
            }

        }

        // The version label is set whether or not user info exists.
        mTvVersion.setText("当前版本：" + XAppUtil.getVerName(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_account) {
            IntentUtil.redirectToNextActivity(this,AccountActivity.class);
        } else if (view.getId() == R.id.bt_release) {
            IntentUtil.redirectToNextActivity(this, DiverListActivity.class);
        } else if (view.getId() == R.id.bt_query) {
            // The route depends on the callback's first argument: an empty value opens
            // BigDataPayActivity, and anything else opens OpenBigDataActivity.
            FactoryUtils.isOpenBigData(this, (from, content) -> {
                if (TextUtils.isEmpty(from)) {
                    IntentUtil.redirectToNextActivity(this, BigDataPayActivity.class);
                } else {
                    IntentUtil.redirectToNextActivity(this, OpenBigDataActivity.class);
                }
            });
        } else if (view.getId() == R.id.bt_code) {
            IntentUtil.redirectToNextActivity(this, CarBigDataCodeActivity.class);
        } else if (view.getId() == R.id.bt_pay_code) {
            IntentUtil.redirectToNextActivity(this, UserPayCodeActivity.class);
        } else if (view.getId() == R.id.bt_order) {
            IntentUtil.redirectToNextActivity(this, UserOrderActivity.class);
        } else if (view.getId() == R.id.bt_yao_qing) {
            IntentUtil.redirectToNextActivity(this, InviteActivity.class);
        } else if (view.getId() == R.id.bt_collect) {
            IntentUtil.redirectToNextActivity(this, CollectActivity.class);
        } else if (view.getId() == R.id.bt_update) {
            checkCheck();
        } else if (view.getId() == R.id.bt_advice) {
            IntentUtil.redirectToNextActivity(this, AdviceActivity.class);
        } else if (view.getId() == R.id.bt_clean) {
            DialogUtils.showSureDialog(this, "提示", "确定要清除所有缓存吗？", "确认", "取消", "", (from, content) -> {
                // An empty content value in the callback is taken as the confirm choice. The
                // bt_exit dialog below uses the same rule.
                if (TextUtils.isEmpty(content)) {
                    XToastUtil.showToast(this, "清除成功");
                }
            });
        } else if (view.getId() == R.id.bt_pass) {
            IntentUtil.redirectToNextActivity(this, UpdatePwdActivity.class);
        } else if (view.getId() == R.id.bt_login) {
            // A non-empty argument makes loginOut open the login screen after success and skip the
            // toast.
            loginOut("1");
        } else if (view.getId() == R.id.bt_exit) {
            DialogUtils.showSureDialog(this, "提示", "确定要退出上门服务吗？退出后发布的司机招聘信息竟会停止展示", "确认", "取消", "", (from, content) -> {
                if (TextUtils.isEmpty(content)) {
                    // An empty argument logs out without opening the login screen and shows the
                    // server's message.
                    loginOut("");
                }
            });
        } else if (view.getId() == R.id.bt_about) {
            IntentUtil.redirectToNextActivity(this, AboutActivity.class);
        } else if (view.getId() == R.id.bt_sqtk) {
            IntentUtil.redirectToNextActivity(this, ApplyTuiKuanActivity.class);
        } else if (view.getId() == R.id.bt_zxzh) {
            IntentUtil.redirectToNextActivity(this, AccountOutActivity.class);
        }
    }

    /**
     * che only needs to be empty or non-empty. With "1", a successful reply opens LoginActivity
     * with a title extra, then clears the stored user info and finishes. With "", a successful
     * reply clears the info and finishes without a new screen. With "", the toast appears for any
     * parsed reply.
     */
    private void loginOut(String che) {
        XHttpUtils.postNo(this, "https://api.service.example:947/user/logout", new HttpParams(), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String data) {
                ResultData resultData = new Gson().fromJson(data, new TypeToken<ResultData>() {
                }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    if (!TextUtils.isEmpty(che)) {
                        // The login screen is started before finish, so it is launched while this
                        // activity is still alive.
                        IntentUtil.redirectToNextActivity(UserMagActivity.this, LoginActivity.class, "title", "服务者登录");
                    }
                    UserInfoUtils.clearUserInfo(UserMagActivity.this);
                    finish();
                }
                // This check does not depend on isSuccess, so a failed logout triggered from the
                // bt_exit dialog still shows the server's reason.
                if (TextUtils.isEmpty(che) && resultData != null) {
                    XToastUtil.showToast(UserMagActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msgCode) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void checkCheck() {
        // A null dialog argument means no loading dialog appears during the version check.
        XHttpUtils.get(this, "https://api.service.example:947/app/getLatest", new HttpParams(), null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String data) {
                ResultData<VersionEntity> resultData = new Gson().fromJson(data, new TypeToken<ResultData<VersionEntity>>() {
                }.getType());
                // Only msgCode 0 leads to a dialog. Any other code, or a reply that does not
                // parse, shows nothing.
                if (resultData != null && resultData.getMsgCode() == 0) {
                    // The update dialog appears only when the server's version string compares
                    // greater, component by component, than the installed version name. An equal
                    // or lower value gives the "no new version" notice.
                    if (XAppUtil.compareVersion(resultData.getData().getVersion(), XAppUtil.getVerName(UserMagActivity.this)) > 0) {
                        // The package URL and the version string come from the same reply that
                        // passed the comparison.
                        UpdateAppUtils.showUpdateApp(UserMagActivity.this, resultData.getData().getPackageUrl(), resultData.getData().getVersion(), getString(R.string.version_info));
                    } else {
                        DialogUtils.showSureDialog(UserMagActivity.this, "提示", "没有检测到新版本", "", "", "", (from, content) -> {

                        });
                    }
                }
            }

            @Override
            public void onFailed(int code, String msgCode) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Delivery on the main thread lets finish run on the UI thread whichever thread posted the
     * event. Any non-null EventBen closes the screen, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBen ben) {
        if (ben != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still happens before the activity is released, so no
        // further events reach it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_mag;
    }
}
