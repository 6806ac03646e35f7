/*
 * Collects the second page of a provider registration and submits it, then logs the new account
 * in. Identity values arrive as intent extras, and the rest come from pickers, text fields and
 * uploaded photos. Photo taps set choice and open the certificate camera or PictureSelector.
 * onActivityResult passes each returned path to uploadImg, whose reply stores a server file path
 * in idCardImg or otherImgs. The bt_loginss tap validates the fields and posts the registration.
 * The confirm dialog's callback then runs loginTo, which caches the session and opens
 * ServiceMagActivity.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.FileEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.GlideEngine;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.jalvenix.app.widget.BaseStringDialog;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XDialogUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.round.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.library.photo.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceRegInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvWenHu, mTvPxz, mTvZjLx;
    private EditText mEtZjNum, mEtAddress, mEtInfo;
    private TextView mTvFaceZ;
    private RoundedImageView mIvFaceZ;
    private TextView mTvQtZ;
    private RoundedImageView mIvQtZ;
    private TextView mTvQtF;
    private RoundedImageView mIvQtF;
    private TextView mBtLogin;
    /**
     * Filled in initViews from the extras that ServiceRegActivity puts in the intent, key for key.
     */
    private String idCard, pwd, mobile, name, autoCode, birthDay, sex, idCardImg;
    /**
     * Decides which slot an upload fills: 1 is the ID card photo, 2 and 3 add to otherImgs.
     * uploadImg reads it when each upload starts, so a later tap does not redirect a pending reply.
     */
    private int choice = 1;
    /**
     * Only appended to, by slot 2 and 3 uploads, and joined with XDialogUtils.listToString at
     * submit time.
     */
    private List<String> otherImgs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_register_info;
    }

    @Override
    public void initViews() {
        mTvWenHu = findViewById(R.id.tv_wen_hu);
        mTvPxz = findViewById(R.id.tv_pxz);
        mTvZjLx = findViewById(R.id.tv_zj_lx);
        mEtZjNum = findViewById(R.id.et_zj_num);
        mEtAddress = findViewById(R.id.et_address);
        mEtInfo = findViewById(R.id.et_info);
        mTvFaceZ = findViewById(R.id.tv_face_z);
        mIvFaceZ = findViewById(R.id.iv_face_z);
        mTvQtZ = findViewById(R.id.tv_qt_z);
        mIvQtZ = findViewById(R.id.iv_qt_z);
        mTvQtF = findViewById(R.id.tv_qt_f);
        mIvQtF = findViewById(R.id.iv_qt_f);
        mBtLogin = findViewById(R.id.bt_loginss);

        // mTvQtZ and mTvQtF are looked up but get no listener, so only the image views mIvQtZ and
        // mIvQtF start the extra-photo flow.
        mTvWenHu.setOnClickListener(this);
        mTvPxz.setOnClickListener(this);
        mTvZjLx.setOnClickListener(this);
        mTvFaceZ.setOnClickListener(this);
        mIvFaceZ.setOnClickListener(this);
        mIvQtZ.setOnClickListener(this);
        mIvQtF.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        // Each extra is read once here. A missing key leaves its field null, and that null goes
        // into the register and login params as it is.
        idCard = getIntent().getStringExtra("idcard");
        pwd = getIntent().getStringExtra("pwd");
        mobile = getIntent().getStringExtra("mobile");
        name = getIntent().getStringExtra("name");
        sex = getIntent().getStringExtra("gender");
        birthDay = getIntent().getStringExtra("birth");
        autoCode = getIntent().getStringExtra("code");
        // These four views are declared at the bottom of the class. Only the mTvPxz dialog
        // callback in onClick changes their visibility.
        linZjlx = findViewById(R.id.lin_zjlx);
        viewZjlx = findViewById(R.id.view_zjlx);
        linZjbh = findViewById(R.id.lin_zjbh);
        viewZjbh = findViewById(R.id.view_zjbh);

    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // Runs for every tapped view, so the soft keyboard is hidden before any dialog, permission
        // request or picker opens.
        XAppUtil.closeSoftInput(this);
        if (v.getId() == R.id.tv_wen_hu) {
            // Only the first value of the picked pair is kept. The submit step sends that text as
            // education.
            FactoryUtils.showDataDialog(this, "education", (first, second) -> mTvWenHu.setText(first));
        } else if (v.getId() == R.id.tv_pxz) {
            BaseStringDialog baseStringDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
            baseStringDialog.setOnClickDataListener(new BaseStringDialog.OnClickDataListener() {
                @Override
                public void onSuccess() {
                    mTvPxz.setText(baseStringDialog.getWork());
                    // Visibility hangs on the exact label "无", and any other pick shows all four
                    // views. Submit separately checks mTvZjLx and mEtZjNum only when the text is
                    // exactly "有".
                    if (baseStringDialog.getWork().equals("无")) {
                        linZjlx.setVisibility(View.GONE);
                        viewZjlx.setVisibility(View.GONE);
                        linZjbh.setVisibility(View.GONE);
                        viewZjbh.setVisibility(View.GONE);
                    } else {
                        linZjlx.setVisibility(View.VISIBLE);
                        viewZjlx.setVisibility(View.VISIBLE);
                        linZjbh.setVisibility(View.VISIBLE);
                        viewZjbh.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            baseStringDialog.show();
        } else if (v.getId() == R.id.tv_zj_lx) {
            FactoryUtils.showDataDialog(this, "certType", (first, second) -> mTvZjLx.setText(first));
        } else if (v.getId() == R.id.iv_face_z || v.getId() == R.id.tv_face_z) {
            // Slot 1 is set before the permission request, so a later ID photo upload fills
            // idCardImg even if the request takes a while to answer.
            choice = 1;
            String[] permissions = {"android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    // With only some permissions granted, allGranted is false and the camera does
                    // not open; the denied ones are handled in onDenied.
                    if (allGranted) {
                        CameraActivity.openCertificateCamera(ServiceRegInfoActivity.this, 1);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    XToastUtil.showToast(ServiceRegInfoActivity.this, "您还未授权文件存储和拍照权限，请在设置中打开");
                    // Opens the permission settings page on every denial, whether or not
                    // doNotAskAgain is set.
                    XXPermissions.startPermissionActivity(ServiceRegInfoActivity.this, permissions);
                }
            });
        } else if (v.getId() == R.id.iv_qt_z) {
            choiceImage(2);
        } else if (v.getId() == R.id.iv_qt_f) {
            choiceImage(3);
        } else if (v.getId() == R.id.bt_loginss) {
            // Checks run top to bottom and stop at the first empty value, each showing a
            // one-button dialog with an empty callback. mEtInfo and otherImgs are never required.
            if (TextUtils.isEmpty(mTvWenHu.getText().toString())) {
                DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                        "提示", "请选择文化程度", "确认", "", "", (first, second) -> {
                        });
                return;
            }
            if (TextUtils.isEmpty(mTvPxz.getText().toString())) {
                DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                        "提示", "请选择有培训证", "确认", "", "", (first, second) -> {
                        });
                return;
            }
            if (mTvPxz.getText().toString().equals("有")) {
                if (TextUtils.isEmpty(mTvZjLx.getText().toString())) {
                    DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                            "提示", "请选择证书类型", "确认", "", "", (first, second) -> {
                            });
                    return;
                }

                if (TextUtils.isEmpty(mEtZjNum.getText().toString())) {
                    DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                            "提示", "请输入证书编号", "确认", "", "", (first, second) -> {
                            });
                    return;
                }
            }
            if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
                DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                        "提示", "请输入居住地址", "确认", "", "", (first, second) -> {
                        });
                return;
            }
            // idCardImg is set only by a successful slot 1 upload in uploadImg. While that upload
            // is pending or after it fails, submission stops here.
            if (TextUtils.isEmpty(idCardImg)) {
                DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                        "提示", "请上传身份证", "确认", "", "", (first, second) -> {
                        });
                return;
            }
            HttpParams params = new HttpParams();
            params.put("realName", name);
            params.put("gender", sex);
            params.put("birthDay", birthDay);
            params.put("passWord", pwd);
            params.put("authCode", autoCode);
            params.put("telephone", mobile);
            params.put("idNo", idCard);
            params.put("education", mTvWenHu.getText().toString());
            params.put("certificate", mTvPxz.getText().toString());
            // Both certificate values are sent even when "无" was picked, carrying whatever text
            // the hidden views still hold, possibly empty.
            params.put("certificateType", mTvZjLx.getText().toString());
            params.put("certificateNo", mEtZjNum.getText().toString());
            params.put("address", mEtAddress.getText().toString());
            params.put("remark", mEtInfo.getText().toString());
            params.put("idCardImg", idCardImg);
            // For example, one upload each from mIvQtZ and mIvQtF gives a two-entry list joined
            // into one value. With no extra uploads, the otherImgs key is left out.
            if (otherImgs != null && otherImgs.size() > 0) {
                params.put("otherImgs", XDialogUtils.listToString(otherImgs));
            }
            XHttpUtils.post(this, "https://api.backend.example:947/provider/register", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData mResultData;
                    Gson gson = new Gson();
                    // Parsed as a plain ResultData because only isSuccess and getMsg are read. If
                    // parsing yields null, neither branch runs and the user sees nothing.
                    mResultData = gson.fromJson(result, new TypeToken<ResultData>() {
                    }.getType());
                    if (mResultData != null && mResultData.isSuccess()) {
                        DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                                "注册成功", getString(R.string.zhuce_info), "", "", "", (first, second) -> {
                                    // Only a callback with an empty second value logs in, posts
                                    // the event and closes the screen. Any other value leaves the
                                    // screen open.
                                    if (TextUtils.isEmpty(second)) {
                                        loginTo();
                                        // An empty UserInfoEntity is posted as a signal to
                                        // EventBus subscribers. loginTo posts another one when its
                                        // own login succeeds.
                                        EventBus.getDefault().post(new UserInfoEntity());
                                        finish();
                                    }
                                });
                    } else if (mResultData != null) {
                        DialogUtils.showSureDialog(ServiceRegInfoActivity.this,
                                "提示", mResultData.getMsg(), "确认",
                                "", "", (first, second) -> {
                                });
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    XToastUtil.showToast(ServiceRegInfoActivity.this, msg);
                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    /**
     * Logs in with idCard as loginName and the same pwd. No loading dialog is passed, and network
     * failures are silent. A non-success reply only toasts its message. On success it replaces the
     * cached user info and stores the token from the nested getData().getData(). It sets IS_AUTH
     * to "1" and keeps idCard under SERV_ACCOUNT, then opens ServiceMagActivity.
     */
    private void loginTo() {
        HttpParams params = new HttpParams();
        params.put("loginName", idCard);
        params.put("passWord", pwd);
        XHttpUtils.post(this, "https://api.backend.example:947/provider/login", params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<UserInfoEntity> mResultData;
                Gson gson = new Gson();
                mResultData = gson.fromJson(result, new TypeToken<ResultData<UserInfoEntity>>() {
                }.getType());
                if (mResultData != null && mResultData.isSuccess()) {
                    UserInfoUtils.clearUserInfo(ServiceRegInfoActivity.this);
                    UserInfoUtils.cacheUserInfo(ServiceRegInfoActivity.this, mResultData.getData());
                    SharedCacheUtils.put(ServiceRegInfoActivity.this,
                            "TOKEN", mResultData.getData().getData().getToken());
                    XToastUtil.showToast(ServiceRegInfoActivity.this, mResultData.getMsg());
                    SharedCacheUtils.put(ServiceRegInfoActivity.this,
                            "IS_AUTH", "1");
                    SharedCacheUtils.put(ServiceRegInfoActivity.this,
                            "SERV_ACCOUNT", idCard);
                    IntentUtil.redirectToNextActivity(ServiceRegInfoActivity.this,
                            ServiceMagActivity.class);
                    EventBus.getDefault().post(new UserInfoEntity());
                    finish();
                } else if (mResultData != null) {
                    XToastUtil.showToast(ServiceRegInfoActivity.this, mResultData.getMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets choice before the dialog appears, so whatever this pick returns is uploaded into slot
     * i. The dialog's onSuccess path opens the camera and onFails opens the gallery. Both paths
     * request compression, because onActivityResult uploads only compressed items.
     */
    private void choiceImage(int i) {
        choice = i;
        DialogUtils.showPhotoDialog(this, new DialogUtils.OnCallbacksResults() {
            @Override
            public void onSuccess(String first, String second) {
                PictureSelector.create(ServiceRegInfoActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)
                        .minSelectNum(1)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onFails(String first, String second) {
                // Up to 20 gallery images may be picked, and each becomes its own upload. Picking
                // three images for slot 2 appends three paths to otherImgs. mIvQtZ ends up showing
                // whichever reply is handled last.
                PictureSelector.create(ServiceRegInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCamera(true)//是否可以拍照
                        .maxSelectNum(20)
                        .minSelectNum(1)//最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)
                        .imageSpanCount(4)//每行显示个数
                        .isPreviewImage(false)
                        .isEnableCrop(false)// 是否裁剪
                        .isCompress(true)// 是否压缩
                        .videoMaxSecond(60)//显示多少秒以内的视频
                        .minimumCompressSize(100) // 小于100kb的图片不压缩
                        .cutOutQuality(90)// 裁剪输出质量
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both PictureSelector request codes follow the same route. Each compressed item's
        // compress path goes to uploadImg, and items without compression are skipped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectmList = PictureSelector.obtainMultipleResult(data);
                    if (selectmList != null) {
                        for (LocalMedia media : selectmList) {
                            if (media.isCompressed()) {
                                uploadImg(media.getCompressPath());
                            }
                        }
                    }
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> selectmList1 = PictureSelector.obtainMultipleResult(data);
                    if (selectmList1 != null) {
                        for (LocalMedia media : selectmList1) {
                            if (media.isCompressed()) {
                                uploadImg(media.getCompressPath());
                            }
                        }
                    }
                    break;
            }
        } else if (requestCode == 19 && resultCode == 20) {
            // result of the certificate camera
            String outputPath = CameraActivity.getResult(data);
            Log.d("ppp", "onActivityResult: " + outputPath);
            if (!TextUtils.isEmpty(outputPath)) {
                uploadImg(outputPath);
            }
        }
    }

    private void uploadImg(String path) {
        final int slot = choice;
        XHttpUtils.uploadFile(this, "https://api.backend.example:947/file/upload/oss", path, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<FileEntity> mResultData;
                Gson gson = new Gson();
                mResultData = gson.fromJson(result, new TypeToken<ResultData<FileEntity>>() {
                }.getType());
                if (mResultData != null && mResultData.isSuccess()) {
                    // Slot 1 overwrites idCardImg, so retaking the ID photo keeps only the newest
                    // path. Slots 2 and 3 append, so a second pick for the same view adds a second
                    // entry instead of replacing the first.
                    if (slot == 1) {
                        idCardImg = mResultData.getData().getFilePath();
                        XImageUtils.load(ServiceRegInfoActivity.this,
                                mResultData.getData().getFilePath(), mIvFaceZ);
                    } else if (slot == 2) {
                        otherImgs.add(mResultData.getData().getFilePath());
                        XImageUtils.load(ServiceRegInfoActivity.this,
                                mResultData.getData().getFilePath(), mIvQtZ);
                    } else if (slot == 3) {
                        otherImgs.add(mResultData.getData().getFilePath());
                        XImageUtils.load(ServiceRegInfoActivity.this,
                                mResultData.getData().getFilePath(), mIvQtF);
                    }
                } else {
                    XToastUtil.showToast(ServiceRegInfoActivity.this, mResultData.getMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // On a transport failure only the message is shown, and no slot or image view
                // changes.
                XToastUtil.showToast(ServiceRegInfoActivity.this, msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Assigned in initViews and read only by the mTvPxz dialog callback, which toggles all four
     * together.
     */
    private LinearLayout linZjlx, linZjbh;
    private View viewZjlx, viewZjbh;

}
