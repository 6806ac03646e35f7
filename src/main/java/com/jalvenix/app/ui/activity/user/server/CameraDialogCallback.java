/*
 * Connects the two buttons of the photo dialog to the picture selector. onSuccess opens the camera
 * and returns with request code 909. onFails opens a multi-select gallery and returns with request
 * code 188. UpdateImgActivity.onActivityResult handles both codes and uploads each compressed
 * image.
 */
package com.jalvenix.app.ui.activity.user.server;

import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

class CameraDialogCallback implements DialogUtils.OnCallbacksResults {
    final UpdateImgActivity activity;

    CameraDialogCallback(UpdateImgActivity activity) {
        this.activity = activity;
    }

    // 拍照
    @Override
    public void onSuccess(String value, String label) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .minSelectNum(1)
                .forResult(909);
    }

    // 从相册多选
    @Override
    public void onFails(String value, String label) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(20)
                .minSelectNum(1)
                .selectionMode(2)
                .imageSpanCount(4)
                .isPreviewImage(false)
                .isEnableCrop(false)
                .isCompress(true)
                .videoMaxSecond(60)
                .minimumCompressSize(100)
                .cutOutQuality(90)
                .forResult(188);
    }

}
