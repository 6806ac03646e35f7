/*
 * Takes a handwritten signature and uploads it. The confirm button checks that the SignatureView
 * was touched, writes its bitmap to a PNG file, and uploads that file. On success, a SignQzBean
 * with from "1" and the returned file path is posted on the default EventBus and the screen
 * closes. The cancel button clears the strokes and resets the pen and background settings.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.SignQzBean;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.jalvenix.app.widget.SignatureView;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtCancel, mBtSure;
    private SignatureView mSignQz;


    @Override
    public void initViews() {
        mSignQz = findViewById(R.id.sign_qz);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtSure = findViewById(R.id.bt_sure);
        mSignQz.requestFocus();
        mBtCancel.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_zi;
    }

    @Override
    public void getData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                mSignQz.clear();
                // Runs right after clear so the view's pen width, pen color and backgrounds return
                // to the values set in rest.
                rest();
                break;
            case R.id.bt_sure:
                // An untouched view only shows a toast; nothing is written or uploaded.
                if (!mSignQz.getTouched()) {
                    XToastUtil.showToast(this, "请签名");
                    return;
                } else {
                    //返回位图对象
                    Bitmap bitmap = mSignQz.getSignBitMap();
                    // A null bitmap or a failed save ends here without any message to the user.
                    if (bitmap != null) {
                        File file = saveFile(bitmap);
                        if (file != null) {
                            uploadFile(file);
                        }
                    }
                }
                break;
        }
    }

    private void uploadFile(File file) {


        XHttpUtils.uploadFile(this, "https://api.app.example:947/file/upload/oss", file, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {
                ResultData<FileEntity> resultData = new Gson().fromJson(response, new TypeToken<ResultData<FileEntity>>() {
                }.getType());
                // The screen closes only when the result is successful and carries data. A server
                // error shows its message and keeps the screen open for another try.
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null) {
                        SignQzBean signQzBean = new SignQzBean();
                        signQzBean.setFrom("1");
                        signQzBean.setPath(resultData.getData().getFilePath());
                        // Subscribers receive the uploaded path before this activity finishes.
                        EventBus.getDefault().post(signQzBean);
                        finish();
                    }
                } else if (resultData != null) {
                    XToastUtil.showToast(SignatureActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int state, String responseString) {
                XToastUtil.showToast(SignatureActivity.this, "上传失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns the written file, or null if opening or writing failed. The finally close covers the
     * paths where the close inside try was skipped, and any IOException from it is swallowed.
     */
    private File saveFile(Bitmap bitmap) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(XImageUtils.createPath(this));
            bos = new BufferedOutputStream(new FileOutputStream(
                    file));
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);// 将图片压缩到流中  
            bos.flush();// 输出  
            bos.close();// 关闭  
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * Applies width 15, a black pen and white backgrounds, both through setBackColor and through
     * the View background.
     */
    private void rest() {
        mSignQz.setBackColor(Color.WHITE);
        mSignQz.setPaintWidth(15);
        mSignQz.setPenColor(Color.BLACK);
        mSignQz.setBackgroundColor(Color.WHITE);
    }
}
