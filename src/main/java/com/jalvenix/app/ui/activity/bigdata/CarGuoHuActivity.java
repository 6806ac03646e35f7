/*
 * Collects a 17-character VIN, typed in or filled from a scan, and opens BigDataOrderActivity to
 * place a query order for it. initViews wires the buttons and registers with EventBus, which
 * onDestroy undoes. The scan icon goes through the camera and storage permission check before
 * VinScanActivity opens, and the recognised text comes back as a VinBaiDuEntity event that fills
 * the input. postData holds a direct lookup by VIN that sends the returned title/value list to
 * CarSyCyHgzInfoActivity.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class CarGuoHuActivity extends BaseActivity implements View.OnClickListener , EasyPermissions.PermissionCallbacks {
    private TextView mBtRight;
    private ClearEditText mEtCar;
    private ImageView mIvVin;
    private TextView mBtLogin;
    private TextView mBtBiaozhun;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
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
        // Registration must happen before a scan so onEvent can receive its result; it is removed
        // in onDestroy.
        EventBus.getDefault().register(this);
        // A transformation method changes only how the text is displayed; getText still returns
        // the typed characters, so the checks below see the raw input.
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());
    }
    @Override
    public void getData() {
        // A missing network only shows a dialog; the screen stays usable.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_vin) {
            // Before a fixed epoch-millisecond cutoff, the user first sees an explanation dialog,
            // and the permission request follows only when the callback reports empty text. After
            // the cutoff the request is made directly.
            if (System.currentTimeMillis() > 1723514551000L) {
                requestCodeQRCodePermissions();
            }else {
                DialogUtils.showSureDialog(CarGuoHuActivity.this, "提示", getString(R.string.qrcode_qxts), "确认打开", "取消", "", (tag, text) -> {
                    if (TextUtils.isEmpty(text)) {
                        requestCodeQRCodePermissions();
                    }
                });
            }

        } else if (v.getId()==R.id.bt_login) {
            if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast(this, "请输入车架号或扫描行驶证");
                return;
            }
            // A VIN must be exactly 17 characters; for example, a 16-character entry shows this
            // toast and stops here.
            if (mEtCar.getText().toString().length()!=17) {
                XToastUtil.showToast(this, "请输入正确的车架号");
                return;
            }
            Bundle bundle = new Bundle();
            // The order screen receives the key passengerMoney rather than an amount, together
            // with type 4 and the VIN. The field is cleared afterwards, so returning to this
            // screen shows an empty input.
            bundle.putString("money", "passengerMoney");
            bundle.putString("type", "4");
            bundle.putString("vin", mEtCar.getText().toString());
            bundle.putString("title", getString(R.string.car_cheng_yong));
            IntentUtil.redirectToNextActivity(this, BigDataOrderActivity.class, bundle);
            mEtCar.setText("");
        } else if (v.getId()==R.id.bt_biaozhun) {

        }
    }
    /**
     * Looks up the VIN with a GET request under a loading dialog. The response is parsed twice:
     * first as a raw ResultData to read the success flag, then with the full generic type so that
     * Gson builds TitleValuesEntity items for the list handed to the next screen.
     */
    private void postData() {

        String name = mEtCar.getText().toString();
        RequestParams params = new RequestParams("https://api.service-host.example:947/carPassengerCert/getByVin");
        params.addBodyParameter("vin", name);
        Dialog dialog= DialogUtils.showLoadDialog(this,"");
        XHttpUtils.get(this, params, dialog,new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData codingo = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());

                if (codingo != null && codingo.isSuccess()) {
                    ResultData data = new Gson().fromJson(result, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                    }.getType());
                    if (data!=null  && data.isSuccess()) {

                        Bundle bundle=new Bundle();
                        List<TitleValuesEntity> titleValuesEntityList=(List<TitleValuesEntity>) data.getData();
                        // The list goes into the bundle as Serializable under info, along with the
                        // title shown on the result screen.
                        bundle.putSerializable("info", (Serializable) titleValuesEntityList);
                        bundle.putString("title", getString(R.string.car_cheng_yong));
                        IntentUtil.redirectToNextActivity(CarGuoHuActivity.this, CarSyCyHgzInfoActivity.class, bundle);
                    } else {
                        DialogUtils.showSureDialog(CarGuoHuActivity.this, "查询失败", data.getMsg(), "关闭", "", "", (tag, text) -> {

                        });
                    }
                }else{
                    DialogUtils.showSureDialog(CarGuoHuActivity.this, "查询失败", codingo.getMsg(), "关闭", "", "", (tag, text) -> {

                    });
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, CarGuoHuActivity.this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The scan screen is opened by the annotated request method once all permissions are held.
    }
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Camera for scanning plus storage read access; the scan screen opens only when both are
        // held.
        String[] perms = {  Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和散光灯的权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
    /**
     * Delivered on the main thread, so the EditText can be set directly; only the first recognised
     * words entry is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity event) {
        if (event != null) {
            mEtCar.setText(event.getWords_result().get(0).getWords());
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_guohu_query;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
