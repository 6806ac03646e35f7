/*
 * Handles the camera and storage permission request that UpdateImgActivity makes when an ID-card
 * image is added. If every permission is granted, it opens the certificate camera. If any is
 * denied, it shows a toast and opens the permission settings screen for the denied ones.
 */
package com.jalvenix.app.ui.activity.user.server;

import com.base.frame.utils.XToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.library.photo.CameraActivity;

import java.util.List;

class ImagePermissionCallback implements OnPermissionCallback {
    final UpdateImgActivity activity;

    ImagePermissionCallback(UpdateImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        // A partial grant opens nothing; the user must tap add again.
        if (allGranted) {
            CameraActivity.openCertificateCamera(activity, 1);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        XToastUtil.showToast(activity, "您还未授权文件存储和拍照权限，请在设置中打开");
        XXPermissions.startPermissionActivity(activity, permissions);
    }

}
