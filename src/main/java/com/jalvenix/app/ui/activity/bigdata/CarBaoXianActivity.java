/*
 * Entry screen for the vehicle insurance query. The user types or scans a 17-character VIN and is
 * sent to BigDataOrderActivity with the "insureMoney" price key and query type "7". Scanning opens
 * VinScanActivity only after camera and storage permissions are held; the request goes through
 * EasyPermissions. The scan result comes back as a VinBaiDuEntity on the EventBus and fills the
 * input field. Another button opens CarChuXianYBActivity with the same title.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.VinBaiDuEntity;
import com.jalvenix.app.utils.AlphabetReplaceMethod;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 车辆保险
 */
public class CarBaoXianActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Links requestPermissions, the AfterPermissionGranted annotation and the forwarded permission
     * result to the same request.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private TextView mBtRight;
    private ClearEditText mEtCar;
    private ImageView mIvVin;
    private TextView mBtLogin;
    private TextView mBtBiaozhun;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_baoxian_query;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mEtCar = findViewById(R.id.et_car);
        mIvVin = findViewById(R.id.iv_vin);
        mBtLogin = findViewById(R.id.bt_login);
        mBtBiaozhun = findViewById(R.id.bt_biaozhun);
        mBtRight.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtBiaozhun.setOnClickListener(this);
        mIvVin.setOnClickListener(this);
        // With no network the screen only shows a warning dialog; input and navigation stay
        // enabled.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
        //大写转换
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());
        // Registration is needed for onEvent to receive the scanned VIN; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {

    }

    /**
     * Epoch milliseconds compared with System.currentTimeMillis(). Until that moment the scan
     * button shows an explanation dialog first; after it, the permission request runs directly.
     */
    private static final long TIME = 1723514551000L;   //此时间之前扫描前先弹出权限说明
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_vin) {
            if (System.currentTimeMillis() > TIME){
                requestCodeQRCodePermissions();
            }else {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.qrcode_qxts),
                        "确认打开", "取消", "", (sureStr, cancelStr) -> {
                            // The permission request runs only when the dialog callback's
                            // cancelStr is empty.
                            if (TextUtils.isEmpty(cancelStr)) {
                                requestCodeQRCodePermissions();
                            }
                        });
            }
        } else if (v.getId() == R.id.bt_login) {
            //生成查询订单
            if(TextUtils.isEmpty(mEtCar.getText().toString())){
                XToastUtil.showToast(this, "请输入车架号或扫描行驶证");
                return;
            }
            // Only the length is checked: exactly 17 characters passes, whatever the characters
            // are.
            if(mEtCar.getText().toString().length() != 17){
                XToastUtil.showToast(this, "请输入正确的车架号");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("money", "insureMoney");
            // Type "7" makes BigDataOrderActivity.queryPage open the insurance result screen once
            // payment succeeds.
            bundle.putString("type", "7");
            bundle.putString("vin", mEtCar.getText().toString());
            bundle.putString("title", getString(R.string.car_baoxian_xx));
            IntentUtil.redirectToNextActivity(this, BigDataOrderActivity.class, bundle);
            // Clearing the field after navigating means the user finds it empty when coming back.
            mEtCar.setText("");
        } else if (v.getId() == R.id.bt_biaozhun) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.car_baoxian_xx));
            IntentUtil.redirectToNextActivity(this, CarChuXianYBActivity.class, bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what later re-invokes the annotated request method when
        // all permissions are granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //这里一定要调用该方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scan screen is opened by the annotated request method once all permissions are held.
    }

    /**
     * EasyPermissions calls this method again once every permission is granted; hasPermissions
     * then passes and the scan screen opens.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和散光灯的权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);  //自定义的提示语
            return;
        }
        IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
    }

    /**
     * 百度扫描VIN码的广播
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity entity) {
        if(entity != null){
            // Only the first recognised entry is used, so the result list must be non-empty.
            mEtCar.setText(entity.getWords_result().get(0).getWords());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限被拒绝时不做处理
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
