/*
 * Collects announcement query criteria and opens a result list. It runs in car mode when the
 * "type" extra is empty and in motorcycle mode otherwise. getData fills the header with the
 * current batch and its update time. Type and fuel choices come either from pickers shown in place
 * (motorcycle mode) or from other screens that post EventBus events to the onEvent handlers. Each
 * choice sets a visible label and a hidden code. onClick dispatches by view id. The share and scan
 * buttons set fromScan before asking for permissions, so onPermissionsGranted knows which action
 * to resume. EventBus registration starts in initViews and ends in onDestroy.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarTypeEntity;
import com.jalvenix.app.entity.NoticeTopEntity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.entity.VinTextBean;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.AlphabetReplaceMethod;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.MobShareUtils;
import com.jalvenix.app.utils.ScreenShoot;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.widget.DataDialog;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CarNoticeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * Both permission requests use this one code, the storage request for sharing and the camera
     * request for scanning; onPermissionsGranted tells them apart through fromScan, not through
     * the code.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private TextView mBtLogin;
    private LinearLayout mBtCarType;
    private TextView mTvCarType;
    private ClearEditText mEtCar;
    private ClearEditText mEtCarPinPai;
    private ClearEditText mEtQiye;
    private LinearLayout mBtPc;
    private TextView mBtRight;
    private TextView mTvPcNum;
    private TextView mTvPiCi;
    private TextView mTvXh;
    private TextView mTvPp;
    private TextView mTvQy;
    private TextView mTvLx;
    private TextView mTvPct;
    private TextView mTvCarRllx;
    private TextView mTvRllxTitle;
    private LinearLayout mBtCarRllx;
    private TextView mTvTime;
    /**
     * Null or empty means car mode; any non-empty value switches to the motorcycle labels, the
     * in-place pickers and the motorcycle list screen.
     */
    private String type;
    /**
     * Code of the chosen fuel type, sent as "rlzl"; empty means no fuel filter. It always changes
     * together with the mTvCarRllx label, which shows the title.
     */
    private String rllxType = "";
    /**
     * Code of the chosen vehicle type, sent as "clmc"; mTvCarType shows only the title, so this
     * field holds what is actually submitted.
     */
    private String carTYpe = "";
    private NestedScrollView mScrollView;
    /**
     * 0 at start, 1 after the share button, 2 after the scan button; onPermissionsGranted opens
     * the scan screen for any value other than 1.
     */
    private int fromScan = 0;
    private TextView mBtClean;
    private ImageView ivDel;

    @Override
    public void initViews() {

        mTvPcNum = findViewById(R.id.tv_pc_num);
        mTvTime = findViewById(R.id.tv_time);

        mTvPiCi = findViewById(R.id.tv_pi_ci);
        mBtPc = findViewById(R.id.bt_pc);

        mEtCar = findViewById(R.id.et_car);
        mEtCarPinPai = findViewById(R.id.et_car_pin_pai);
        mEtQiye = findViewById(R.id.et_qiye);
        mTvCarType = findViewById(R.id.tv_car_type);
        mBtCarType = findViewById(R.id.bt_car_type);
        mBtLogin = findViewById(R.id.bt_login);
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("分享");
        mIvVin = findViewById(R.id.iv_vin);

        mBtLogin.setOnClickListener(this);
        mBtCarType.setOnClickListener(this);
        mBtPc.setOnClickListener(this);
        mBtRight.setOnClickListener(this);
        mIvVin.setOnClickListener(this);

        // Must be registered before any picker screen can post a CarTypeEntity, TitleValuesEntity
        // or VinTextBean back to this activity.
        EventBus.getDefault().register(this);
        type = getIntent().getStringExtra("type");


        mTvXh = findViewById(R.id.tv_xh);
        mTvPp = findViewById(R.id.tv_pp);
        mTvQy = findViewById(R.id.tv_qy);
        mTvLx = findViewById(R.id.tv_lx);
        mTvPct = findViewById(R.id.tv_pct);
        mTvCarRllx = findViewById(R.id.tv_car_rllx);
        mTvRllxTitle = findViewById(R.id.tv_rllx_title);
        mBtCarRllx = findViewById(R.id.bt_car_rllx);
        ivDel = findViewById(R.id.iv_del);


        mBtCarRllx.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        // Only motorcycle mode relabels the rows; in car mode the layout's own labels stay.
        if (!TextUtils.isEmpty(type)) {
            setTitle(getString(R.string.motor_query));
            mTvPct.setText("公告批次　　　");
            mTvXh.setText("摩托车型号　　");
            mTvPp.setText("摩托车品牌　　");
            mTvQy.setText("摩托车生产企业");
            mTvLx.setText("摩托车类型　　");
            mTvRllxTitle.setText("燃料类型　　　");
        }
        // "全部" (all) is the default batch and is turned into an empty string on submit.
        mTvPiCi.setText("全部");

        // A TransformationMethod changes only how the text is displayed; getText() still returns
        // what was typed, and that is what gets submitted.
        mEtCar.setTransformationMethod(new AlphabetReplaceMethod());

        mTvCarType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivDel.setImageResource(R.mipmap.ic_down);
                } else {
                    ivDel.setImageResource(R.mipmap.ic_chas);
                }
            }
        });
        mScrollView = findViewById(R.id.mScrollView);

        mBtClean = findViewById(R.id.bt_clean);
        mBtClean.setOnClickListener(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        // The request sends type "2" in both car and motorcycle mode.
        params.put("type", "2");
        XHttpUtils.get(this, "https://api.carquery.example:947/carNotice/getNoticeTip", params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String s) {
                // The body is parsed twice. The untyped parse reads the success flag and message
                // without depending on the data shape. Only on success is it parsed again as
                // NoticeTopEntity.
                ResultData data = new Gson().fromJson(s, new TypeToken<ResultData>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    ResultData<NoticeTopEntity> data1 = new Gson().fromJson(s, new TypeToken<ResultData<NoticeTopEntity>>() {
                    }.getType());
                    if (data1 != null && data1.isSuccess()) {
                        mTvPcNum.setText("当前批次：" + data1.getData().getInfo());
                        mTvTime.setText("更新时间：" + data1.getData().getUpdateDate());
                        // The latest batch text is stored under the key "IS_PC" each time the tip
                        // loads successfully.
                        SharedCacheUtils.put(CarNoticeActivity.this, "IS_PC", data1.getData().getInfo());
                    }
                } else if (data != null) {
                    XToastUtil.showToast(CarNoticeActivity.this, data.getMsg());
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


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_pc) {
            if (TextUtils.isEmpty(type)) {
                // The picker's value, not its display text, goes into the batch label, and that
                // label is later submitted as "pc".
                FactoryUtils.showDataDialog(CarNoticeActivity.this, "https://api.carquery.example:947/carNotice/listPC", "", "全部", (value, text) -> {
                    mTvPiCi.setText(value);
                });
            } else {
                FactoryUtils.showDataDialog(CarNoticeActivity.this, "https://api.carquery.example:947/carNotice/listPC", "", "全部", (value, text) -> {
                    mTvPiCi.setText(value);
                });
            }
        } else if (v.getId() == R.id.bt_car_type) {
            // In car mode CarTypeActivity opens and its choice returns through
            // onEvent(CarTypeEntity). In motorcycle mode the "motorcycleType" dictionary is picked
            // in place.
            if (TextUtils.isEmpty(type)) {
                IntentUtil.redirectToNextActivity(CarNoticeActivity.this, CarTypeActivity.class);
            } else {
                FactoryUtils.showDataDialog(CarNoticeActivity.this, "motorcycleType", "全部", (value, text) -> {
                    mTvCarType.setText(text);
                    carTYpe = value;
                });
            }
        } else if (v.getId() == R.id.iv_del) {
            mTvCarType.setText("");
            carTYpe = "";
        } else if (v.getId() == R.id.bt_login) {
            // The check reads the visible labels and fields, not the hidden codes carTYpe and
            // rllxType.
            if (TextUtils.isEmpty(mTvPiCi.getText().toString())
                    && TextUtils.isEmpty(mEtCar.getText().toString())
                    && TextUtils.isEmpty(mEtCarPinPai.getText().toString())
                    && TextUtils.isEmpty(mEtQiye.getText().toString())
                    && TextUtils.isEmpty(mTvCarType.getText().toString())
                    && TextUtils.isEmpty(mTvCarRllx.getText().toString())) {
                XToastUtil.showToast(CarNoticeActivity.this, "请至少选择一项");
                return;
            }

            Bundle bundle = new Bundle();
            // "全部" maps to an empty "pc" so the list gets no batch filter; any other value passes
            // through unchanged.
            if (TextUtils.isEmpty(mTvPiCi.getText().toString())) {
                bundle.putString("pc", mTvPiCi.getText().toString());
            } else {
                bundle.putString("pc", mTvPiCi.getText().toString().equals("全部") ? "" : mTvPiCi.getText().toString());
            }
            bundle.putString("clxh", mEtCar.getText().toString());
            bundle.putString("brand", mEtCarPinPai.getText().toString());
            bundle.putString("scqy", mEtQiye.getText().toString());
            bundle.putString("clmc", carTYpe);
            bundle.putString("cplb", StrUtils.getDev(type, "1"));
            bundle.putString("type", StrUtils.getDev(type, "1"));
            bundle.putString("rlzl", rllxType);
            // Both destinations receive the same bundle keys; only the target screen differs by
            // mode.
            if (!TextUtils.isEmpty(type)) {
                IntentUtil.redirectToNextActivity(CarNoticeActivity.this, MotorNoticeListActivity.class, bundle);
            } else {
                IntentUtil.redirectToNextActivity(CarNoticeActivity.this, CarQueryListActivity.class, bundle);
            }
        } else if (v.getId() == R.id.bt_car_rllx) {
            if (TextUtils.isEmpty(type)) {
                IntentUtil.redirectToNextActivity(CarNoticeActivity.this, CarRllxActivity.class);
            } else {
                // onSuccess copies the selected entry's title to the label and its value to
                // rllxType, keeping the two in step.
                DataDialog dataDialog = new DataDialog(this, StrUtils.getMoTorRllxList());
                dataDialog.setOnClickDataListener(new DataDialog.OnClickDataListener() {
                    @Override
                    public void onSuccess() {
                        mTvCarRllx.setText(dataDialog.getArea().getTitle());
                        rllxType = dataDialog.getArea().getValue();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dataDialog.show();
            }
        } else if (v.getId() == R.id.bt_right) {
            // Set before the request because, when the system prompt appears, the share resumes
            // later in onPermissionsGranted.
            fromScan = 1;
            requestShareImgPermissions();
        } else if (v.getId() == R.id.iv_vin) {
            // Before this moment a confirmation dialog is shown first
            if (System.currentTimeMillis() > 1723514551000L) {
                fromScan = 2;
                requestCodeQRCodePermissions();
            } else {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.qrcode_qxts), "确认打开", "取消", "", (value, text) -> {
                    // The permission request goes ahead only when the dialog callback passes an
                    // empty text; otherwise the scan screen stays closed.
                    if (TextUtils.isEmpty(text)) {
                        fromScan = 2;
                        requestCodeQRCodePermissions();
                    }
                });
            }

        } else if (v.getId() == R.id.bt_clean) {
            // Restores the state initViews leaves: batch back to "全部" and every other field empty.
            // The hidden codes are cleared too, so a stale code is not submitted with empty
            // labels.
            mTvPiCi.setText("全部");
            mEtCar.setText("");
            mEtCarPinPai.setText("");
            mEtQiye.setText("");
            mTvCarType.setText("");
            mTvCarRllx.setText("");
            rllxType = "";
            carTYpe = "";
        }

    }

    /**
     * The scroll view content is captured to a file, and no dialog is shown when the path is null.
     * In the callback, type "1" shares to friends and "2" to moments; other values do nothing. The
     * lambda's type parameter hides the field of the same name.
     */
    private void shareImg() {
        String scrollViewFilePath = ScreenShoot.getScrollViewFilePath(mScrollView);
        if (scrollViewFilePath != null) {
            DialogUtils.showShareDialog1(this, (type, channelName) -> {
                switch (type) {
                    case "1":
                        MobShareUtils.shareImg(Wechat.NAME, getResources().getString(R.string.car_notice_query), scrollViewFilePath);
                        break;
                    case "2":
                        MobShareUtils.shareImg(WechatMoments.NAME, getResources().getString(R.string.car_notice_query), scrollViewFilePath);
                        break;
                }
            });
        }
    }

    /**
     * Runs on the main thread because it writes to views; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarTypeEntity entity) {
        if (entity != null) {
            mTvCarType.setText(entity.getTitle());
            carTYpe = entity.getValue();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleValuesEntity entity) {
        if (entity != null) {
            mTvCarRllx.setText(entity.getTitle());
            rllxType = entity.getValue();
        }
    }


    /**
     * Recognised text from the scan screen replaces whatever is in mEtCar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VinTextBean vinBaiDuEntity) {
        if (vinBaiDuEntity != null) {
            mEtCar.setText(vinBaiDuEntity.getWords());
        }
    }

    /**
     * requestCode is not checked, because both requests share one code; fromScan alone picks share
     * (1) or scan (anything else).
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (fromScan == 1) {
            shareImg();
        } else {
            IntentUtil.redirectToNextActivity(CarNoticeActivity.this, VinScanTextActivity.class);
        }
    }

    /**
     * After the system prompt, onPermissionsGranted continues with the share.
     */
    private void requestShareImgPermissions() {
        // Storage permissions are asked for because shareImg works from a screenshot file path.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            shareImg();
        } else {
            EasyPermissions.requestPermissions(this, "分享图片需要打开手机文件存储权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    /**
     * Assigned in initViews before its click listener is set.
     */
    private ImageView mIvVin;

    private void requestCodeQRCodePermissions() {
        // If camera and storage are already held, the scan screen opens at once with no prompt.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            IntentUtil.redirectToNextActivity(CarNoticeActivity.this, VinScanTextActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "扫描需要打开相机和存储的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_big_data_query;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to an activity whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
