/*
 * Lists the provider's work images and lets the user add new ones or replace an existing one.
 * initViews wires the adapter's add and item callbacks to onClickImg, which offers camera or
 * gallery. onActivityResult then sends each compressed pick either to uploadImg or, when an item
 * was tapped, to delImg followed by uploadImg. The fields imgId, selectList and num carry state
 * from the picker result into the asynchronous upload callbacks, and getData reloads the list once
 * a batch is counted as done. A non-null WorkImgEntity posted on the EventBus also triggers a
 * reload while the activity is registered, from initViews to onDestroy.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.WorkImgEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.WorkImgListAdapter;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerWorkImgListActivity extends BaseActivity {
    private RecyclerView mMrecycle;
    /**
     * The list handed to the adapter. getData replaces it with the server's list, and the gallery
     * limit in onClickImg reads its size.
     */
    private List<WorkImgEntity> imagesList = new ArrayList<>();
    /**
     * Reset to 0 on each picker result. getData() runs only when it reaches selectList.size(), so
     * one upload rejected by the server in a batch means no reload.
     */
    private int num = 0; //判断上传了几张图片
    /**
     * The latest picker result. uploadImg compares num against its size to decide when the batch
     * is finished.
     */
    private List<LocalMedia> selectList;
    private WorkImgListAdapter workImgListHolder;
    /**
     * item() sets this, and add() or the first replace clears it. While it is non-empty, the next
     * picked image goes through delete-then-upload instead of a plain upload.
     */
    private String imgId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_img_list;
    }

    @Override
    public void initViews() {
        mMrecycle = findViewById(R.id.mRecycle);
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        // Same cap as the literal 10 that the gallery limit in onClickImg subtracts from.
        int maxNum = 10;
        workImgListHolder = new WorkImgListAdapter(this, maxNum);
        workImgListHolder.setImageList(imagesList);
        mMrecycle.setAdapter(workImgListHolder);

        // Both callbacks open the same picker. Only the imgId value they leave behind decides
        // between a plain upload and a replace.
        workImgListHolder.setListener(new WorkImgListAdapter.CallbackListener() {
            @Override
            public void add() {
                imgId = null;
                onClickImg();
            }

            @Override
            public void item(int position, List<WorkImgEntity> datas) {
                imgId = datas.get(position).getId();
                onClickImg();
            }
        });

        // Registering needs the @Subscribe method onEvent below. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        // A null or failed response leaves imagesList and the adapter unchanged; an empty list clears them.
        XHttpUtils.get(this, "https://api.home-service.example:947/providerImg/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                // TypeToken keeps the full generic type ResultData<List<WorkImgEntity>> so Gson
                // builds WorkImgEntity elements; a plain class literal would lose the list's
                // element type.
                Type type = new TypeToken<ResultData<List<WorkImgEntity>>>() {
                }.getType();
                ResultData<List<WorkImgEntity>> data = gson.fromJson(t, type);
                if (data != null) {
                    if (data.isSuccess()) {
                        if (data.getData() != null) {
                            // The field now refers to the parsed list, so later gallery limits use
                            // the server's count.
                            imagesList = data.getData();
                            workImgListHolder.setImageList(imagesList);
                        }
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

    private void onClickImg() {
        // The dialog's onSuccess branch opens the camera and onFails opens the gallery. Both come
        // back through onActivityResult, with REQUEST_CAMERA and CHOOSE_REQUEST respectively.
        DialogUtils.showPhotoDialog(this, new DialogUtils.OnCallbacksResults() {
            @Override
            public void onSuccess(String type, String zh) {
                PictureSelector.create(SerWorkImgListActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .minSelectNum(1)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onFails(String type, String zh) {
                PictureSelector.create(SerWorkImgListActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCamera(true)
                        .maxSelectNum(10 - imagesList.size())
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
        // Results other than RESULT_OK are ignored; the two request codes then run the same loop.
        if (resultCode == RESULT_OK) {// 包含activity结果码的处理
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相册返回
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        // Resets the counter before any upload starts, so this batch's callbacks
                        // count from zero.
                        num=0;
                        for (LocalMedia media : selectList) {
                            // Entries without a compressed file are skipped, and uploads always
                            // send the compressed path.
                            if (media.isCompressed()) {
                                // Only the first compressed pick replaces the tapped image,
                                // because imgId is cleared right after it. For example, with 3
                                // gallery picks after tapping an item, the first goes through
                                // delImg and the other two through uploadImg.
                                if (!TextUtils.isEmpty(imgId)) {
                                    delImg(imgId,media.getCompressPath());
                                    imgId = null;
                                }else {
                                    uploadImg(media.getCompressPath());
                                }
                            }
                        }
                    }
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    // Camera results follow the same replace-or-upload rule as gallery results.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        num=0;
                        for (LocalMedia media : selectList) {
                            if (media.isCompressed()) {
                                if (!TextUtils.isEmpty(imgId)) {
                                    delImg(imgId,media.getCompressPath());
                                    imgId = null;
                                }else {
                                    uploadImg(media.getCompressPath());
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Each file gets its own loading dialog, which is dismissed in onFinished. A batch reloads
     * once, on the success or network failure that makes num equal the batch size. With 3 picks,
     * getData() runs after the third one.
     */
    private void uploadImg(String path) {
        // A new dialog is made per call and captured by the callback, so onFinished dismisses the
        // same one it opened.
        Dialog dialog = DialogUtils.showLoadDialog(this, "上传中...");
        dialog.show();
        XHttpUtils.uploadFile(this, "https://api.home-service.example:947/providerImg/upload", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData>() {
                }.getType();
                ResultData data = gson.fromJson(t, type);
                if (data != null) {
                    if (data.isSuccess()) {
                        // A server rejection takes the else branch instead: it shows the message
                        // and leaves num unchanged.
                        num++;
                        if (selectList != null) {
                            if (selectList.size() == num) {
                                getData();
                            }
                        }
                    } else {
                        XToastUtil.showToast(SerWorkImgListActivity.this, data.getMsg());
                    }

                }
            }

            @Override
            public void onFailed(int code, String msg) {
                XToastUtil.showToast(SerWorkImgListActivity.this, msg);
                num++;
                if (selectList != null && selectList.size() == num) {
                    getData();
                }
            }

            @Override
            public void onFinished() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Upload runs only after the server confirms the delete. A failed delete shows the server
     * message or the error text, uploads nothing and keeps the old image.
     */
    private void delImg(String id,String path) {
        HttpParams params = new HttpParams();
        // Sends the stored image id as the form field id; the caller only passes a non-empty
        // imgId.
        params.put("id",id+"");
        XHttpUtils.post(this, "https://api.home-service.example:947/providerImg/delete", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData>() {
                }.getType();
                ResultData data = gson.fromJson(t, type);
                if (data != null) {
                    if (data.isSuccess()) {
                        // The replacement file is uploaded only here, so a replace also counts
                        // toward num through uploadImg's callbacks.
                        uploadImg(path);
                    } else {
                        XToastUtil.showToast(SerWorkImgListActivity.this, data.getMsg());
                    }

                }
            }

            @Override
            public void onFailed(int code, String msg) {
                XToastUtil.showToast(SerWorkImgListActivity.this, msg);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WorkImgEntity entity) {
        if (entity != null) {
           getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from holding this activity and delivering events to it after
        // it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
