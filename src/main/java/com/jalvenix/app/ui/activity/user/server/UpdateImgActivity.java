/*
 * Edits either the profile's ID-card photo (type "idCardImg", at most one) or its other
 * certificate photos, shown in a grid managed by ImageAddUtil2. getData seeds the grid from the
 * "info" extra and wires the add action. For an ID card, the add action requests permissions and
 * then opens the certificate camera through ImagePermissionCallback. For other certificates, it
 * shows the photo dialog handled by CameraDialogCallback. Each image returned to onActivityResult
 * is uploaded by uploadImg, and the stored server path is added to the grid. bt_login posts the
 * grid's paths to the provider modify endpoint, then broadcasts QianFeiEntity and closes on
 * success.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.QianFeiEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.ImageAddUtil2;
import com.base.frame.utils.XDialogUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.XGridViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.library.photo.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateImgActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtLogin;
    private XGridViewForScrollView mGridImages;
    private TextView mTvTitle;
    /**
     * Current image path or paths; for other certificates it is a comma-separated list.
     */
    private String info;
    /**
     * Either "idCardImg" or anything else, which is treated as other certificates.
     */
    private String params;
    /**
     * Holds the server paths shown in the grid; it is created in getData, so it is null before
     * that runs.
     */
    private ImageAddUtil2 imageAddUtil;

    @Override
    public void initViews() {
        mBtLogin = findViewById(R.id.bt_login);
        info = getIntent().getStringExtra("info");
        params = getIntent().getStringExtra("type");
        mBtLogin.setOnClickListener(this);
        mGridImages = findViewById(R.id.grid_images);
        mTvTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void getData() {
        // Needs mGridImages from initViews, so initViews must run first.
        imageAddUtil = new ImageAddUtil2(this, mGridImages);
        if(params.equals("idCardImg")) {
             imageAddUtil.setMax(1);
             setTitle("修改身份证照片");
        } else {
            mTvTitle.setText("删除或重新上传其他证件照片");
            setTitle("其他证件修改");
        }
        imageAddUtil.setOnImageAddListener(() -> {
            if(params.equals("idCardImg")) {
                // Camera plus storage read and write; ImagePermissionCallback opens the camera
                // only if all three are granted.
                String[] permissions = new String[] {Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
                XXPermissions.with(this).permission(permissions).request(new ImagePermissionCallback(this));
            } else {
                DialogUtils.showPhotoDialog(this, new CameraDialogCallback(this));
            }
        });
        if(params.equals("idCardImg")) {
            // A single ID-card path is added whole, without splitting.
            if(!TextUtils.isEmpty(info)) {
                List<String> list = new ArrayList<>();
                list.add(info);
                imageAddUtil.setPathsDel(list);
            }
        } else {
            if(!TextUtils.isEmpty(info)) {
                // For example, "a.jpg,b.jpg" gives two entries, and "a.jpg," gives only ["a.jpg"]
                // because split drops trailing empty strings.
                List<String> list = Arrays.asList(info.split(","));
                imageAddUtil.setPathsDel(list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // This local params shadows the type field; this.params still holds the type.
                HttpParams params = new HttpParams();
                if((this.params.equals("idCardImg"))) {
                    // A null or empty list blocks the submit with a toast.
                    if(imageAddUtil.getPaths()==null||(imageAddUtil.getPaths()!=null&&imageAddUtil.getPaths().size()<=0)) {
                        XToastUtil.showToast(UpdateImgActivity.this, "请上传身份证照片");
                        return;
                    } else {
                        // Only the first path is sent, matching the limit of one set in getData.
                        params.put("idCardImg",imageAddUtil.getPaths().get(0));
                    }
                } else {
                    if(imageAddUtil.getPaths()==null||(imageAddUtil.getPaths()!=null&&imageAddUtil.getPaths().size()<=0)) {
                        XToastUtil.showToast(UpdateImgActivity.this, "请上传证件照片");
                        return;
                    } else {
                        // All grid paths are sent together under otherImgs, joined by
                        // XDialogUtils.listToString.
                        params.put("otherImgs", XDialogUtils.listToString(imageAddUtil.getPaths()));
                    }
                }
                XHttpUtils.post(this, "https://api.app-backend.example:947/provider/modify", params, new XHttpResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResultData<Object> resultData = new Gson()
                                .fromJson(result, new TypeToken<ResultData>() {
                                }.getType());
                        if (resultData != null && resultData.isSuccess()) {
                            EventBus.getDefault().post(new QianFeiEntity());
                            finish();
                        }
                        if (resultData != null) {
                            XToastUtil.showToast(UpdateImgActivity.this, resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }

    // 相册、相机或证件拍照返回结果
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 (gallery) and 909 (camera) are the request codes set in CameraDialogCallback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        for (LocalMedia i : selectList) {
                            // Items without a compressed copy are skipped. CameraDialogCallback
                            // enables compression so each picked image has one.
                            if (i.isCompressed()) {
                                uploadImg(i.getCompressPath());
                            }
                        }
                    }
                    break;
                case 909:
                    // 图片选择结果回调
                    List<LocalMedia> selectList3 = PictureSelector.obtainMultipleResult(data);
                    if (selectList3 != null) {
                        for (LocalMedia i : selectList3) {
                            if (i.isCompressed()) {
                                uploadImg(i.getCompressPath());
                            }
                        }
                    }
                    break;
            }
        } else if(requestCode == 19&&resultCode==20) {
            String imagePath = CameraActivity.getResult(data);
            Log.d("ppp", "onActivityResult: " + imagePath);
            // A cancelled or failed capture yields an empty path and uploads nothing.
            if (!TextUtils.isEmpty(imagePath)) {
                uploadImg(imagePath);
            }
        }

    }

    private void uploadImg(String filePath) {
        // Each file gets its own upload request, so several picks produce several independent
        // requests.
        XHttpUtils.uploadFile(this, "https://api.app-backend.example:947/file/upload/oss", filePath, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<FileEntity> resultData = new Gson()
                        .fromJson(result, new TypeToken<ResultData<FileEntity>>() {
                        }.getType());
                if (resultData != null && resultData.isSuccess()) {
                    if (resultData.getData() != null) {
                        // The grid keeps the server's stored path, not the local file, so bt_login
                        // submits server paths. notifyData redraws the grid with the new entry.
                        imageAddUtil.addImage(resultData.getData().getFilePath());
                        imageAddUtil.notifyData();
                    }
                } else if (resultData != null) {
                    XToastUtil.showToast(UpdateImgActivity.this, resultData.getMsg());
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_img_edit;
    }
}
