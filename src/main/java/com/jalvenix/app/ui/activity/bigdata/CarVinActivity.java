/*
 * Collects a 17-character vehicle identification number, typed in or filled from a VinBaiDuEntity
 * posted on EventBus after a scan. It hands the number to BigDataOrderActivity with 'vinMoney' and
 * type "1". Scanning goes through requestCodeQRCodePermissions, which either asks for camera and
 * storage access or opens VinScanActivity. The input, permission and event flow matches
 * CarShangYongActivity. The differences are the layout, the order values and postData, which looks
 * up by 'idCode' and opens CarVinInfoActivity.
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
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.entity.VinBaiDuEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.AlphabetReplaceMethod;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 车辆参数配置查询：输入或扫描车架号后下单
 */
public class CarVinActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mBtRight;
    private ClearEditText mEtCar;
    private ImageView mIvVin;
    private TextView mBtLogin;
    private TextView mBtBiaozhun;

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;//权限申请自定义码

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_vin_query;
    }

    @Override
    public void initViews() {
        mBtRight =  findViewById(R.id.bt_right);
        mEtCar =  findViewById(R.id.et_car);
        mIvVin =  findViewById(R.id.iv_vin);
        mBtLogin =  findViewById(R.id.bt_login);
        mBtBiaozhun =  findViewById(R.id.bt_biaozhun);
        mBtLogin.setOnClickListener(this);
        mBtBiaozhun.setOnClickListener(this);
        mIvVin.setOnClickListener(this);
        // Balanced by the unregister in onDestroy; EventBus rejects a second registration of the
        // same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // Being offline only shows a dialog; setup continues and the order button stays usable.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
        // Only the display is transformed; getText() returns the raw input used by the checks and
        // the 'vin' extra.
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_vin) {  //扫码
            // Past this fixed epoch-millisecond cutoff the request starts directly; before it, the
            // user first sees a notice dialog.
            if (System.currentTimeMillis() > 1723514551000L){
                requestCodeQRCodePermissions();
            }else {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.qrcode_qxts), "确认打开", "取消", "",
                        (dialog, item) -> {
                            // The permission request runs only when the dialog reports an empty
                            // item.
                            if (TextUtils.isEmpty(item)) {
                                requestCodeQRCodePermissions();
                            }
                        });
            }
        } else if (v.getId() == R.id.bt_login) {

            // An empty field gets its own message before the length check is reached.
            if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast(this, "请输入车架号或扫描行驶证");
                return;
            }

            // The untrimmed text must be exactly 17 characters long; for example, 18 characters,
            // perhaps from a trailing space, is rejected with the wrong-number message.
            if (mEtCar.getText().toString().length() != 17) {
                XToastUtil.showToast(this, "请输入正确的车架号");
                return;
            }
            Bundle mBundle = new Bundle();
            // These values differ from CarShangYongActivity's 'commercialMoney' and "5", which
            // sets this order apart from that one.
            mBundle.putString("money", "vinMoney");
            mBundle.putString("type", "1");
            mBundle.putString("vin", mEtCar.getText().toString());
            mBundle.putString("title", getString(R.string.car_can_shu_pz));
            IntentUtil.redirectToNextActivity(this, BigDataOrderActivity.class, mBundle);
            // Cleared after the redirect so a return to this screen starts with an empty field.
            mEtCar.setText("");

        } else if (v.getId() == R.id.bt_biaozhun) {

        }
    }

    /**
     * 数据请求
     */
    private void postData() {
        // The VIN is sent as 'idCode' to this endpoint. On success, CarVinInfoActivity receives
        // the rows as 'info', with no title extra.
        RequestParams mParams = new RequestParams("https://api.service.example:947/carInfo/getByVin");
        mParams.addBodyParameter("idCode", mEtCar.getText().toString());
        XHttpUtils.get(this, mParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {

                // The bare ResultData parse is used only for the success flag and message; the
                // typed parse below builds the rows.
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(response, new TypeToken<ResultData>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    ResultData<List<TitleValuesEntity>> result = new Gson().fromJson(response, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                    }.getType());
                    if (result != null && result.isSuccess()) {
                        Bundle mBundle = new Bundle();
                        // The list is cast to Serializable to fit in the Bundle, and the next
                        // screen reads it back under the same "info" key.
                        mBundle.putSerializable("info", (Serializable) result.getData());
                        IntentUtil.redirectToNextActivity(CarVinActivity.this, CarVinInfoActivity.class, mBundle);
                    } else {
                        DialogUtils.showSureDialog(CarVinActivity.this, "查询失败", result.getMsg(), "关闭", "", "", (dialog, item) -> {
                        });
                    }

                } else {
                    DialogUtils.showSureDialog(CarVinActivity.this, "查询失败", data.getMsg(), "关闭", "", "", (dialog, item) -> {
                    });
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what triggers the callbacks and the re-run of the
        // annotated method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scan request is completed by the annotated method, which opens the scanner itself.
        if (requestCode != REQUEST_CODE_QRCODE_PERMISSIONS) {
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
        }

    }

    /**
     * 动态申请权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both permissions are needed; a missing one triggers a request for the whole set, and
        // VinScanActivity opens only once all are held.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            //有权限，开始扫码
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Runs on the main thread because the handler updates the EditText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity entity) {
        if (entity != null){
            // Only the first recognized entry's words are written into the field.
            mEtCar.setText(entity.getWords_result().get(0).getWords());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
