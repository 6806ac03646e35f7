/*
 * Loads one chassis notice record, chosen by the "id" intent extra, and lays its fields out in a
 * banner and five lists. It also offers a screenshot of the scroll view for sharing. getData
 * relies on the id and the views that initViews sets, and it hands a successful parsed response to
 * showData. showData turns the entity into positional row lists for each adapter. The share button
 * leads through requestCodeQRCodePermissions to shareImg, which runs only once both storage
 * permissions are held.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.DiPanNoticeEntity;
import com.jalvenix.app.entity.FdjListBean;
import com.jalvenix.app.entity.NoticeUnitEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarNoticeFaDongJiAdapter;
import com.jalvenix.app.ui.holder.CarNoticeJiCanAdapter;
import com.jalvenix.app.ui.holder.CarNoticeQiyeAdapter;
import com.jalvenix.app.ui.holder.GlideImgHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.banner.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

//地盘
public class DiPanNoticeInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Scroll view that shareImg renders into the image file it shares.
     */
    private NestedScrollView mScrollview;

    private Banner mMbanner;
    private RecyclerView mRecyclerInfo;
    private RecyclerView mRecyclerGdZt;
    private RecyclerView mRecyclerJiCan;
    private TextView mTvQiYou;
    private TextView mTvYouHao;
    private LinearLayout mBtYouHao;
    private TextView mTvPai;
    private RecyclerView mMrecycleZhiDong;
    private RecyclerView mMrecycleFaDongJi;
    private TextView mTvInfo;
    private TextView mBtRight;
    private LinearLayout mBtShare;
    /**
     * Record id read once in initViews and sent as the only request parameter; it is null when the
     * launching intent has no "id" extra.
     */
    private String id;
    /**
     * Data container that is made visible only after a successful response.
     */
    private LinearLayout mLinData;

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dipan_big_data_info;
    }

    @Override
    public void initViews() {
        id = getIntent().getStringExtra("id");
        mBtRight = findViewById(R.id.bt_right);
        mMbanner = findViewById(R.id.mBanner);
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mRecyclerGdZt = findViewById(R.id.recycler_gd_zt);
        mRecyclerJiCan = findViewById(R.id.recycler_ji_can);
        mTvQiYou = findViewById(R.id.tv_qi_you);
        mTvYouHao = findViewById(R.id.tv_you_hao);
        mBtYouHao = findViewById(R.id.bt_you_hao);
        mTvPai = findViewById(R.id.tv_pai);
        mMrecycleZhiDong = findViewById(R.id.mRecycle_zhi_dong);
        mMrecycleFaDongJi = findViewById(R.id.mRecycle_fa_dong_ji);
        mTvInfo = findViewById(R.id.tv_info);
        mBtShare = findViewById(R.id.bt_share);

        // Every RecyclerView needs a layout manager before its adapter can lay out rows; each of
        // the five lists here is vertical.
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerGdZt.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerJiCan.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleZhiDong.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleFaDongJi.setLayoutManager(new LinearLayoutManager(this));

        mBtShare.setOnClickListener(this);
        // These two lookups come after the listener setup, which is harmless because neither view
        // is used until a response or a click arrives.
        mLinData = findViewById(R.id.lin_data);
        mScrollview = findViewById(R.id.mScrollView);
    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        // GET request for the single record, with a loading dialog from DialogUtils passed along
        // for the duration of the call.
        XHttpUtils.get(DiPanNoticeInfoActivity.this, "https://api.app.example:947/carNotice/dpgg/getById", httpParams,
                DialogUtils.showLoadDialog(DiPanNoticeInfoActivity.this, ""), new XHttpResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // A TypeToken is needed because the generic ResultData<DiPanNoticeEntity>
                        // type is erased at runtime.
                        ResultData<DiPanNoticeEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<DiPanNoticeEntity>>() {
                        }.getType());
                        // A null parse result shows nothing. A parsed result marked unsuccessful
                        // shows its message as a toast, and the data section stays as it is.
                        if (resultData != null && resultData.isSuccess()) {
                            mLinData.setVisibility(View.VISIBLE);
                            showData(resultData.getData());
                        } else if (resultData != null) {
                            XToastUtil.showToast(DiPanNoticeInfoActivity.this, resultData.getMsg());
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

    private void showData(DiPanNoticeEntity data) {
        if (data == null) {
            return;
        }
        if (data != null) {
            // The six image fields are combined by StrUtils.imgList into the banner's page list.
            addImage(StrUtils.imgList(data.getImg1(), data.getImg2(), data.getImg3(),
                    data.getImg4(), data.getImg5(), data.getImg6()));
        }
        // Rows are positional, so the adapter receives values by index and inserting or reordering
        // an entry shifts every later row; this list has 13 entries.
        List<String> list1 = new ArrayList<>();
        list1.add(data.getDpid());
        list1.add(data.getDpxh());
        list1.add(data.getDplb());
        // The fourth row joins the batch value and the cslx label with a space, for example batch
        // "301" gives "301 " followed by the label text.
        list1.add(data.getPc() + " " + StrUtils.getCslx("" + data.getCslx()));
        list1.add(data.getCpmc());
        list1.add(data.getCpsb());
        list1.add(data.getMlxh());
        list1.add(data.getCph());
        list1.add(data.getTel());
        list1.add(data.getGgrq());
        list1.add(data.getZzcmc());
        list1.add(data.getFrdb());
        list1.add(data.getLxr());

        // The mode string "4" and an empty third argument select how CarNoticeQiyeAdapter renders
        // this basic-info list.
        mRecyclerInfo.setAdapter(new CarNoticeQiyeAdapter(list1, "4",""));

        List<String> list2 = new ArrayList<>();
        list2.add(data.getState());
        list2.add(data.getGgsxrq());
        list2.add(data.getCxsxrq());
        list2.add(data.getTzscrq());
        list2.add(data.getCxggpc());
        list2.add(data.getCxggrq());
        list2.add(data.getYxqms());

        // The status and date list of seven entries uses mode "5" and also receives the batch
        // value.
        mRecyclerGdZt.setAdapter(new CarNoticeQiyeAdapter(list2, "5", data.getPc()));


        // Each parameter row pairs a value with unit text, given either as the second argument
        // (such as "kg") or as the third in brackets (such as "(mm)"); the order is again
        // positional, with 19 entries.
        List<NoticeUnitEntity> list3 = new ArrayList<>();
        list3.add(new NoticeUnitEntity(data.getZzl(), "kg", ""));
        list3.add(new NoticeUnitEntity(data.getZbzl(), "", "(kg)"));
        list3.add(new NoticeUnitEntity(StrUtils.getZxxsText(data.getZxxs()), "", ""));
        list3.add(new NoticeUnitEntity(data.getZgcs(), "km/h", ""));
        // Front and rear seat counts are joined with a comma, for example "2,3" shown with unit 人.
        list3.add(new NoticeUnitEntity(data.getQpzk() + "," + data.getHpzk(), "人", ""));
        list3.add(new NoticeUnitEntity(data.getZs(), "", "(个)"));
        list3.add(new NoticeUnitEntity(data.getZh(), "", "(kg)"));
        list3.add(new NoticeUnitEntity(data.getZj(), "", "(mm)"));
        list3.add(new NoticeUnitEntity(data.getQlj(), "", "(mm)"));
        list3.add(new NoticeUnitEntity(data.getHlj(), "", "(mm)"));
        list3.add(new NoticeUnitEntity(data.getLts(), "", "(个)"));
        list3.add(new NoticeUnitEntity(data.getLtgg(), "", ""));
        list3.add(new NoticeUnitEntity(data.getGbthps(), "片", ""));
        list3.add(new NoticeUnitEntity(data.getJjlqj(), "", ""));
        list3.add(new NoticeUnitEntity(data.getBgazzdyxzzl(), "kg", ""));
        // Length, width and height share one row, for example "6000,2000,2500" with unit mm.
        list3.add(new NoticeUnitEntity(data.getC() + "," + data.getK() + "," + data.getG(), "mm", ""));
        list3.add(new NoticeUnitEntity(data.getZqyzl(), "kg", ""));
        list3.add(new NoticeUnitEntity(data.getQxhx(), "片", ""));
        list3.add(new NoticeUnitEntity(data.getSbdh(), "", ""));

        mRecyclerJiCan.setAdapter(new CarNoticeJiCanAdapter(list3, "2"));

        mTvQiYou.setText(data.getRlzl());
        // Fuel consumption is never filled from the entity; it is always "-".
        mTvYouHao.setText("-");

        mTvPai.setText(data.getYjbz());

        // The braking list has a fixed "-" first row, and its second row falls back to "-" through
        // StrUtils.getDev.
        List<String> list4 = new ArrayList<>();
        list4.add("-");
        list4.add(StrUtils.getDev(data.getYwabs(), "-"));

        mMrecycleZhiDong.setAdapter(new CarNoticeQiyeAdapter(list4, "6", ""));

        // With no engine list, a single placeholder bean with an empty fdjqy is shown, so the
        // engine section still renders one row instead of none.
        if (data.getFdjList() != null && data.getFdjList().size() > 0) {
            mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(data.getFdjList()));
        } else {
            List<FdjListBean> list6 = new ArrayList<>();
            FdjListBean fdjListBean = new FdjListBean();
            fdjListBean.setFdjqy("");
            list6.add(fdjListBean);
            mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(list6));
        }

        mTvInfo.setText(data.getBz());

    }

    /**
     * 添加轮播图
     */
    private void addImage(List<String> images) {
        mMbanner.setIndicatorGravity(7);
        mMbanner.setBannerStyle(1);
        // GlideImgHolder loads each image URL into a page, and auto-play is set before start()
        // begins the rotation.
        mMbanner.setAutoPlay(true).setPages(images, new GlideImgHolder()).start();
    }

    @Override
    public void onClick(View v) {
        // Only the share button is registered with this listener.
        switch (v.getId()) {
            case R.id.bt_share:
                requestCodeQRCodePermissions();
                break;
        }
    }

    /**
     * Captures the window's decor view from its drawing cache and crops off the status bar, whose
     * height is the visible frame's top offset. For example, a 1080×2340 display with a top of 72
     * yields a 1080×2268 bitmap that starts at y=72.
     */
    private Bitmap loadBitmapFromView() {
        View v = getWindow().getDecorView();
        v.buildDrawingCache();
        //获取状态栏高度
        Rect rect = new Rect();
        v.getWindowVisibleDisplayFrame(rect);

        int statusBarHeight = rect.top;
        Display display = getWindowManager().getDefaultDisplay();
        //获取屏幕宽和高
        int widths = display.getWidth();
        int heights = display.getHeight();
        //允许当前窗口保存缓存信息
        v.setDrawingCacheEnabled(true);
        //去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache(), 0, statusBarHeight, widths, heights - statusBarHeight);
        // The drawing cache is released once the cropped bitmap has been created.
        v.destroyDrawingCache();
        return bmp;
    }

    private void shareImg() {
        // When the scroll view cannot be written to a file (a null path), no dialog is shown.
        String path = ScreenShoot.getScrollViewFilePath(mScrollview);
        if (path != null) {
            DialogUtils.showShareDialog1(this, new DialogUtils. DialogShareOnclickLister() {
                @Override
                public void onShareFriend(String type, String content) {
                    // Type "1" shares the saved image to a WeChat chat and "2" to Moments; any
                    // other type does nothing.
                    switch (type) {
                        case "1":
                            MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.dipan_notice_detial), path);
                            break;
                        case "2":
                            MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.dipan_notice_detial), path);
                            break;

                    }
                }
            });
        }
    }

    /**
     * 请求权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // When a permission is missing, the system prompt is shown with the rationale text and
            // this call returns without sharing.
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once every listed permission is granted.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
