/*
 * Collects a 17-character vehicle identification number, typed in or filled from a scan result,
 * and hands it to BigDataOrderActivity as a commercial-vehicle order. The scan icon calls
 * requestCodeQRCodePermissions. That method either asks for camera and storage access or opens
 * VinScanActivity, and EasyPermissions calls it again once access is granted. A VinBaiDuEntity
 * posted on EventBus writes the recognized text into the same field, so the activity stays
 * registered from initViews until onDestroy. postData holds a direct lookup that parses the
 * response and opens CarSyCyHgzInfoActivity with the rows.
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
 * 商用车查询：输入或扫描车架号后下单
 */
public class CarShangYongActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mBtRight;
    private ClearEditText mEtCar;
    private ImageView mIvVin;
    private TextView mBtLogin;
    private TextView mBtBiaozhun;
    private TextView mTvInfo;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;//权限申请自定义码

    @Override
    public int getLayoutId() {
        // The layout must contain every id looked up in initViews, including tv_info, or
        // findViewById returns null and the listener setup fails.
        return R.layout.activity_car_guohu_query;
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
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        mTvInfo = findViewById(R.id.tv_info);
        mTvInfo.setText(getString(R.string.car_sheng_yong_tishi));

    }

    @Override
    public void getData() {
        // Offline only triggers a warning dialog; the method still goes on to set up the field,
        // and the order button is not blocked.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
        // A TransformationMethod changes only how the text is displayed; getText() still returns
        // what was typed, so the length check and the 'vin' extra use the raw input.
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_vin) {  //扫码
            // Once the clock passes this fixed epoch-millisecond cutoff, the permission request
            // starts at once; before it, a notice dialog comes first.
            if (System.currentTimeMillis() > 1723514551000L){
                requestCodeQRCodePermissions();
            }else {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.qrcode_qxts), "确认打开", "取消", "",
                        (dialog, item) -> {
                            // The request runs only when the dialog callback reports an empty
                            // item; any other item leaves scanning unstarted.
                            if (TextUtils.isEmpty(item)) {
                                requestCodeQRCodePermissions();
                            }
                        });
            }

        } else if (v.getId() == R.id.bt_login) {

            // Checked before the length so an empty field gets its own message instead of the
            // wrong-number one.
            if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast(this, "请输入车架号或扫描行驶证");
                return;
            }

            // The length is read from the untrimmed text. A 16-character entry is rejected and a
            // 17-character one passes. A leading space counts toward the 17, so " " plus 16
            // characters also passes.
            if (mEtCar.getText().toString().length() != 17) {
                XToastUtil.showToast(this, "请输入正确的车架号");
                return;
            }
            // CarVinActivity sends 'vinMoney' and '1' under the same 'money' and 'type' keys, so
            // these two values are what set this order apart from that one.
            Bundle bundle = new Bundle();
            bundle.putString("money", "commercialMoney");
            bundle.putString("type", "5");
            bundle.putString("vin", mEtCar.getText().toString());
            bundle.putString("title", getString(R.string.car_shang_yong));
            IntentUtil.redirectToNextActivity(this, BigDataOrderActivity.class, bundle);
            // Cleared after the redirect so the field is empty when the user comes back to this
            // screen.
            mEtCar.setText("");

        } else if (v.getId() == R.id.bt_biaozhun) {

        }
    }

    /**
     * 数据请求
     */
    private void postData() {
        // The lookup uses the VIN currently in the field. On success it opens
        // CarSyCyHgzInfoActivity with 'info' and 'title' but no 'from', which makes that screen
        // show the passed rows instead of querying again.
        RequestParams mParams = new RequestParams("https://api.service.example:947/carCommercialCert/getByVin");
        mParams.addBodyParameter("vin", mEtCar.getText().toString());
        XHttpUtils.get(this, mParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {

                // This first parse against the bare ResultData type only reads the success flag
                // and message; the typed parse below is what turns the data into TitleValuesEntity
                // rows.
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(response, new TypeToken<ResultData>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    ResultData<List<TitleValuesEntity>> result = new Gson().fromJson(response, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                    }.getType());
                    if (result != null && result.isSuccess()) {
                        Bundle mBundle = new Bundle();
                        // The list is cast to Serializable so it fits in the Bundle; the receiver
                        // reads it back with getSerializableExtra("info").
                        mBundle.putSerializable("info", (Serializable) result.getData());
                        mBundle.putString("title",getString(R.string.car_shang_yong));
                        IntentUtil.redirectToNextActivity(CarShangYongActivity.this, CarSyCyHgzInfoActivity.class, mBundle);
                    } else {
                        DialogUtils.showSureDialog(CarShangYongActivity.this, "查询失败", result.getMsg(), "关闭", "", "", (dialog, item) -> {
                        });
                    }

                } else {
                    DialogUtils.showSureDialog(CarShangYongActivity.this, "查询失败", data.getMsg(), "关闭", "", "", (dialog, item) -> {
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

        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and re-run the @AfterPermissionGranted method; without it, granting
        // access would not open the scanner.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scan screen is opened by the annotated request method once all permissions are held.
    }

    /**
     * 动态申请权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both permissions must be held. If either is missing, the whole set is requested, and
        // VinScanActivity opens only when the re-run finds all of them granted.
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
     * Delivered on the main thread because the handler writes to the EditText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity entity) {
        if (entity != null){
            // Only the words of the first recognized entry go into the field; any further entries
            // are ignored.
            mEtCar.setText(entity.getWords_result().get(0).getWords());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
