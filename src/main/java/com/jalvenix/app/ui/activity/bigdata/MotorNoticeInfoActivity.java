/*
 * Shows one vehicle notice record. initViews reads an "id" extra and gives each of the six lists a
 * vertical layout manager. getData fetches the record for that id behind a loading dialog, and
 * showData spreads the parsed entity over a banner, several value lists, three text views and the
 * engine list. The record's cpid is kept in cpID so the bt_you_hao button can pass it to
 * YouHaoActivity. The share button goes through requestCodeQRCodePermissions, which makes sure
 * both storage permissions are held, then renders the scroll view to a file and offers two share
 * targets.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.jalvenix.app.entity.CarNoticeInfoEntity;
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
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.banner.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MotorNoticeInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Layout managers are set in initViews, but adapters are attached only in showData, so these
     * lists stay empty until a successful response arrives.
     */
    private RecyclerView mRecyclerInfo, mRecyclerMianJian, mRecyclerGdZt, mRecyclerJiCan, mMrecycleZhiDong, mMrecycleFaDongJi;
    private TextView mTvQiYou, mTvYouHao, mTvPai, mTvInfo;
    private LinearLayout mBtYunShuZheng, mBtYouHao, mBtShare;
    /**
     * id is set once from the launching intent. cpID stays null until showData runs, so a
     * bt_you_hao tap before then puts null into the bundle.
     */
    private String id, cpID;
    private Banner mMbanner;
    private TextView mBtRight;
    private NestedScrollView mScrollview;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_motor_big_data_info;
    }

    @Override
    public void initViews() {
        // Must be read before getData builds its params. A missing extra leaves id null, and that
        // null is still put into the request.
        id = getIntent().getStringExtra("id");
        mBtRight = findViewById(R.id.bt_right);
        mMbanner = findViewById(R.id.mBanner);
        mRecyclerInfo = findViewById(R.id.recycler_info);
        mRecyclerMianJian = findViewById(R.id.recycler_mian_jian);
        mRecyclerGdZt = findViewById(R.id.recycler_gd_zt);
        mRecyclerJiCan = findViewById(R.id.recycler_ji_can);
        mTvQiYou = findViewById(R.id.tv_qi_you);
        mTvYouHao = findViewById(R.id.tv_you_hao);
        mBtYouHao = findViewById(R.id.bt_you_hao);
        mTvPai = findViewById(R.id.tv_pai);
        mBtYunShuZheng = findViewById(R.id.bt_yun_shu_zheng);
        mMrecycleZhiDong = findViewById(R.id.mRecycle_zhi_dong);
        mMrecycleFaDongJi = findViewById(R.id.mRecycle_fa_dong_ji);
        mTvInfo = findViewById(R.id.tv_info);
        mBtShare = findViewById(R.id.bt_share);
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMianJian.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerGdZt.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerJiCan.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleZhiDong.setLayoutManager(new LinearLayoutManager(this));
        mMrecycleFaDongJi.setLayoutManager(new LinearLayoutManager(this));
        // Hidden here, and nothing else in this class makes it visible again.
        mBtYunShuZheng.setVisibility(View.GONE);
        mBtShare.setOnClickListener(this);
        mBtYouHao.setOnClickListener(this);
        // shareImg renders this scroll view, so it has to be found before any share click is
        // handled.
        mScrollview = findViewById(R.id.mScrollview_mt);

    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        XHttpUtils.get(this, "https://api.app.example:947/carNotice/getById", httpParams, DialogUtils.showLoadDialog(this, "")
                , new XHttpResultCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds a ResultData holding a CarNoticeInfoEntity rather than generic
                        // maps.
                        ResultData<CarNoticeInfoEntity> resultData = new Gson().fromJson(response, new TypeToken<ResultData<CarNoticeInfoEntity>>() {
                        }.getType());
                        // An unsuccessful result shows the server message. A null parse result,
                        // which Gson returns for an empty body, does nothing at all, and neither
                        // onFailed nor onFinished reacts to a failure.
                        if (resultData != null && resultData.isSuccess()) {
                            showData(resultData.getData());
                        } else if (resultData != null) {
                            XToastUtil.showToast(MotorNoticeInfoActivity.this, resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int state, String responseString) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * A null entity leaves every view as inflated. None of the values below carries a key; only
     * its position in each list and the code string given to the adapter link it to a row.
     */
    private void showData(CarNoticeInfoEntity entity) {
        if (entity != null) {
            // StrUtils.imgList collects the six image fields into the banner's page list.
            addImage(StrUtils.imgList(entity.getImg1(), entity.getImg2(), entity.getImg3(), entity.getImg4(), entity.getImg5(), entity.getImg6()));
            List<String> noticeList = new ArrayList<>();
            noticeList.add(entity.getClmc());
            noticeList.add(entity.getClxh());
            noticeList.add(entity.getCllx());
            noticeList.add(entity.getZzg());
            // Joins pc and the StrUtils.getCslx text with a full-width space. The "" + prefix
            // turns cslx into a String before the lookup.
            noticeList.add(entity.getPc() + "　" + StrUtils.getCslx("" + entity.getCslx()));
            noticeList.add(entity.getGgrq());
            noticeList.add(entity.getCph());
            noticeList.add(entity.getCpid());
            noticeList.add(entity.getClpp1());
            noticeList.add(entity.getMlxh());
            noticeList.add(entity.getZzcmc());
            noticeList.add(entity.getScdz());
            noticeList.add(entity.getTel());
            noticeList.add(entity.getFrdb());
            noticeList.add(entity.getEmail());
            noticeList.add(entity.getLxr());
            mRecyclerInfo.setAdapter(new CarNoticeQiyeAdapter(noticeList, "8", ""));

            List<String> mianJian = new ArrayList<>();
            mianJian.add(entity.getSfmj());
            mianJian.add(entity.getMjyxqz());
            mRecyclerMianJian.setAdapter(new CarNoticeQiyeAdapter(mianJian, "2", ""));

            List<String> zhuangtai = new ArrayList<>();
            zhuangtai.add(entity.getState());
            zhuangtai.add(entity.getGgsxrq());
            zhuangtai.add(entity.getTzscrq());
            zhuangtai.add(entity.getCxsxrq());
            zhuangtai.add(entity.getCxggpc());
            zhuangtai.add(entity.getCxggrq());
            // This adapter also gets pc as text in its third argument, alongside the six status
            // values.
            mRecyclerGdZt.setAdapter(new CarNoticeQiyeAdapter(zhuangtai, "3", entity.getPc() + ""));

            List<NoticeUnitEntity> jiCanList = new ArrayList<>();
            // Each entry holds a value plus two extra strings, and rows fill either the second or
            // the third. The first joins three values with "x": for example, 1800, 700 and 1100
            // give "1800x700x1100".
            jiCanList.add(new NoticeUnitEntity(entity.getCwkc() + "x" + entity.getCwkk() + "x" + entity.getCwkg(), "mm", ""));
            jiCanList.add(new NoticeUnitEntity(entity.getZgcs(), "km/h", ""));
            jiCanList.add(new NoticeUnitEntity(entity.getZzl(), "", "(kg)"));
            jiCanList.add(new NoticeUnitEntity(entity.getZbzl(), "", "(kg)"));
            jiCanList.add(new NoticeUnitEntity(entity.getZj(), "", "(mm)"));
            jiCanList.add(new NoticeUnitEntity(entity.getCdxs(), "", ""));
            // An all-empty entry still takes a slot, so the entries after it keep their positions
            // in the sequence.
            jiCanList.add(new NoticeUnitEntity("", "", ""));
            jiCanList.add(new NoticeUnitEntity(StrUtils.getZxxsText(entity.getZxxs()), "", ""));
            jiCanList.add(new NoticeUnitEntity(entity.getLts(), "", "(个)"));
            // Passes both values through StrUtils.getDev with an empty second argument and joins
            // them with one space. For example, 1200 and 1180 give "1200 1180".
            jiCanList.add(new NoticeUnitEntity(StrUtils.getDev(entity.getQlj(), "") + " " + StrUtils.getDev(entity.getHlj(), ""), "", "(mm)"));
            jiCanList.add(new NoticeUnitEntity(entity.getHdzk(), "", "人"));
            jiCanList.add(new NoticeUnitEntity(entity.getYwabs(), "", ""));
            jiCanList.add(new NoticeUnitEntity(entity.getHdzzl(), "kg", ""));
            jiCanList.add(new NoticeUnitEntity(entity.getZs(), "个", ""));
            jiCanList.add(new NoticeUnitEntity(entity.getLtgg(), "", ""));
            jiCanList.add(new NoticeUnitEntity(entity.getSbdhxl(), "", ""));

            mRecyclerJiCan.setAdapter(new CarNoticeJiCanAdapter(jiCanList, "3"));

            mTvQiYou.setText(entity.getRlzl());//燃料种类
            mTvYouHao.setText(entity.getYh());//油耗
            mTvPai.setText(entity.getHbdbqk());//排放
            List<String> zhiDong = new ArrayList<>();
            // These four go through StrUtils.getDev with "-" as the second argument, unlike the
            // empty string used in the list above.
            zhiDong.add(StrUtils.getDev(entity.getQzdfs(), "-"));
            zhiDong.add(StrUtils.getDev(entity.getHzdfs(), "-"));
            zhiDong.add(StrUtils.getDev(entity.getQzdczfs(), "-"));
            zhiDong.add(StrUtils.getDev(entity.getHzdczfs(), "-"));
            mMrecycleZhiDong.setAdapter(new CarNoticeQiyeAdapter(zhiDong, "7", ""));
            mMrecycleFaDongJi.setAdapter(new CarNoticeFaDongJiAdapter(entity.getFdjList()));
            mTvInfo.setText(StrUtils.getDev(entity.getBz(), "无其他信息"));
            // Set last and only when a record arrived. onClick reads this value for the bt_you_hao
            // navigation.
            cpID = entity.getCpid();
        }
    }


    /**
     * Applies gravity and style, then restarts autoplay with the new page list, using
     * GlideImgHolder as the page holder.
     */
    private void addImage(List<String> list) {
        mMbanner.setIndicatorGravity(7);
        mMbanner.setBannerStyle(1);
        mMbanner.setAutoPlay(true).setPages(list, new GlideImgHolder()).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share:
                // Does not share directly. The permission method decides whether to prompt first
                // or share right away.
                requestCodeQRCodePermissions();
                break;
            case R.id.bt_you_hao:
                Bundle bundle = new Bundle();
                bundle.putString("id", cpID);
                // Sends cpID from the record, not the id used for the request, under the "id" key.
                IntentUtil.redirectToNextActivity(this, YouHaoActivity.class, bundle);
                break;
        }
    }


    /**
     * Crops the decor view's drawing cache to start below rect.top and sizes it from the default
     * display. For example, a 1080x2340 display with a 63-pixel top gives a 1080x2277 bitmap.
     */
    private Bitmap loadBitmapFromView() {
        View dView = getWindow().getDecorView();
        dView.buildDrawingCache();
        Rect rect = new Rect();
        dView.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        Display display = getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        dView.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0,
                statusBarHeights, widths, heights - statusBarHeights);
        dView.destroyDrawingCache();
        return bmp;
    }

    private void shareImg() {
        // ScreenShoot writes the scroll view's content to a file. A null path means no share
        // dialog is shown.
        String filePath = ScreenShoot.getScrollViewFilePath(mScrollview);
        if (filePath != null) {
            // The lambda captures filePath and uses it once a choice is made. "1" shares to
            // Wechat.NAME, "2" to WechatMoments.NAME, and any other pos does nothing.
            DialogUtils.showShareDialog1(this, (pos, key) -> {
                switch (pos) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.motor_notice_info), filePath);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.motor_notice_info), filePath);
                        break;
                }
            });
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    /**
     * Because of the annotation, EasyPermissions calls this method again after the request with
     * this code is granted, so a click that first triggers a prompt still ends in shareImg.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions must already be held. Otherwise the rationale prompt is shown and the
        // method returns, leaving the later call to the annotation.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return;
        }
        shareImg();
    }
}
