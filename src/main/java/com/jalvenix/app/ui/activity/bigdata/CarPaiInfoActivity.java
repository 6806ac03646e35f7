/*
 * Looks up the plate number for the VIN passed in the "vin" intent extra, shows the returned
 * title/value rows in a list, and reveals the QR code and bottom bar only when the lookup
 * succeeds. A failed lookup shows a dialog that closes the screen. The share button first checks
 * storage permissions, then captures the whole scroll view as one long image and offers it to
 * WeChat friends or Moments.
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

public class CarPaiInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private TextView mBtRight;
    private RecyclerView mRecycler;
    /**
     * idCode is sent unchanged as the idCode request parameter and is null when the launching
     * intent has no "vin" extra.
     */
    private String idCode, orderNum;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private LinearLayout mBtShare;
    private NestedScrollView mScrollview;
    /**
     * mIvQrcode and mReBottom start hidden by the layout and are made visible only in the success
     * branch of getData.
     */
    private ImageView mIvQrcode;
    private RelativeLayout mReBottom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_pai_info;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mRecycler = findViewById(R.id.mRecycle);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBtShare = findViewById(R.id.bt_share);
        mBtShare.setOnClickListener(this);
        mScrollview = findViewById(R.id.mScrollView);
        idCode = getIntent().getStringExtra("vin");
        orderNum = getIntent().getStringExtra("orderNum");
        mIvQrcode = findViewById(R.id.iv_qrcode);
        mReBottom = findViewById(R.id.re_bottom);
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("https://api.carquery.example:947/carInfo/getCarNoByVin");
        params.addBodyParameter("idCode", idCode);
        // The loading dialog is passed into XHttpUtils.get along with the callback.
        XHttpUtils.get(this, params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken keeps the nested generic type, so the list elements come
                // back as TitleValuesEntity and not as plain maps.
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                }.getType());
                // A null parse and a non-success response both go to the failure dialog.
                if (data != null && data.isSuccess()) {
                    mRecycler.setAdapter(new CarVinInfoAdapter(data.getData()));
                    mIvQrcode.setVisibility(View.VISIBLE);
                    mReBottom.setVisibility(View.VISIBLE);
                } else {
                    // The message is empty when parsing gave null. The click handler ignores which
                    // button was pressed, so any choice finishes the activity.
                    DialogUtils.showSureDialog(CarPaiInfoActivity.this, "查询失败", data == null ? "" : data.getMsg(), "隐藏", "关闭", "", false, (dialogObj, index) -> {
                        finish();
                    });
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
    public void onClick(View v) {
        // Sharing never starts directly from the click. It always goes through the storage
        // permission check first.
        if (v.getId() == R.id.bt_share){
            requestCodeQRCodePermissions();

        }
    }

    private void shareImg() {
        getBitmap();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode != REQUEST_CODE_QRCODE_PERMISSIONS) {
            shareImg();
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When the permissions are already held, sharing runs at once. Otherwise EasyPermissions
        // shows the rationale, and after a grant it re-invokes this annotated method.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            shareImg();
        }
    }

    //生成长图
    private void getBitmap() {
        // A null path means no image file was produced, so no share dialog is shown.
        String path = ScreenShoot.getScrollViewFilePath(mScrollview);
        if (path != null){
            DialogUtils.showShareDialog1(this, (item, position) -> {
                // Item "1" shares to WeChat friends and "2" shares to Moments. Any other item does
                // nothing, and both use the same image path and title string.
                switch (item) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_vin_title), path);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_vin_title), path);
                        break;
                }
            });
        }
    }

}
