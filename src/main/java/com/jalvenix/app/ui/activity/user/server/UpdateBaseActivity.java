/*
 * Edits one provider profile field, chosen by the intent extra "type", and posts it to the
 * provider modify endpoint. initViews binds the views and reads "info" (the current value) and
 * "type". getData depends on both and configures the screen for the type: either the free-text
 * mEtBase or the picker-filled mTvBase, with bt_choice wired to a dialog or date picker. Tapping
 * bt_login runs sendData. It validates the input and posts the value under the type name. On a
 * successful reply it broadcasts a QianFeiEntity event and closes.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.QianFeiEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.widget.BaseStringDialog;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class UpdateBaseActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private ClearEditText mEtBase;
    private TextView mBtLogin;
    /**
     * Current value from the caller; it is null when the extra is absent.
     */
    private String info;
    /**
     * Toast shown when nothing was entered. The gender case never sets it, because gender has its
     * own message.
     */
    private String infoNullMsg;
    /**
     * Field type; it doubles as the request key in sendData.
     */
    private String params;
    private LinearLayout mBtChoice;
    /**
     * Package-private so SexSelectListener and CertificateSelectListener can write the picked
     * label.
     */
    TextView mTvBase;
    /**
     * Gender code posted for "gender". It starts from info and is replaced by SexSelectListener on
     * each pick.
     */
    String sex;

    @Override
    public void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mEtBase = findViewById(R.id.et_base);
        mTvBase = findViewById(R.id.tv_base);
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
        mBtChoice = findViewById(R.id.bt_choice);
        info = getIntent().getStringExtra("info");
        params = getIntent().getStringExtra("type");
    }

    @Override
    public void getData() {
        // params must be non-null, since switching on a null String throws NullPointerException.
        // An unlisted type leaves the layout defaults.
        switch (params) {
            case "telephone":
                mTvTitle.setText("手机号码");
                mEtBase.setVisibility(View.VISIBLE);
                mTvBase.setVisibility(View.GONE);
                mEtBase.setText(info);
                infoNullMsg = "请输入手机号码";
                mEtBase.setHint("请输入手机号码");
                mEtBase.setMaxEms(11);
                // setMaxEms only sizes the field; the LengthFilter is what caps input at 11
                // characters.
                mEtBase.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                setTitle("修改手机号码");
                break;
            case "realName":
                mTvTitle.setText("真实姓名");
                mEtBase.setVisibility(View.VISIBLE);
                mTvBase.setVisibility(View.GONE);
                mEtBase.setText(info);
                infoNullMsg = "请输入姓名";
                mEtBase.setHint("请输入姓名");
                setTitle("修改真实姓名");
                break;
            case "gender":
                mTvTitle.setText("性别");
                mEtBase.setVisibility(View.GONE);
                mTvBase.setVisibility(View.VISIBLE);
                mTvBase.setText(StrUtils.getSex(info));
                // Without a new pick, the existing code is submitted unchanged, while mTvBase
                // shows its label via StrUtils.getSex.
                sex = info;
                setTitle("修改性别");
                mTvBase.setHint("请选择性别");
                // Each tap builds a fresh dialog bound to a new listener.
                mBtChoice.setOnClickListener(v -> {
                    BaseStringDialog mDialog = new BaseStringDialog(this, StrUtils.getSexList());
                    mDialog.setOnClickDataListener(new SexSelectListener(this, mDialog));
                    mDialog.show();
                });
                break;
            case "birthDay":
                mTvTitle.setText("出生日期");
                mEtBase.setVisibility(View.GONE);
                mTvBase.setVisibility(View.VISIBLE);
                mTvBase.setText(info);
                infoNullMsg = "请选择出生日期";
                mTvBase.setHint("请选择出生日期");
                setTitle("修改出生日期");
                mBtChoice.setOnClickListener(v -> {
                    // The boolean array shows year, month and day and hides hour, minute and
                    // second. For example, 5 March 1990 is written as "1990-03-05".
                    TimePickerView pvTime = new TimePickerBuilder(this, (date, v1) -> {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String time = format.format(date);
                        mTvBase.setText(time);
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setLabel("年", "月", "日", "", "", "")
                            .setCancelColor(getResources().getColor(R.color.color_33))
                            .setSubmitColor(getResources().getColor(R.color.color_33))
                            .setSubmitText("确定")
                            .setCancelText("取消")
                            .build();
                    pvTime.show();
                });
                break;
            case "education":
                mTvTitle.setText("本人文化程度");
                mTvBase.setVisibility(View.VISIBLE);
                mEtBase.setVisibility(View.GONE);
                mTvBase.setText(info);
                infoNullMsg = "请选择文化程度";
                mTvBase.setHint("请输入手机号码");
                setTitle("修改文化程度");
                // Only the display text is kept and the code is discarded, so the label text is
                // what sendData posts.
                mBtChoice.setOnClickListener(v -> FactoryUtils.showDataDialog(this, "education",
                        (result, code) -> mTvBase.setText(result)));
                break;
            case "certificate":
                mTvTitle.setText("有无培训证");
                mTvBase.setVisibility(View.VISIBLE);
                mEtBase.setVisibility(View.GONE);
                mTvBase.setText(info);
                infoNullMsg = "请选择有无培训证";
                mTvBase.setHint("请选择有无培训证");
                setTitle("修改培训证");
                mBtChoice.setOnClickListener(v -> {
                    BaseStringDialog mDialog = new BaseStringDialog(this, StrUtils.getYesNoList());
                    mDialog.setOnClickDataListener(new CertificateSelectListener(this, mDialog));
                    mDialog.show();
                });
                break;
            case "certificateType":
                mTvTitle.setText("证件类型名称");
                mTvBase.setVisibility(View.VISIBLE);
                mEtBase.setVisibility(View.GONE);
                mTvBase.setText(info);
                infoNullMsg = "请选择证件类型";
                mTvBase.setHint("请选择证件类型");
                setTitle("修改证件类型");
                // As with education, the label text, not the code, becomes the posted
                // certificateType.
                mBtChoice.setOnClickListener(v -> FactoryUtils.showDataDialog(this, "certType",
                        (result, code) -> mTvBase.setText(result)));
                break;
            case "certificateNo":
                mTvTitle.setText("证件编号");
                mEtBase.setVisibility(View.VISIBLE);
                mTvBase.setVisibility(View.GONE);
                mEtBase.setText(info);
                infoNullMsg = "请输入证件编号";
                mEtBase.setHint("请输入证件编号");
                setTitle("修改证件编号");
                break;
            case "address":
                mTvTitle.setText("目前居住地址");
                mEtBase.setVisibility(View.VISIBLE);
                mTvBase.setVisibility(View.GONE);
                mEtBase.setText(info);
                infoNullMsg = "请输入地址";
                mEtBase.setHint("请输入居住地址");
                setTitle("修改居住地址");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                sendData();
                break;
        }
    }

    private void sendData() {
        // This local params shadows the field; the type is read through this.params.
        HttpParams params = new HttpParams();
        if(this.params.equals("gender")) {
            // Gender validates only the label; the posted value is sex, not the label.
            if(TextUtils.isEmpty(mTvBase.getText().toString())) {
                XToastUtil.showToast(this, "请选择性别");
                return;
            }
            params.put(this.params,sex);
        } else {
            // The input passes if either view has text. Each type hides one view, so the visible
            // one normally decides.
            if(TextUtils.isEmpty(mTvBase.getText().toString())&&TextUtils.isEmpty(mEtBase.getText().toString())) {
                XToastUtil.showToast(this, infoNullMsg);
                return;
            }

            // "无" (none) also sends blank certificateType and certificateNo, so the related
            // certificate details are cleared alongside.
            if(this.params.equals("certificate")&&!TextUtils.isEmpty(mTvBase.getText().toString())&&mTvBase.getText().toString().equals("无")) {
                // Both branches derive the value from the text of both views through StrUtils,
                // since only one of them is in use for a given type.
                params.put(this.params, StrUtils.getDev(mTvBase.getText().toString(),mEtBase.getText().toString()));
                params.put("certificateType", "");
                params.put("certificateNo", "");
            } else {
                params.put(this.params, StrUtils.getDev2(mTvBase.getText().toString(),mEtBase.getText().toString()));
            }
        }
        XHttpUtils.post(this, "https://api.app-backend.example:947/provider/modify", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The raw TypeToken leaves data untyped; only the success flag and the message are
                // read.
                ResultData<Object> resultData = new Gson()
                        .fromJson(result, new TypeToken<ResultData>() {
                        }.getType());
                // Order matters: the event lets listeners refresh before this screen finishes. The
                // message toast is shown on both success and failure when the body parses.
                if (resultData != null && resultData.isSuccess()) {
                    EventBus.getDefault().post(new QianFeiEntity());
                    finish();
                }
                if (resultData != null) {
                    XToastUtil.showToast(UpdateBaseActivity.this, resultData.getMsg());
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
        return R.layout.activity_update_base;
    }
}
