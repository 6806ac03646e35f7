/*
 * Shows a service provider's account screen: it loads the provider's profile from the server,
 * fills in account number, avatar, expiry state, expiry time and order-taking state, and sends
 * each menu tap to another screen or to a request. initViews binds the views and registers the
 * activity on the default EventBus, which is unregistered in onDestroy. The field status is
 * shared: getData sets it from the server, the close button's label follows it, and closeDan sends
 * the opposite value and flips it only after the server accepts. Logout, the order toggle and the
 * update check each make their own request and handle the reply in a callback.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseBlueActivity;
import com.jalvenix.app.entity.EventBen;
import com.jalvenix.app.entity.QianFeiEntity;
import com.jalvenix.app.entity.VersionEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.AboutActivity;
import com.jalvenix.app.ui.activity.user.AccountOutActivity;
import com.jalvenix.app.ui.activity.user.AdviceActivity;
import com.jalvenix.app.ui.activity.user.ApplyTuiKuanActivity;
import com.jalvenix.app.ui.activity.user.BigDataPayActivity;
import com.jalvenix.app.ui.activity.user.CarBigDataCodeActivity;
import com.jalvenix.app.ui.activity.user.InviteActivity;
import com.jalvenix.app.ui.activity.user.LoginActivity;
import com.jalvenix.app.ui.activity.user.OpenBigDataActivity;
import com.jalvenix.app.ui.activity.user.UpdatePwdActivity;
import com.jalvenix.app.ui.activity.user.UserOrderActivity;
import com.jalvenix.app.ui.activity.user.collect.CollectActivity;
import com.jalvenix.app.ui.activity.user.release.car.SerCarListActivity;
import com.jalvenix.app.ui.activity.user.release.house.SerHouseListActivity;
import com.jalvenix.app.ui.activity.user.release.people.SerPeopleListActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UpdateAppUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.round.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.pay.pay.PayEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;

/**
 * description：服务商
 **/

public class ServiceMagActivity extends BaseBlueActivity {
    /**
     * View references filled in by initViews; getData, the callbacks and onClick write to them, so
     * they must be bound before those run.
     */
    private TextView mTvNumber;
    private TextView mTvTime;
    private TextView mBtCode;
    private TextView mBtAccount;
    private TextView mBtImg;
    private TextView mBtAddProject;
    private TextView mBtRelease;
    private TextView mBtHouse;
    private TextView mBtChaXun;
    private TextView mBtCarCode;
    private TextView mBtOrder;
    private TextView mBtWfCz;
    private TextView mBtYaoQing;
    private TextView mBtCollect;
    private TextView mTvVersion;
    private LinearLayout mBtUpdate;
    private TextView mBtAdvice;
    private TextView mBtClean;
    private TextView mBtPass;
    private TextView mBtAbout;
    private TextView mBtClose;
    private TextView mBtExit;
    private TextView mBtLogin;
    /**
     * Order-taking state as the server's string: "1" gives the "close promotion, stop taking
     * orders" label and any other value gives the resume label. It stays "1" until getData reads a
     * non-empty orderState.
     */
    private String status = "1";
    /**
     * Passed with the loading dialog to XHttpUtils.get. It starts true and is set to false by the
     * PayEntity handler before reloading, and nothing sets it back to true.
     */
    private boolean isShow = true;
    private RoundedImageView mIvHead;
    private TextView mTvQianFei;
    private TextView mBtZan;
    private TextView mTvOk;
    private TextView mBtSqtk;
    private TextView mBtZxzh;

