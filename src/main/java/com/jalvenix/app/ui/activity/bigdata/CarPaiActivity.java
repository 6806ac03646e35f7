/*
 * Takes a 17-character VIN, typed or scanned, and passes it as the "vin" extra to
 * CarPaiInfoActivity. The scan button can show a confirmation first, then asks for camera and
 * storage permissions. Through @AfterPermissionGranted, the same request method runs again after a
 * grant and opens VinScanActivity. The scan result comes back as a VinBaiDuEntity event that fills
 * the input. EventBus registration spans initViews to onDestroy.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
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

public class CarPaiActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private TextView mBtLogin;
    private ClearEditText mEtCar;
    private TextView mBtRight;
    private TextView mBtBiaozhun;
    private ImageView mIvVin;


    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mEtCar = findViewById(R.id.et_car);
        mIvVin = findViewById(R.id.iv_vin);
        mBtLogin = findViewById(R.id.bt_login);
        mBtBiaozhun = findViewById(R.id.bt_biaozhun);

        mBtLogin.setOnClickListener(this);
        mBtBiaozhun.setOnClickListener(this);
        mIvVin.setOnClickListener(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void getData() {
        // The offline dialog is only a notice; the screen still loads and stays usable.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
        // Set here rather than in initViews, so it relies on initViews having already assigned
        // mEtCar.
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_vin) {
            // Before this moment a confirmation dialog is shown first
            if (System.currentTimeMillis() > 1723514551000L) {
                requestCodeQRCodePermissions();
            } else {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.qrcode_qxts), "确认打开", "取消", "", (value, text) -> {
                    if (TextUtils.isEmpty(text)) {
                        requestCodeQRCodePermissions();
                    }
                });
            }

        } else if (v.getId() == R.id.bt_login) {
            // An empty field asks for input; any other length but 17 is rejected. For example, 16
            // characters fail and 17 pass, and the characters themselves are not checked.
            if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast(CarPaiActivity.this, "请输入车架号或扫描行驶证");
                return;
            } else if (mEtCar.getText().toString().length() != 17) {
                XToastUtil.showToast(CarPaiActivity.this, "请输入正确的车架号");
                return;
            }
            IntentUtil.redirectToNextActivity(CarPaiActivity.this, CarPaiInfoActivity.class, "vin", mEtCar.getText().toString());
        } else if (v.getId() == R.id.bt_biaozhun) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing results to EasyPermissions is what fires the callbacks and the
        // @AfterPermissionGranted method; without it, a grant would not reopen the scan.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scan screen is opened by the annotated request method once all permissions are held.
    }

    /**
     * After every permission under code 1 is granted, EasyPermissions calls this method again. On
     * that second call hasPermissions is true, so the scan screen opens.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            IntentUtil.redirectToNextActivity(CarPaiActivity.this, VinScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity vinBaiDuEntity) {
        if (vinBaiDuEntity != null) {
            // Only the first entry of the recognised word list is used.
            mEtCar.setText(vinBaiDuEntity.getWords_result().get(0).getWords());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_pai;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initViews, so a destroyed activity gets no events.
        EventBus.getDefault().unregister(this);
    }
}
