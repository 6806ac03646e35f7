/*
 * Takes a VIN, typed or scanned, and starts an order. Submit checks that the text is exactly 17
 * characters, then opens BigDataOrderActivity with a bundle naming the order kind. The scan icon
 * gets camera and storage permission, then opens VinScanActivity. The recognised VIN comes back as
 * an EventBus VinBaiDuEntity event and fills the field. Registration in initViews is paired with
 * unregistration in onDestroy.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class CarDianChiActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private ClearEditText mEtCar;
    private ImageView mIvVin;
    private TextView mBtLogin;
    private TextView mBtBiaozhun;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_dian_chi;
    }

    @Override
    public void initViews() {
        mEtCar = findViewById(R.id.et_car);
        mIvVin = findViewById(R.id.iv_vin);
        mBtLogin = findViewById(R.id.bt_login);
        mBtBiaozhun = findViewById(R.id.bt_biaozhun);
        mBtLogin.setOnClickListener(this);
        mBtBiaozhun.setOnClickListener(this);
        mIvVin.setOnClickListener(this);
        EventBus.getDefault().register(this);
        // The transformation changes only how the text is displayed; getText still returns the
        // typed characters. getData sets it again.
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());
    }

    @Override
    public void getData() {
        // Without a network this only shows a dialog; the screen stays usable.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance()))
            DialogUtils.showNetWorkDialog(CarDianChiActivity.this);
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_vin) {
            // Compares the current time in milliseconds with a fixed instant. After that instant,
            // permissions are requested directly. Before it, a confirmation dialog comes first and
            // proceeds only when extra is empty.
            boolean isSame = System.currentTimeMillis() > 1723514551000L;
            if (isSame) {
                requestCodeQRCodePermissions();
            } else {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.qrcode_qxts), "确认打开", "取消", "", (sure, extra) -> {
                    if (TextUtils.isEmpty(extra)) {
                        requestCodeQRCodePermissions();
                    }
                });
            }
        } else if (view.getId() == R.id.bt_login) {
            if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast(this, "请输入车架号或扫描");
                return;
            }
            // The length check counts the raw typed characters. For example, 16 characters are
            // rejected and 17 pass.
            if (mEtCar.getText().toString().length() != 17) {
                XToastUtil.showToast(this, "请输入正确的车架号");
                return;
            }
            Bundle mBundle = new Bundle();
            // These keys tell the order screen which price entry and order type to use, along with
            // the VIN and title.
            mBundle.putString("money", "batteryMoney");
            mBundle.putString("type", "6");
            mBundle.putString("vin", mEtCar.getText().toString());
            mBundle.putString("title", getString(R.string.car_dian_chi));
            IntentUtil.redirectToNextActivity(this, BigDataOrderActivity.class, mBundle);
            // Clears the field after navigating, so the field is empty when the user comes back.
            mEtCar.setText("");
        } else if (view.getId() == R.id.bt_biaozhun) {
            IntentUtil.redirectToNextActivity(this, CarDianChiYbBActivity.class);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which fires the callbacks below and reruns the
        // AfterPermissionGranted method for code 1.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request codes other than REQUEST_CODE_QRCODE_PERMISSIONS open the scanner here. For
        // code 1 the annotated method opens it.
        if (requestCode != REQUEST_CODE_QRCODE_PERMISSIONS)
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return;
        } else {
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity entity) {
        if (entity != null) {
            // Uses only the first recognised line, so the words_result list must be non-empty.
            mEtCar.setText(entity.getWords_result().get(0).getWords());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews, so the bus drops its reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
