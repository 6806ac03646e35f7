/*
 * Shows the full profile of one service provider, loaded by the id passed in the intent. getData
 * makes a single request and fills several parts of the screen from it: the comment summary, the
 * complaint count, the favourite flag, the info rows and the image grid and banner. The fields it
 * sets (peoId, telephone, name, bianHao, num, isCollection) are then read by the click handlers
 * for complaints, reviews, favourites, messaging and calling, so those buttons rely on data that
 * has already loaded. An EventBus event of type TouSuResonEntity triggers a reload. Sharing first
 * asks for storage permissions, then saves a screenshot of the scroll view and shares it.
 */
package com.jalvenix.app.ui.activity.people;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CommentListBean;
import com.jalvenix.app.entity.PeoInfoEntity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarPingJiaAdapter;
import com.jalvenix.app.ui.holder.GlideImgHolder;
import com.jalvenix.app.ui.holder.ImgShowAdapter;
import com.jalvenix.app.ui.holder.PeopleMsgAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XTelUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.banner.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PeopleDetailsActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private Banner mMbanner;
    private TextView mTvNumber, mTvJuli;
    private RecyclerView mRecyclerInfo;
    private TextView mTvInfo, mBtPingJia;
    private RecyclerView mRecyclerPj;
    private TextView mBtTouSu, mBtTouSuNum;
    private RecyclerView mMrecycleImg;
    private LinearLayout mBtCollect, mBtSendMsg, mBtCallPhone;
    private TextView mBtRight;
    /**
     * itemId is the id from the intent and is used to fetch the page, while peoId is the
     * basic-data id returned by the server and is used for every later action.
     */
    private String itemId, title, jl, peoId;
    private NestedScrollView mScrollView;
    private String telephone, name, bianHao;
    /**
     * Records whether the provider is currently a favourite, so the collect button knows whether
     * to call the delete URL or the save URL.
     */
    private boolean isCollection;
    private TextView tvCollect;
    /**
     * The complaint count parsed from the comment summary; it stays 0 if no title contains the
     * complaint word.
     */
    private int num = 0;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_peo_detials;
    }

    @Override
    public void initViews() {
        itemId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        jl = getIntent().getStringExtra("jl");
        mBtRight = findViewById(R.id.bt_right);

        mMbanner = findViewById(R.id.mBanner);
        mTvNumber = findViewById(R.id.tv_number);
        mTvJuli = findViewById(R.id.tv_juli);
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mTvInfo = findViewById(R.id.tv_info);
        mBtPingJia = findViewById(R.id.bt_ping_jia);
        mRecyclerPj = findViewById(R.id.recycler_pj);
        mBtTouSu = findViewById(R.id.bt_tou_su);
        mBtTouSuNum = findViewById(R.id.bt_tou_su_num);
        mMrecycleImg = findViewById(R.id.mRecycle_img);
        mBtCollect = findViewById(R.id.bt_collect);
        mBtSendMsg = findViewById(R.id.bt_send_msg);
        mBtCallPhone = findViewById(R.id.bt_call_phone);
        tvCollect = findViewById(R.id.tv_collect);

        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(PeopleDetailsActivity.this));
        mRecyclerPj.setLayoutManager(new LinearLayoutManager(PeopleDetailsActivity.this));
        // The image grid uses two columns.
        mMrecycleImg.setLayoutManager(new GridLayoutManager(PeopleDetailsActivity.this, 2));
        mBtRight.setText("分享");
        setTitle(title);

        mBtRight.setOnClickListener(this);
        mBtPingJia.setOnClickListener(this);
        mBtTouSu.setOnClickListener(this);
        mBtCollect.setOnClickListener(this);
        mBtSendMsg.setOnClickListener(this);
        mBtCallPhone.setOnClickListener(this);
        mBtTouSuNum.setOnClickListener(this);
        // The registration made here is balanced by the unregister in onDestroy; it lets onEvent
        // reload the page.
        EventBus.getDefault().register(this);

        mScrollView = findViewById(R.id.mScrollView);
    }

    @Override
    public void getData() {
        String url = "https://api.service.example:947/client/service/getById";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", itemId);
        // StrUtils.paramsAreaHead adds extra request data to the params before the GET is sent.
        StrUtils.paramsAreaHead(PeopleDetailsActivity.this, params);
        XHttpUtils.get(PeopleDetailsActivity.this, params, DialogUtils.showLoadDialog(PeopleDetailsActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<PeoInfoEntity> data = new Gson().fromJson(result, new TypeToken<ResultData<PeoInfoEntity>>() {
                }.getType());
                // Nothing is updated unless basic data is present, so a partial response leaves
                // the whole screen unchanged.
                if (data != null && data.isSuccess() && data.getData() != null && data.getData().getBasicData() != null) {
                    if (data.getData().getCommentList() != null && data.getData().getCommentList().size() > 0) {
                        for (int i = 0; i < data.getData().getCommentList().size(); i++) {
                            // Matches titles that contain the complaint word either written
                            // together or split by a space, and stops at the first match.
                            if (data.getData().getCommentList().get(i).getTitle().contains("投诉") || data.getData().getCommentList().get(i).getTitle().contains("投 诉")) {
                                mBtTouSuNum.setText("投诉（" + data.getData().getCommentList().get(i).getNumber() + "）");
                                num = data.getData().getCommentList().get(i).getNumber();
                                break;
                            }
                        }
                        List<CommentListBean> list = data.getData().getCommentList();
                        // The last entry is removed only after the complaint search has run, so a
                        // complaint entry at the end is still counted before it is dropped from
                        // the displayed list. For example, four summary entries are displayed as
                        // three.
                        list.remove(list.size() - 1);
                        mRecyclerPj.setAdapter(new CarPingJiaAdapter(data.getData().getCommentList()));
                    }

                    // Both the flag and the label are set from the server value, so the toggle in
                    // onClick starts from the server's state.
                    isCollection = data.getData().isCollection();
                    if (data.getData().isCollection()) {
                        tvCollect.setText("已收藏");
                    } else {
                        tvCollect.setText("收藏");
                    }
                    // peoId is set before showData and the image handling, and every button
                    // handler sends it on.
                    peoId = data.getData().getBasicData().getId();
                    if (data.getData().getBasicData() != null) {
                        showData(data.getData().getBasicData());
                        if (data.getData().getBasicData().getImgList() != null && data.getData().getBasicData().getImgList().size() > 0) {
                            mMrecycleImg.setAdapter(new ImgShowAdapter(data.getData().getBasicData().getImgList()));
                            // Only non-empty URLs go to the banner, while the grid adapter
                            // receives the full image list, empty URLs included.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < data.getData().getBasicData().getImgList().size(); i++) {
                                if (!TextUtils.isEmpty(data.getData().getBasicData().getImgList().get(i).getUrl())) {
                                    list.add(data.getData().getBasicData().getImgList().get(i).getUrl());
                                }
                            }
                            addImage(list);
                        } else {
                            // The banner is started with an empty list when there are no images.
                            addImage(new ArrayList<>());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fills the number, distance and info rows from basic data, and stores telephone, name and
     * bianHao for the click handlers.
     */
    private void showData(PeoInfoEntity.BasicDataBean data) {
        telephone = data.getTelephone();

        mTvNumber.setText("信息编号：" + data.getNumber());
        // A non-empty distance passed in the "jl" extra takes priority over the distance sent by
        // the server.
        if (!TextUtils.isEmpty(jl)) {
            mTvJuli.setText("距离：" + jl + "km");
        } else {
            mTvJuli.setText("距离：" + StrUtils.getDev(data.getDistance(), "0") + "km");
        }


        List<String> strings = new ArrayList<>();
        strings.add(data.getItemName());
        strings.add(data.getUserName());
        strings.add(StrUtils.getSex(data.getGender()));
        strings.add(data.getAge());
        strings.add(data.getWorkYears());

        // The certificate rows are added only when the certificate text is non-empty. In that case
        // the list has 10 entries; with no certificate text it has 7.
        if (!TextUtils.isEmpty(data.getCertificate())) {
            // When the certificate text is "无", its type and number are filled with "-" so the row
            // count stays the same as when a certificate exists.
            if (data.getCertificate().equals("无")) {
                strings.add(data.getCertificate());
                strings.add("-");
                strings.add("-");
            } else {
                strings.add(data.getCertificate());
                strings.add(data.getCertificateType());
                strings.add(data.getCertificateNo());
            }
        }

        strings.add(data.getContent());
        strings.add(StrUtils.getDev(data.getAddress(), "全国"));

        // The adapter receives the rows by position along with the provider id.
        mRecyclerInfo.setAdapter(new PeopleMsgAdapter(strings, data.getProviderId()));
        mTvInfo.setText(data.getIntroduction());

        name = data.getUserName();
        bianHao = data.getNumber();
    }

    private void addImage(List<String> stringList) {
        mMbanner.setIndicatorGravity(7);
        mMbanner.setBannerStyle(1);
        // The banner is restarted with the given URLs each time getData succeeds.
        mMbanner.setAutoPlay(true).setPages(stringList, new GlideImgHolder()).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_tou_su) {
            // Checks with the server before opening the complaint form. A non-empty result means
            // the form is blocked, and the returned message is shown in a dialog instead.
            FactoryUtils.getPingJiaAndTouSuResult(PeopleDetailsActivity.this, "https://api.service.example:947/client/baseData/list", peoId, "serviceReason", "", (data, dev) -> {
                if (!TextUtils.isEmpty(data)) {
                    DialogUtils.showSureDialog(PeopleDetailsActivity.this, "提示", dev, "确认", "", "", (dialog, position) -> {
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("num", bianHao);
                    bundle.putString("name", name);
                    bundle.putString("id", peoId);
                    bundle.putString("phone", telephone);
                    IntentUtil.redirectToNextActivity(PeopleDetailsActivity.this, AddPeopleTSActivity.class, bundle);
                }
            });
        } else if (v.getId() == R.id.bt_tou_su_num) {
            Bundle bundle = new Bundle();
            bundle.putString("num", num + "");
            bundle.putString("name", name);
            bundle.putString("id", peoId);
            bundle.putString("phone", telephone);
            bundle.putString("bian", bianHao);
            IntentUtil.redirectToNextActivity(PeopleDetailsActivity.this, PeoTouSuResultActivity.class, bundle);
        } else if (v.getId() == R.id.bt_ping_jia) {
            // Follows the same check-then-open pattern as the complaint button, but with the
            // review type, and opens the review form.
            FactoryUtils.getPingJiaAndTouSuResult(PeopleDetailsActivity.this, "https://api.service.example:947/client/baseData/list", peoId, "serviceCommentType", "", (data, dev) -> {
                if (!TextUtils.isEmpty(data)) {
                    DialogUtils.showSureDialog(PeopleDetailsActivity.this, "提示", dev, "确认", "", "", (dialog, position) -> {
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("id", peoId);
                    IntentUtil.redirectToNextActivity(PeopleDetailsActivity.this, AddPeoPinJiaActivity.class, bundle);
                }
            });
        } else if (v.getId() == R.id.bt_collect) {
            // Chooses the delete URL or the save URL from the current flag. The flag and label
            // change only when the callback returns non-empty data, so a failed call leaves them
            // as they were.
            if (isCollection) {
                FactoryUtils.collectData(PeopleDetailsActivity.this, "https://api.service.example:947/collection/deleteById", peoId, "0", (data, msg) -> {
                    if (!TextUtils.isEmpty(data)) {
                        isCollection = false;
                        tvCollect.setText("收藏");
                    }
                });
            } else {
                FactoryUtils.collectData(PeopleDetailsActivity.this, "https://api.service.example:947/collection/save", peoId, "0", (data, msg) -> {
                    if (!TextUtils.isEmpty(data)) {
                        isCollection = true;
                        tvCollect.setText("已收藏");
                    }
                });
            }
        } else if (v.getId() == R.id.bt_send_msg) {
            // An empty phone number, including one that has not loaded yet, shows a toast instead
            // of opening the dialog.
            if (TextUtils.isEmpty(telephone)) {
                XToastUtil.showToast(PeopleDetailsActivity.this, "当前电话号码为空");
            } else {
                // The SMS is sent and the contact is reported only after the user confirms in the
                // dialog.
                DialogUtils.showSendMsg(PeopleDetailsActivity.this, telephone, getString(R.string.msg_people_xin), (content, position) -> {
                    XTelUtils.sendMsg(this, telephone, content);
                    FactoryUtils.contactMsg(PeopleDetailsActivity.this, "https://api.service.example:947/client/service/contact", peoId, "1", "");
                });
            }
        } else if (v.getId() == R.id.bt_call_phone) {
            if (TextUtils.isEmpty(telephone)) {
                XToastUtil.showToast(PeopleDetailsActivity.this, "当前电话号码为空");
            } else {
                DialogUtils.showCallPhone(PeopleDetailsActivity.this, telephone, (dialog, position) -> {
                    XTelUtils.callPhoneDialog(PeopleDetailsActivity.this, telephone);
                    // The contact report uses "2" here and "1" for the message path, so the two
                    // actions are reported with different values.
                    FactoryUtils.contactMsg(PeopleDetailsActivity.this, "https://api.service.example:947/client/service/contact", peoId, "2", "");
                });
            }
        } else if (v.getId() == R.id.bt_right) {
            // Sharing always goes through the permission check, which calls shareImg directly when
            // the permissions are already held.
            requestCodeQRCodePermissions();
        }
    }

    /**
     * Runs on the main thread because getData updates views; any non-null event reloads the whole
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TouSuResonEntity data) {
        if (data != null) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the EventBus registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    /*
     *获取当前Activity的截屏
     */
    private Bitmap loadBitmapFromView() {
        //获取屏幕
        View decorview = this.getWindow().getDecorView();
        // Captures the whole window through its drawing cache, then crops away the status bar.
        decorview.buildDrawingCache();
        //获取状态栏高度
        Rect outRect1 = new Rect();
        decorview.getWindowVisibleDisplayFrame(outRect1);
        // The top of the visible frame is taken as the status bar height.
        int statusBarHeights = outRect1.top;
        Display display = getWindowManager().getDefaultDisplay();
        //获取屏幕宽和高
        int widths = display.getWidth();
        // The crop starts at the status bar height and keeps the rest of the display height. For
        // example, on a 1080×1920 display with a 72-pixel status bar, the result is 1080×1848,
        // taken from y = 72.
        int heights = display.getHeight();
        //允许当前窗口保存缓存信息
        decorview.setDrawingCacheEnabled(true);
        //去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(decorview.getDrawingCache(), 0, statusBarHeights, widths, heights - statusBarHeights);

        //销毁缓存信息
        decorview.destroyDrawingCache();
        return bmp;
    }

    /**
     * 分享图片
     */
    private void shareImg() {
        // The screenshot comes from the scroll view, so it covers the scrollable content rather
        // than the window; if no path is returned, nothing is shared.
        String path = ScreenShoot.getScrollViewFilePath(mScrollView);
        if (path != null) {
            // Option "1" shares to WeChat friends and option "2" to Moments; any other value does
            // nothing.
            DialogUtils.showShareDialog1(PeopleDetailsActivity.this, (pos, view) -> {
                switch (pos) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, title, path);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, title, path);
                        break;
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * EasyPermissions calls this method again once all permissions for request code 1 are granted,
     * so sharing then continues without another tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Both storage permissions must be held; if either is missing, the request runs and
        // shareImg waits for the re-invocation.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }
}