    @Override
    public void initViews() {
        mTvNumber = findViewById(R.id.tv_number);
        mTvTime = findViewById(R.id.tv_time);
        mBtCode = findViewById(R.id.bt_code);
        mBtAccount = findViewById(R.id.bt_account);
        mBtImg = findViewById(R.id.bt_img);
        mBtAddProject = findViewById(R.id.bt_add_project);
        mBtRelease = findViewById(R.id.bt_release);
        mBtHouse = findViewById(R.id.bt_house);
        mBtChaXun = findViewById(R.id.bt_cha_xun);
        mBtCarCode = findViewById(R.id.bt_car_code);
        mBtOrder = findViewById(R.id.bt_order);
        mBtWfCz = findViewById(R.id.bt_wf_cz);
        mBtYaoQing = findViewById(R.id.bt_yao_qing);
        mBtCollect = findViewById(R.id.bt_collect);
        mTvVersion = findViewById(R.id.tv_version);
        mBtUpdate = findViewById(R.id.bt_update);
        mBtAdvice = findViewById(R.id.bt_advice);
        mBtClean = findViewById(R.id.bt_clean);
        mBtPass = findViewById(R.id.bt_pass);
        mBtAbout = findViewById(R.id.bt_about);
        mBtClose = findViewById(R.id.bt_close);
        mBtExit = findViewById(R.id.bt_exit);
        mBtLogin = findViewById(R.id.bt_login);
        mIvHead = findViewById(R.id.iv_head);
        mTvQianFei = findViewById(R.id.tv_qian_fei);
        mBtZan = findViewById(R.id.bt_zan);
        mTvOk = findViewById(R.id.tv_ok);
        // Registers for the PayEntity and EventBen handlers below; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        mBtSqtk = findViewById(R.id.bt_sqtk);
        mBtZxzh = findViewById(R.id.bt_zxzh);
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.service.example:947/provider/getByToken");
        // A new loading dialog is built on every call, including the reload after a payment event.
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, "加载中..."), isShow, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The TypeToken keeps the QianFeiEntity type argument, so getData() on the wrapper
                // returns a typed entity rather than a map.
                ResultData<QianFeiEntity> data = gson.fromJson(result, new TypeToken<ResultData<QianFeiEntity>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    // Shows the ID number when one is present; otherwise it falls back to the
                    // telephone number.
                    if (!TextUtils.isEmpty(data.getData().getIdNo())) {
                        mTvNumber.setText("用户账号：" + data.getData().getIdNo());
                    } else {
                        mTvNumber.setText("用户账号：" + data.getData().getTelephone());
                    }
                    if (!TextUtils.isEmpty(data.getData().getHead())) {
                        XImageUtils.load(ServiceMagActivity.this, data.getData().getHead(), mIvHead);
                    }
                    // "0" shows the ok label and hides the arrears label; "1" shows the arrears
                    // label but leaves the ok label as it was; any other value changes neither.
                    if (data.getData().getExpireState().equals("0")) {
                        mTvOk.setVisibility(View.VISIBLE);
                        mTvQianFei.setVisibility(View.GONE);
                    } else if (data.getData().getExpireState().equals("1")) {
                        mTvQianFei.setVisibility(View.VISIBLE);
                    }
                    // An empty orderState leaves status and the button label unchanged, so they
                    // keep the previous or default "1" values.
                    if (!TextUtils.isEmpty(data.getData().getOrderState())) {
                        status = data.getData().getOrderState();
                        if (!TextUtils.isEmpty(status)) {
                            if (status.equals("1")) {
                                mBtClose.setText("关闭推广 停止接单");
                            } else {
                                mBtClose.setText("恢复接单");
                            }
                        }
                    }
                    mTvTime.setText("账号到期时间：" + StrUtils.getDev(data.getData().getExpireTime(), ""));

                } else if (data != null) {
                    XToastUtil.showToast(ServiceMagActivity.this, data.getMsg());
                }


            }

            // Request failures are ignored, so the labels keep whatever they showed before.
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Set right away from the installed package, without waiting for the profile request.
        mTvVersion.setText("当前版本：" + XAppUtil.getVerName(this));
    }

    /**
     * xUtils binds every id listed here to this method; each branch below checks the view id and
     * either opens a screen or starts a request.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.bt_account, R.id.bt_img, R.id.bt_add_project, R.id.bt_release, R.id.bt_house, R.id.bt_cha_xun,
            R.id.bt_car_code, R.id.bt_order, R.id.bt_wf_cz, R.id.bt_yao_qing, R.id.bt_collect, R.id.bt_update, R.id.bt_advice,
            R.id.bt_clean, R.id.bt_pass, R.id.bt_close, R.id.bt_exit, R.id.bt_login, R.id.bt_about, R.id.bt_wf_cz_code, R.id.bt_sqtk, R.id.bt_zxzh})
    private void onClick(View view) {

        if (view.getId() == R.id.bt_account) {//账户设置
            IntentUtil.redirectToNextActivity(this, SerAccountActivity.class);
        } else if (view.getId() == R.id.bt_img) {//作品图片管理
            IntentUtil.redirectToNextActivity(this, SerWorkImgListActivity.class);
        } else if (view.getId() == R.id.bt_add_project) {//添加项目
            IntentUtil.redirectToNextActivity(this, SerPeopleListActivity.class);
        } else if (view.getId() == R.id.bt_release) {//车位出租
            IntentUtil.redirectToNextActivity(this, SerCarListActivity.class);
        } else if (view.getId() == R.id.bt_house) {//房屋出租
            IntentUtil.redirectToNextActivity(this, SerHouseListActivity.class);
        } else if (view.getId() == R.id.bt_cha_xun) {//大数据查询
            // The check runs asynchronously and the screen opens in its callback: an empty isOpen
            // opens the payment screen, and a non-empty value opens the open-service screen.
            FactoryUtils.isOpenBigData(this, new FactoryUtils.CallBack() {
                @Override
                public void call(String isOpen, String msg) {
                    if (TextUtils.isEmpty(isOpen)) {
                        IntentUtil.redirectToNextActivity(ServiceMagActivity.this, BigDataPayActivity.class);
                    } else {
                        IntentUtil.redirectToNextActivity(ServiceMagActivity.this, OpenBigDataActivity.class);
                    }
                }
            });
        } else if (view.getId() == R.id.bt_car_code) {//车位码
            IntentUtil.redirectToNextActivity(this, CarBigDataCodeActivity.class);
        } else if (view.getId() == R.id.bt_order) {//订单处理
            IntentUtil.redirectToNextActivity(this, UserOrderActivity.class);
        } else if (view.getId() == R.id.bt_wf_cz) {
            IntentUtil.redirectToNextActivity(this, ServPayActivity.class);
        } else if (view.getId() == R.id.bt_wf_cz_code) {
            IntentUtil.redirectToNextActivity(this, ServPayCodeActivity.class);
        } else if (view.getId() == R.id.bt_yao_qing) {//邀请同事
            IntentUtil.redirectToNextActivity(this, InviteActivity.class);
        } else if (view.getId() == R.id.bt_collect) {//我的收藏
            IntentUtil.redirectToNextActivity(this, CollectActivity.class);
        } else if (view.getId() == R.id.bt_update) {//检查更新
            checkCheck();
        } else if (view.getId() == R.id.bt_advice) {//意见反馈
            IntentUtil.redirectToNextActivity(this, AdviceActivity.class);
        } else if (view.getId() == R.id.bt_clean) {//缓存清除
            DialogUtils.showSureDialog(this,
                    "提示", //标题
                    "确定要清除所有缓存吗？",//提示内容
                    "确认",//左边文字
                    "取消",//右边文字
                    "",
                    (result, cancel) -> {
                        // An empty cancel argument marks the confirm choice, and only that choice
                        // shows the toast.
                        if (TextUtils.isEmpty(cancel)) {
                            XToastUtil.showToast(this, "清除成功");
                        }
                    });
        } else if (view.getId() == R.id.bt_pass) {//修改密码
            // Passes the extra "from" = "1" to the password screen.
            IntentUtil.redirectToNextActivity(this, UpdatePwdActivity.class, "from", "1");
        } else if (view.getId() == R.id.bt_close) {//关闭推广
            closeDan();
        } else if (view.getId() == R.id.bt_exit) {//退出登陆
            DialogUtils.showSureDialog(this,
                    "提示", //标题
                    "你确定要退出悦邻APP吗？退出后系统自动关闭你的推广功能，你将无法接单",//提示内容
                    "确认",//左边文字
                    "取消",//右边文字
                    "",
                    (result, cancel) -> {
                        // Confirming calls loginOut with an empty flag, so the user is not sent to
                        // the login screen but sees the server's message.
                        if (TextUtils.isEmpty(cancel)) {
                            loginOut("");
                        }
                    });
        } else if (view.getId() == R.id.bt_login) {
            // Logs out without a confirmation dialog and, with a non-empty flag, opens the login
            // screen on success.
            loginOut("1");
        } else if (view.getId() == R.id.bt_about) {
            IntentUtil.redirectToNextActivity(this, AboutActivity.class);
        } else if (view.getId() == R.id.bt_sqtk) {
            IntentUtil.redirectToNextActivity(this, ApplyTuiKuanActivity.class);
        } else if (view.getId() == R.id.bt_zxzh) {
            // Passes the extra "from" = "service" to the account cancellation screen.
            IntentUtil.redirectToNextActivity(this, AccountOutActivity.class, "from", "service");
        }
    }

    /**
     * Asks the server to switch order taking to the opposite of status. For example, with status
     * "1" it sends orderState -1; if the reply has msgCode 0, the button reads "resume orders" and
     * status becomes "-1". If the request fails or the code is not 0, status stays the same, so
     * the next tap asks for the same change again.
     */
    private void closeDan() {
        HttpParams params = new HttpParams();
        if (status.equals("1")) {
            params.put("orderState", "-1");
        } else {
            params.put("orderState", "1");
        }
        // The client's current time in milliseconds, sent as a decimal string.
        params.put("forntNowTime", System.currentTimeMillis() + "");
        XHttpUtils.post(this, "https://api.service.example:947/provider/update/orderState", params, DialogUtils.showLoadDialog(this, "提交中..."), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                // Success here means msgCode 0, not isSuccess() as in getData; status and the
                // label change only in this branch.
                if (data != null && data.getMsgCode() == 0) {
                    if (status.equals("1")) {
                        mBtClose.setText("恢复接单");
                        Toaster.show("已停止接单");
                        status = "-1";
                    } else {
                        mBtClose.setText("关闭推广 停止接单");
                        Toaster.show("已开启接单");
                        status = "1";
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Logs the provider out. On success the stored user info is cleared and the activity finishes.
     * When che is non-empty, the login screen opens first and no toast is shown. When che is
     * empty, the server's message is shown whenever the reply parses, success or not.
     */
    private void loginOut(String che) {
        HttpParams params = new HttpParams();
        // Uses postNo, with no loading dialog passed.
        XHttpUtils.postNo(this, "https://api.service.example:947/provider/logout", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    if (!TextUtils.isEmpty(che)) {
                        // The login screen is started before this activity finishes, so it
                        // replaces this screen instead of leaving the user on whatever was below
                        // it.
                        IntentUtil.redirectToNextActivity(ServiceMagActivity.this, LoginActivity.class);
                    }
                    // Cleared on success only; a failed logout keeps the stored user info and
                    // leaves this screen open.
                    UserInfoUtils.clearUserInfo(ServiceMagActivity.this);
                    finish();
                }
                // Runs even when the logout failed, so with an empty flag the user still sees why.
                if (TextUtils.isEmpty(che) && data != null) {
                    XToastUtil.showToast(ServiceMagActivity.this, data.getMsg());
                }
            }

            // Network failures are ignored, so neither the stored user info nor the screen
            // changes.
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the latest published app version and compares it with the installed one.
     */
    private void checkCheck() {
        HttpParams params = new HttpParams();
        // A null dialog is passed, so no loading dialog is shown for this request.
        XHttpUtils.get(this, "https://api.service.example:947/app/getLatest", params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<VersionEntity> data = gson.fromJson(result, new TypeToken<ResultData<VersionEntity>>() {
                }.getType());
                if (data != null && data.getMsgCode() == 0) {
                    // Versions are compared part by part as numbers. For example,
                    // "2.1.0" against an installed "2.0.5" gives a positive result and the update
                    // dialog appears.
                    if (XAppUtil.compareVersion(data.getData().getVersion(), XAppUtil.getVerName(ServiceMagActivity.this)) > 0) {
                        // Opens the update dialog with the package URL, the new version and the
                        // version_info text.
                        UpdateAppUtils.showUpdateApp(ServiceMagActivity.this, data.getData().getPackageUrl(), data.getData().getVersion(), getString(R.string.version_info));

                    } else {
                        // A comparison of zero or less, meaning the same or an older server
                        // version, shows an information dialog with empty button texts and a
                        // callback that does nothing.
                        DialogUtils.showSureDialog(ServiceMagActivity.this,
                                "提示", //标题
                                "没有检测到新版本",//提示内容
                                "",//左边文字
                                "",//右边文字
                                "",
                                (first, second) -> {
                                });
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_mag;
    }

    /**
     * Runs on the main thread. Any non-null payment result reloads the profile with isShow
     * cleared, so the expiry state and time reflect the payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity entity) {
        if (null != entity) {
            isShow = false;
            getData();
        }
    }

    /**
     * Any non-null EventBen closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBen entity) {
        if (null != entity) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this destroyed activity and
        // releases the bus's reference to it.
        EventBus.getDefault().unregister(this);
    }
}
