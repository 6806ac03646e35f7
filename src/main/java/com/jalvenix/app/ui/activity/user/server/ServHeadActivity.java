/*
 * Avatar screen for the provider. getData loads a list of preset heads into a HeadAdapter; tapping
 * one posts that entry's head value to the provider profile through postImg, and on success the
 * screen closes. The right-hand button offers camera or gallery, and each compressed pick is
 * uploaded as a file. The returned path is then both set as the provider's head through postImg
 * and saved as a new preset through addHead. Every request is asynchronous, and network failures
 * show no message.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.HeadEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.HeadAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.GlideEngine;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 头像
 */
public class ServHeadActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtRight;
    private RecyclerView mMrecycle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_re_list;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mMrecycle = findViewById(R.id.mRecycle);
        // Relabels the layout's right-hand title button as the add action; it opens the picker
        // through onClick.
        mBtRight.setText("添加");
        mBtRight.setOnClickListener(this);
        // No adapter is set here; getData installs one once a non-empty list arrives.
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void getData() {
        XHttpUtils.get(this, "https://api.home-service.example:947/defaultHead/list", new HttpParams(), DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData<List<HeadEntity>>>() {
                }.getType();
                ResultData<List<HeadEntity>> data = gson.fromJson(t, type);

                if (data != null) {
                    if (data.isSuccess()) {
                        // An empty or missing list leaves whatever adapter is already set, so a
                        // screen that never received data stays blank.
                        if (data.getData() != null && data.getData().size() > 0) {
                            // A new adapter is built on every successful load, so a position
                            // recorded with setLastPos does not survive a reload triggered by
                            // addHead.
                            HeadAdapter adapter = new HeadAdapter(data.getData());
                            mMrecycle.setAdapter(adapter);
                            adapter.setOnItemClickListener((adapter1, view, position) -> {
                                // Records the tapped position first, then sends that entry's head
                                // value. The screen closes only if the modify call succeeds.
                                adapter.setLastPos(position);
                                postImg(data.getData().get(position).getHead());
                            });
                        }
                    } else {
                        XToastUtil.showToast(ServHeadActivity.this, data.getMsg());
                    }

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

    /**
     * Every view registered with this listener opens the photo dialog; only the right-hand button
     * is registered, in initViews.
     */
    @Override
    public void onClick(View v) {
        DialogUtils.showPhotoDialog(this, new DialogUtils.OnCallbacksResults() {
            @Override
            public void onSuccess(String type, String zh) {
                PictureSelector.create(ServHeadActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .minSelectNum(1)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onFails(String type, String zh) {
                PictureSelector.create(ServHeadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCamera(true)
                        .maxSelectNum(20)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .imageSpanCount(4)
                        .isPreviewImage(false)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .videoMaxSecond(60)
                        .minimumCompressSize(100)
                        .cutOutQuality(90)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both an OK result and a non-null intent before reading the picker's media list.
        if (resultCode == RESULT_OK&&data!=null) {// 包含activity结果码的处理
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相册返回
                    List<LocalMedia> mselectLists = PictureSelector.obtainMultipleResult(data);
                    if (mselectLists != null) {
                        for (LocalMedia media : mselectLists) {
                            if (media.isCompressed()) {
                                // Uploads start one after another without waiting, so their
                                // callbacks may complete in any order.
                                uploadImg(media.getCompressPath());
                            }
                        }
                    }
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        for (LocalMedia media : selectList) {
                            if (media.isCompressed()) {
                                uploadImg(media.getCompressPath());
                            }
                        }
                    }
                    break;
            }
        }
    }


    private void uploadImg(String path) {
        XHttpUtils.uploadFile(this, "https://api.home-service.example:947/file/upload/oss", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData<FileEntity>>() {
                }.getType();
                ResultData<FileEntity> data = gson.fromJson(t, type);

                if (data != null) {
                    if (data.isSuccess()) {
                        if (data.getData() != null) {
                            // Uses the uploaded path in two independent requests, one as the
                            // current head and one as a saved preset. With several uploads, the
                            // first modify that succeeds closes the screen.
                            postImg(data.getData().getFilePath());
                            addHead(data.getData().getFilePath());
                        }

                    } else {
                        XToastUtil.showToast(ServHeadActivity.this, data.getMsg());
                    }

                }
            }

            // Upload failures from the network are dropped without a message.
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shared by tapped presets and fresh uploads; it sends the given value as the head form field.
     */
    private void postImg(String head) {
        HttpParams params = new HttpParams();
        params.put("head", head);
        XHttpUtils.post(this, "https://api.home-service.example:947/provider/modify", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData>() {
                }.getType();
                ResultData data = gson.fromJson(t, type);

                if (data != null) {
                    if (data.isSuccess()) {

                        // Reloads and then finishes. The toast below shows the server message for
                        // both success and rejection.
                        getData();
                        finish();
                    }
                    XToastUtil.showToast(ServHeadActivity.this, data.getMsg());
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

    /**
     * Stores the uploaded path as a new preset head. On success getData reloads the list so the
     * new preset gets a row; a rejection or failure is silent.
     */
    private void addHead(String head) {
        HttpParams params = new HttpParams();
        params.put("head", head);
        XHttpUtils.post(this, "https://api.home-service.example:947/defaultHead/save", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData>() {
                }.getType();
                ResultData data = gson.fromJson(t, type);

                if (data != null) {
                    if (data.isSuccess()) {
                        getData();

                    }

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

}
