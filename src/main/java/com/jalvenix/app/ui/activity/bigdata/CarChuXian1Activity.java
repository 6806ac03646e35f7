/*
 * Reuses CarBaoXianActivity's VIN entry and scanning, since its setup and any unhandled clicks go
 * to the parent. The licence photo is taken or picked, compressed, uploaded, and its stored path
 * kept in jszUrl. The signature path arrives as an event from SignatureActivity. Submitting checks
 * every field in order and passes them with type and money in a Bundle. type and money are read
 * only at submit, so a subclass may change them in initViews after calling super.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.SignQzBean;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.GlideEngine;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆出险报告: the insurance-claim report form. The VIN is typed or scanned as in
 * CarBaoXianActivity; the plate number, a driving-licence photo and the owner's signature
 * (SignatureActivity) are added, and the report is ordered through BigDataOrderActivity.
 */
public class CarChuXian1Activity extends CarBaoXianActivity {
    /**
     * The order this form makes. CarWeiBaoActivity orders a maintenance record instead.
     */
    protected String type = "2";
    /**
     * Sent to the order screen under "money"; CarWeiBaoActivity replaces it along with type.
     */
    protected String money = "accidentMoney";
    private ClearEditText mEtCar;
    private ClearEditText mEtCph;
    private ImageView mIvJsz;
    private ImageView mIvSign;
    /**
     * Set only after the upload succeeds and returns data; submitting is refused while it is
     * empty.
     */
    private String jszUrl;
    /**
     * Filled from the SignQzBean event; submitting is refused while it is empty.
     */
    private String signUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_chuxian_query;
    }

    @Override
    public void initViews() {
        // The parent's setup runs first, so the title set next replaces any title it set.
        super.initViews();
        setTitle(R.string.car_chu_xian_bg);
        mEtCar = findViewById(R.id.et_car);
        mEtCph = findViewById(R.id.et_cph);
        mIvJsz = findViewById(R.id.iv_jsz);
        mIvSign = findViewById(R.id.iv_sign);
        mIvJsz.setOnClickListener(this);
        mIvSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_jsz) {
            // The dialog reports the choice through its two callbacks: success opens the camera
            // and failure opens the gallery. Both ask for compression, which onActivityResult
            // relies on.
            DialogUtils.showPhotoDialog(this, new DialogUtils.OnCallbacksResults() {
                @Override
                public void onSuccess(String result, String msg) {
                    PictureSelector.create(CarChuXian1Activity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .forResult(PictureConfig.REQUEST_CAMERA);
                }

                @Override
                public void onFails(String result, String msg) {
                    PictureSelector.create(CarChuXian1Activity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .isCompress(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            });
        } else if (v.getId() == R.id.iv_sign) {
            IntentUtil.redirectToNextActivity(this, SignatureActivity.class);
        } else if (v.getId() == R.id.bt_login) {
            // The checks run in order, and the first that fails shows its toast and stops the
            // submit.
            if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast(this, "请输入车架号或扫描行驶证");
                return;
            }
            // The VIN must be exactly 17 characters; a 16-character entry stops here.
            if (mEtCar.getText().toString().length() != 17) {
                XToastUtil.showToast(this, "请输入正确的车架号");
                return;
            }
            if (TextUtils.isEmpty(mEtCph.getText().toString())) {
                XToastUtil.showToast(this, "请输入车牌号");
                return;
            }
            if (TextUtils.isEmpty(jszUrl)) {
                XToastUtil.showToast(this, "请上传行驶证照片");
                return;
            }
            if (TextUtils.isEmpty(signUrl)) {
                XToastUtil.showToast(this, "请签名");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("money", money);
            bundle.putString("type", type);
            bundle.putString("vin", mEtCar.getText().toString());
            bundle.putString("cph", mEtCph.getText().toString());
            bundle.putString("jsz", jszUrl);
            bundle.putString("sign", signUrl);
            // The current title is passed so the order screen names the report, which differs in
            // CarWeiBaoActivity.
            bundle.putString("title", getTitle().toString());
            IntentUtil.redirectToNextActivity(this, BigDataOrderActivity.class, bundle);
            // Only the VIN is cleared after submitting; the plate, photo and signature stay for
            // another order.
            mEtCar.setText("");
        } else if (v.getId() == R.id.bt_biaozhun) {
            IntentUtil.redirectToNextActivity(this, CarChuXianYBActivity.class);
        } else {
            // Clicks not handled here, such as the scan button, go to the parent.
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so camera and gallery results both land here; only
        // compressed pictures are uploaded.
        if (resultCode == RESULT_OK && data != null) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                if (media.isCompressed()) {
                    uploadJsz(media.getCompressPath());
                }
            }
        }
    }

    private void uploadJsz(String path) {
        XHttpUtils.uploadFile(this, "https://api.app.example:947/file/upload/oss", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {
                ResultData<FileEntity> resultData = new Gson().fromJson(response, new TypeToken<ResultData<FileEntity>>() {
                }.getType());
                // An answer without data changes nothing and shows no message, so the old photo
                // and path remain.
                if (resultData != null && resultData.getData() != null) {
                    jszUrl = resultData.getData().getFilePath();
                    // The preview shows the local compressed file, not the uploaded copy.
                    XImageUtils.load(CarChuXian1Activity.this, path, mIvJsz);
                }
            }

            @Override
            public void onFailed(int state, String responseString) {
                // A failed upload leaves any earlier jszUrl in place.
                XToastUtil.showToast(CarChuXian1Activity.this, "行驶证照片上传失败，请重试");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The signature SignatureActivity uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignQzBean bean) {
        // The path is stored as received, and the full address for the preview comes from
        // XImageUtils.getImgUrl.
        signUrl = bean.getPath();
        XImageUtils.load(this, XImageUtils.getImgUrl(signUrl), mIvSign);
    }
}
