/*
 * Looks up vehicle data from a VIN either typed into the input or filled in from a photo. Tapping
 * the VIN image opens the camera through PictureSelector; onActivityResult uploads each compressed
 * photo, and the text the upload returns replaces the input. The query button requires non-empty
 * input and a ticked agreement checkbox, then postData sends the input as idCode and, on success,
 * passes the returned list to CarSyCyHgzInfoActivity. Failures keep the user on this screen as a
 * dialog or a toast.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.GlideEngine;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * 查车辆配件
 */
public class CarVinPJActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtCar;
    private TextView mBtRight;
    private TextView mBtLogin;
    private ImageView mIvVin;
    private TextView mBtBiaozhun;
    private CheckBox mCheckbox;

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
    }

    /**
     * Nothing is fetched on open; every request here starts from a tap.
     */
    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_vin_pj_query;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the camera for a single image with compression on, so onActivityResult finds a
            // compressed path to upload; 909 is the request code that onActivityResult matches,
            // and changing one means changing both.
            case R.id.iv_vin: //车辆识别码
                //拍照
                PictureSelector.create(CarVinPJActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isCamera(false)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .imageSpanCount(4)
                        .isPreviewImage(false)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .cutOutQuality(90)
                        .forResult(909);
                break;
            case R.id.bt_login: //查询
                // Checks run in order, input first and agreement second; each shows a toast and
                // returns before any request is made.
                if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                    XToastUtil.showToast(this, "请输入车架号或扫描行驶证");
                    return;
                }
                if (!mCheckbox.isChecked()) {
                    XToastUtil.showToast(this, "请阅读并同意《车辆保险日期查验协议》");
                    return;
                }
                postData();
                break;
        }
    }

    private void postData() {
        HttpParams params = new HttpParams();
        // The text is sent as typed, without trimming, so input of only spaces passes the
        // emptiness check above.
        params.put("idCode", mEtCar.getText().toString());

        XHttpUtils.get(this, "https://api.carquery.example:947/carInfo/getByVin", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // Same two-step parse as in the other lookups: an untyped read for the success
                // flag and message, then a typed read for the list.
                ResultData res = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (res == null || !res.isSuccess()) {
                    // The dialog callback is empty, so closing it leaves the input in place for
                    // another try.
                    DialogUtils.showSureDialog(CarVinPJActivity.this, "查询失败", res == null ? "" : res.getMsg(), "关闭", "", "", (dialogObj, index) -> {
                    });
                    return;
                }
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    Bundle bundle = new Bundle();
                    // The cast relies on the list Gson builds being Serializable, which holds for
                    // the ArrayList it creates for a List type; the next screen receives it under
                    // the key "info" and its heading under "title".
                    bundle.putSerializable("info", (Serializable) data.getData());
                    bundle.putString("title", "VIN码查车辆配件");
                    IntentUtil.redirectToNextActivity(CarVinPJActivity.this, CarSyCyHgzInfoActivity.class, bundle);
                } else {
                    DialogUtils.showSureDialog(CarVinPJActivity.this, "查询失败", data.getMsg(), "关闭", "", "", (dialogObj, index) -> {
                    });
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Network or server errors surface only as this toast with the library's message.
                XToastUtil.showToast(CarVinPJActivity.this, msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns a result code other than RESULT_OK, so nothing is uploaded.
        if (resultCode == RESULT_OK && requestCode == 909) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList != null) {
                for (LocalMedia media : selectList) {
                    // With maxSelectNum(1) the list normally holds one photo, but the loop uploads
                    // each compressed entry it gets and skips any entry not marked compressed.
                    if (media.isCompressed()) {
                        uploadImg(media.getCompressPath());
                    }
                }
            }
        }
    }

    /**
     * Uploads the local file and, on success, writes the returned string into the VIN input, where
     * the user can check it before querying.
     */
    private void uploadImg(String picture) {
        XHttpUtils.uploadFile(this, "https://api.carquery.example:947/carInfo/upload/imgFile", picture, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<String> res = new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                }.getType());
                if (res != null && res.isSuccess()) {
                    mEtCar.setText(res.getData());
                } else {
                    // An unparseable reply gives an empty toast, since there is no message to
                    // show.
                    XToastUtil.showToast(CarVinPJActivity.this, res == null ? "" : res.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                XToastUtil.showToast(CarVinPJActivity.this, msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
