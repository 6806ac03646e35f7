/*
 * Lets the user type or scan an identifier, then queries a remote configuration endpoint with it
 * and opens CarSyCyHgzInfoActivity with the returned list. The scan icon first checks camera and
 * storage permissions through EasyPermissions and then opens VinScanActivity. The scanned result
 * comes back as a VinBaiDuEntity posted on the default EventBus, and its first words entry fills
 * the input field. The activity registers on the bus in initViews and unregisters in onDestroy, so
 * scan events reach onEvent only while the activity is alive.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.entity.VinBaiDuEntity;
import com.jalvenix.app.net.HttpParams;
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
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CarCanPZActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mBtRight;
    private ClearEditText mEtCar;
    private ImageView mIvVin;
    private TextView mBtLogin;
    private CheckBox mCheckbox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_vin_query;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode != REQUEST_CODE_QRCODE_PERMISSIONS) {
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Registering here, before getData runs, lets a scan result posted later reach onEvent.
     * EventBus throws if the same instance registers twice, so this method must run only once per
     * activity instance.
     */
    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mEtCar = findViewById(R.id.et_car);
        mIvVin = findViewById(R.id.iv_vin);
        mBtLogin = findViewById( R.id.bt_login );
        mBtBiaozhun = findViewById( R.id.bt_biaozhun );
        mBtLogin.setOnClickListener( this );
        mBtBiaozhun.setOnClickListener( this );
        mIvVin.setOnClickListener(this);
        mCheckbox = findViewById( R.id.checkbox );
        EventBus.getDefault().register(this);
    }

    private TextView mBtBiaozhun;

    /**
     * Being offline only shows a dialog and does not block the form. The transformation method
     * changes only how the text is displayed; getText() in onClick still returns the characters as
     * typed.
     */
    @Override
    public void getData() {
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());
    }

    /**
     * The order of checks matters: an empty field is reported before an unchecked agreement box,
     * and postData runs only when both checks pass. Input made only of spaces is not empty for
     * TextUtils.isEmpty, so it is sent as typed.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_vin) {
            requestCodeQRCodePermissions();
        }else if (view.getId() == R.id.bt_login){
            if ( TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast( this, "请输入车架号或扫描行驶证" );
                return;
            }
            if ( !mCheckbox.isChecked() ) {
                XToastUtil.showToast( this, "请阅读并同意《参数配置查询协议》" );
                return;
            }
            postData();
        }else if (view.getId() == R.id.bt_biaozhun){
            IntentUtil.redirectToNextActivity(this,BigDataCxsfActivity.class);
        }
    }

    /**
     * 输入车架号查询车架配置
     */
    private void postData(){
        HttpParams params = new HttpParams();
        // The raw field text is sent as idCode, with no trimming or case change.
        params.put("idCode", mEtCar.getText().toString());
        XHttpUtils.get(this, "https://api.vehicle-data.example:947/carConfig/getInfo", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The body is parsed twice. The first parse uses a raw ResultData only to read the
                // success flag. The second parse uses a List<TitleValuesEntity> payload type so
                // that Gson builds typed elements instead of generic maps.
                Type type = new TypeToken<ResultData>() {
                }.getType();
                ResultData data = gson.fromJson(result, type);
                if (data != null && data.isSuccess()){
                    Gson gsonlsit = new Gson();
                    Type typelsit = new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                    }.getType();
                    ResultData listData = gsonlsit.fromJson(result, typelsit);
                    if(listData != null && listData.isSuccess()){
                        Bundle bundle = new Bundle();
                        // The cast succeeds because Gson builds a List field as an ArrayList,
                        // which is Serializable.
                        bundle.putSerializable("info", (Serializable) listData.getData());
                        bundle.putString("title","车辆配置查验结果");
                        IntentUtil.redirectToNextActivity(CarCanPZActivity.this,CarSyCyHgzInfoActivity.class, bundle);
                    }else{
                        DialogUtils.showSureDialog(CarCanPZActivity.this, "查询失败", listData.getMsg(), "关闭", "", "", (btnId, dialogIndex) -> {
                        });
                    }
                }else{
                    // If the body parses to null, for example an empty body, the dialog still
                    // opens, with an empty message.
                    DialogUtils.showSureDialog(CarCanPZActivity.this, "查询失败", data != null ? data.getMsg() : "", "关闭", "", "", (btnId, dialogIndex) -> {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Runs from the scan icon, and the annotation makes EasyPermissions run it again once both
     * permissions are granted for request code 1. On that second call the else branch opens the
     * scanner.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            // Permissions already granted, open the scanner
            IntentUtil.redirectToNextActivity(this, VinScanActivity.class);
        }
    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * Runs on the main thread, so calling setText here is allowed. Only the first recognition
     * entry is used; a null entity or a null or empty list leaves the field unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinBaiDuEntity entity) {
        if (entity != null) {
            List<VinBaiDuEntity.WordsResultBean> words_result = entity.getWords_result();
            if (words_result == null || words_result.isEmpty()) {
                return;
            }
            VinBaiDuEntity.WordsResultBean wordsResultBean = words_result.get(0);
            mEtCar.setText(wordsResultBean.getWords());
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in initViews so the bus keeps no reference to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
