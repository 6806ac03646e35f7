/*
 * Shows the result of a vehicle lookup: the order number from the launching intent is sent to the
 * getByVin endpoint, and the returned title/value list fills the recycler. On success the QR code
 * image and bottom bar become visible, and a failed lookup shows a dialog whose callback finishes
 * the activity. The answered flag links onSuccess and onFinished, so a request that ends without
 * any parsed response also ends in that dialog. The share button first makes sure storage
 * permissions are held, then renders the scroll view into an image file and offers it to WeChat
 * chat or Moments.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarVinInfoAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 车辆VIN码查询结果
 */
public class CarVinInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    private RecyclerView mRecycler;

    private TextView mBtRight;
    private LinearLayout mBtShare;

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mRecycler = findViewById(R.id.mRecycle);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mBtShare = findViewById(R.id.bt_share);
        mBtShare.setOnClickListener(this);

        mScrollview = findViewById(R.id.mScrollView);

        // A missing extra leaves the field null, and getData then sends that null orderNum as
        // orderSn.
        idCode = getIntent().getStringExtra("idCode");
        orderNum = getIntent().getStringExtra("orderNum");

        mIvQrcode = findViewById(R.id.iv_qrcode);
        mReBottom = findViewById(R.id.re_bottom);
    }

    private NestedScrollView mScrollview;
    private String idCode;
    private String orderNum;

    private ImageView mIvQrcode;
    private RelativeLayout mReBottom;
    /**
     * Set first thing in onSuccess, so onFinished can tell whether any response reached the
     * parsing code.
     */
    private boolean answered;

    @Override
    public void getData() {
        // The lookup is keyed on orderSn, the order number passed in, rather than on a code
        // entered on this screen.
        RequestParams params = new RequestParams("https://api.carquery.example:947/carInfo/getByVin");
        params.addBodyParameter("orderSn", orderNum);
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                answered = true;
                // The first parse reads only the success flag and message without fixing the
                // payload type; a reply whose flag is false stops here before the list shape is
                // ever parsed.
                ResultData res = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (res == null || !res.isSuccess()) {
                    // When the reply cannot be parsed at all the dialog shows an empty message;
                    // either way its callback closes the screen.
                    DialogUtils.showSureDialog(CarVinInfoActivity.this, "查询失败", res == null ? "" : res.getMsg(), "隐藏", "关闭", "", false, (dialogObj, index) -> {
                        finish();
                    });
                    return;
                }
                // The second parse uses the full generic type so getData yields a List of
                // TitleValuesEntity for the adapter.
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    mRecycler.setAdapter(new CarVinInfoAdapter(data.getData()));

                    // These views are made visible only here, after a successful result.
                    mIvQrcode.setVisibility(View.VISIBLE);
                    mReBottom.setVisibility(View.VISIBLE);
                } else {
                    DialogUtils.showSureDialog(CarVinInfoActivity.this, "查询失败", data.getMsg(), "隐藏", "关闭", "", false, (dialogObj, index) -> {
                        finish();
                    });
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {
                // This request reports a network or server error only here, with no answer
                // handled.
                if (!answered) {
                    // No server text reached onSuccess on this path, so the message is empty and
                    // the callback still closes the screen.
                    DialogUtils.showSureDialog(CarVinInfoActivity.this, "查询失败", "", "隐藏", "关闭", "", false, (dialogObj, index) -> {
                        finish();
                    });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_vin_info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_share: //分享
                requestCodeQRCodePermissions();
                break;
        }
    }

    private void shareImg() {
        // Captures the whole scroll view, not just its visible part, into a file; a null path
        // means there is nothing to share, so the method returns without showing the dialog.
        String screenShoot = ScreenShoot.getScrollViewFilePath(mScrollview);
        if (screenShoot == null) {
            return;
        }
        DialogUtils.showShareDialog1(this, (index, name) -> {
            // The dialog reports its choice as a string: "1" shares to a WeChat chat, "2" to
            // Moments, and any other value does nothing.
            switch (index) {
                case "1":
                    MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_vin_title), screenShoot);
                    break;
                case "2":
                    MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_vin_title), screenShoot);
                    break;
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sharing runs from requestCodeQRCodePermissions once all permissions are held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // On the first tap without permission this only asks; after the grant the annotation
        // reruns this method, which then takes the else branch and shares.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }
}
