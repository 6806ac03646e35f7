/*
 * Shows a service provider's profile as read-only rows and opens a separate editor screen for
 * whichever row is tapped. getData fetches the profile as JSON, stores it in qianFeiEntity and
 * fills the rows and image views from it. onClick reads the stored entity to pass each field's
 * current value to its editor and ignores taps until a load has succeeded. EventBus events reload
 * the whole profile or update only the phone row. The activity registers with the bus while its
 * views are set up and unregisters in onDestroy.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.QianFeiEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.house.PhotoActivity;
import com.jalvenix.app.ui.holder.ImgShowTwoAdapter;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.round.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class ServiceInfoEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvIdCard;

    private LinearLayout mBtName;
    private TextView mEtName;

    private LinearLayout mBtSex;
    private TextView mEtSex;

    private LinearLayout mBtBrith;
    private TextView mTvBrith;

    private LinearLayout mBtMobile;
    private TextView mEtPhone;

    private LinearLayout mBtPxz;
    private TextView mTvPxz;

    private LinearLayout mBtWhcd;
    private TextView mTvWhCd;

    private LinearLayout mBtZjlx;
    private TextView mEtZjName;

    private LinearLayout mBtZsNum;
    private TextView mEtZjNum;

    private LinearLayout mBtAddress;
    private TextView mEtAddress;

    private TextView mBtInfo;
    private TextView mEtInfo;

    private TextView mBtSfzImg;
    private TextView mTvFaceZ;
    private RoundedImageView mIvFaceZ;
    private RelativeLayout mBtReImg;

    private TextView mBtImg;
    private RecyclerView mMrecycleImg;


    /**
     * Holds the last profile that loaded successfully. It stays null until the first successful
     * response, and onClick returns early while it is null. Each successful reload replaces it.
     */
    private QianFeiEntity qianFeiEntity;
    private View mViewZjlx;
    private View mViewZsNum;

    @Override
    public void initViews() {
        mBtMobile = findViewById(R.id.bt_mobile);
        mBtMobile.setOnClickListener(this);

        mTvIdCard = findViewById(R.id.tv_card);

        mEtName = findViewById(R.id.et_name);
        mBtName = findViewById(R.id.bt_name);

        mEtSex = findViewById(R.id.et_sex);
        mBtSex = findViewById(R.id.bt_sex);

        mTvBrith = findViewById(R.id.tv_brith);
        mBtBrith = findViewById(R.id.bt_brith);

        mEtPhone = findViewById(R.id.et_phone);
        mEtPhone.setOnClickListener(this);


        mTvWhCd = findViewById(R.id.tv_wh_cd);
        mBtWhcd = findViewById(R.id.bt_whcd);

        mTvPxz = findViewById(R.id.tv_pxz);
        mBtPxz = findViewById(R.id.bt_pxz);

        mEtZjName = findViewById(R.id.et_zj_name);
        mBtZjlx = findViewById(R.id.bt_zjlx);

        mEtZjNum = findViewById(R.id.et_zj_num);
        mBtZsNum = findViewById(R.id.bt_zs_num);

        mEtAddress = findViewById(R.id.et_address);
        mBtAddress = findViewById(R.id.bt_address);

        mBtInfo = findViewById(R.id.bt_info);
        mEtInfo = findViewById(R.id.et_info);

        mBtSfzImg = findViewById(R.id.bt_sfz_img);
        mTvFaceZ = findViewById(R.id.tv_face_z);
        mIvFaceZ = findViewById(R.id.iv_face_z);
        mBtReImg = findViewById(R.id.bt_re_img);
        mBtImg = findViewById(R.id.bt_img);
        mMrecycleImg = findViewById(R.id.mRecycle_img);

        // Lays out the extra images as a two-column grid. The adapter is attached only when the
        // profile has extra images.
        mMrecycleImg.setLayoutManager(new GridLayoutManager(this, 2));

        mBtName.setOnClickListener(this);
        mBtSex.setOnClickListener(this);
        mBtBrith.setOnClickListener(this);
        mBtWhcd.setOnClickListener(this);
        mBtPxz.setOnClickListener(this);
        mBtZjlx.setOnClickListener(this);
        mBtZsNum.setOnClickListener(this);
        mBtAddress.setOnClickListener(this);
        mBtInfo.setOnClickListener(this);
        // The placeholder text and the image view both start out routed to onClick, so either one
        // opens the ID image editor until getData replaces the placeholder's listener.
        mTvFaceZ.setOnClickListener(this);
        mIvFaceZ.setOnClickListener(this);
        mBtSfzImg.setOnClickListener(this);
        mBtReImg.setOnClickListener(this);
        mBtImg.setOnClickListener(this);
        // The remark text shares the remark row's branch in onClick, so tapping either one opens
        // the same editor.
        mEtInfo.setOnClickListener(this);

        // Subscribes both onEvent methods to the default bus. This must stay paired with the
        // unregister in onDestroy, or the bus keeps a reference to this activity after it is
        // destroyed.
        EventBus.getDefault().register(this);

        mViewZjlx = findViewById(R.id.view_zjlx);
        mViewZsNum = findViewById(R.id.view_zs_num);
    }

    @Override
    public void getData() {
        // Fetches the provider profile with a GET request and no extra query parameters. Only
        // onSuccess does any work.
        RequestParams params = new RequestParams("https://api.provider.example:947/provider/getByToken");
        XHttpUtils.get(this, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic ResultData<QianFeiEntity>
                // type, so Gson can build the nested data object instead of a raw map.
                ResultData<QianFeiEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<QianFeiEntity>>() {
                }.getType());
                // The views are updated only when the response parsed, reports success and carries
                // data. Otherwise the entity and every row keep their previous contents.
                if (resultData != null && resultData.isSuccess() && resultData.getData() != null) {
                    qianFeiEntity = resultData.getData();
                    mTvIdCard.setText(resultData.getData().getIdNo());
                    mEtName.setText(resultData.getData().getRealName());
                    // Gender is displayed through StrUtils.getSex, but onClick passes the unmapped
                    // gender value to the editor.
                    mEtSex.setText(StrUtils.getSex(resultData.getData().getGender()));
                    mTvBrith.setText(resultData.getData().getBirthDay());
                    mEtPhone.setText(resultData.getData().getTelephone());
                    mTvWhCd.setText(resultData.getData().getEducation());
                    mTvPxz.setText(resultData.getData().getCertificate());
                    // The certificate value 无 acts as a sentinel. For example, if certificate is
                    // 无, both the certificate type row and the certificate number row show "-" and
                    // are disabled. Any other value, including null, shows the stored type and
                    // number and re-enables both rows, so a reload can switch either way.
                    if ("无".equals(resultData.getData().getCertificate())) {
                        mEtZjName.setText("-");
                        mEtZjNum.setText("-");
                        mBtZjlx.setEnabled(false);
                        mBtZsNum.setEnabled(false);
                    } else {
                        mEtZjName.setText(resultData.getData().getCertificateType());
                        mEtZjNum.setText(resultData.getData().getCertificateNo());
                        mBtZjlx.setEnabled(true);
                        mBtZsNum.setEnabled(true);
                    }

                    mEtAddress.setText(resultData.getData().getAddress());
                    mEtInfo.setText(resultData.getData().getRemark());
                    // The ID image is loaded only for a non-empty URL. When it is empty, the image
                    // view and placeholder keep whatever they showed before.
                    if (!TextUtils.isEmpty(resultData.getData().getIdCardImg())) {
                        XImageUtils.load(ServiceInfoEditActivity.this, resultData.getData().getIdCardImg(), mIvFaceZ);
                        mTvFaceZ.setVisibility(View.GONE);
                        // Replaces the listener set in initViews, so tapping the placeholder now
                        // opens PhotoActivity with the image URL under the key "path" instead of
                        // the editor.
                        mTvFaceZ.setOnClickListener(v -> {
                            IntentUtil.redirectToNextActivity(ServiceInfoEditActivity.this, PhotoActivity.class, "path", resultData.getData().getIdCardImg());
                        });
                    }
                    if (!TextUtils.isEmpty(resultData.getData().getOtherImgs())) {
                        // The extra images are stored as one comma-separated string. For example,
                        // "a.jpg,b.jpg" becomes two grid tiles. String.split drops trailing empty
                        // pieces, but an inner ",," still yields an empty entry. Arrays.asList
                        // returns a fixed-size list.
                        List<String> list = Arrays.asList(resultData.getData().getOtherImgs().split(","));
                        mMrecycleImg.setAdapter(new ImgShowTwoAdapter(list));
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Routes each tapped row to an editor screen. For most rows the Bundle carries "type" naming
     * the field and "info" holding its current value from qianFeiEntity. The phone rows use the
     * key "from" instead of "type" and open UpdatePhoneActivity.
     */
    @Override
    public void onClick(View v) {
        // Profile not loaded yet
        if (qianFeiEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.bt_name) {
            bundle.putString("type", "realName");
            bundle.putString("info", qianFeiEntity.getRealName());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);
        } else if (v.getId() == R.id.bt_sex) {
            bundle.putString("type", "gender");
            bundle.putString("info", qianFeiEntity.getGender());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);
        } else if (v.getId() == R.id.bt_brith) {
            bundle.putString("type", "birthDay");
            bundle.putString("info", qianFeiEntity.getBirthDay());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);
        } else if (v.getId() == R.id.bt_mobile) {
            bundle.putString("from", "telephone");
            bundle.putString("info", qianFeiEntity.getTelephone());
            IntentUtil.redirectToNextActivity(this, UpdatePhoneActivity.class, bundle);

        } else if (v.getId() == R.id.et_phone) {
            bundle.putString("from", "telephone");
            bundle.putString("info", qianFeiEntity.getTelephone());
            IntentUtil.redirectToNextActivity(this, UpdatePhoneActivity.class, bundle);

        } else if (v.getId() == R.id.bt_whcd) {
            bundle.putString("type", "education");
            bundle.putString("info", qianFeiEntity.getEducation());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);

        } else if (v.getId() == R.id.bt_pxz) {
            bundle.putString("type", "certificate");
            bundle.putString("info", qianFeiEntity.getCertificate());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);

        } else if (v.getId() == R.id.bt_zjlx) {
            // This check reads the displayed certificate text rather than the entity, so it
            // follows whatever getData last rendered. When the text is 无, it shows a toast and
            // opens no editor.
            if (!TextUtils.isEmpty(mTvPxz.getText().toString()) && mTvPxz.getText().toString().equals("无")) {
                XToastUtil.showToast(ServiceInfoEditActivity.this, "当前无培训书，不可编辑");
                return;
            }
            bundle.putString("type", "certificateType");
            bundle.putString("info", qianFeiEntity.getCertificateType());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);

        } else if (v.getId() == R.id.bt_zs_num) {
            if (!TextUtils.isEmpty(mTvPxz.getText().toString()) && mTvPxz.getText().toString().equals("无")) {
                XToastUtil.showToast(ServiceInfoEditActivity.this, "当前无培训书，不可编辑");
                return;
            }
            bundle.putString("type", "certificateNo");
            bundle.putString("info", qianFeiEntity.getCertificateNo());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);

        } else if (v.getId() == R.id.bt_address) {
            bundle.putString("type", "address");
            bundle.putString("info", qianFeiEntity.getAddress());
            IntentUtil.redirectToNextActivity(this, UpdateBaseActivity.class, bundle);

        } else if (v.getId() == R.id.bt_info || v.getId() == R.id.et_info) {
            // The remark is passed on its own under the key "info", with no "type" entry, because
            // UpdateXuZhiActivity edits only this field.
            IntentUtil.redirectToNextActivity(this, UpdateXuZhiActivity.class, "info", qianFeiEntity.getRemark());

        } else if (v.getId() == R.id.bt_re_img || v.getId() == R.id.bt_sfz_img || v.getId() == R.id.iv_face_z) {
            bundle.putString("type", "idCardImg");
            bundle.putString("info", qianFeiEntity.getIdCardImg());
            IntentUtil.redirectToNextActivity(this, UpdateImgActivity.class, bundle);
        } else if (v.getId() == R.id.bt_img) {
            // Passes the raw comma-separated string, not the split list, as the current value.
            bundle.putString("type", "otherImgs");
            bundle.putString("info", qianFeiEntity.getOtherImgs());
            IntentUtil.redirectToNextActivity(this, UpdateImgActivity.class, bundle);
        }
    }

    /**
     * When any non-null QianFeiEntity is posted, the whole profile is refetched. The event's own
     * fields are ignored, so the server copy is what gets shown. MAIN delivery keeps the view
     * updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QianFeiEntity entity) {
        if (entity != null) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity entity) {
        if (entity != null) {
            mEtPhone.setText(entity.getData().getTelephone());
        }
    }

    @Override
    protected void onDestroy() {
        // The activity unregisters from the bus here so no events reach it after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_reg_info_edit;
    }
}
