/*
 * Collects a VIN or a plate number, requires at least one of them plus a ticked agreement box, and
 * then requests the vehicle configuration. A successful result is passed as a serializable list of
 * title/value rows, with a fixed title, to CarSyCyHgzInfoActivity. The VIN icon asks for camera
 * and storage permission and opens VinScanActivity. The recognized VIN comes back as a
 * VinBaiDuEntity over EventBus and fills the VIN field. The EventBus registration made in
 * initViews is paired with the unregister in onDestroy.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.entity.VinBaiDuEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CarPeiZhiActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private TextView mBtRight;
    private EditText mEtCar;
    private ImageView mIvVin;
    private TextView mBtLogin;
    private TextView mBtBiaozhun;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private CheckBox mCheckbox;
    private EditText mEtChePai;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_peizhi_query;
    }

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
        mCheckbox = findViewById(R.id.checkbox);
        mEtChePai = findViewById(R.id.et_che_pai);
        // Without this registration onEvent never receives scan results. It is balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // getData sends no request here. It only warns with a dialog when the device is offline.
        boolean available = XNetworkUtil.isNetworkAvailable(BaseApp.instance());
        if (!available) {  //无网络
            DialogUtils.showNetWorkDialog(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vin:
                requestCodeQRCodePermissions();
                break;
            case R.id.bt_login:
                // The query is blocked only when both fields are empty. For example, a plate with
                // an empty VIN passes this check.
                if (TextUtils.isEmpty(mEtChePai.getText().toString()) && TextUtils.isEmpty(mEtCar.getText().toString())) {
                    XToastUtil.showToast(this, "车牌号码和车架号码二选一，必须有一个必填");
                    return;
                }
                // The agreement check runs after the field check, so an empty form reports the
                // missing fields first.
                if (!mCheckbox.isChecked()) {
                    XToastUtil.showToast(this, "请阅读并同意《车辆配置查验协议》");
                    return;
                }
                postData();

                break;

        }
    }

    private void postData() {
        HttpParams params = new HttpParams();
        // Both fields are always sent, and an empty one goes as an empty string.
        params.put("idCode", mEtCar.getText().toString());
        params.put("carNo", mEtChePai.getText().toString());
        String url = "https://api.cardata.example:947/carConfig/getInfo";
        XHttpUtils.get(this, url, params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String s) {
                // The first parse uses the raw ResultData type only to read the success flag. The
                // second parse of the same string produces the typed list.
                ResultData<Object> data = new Gson().fromJson(s, new TypeToken<ResultData>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    ResultData<List<TitleValuesEntity>> data1 = new Gson().fromJson(s, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                    }.getType());
                    if (data1 != null && data1.isSuccess()) {
                        Bundle bundle = new Bundle();
                        // Gson builds List fields as ArrayList by default, which is Serializable,
                        // and the cast relies on that.
                        bundle.putSerializable("info", (Serializable) data1.getData());
                        bundle.putString("title", "车辆配置查验结果");
                        IntentUtil.redirectToNextActivity(CarPeiZhiActivity.this, CarSyCyHgzInfoActivity.class, bundle);

                    } else {
                        // This branch and the outer else both show a failure dialog whose only
                        // label is "关闭". Its handler does nothing.
                        DialogUtils.showSureDialog(CarPeiZhiActivity.this, "查询失败", data1.getMsg(), "关闭", "", "", (item, position) -> {

                        });


                    }
                } else {
                    DialogUtils.showSureDialog(CarPeiZhiActivity.this, "查询失败", data != null ? data.getMsg() : "", "关闭", "", "", (item, position) -> {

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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions deliver its callbacks and re-run the annotated request
        // method after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scan screen is opened by the annotated request method once all permissions are held.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Camera and storage are requested together. The scan screen is opened here once both are
     * granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // With both permissions already held, the scanner opens right away and no prompt is shown.
        if (EasyPermissions.hasPermissions(this, perms)) {
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    /**
     * 获取车架号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity bean) {
        if (bean != null) {
            // Only the first recognized line is used, so the event's word list must hold at least
            // one entry.
            mEtCar.setText(bean.getWords_result().get(0).getWords());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
