package com.jalvenix.app.ui.activity.bigdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.VinBaiDuEntity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import ocr.OcrClient;

/**
 * Scans a VIN or a driving licence: a photo from the camera goes to the text recognizer, and the
 * words it reads are posted as a VinBaiDuEntity to the query screen that opened this one. When
 * nothing is read, the screen says so and offers another scan or typing by hand.
 */
public class VinScanActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 1;
    private TextView mTvTishi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vin_scan;
    }

    @Override
    public void initViews() {
        mTvTishi = findViewById(R.id.tv_tishi);
        findViewById(R.id.bt_scan).setOnClickListener(this);
        findViewById(R.id.bt_input).setOnClickListener(this);
    }

    @Override
    public void getData() {
        scan();
    }

    private void scan() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_scan) {
            scan();
        } else if (v.getId() == R.id.bt_input) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = data.getParcelableExtra("data");
        OcrClient.recognize(bitmap, json -> {
            VinBaiDuEntity entity = new Gson().fromJson(json, VinBaiDuEntity.class);
            if (entity != null && entity.getWords_result() != null && entity.getWords_result().size() > 0) {
                post(entity);
                finish();
            } else {
                mTvTishi.setText("未识别到文字，请重新扫描或手动输入");
            }
        });
    }

    /**
     * Hands the recognized words back; VinScanTextActivity hands back only the first line.
     */
    protected void post(VinBaiDuEntity entity) {
        EventBus.getDefault().post(entity);
    }
}
