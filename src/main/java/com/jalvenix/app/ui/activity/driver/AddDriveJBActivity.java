/*
 * Lets the user file a report against the entry whose id arrives in the intent. initViews fills
 * the header from the intent and the stored user info. getData fetches the "driverRecruitReason"
 * set tied to that id and hands it to TouSuAddAdapter, whose items carry the checked state that
 * onClick later reads. On submit, the checked values, the free text and the displayed phone are
 * posted. A successful reply broadcasts an event and closes the screen.
 */
package com.jalvenix.app.ui.activity.driver;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.TouSuAddAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.XDialogUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 司机举报页面
 */
public class AddDriveJBActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Driver report form. It loads the selectable reasons for the driver id, then posts the chosen
     * reasons and the typed text with the user's phone.
     */
    private TextView mTvName;
    private TextView mTvBei;
    private TextView mTvNum;
    private RecyclerView mMrecycle;
    private EditText mEtInfo;
    private TextView mTvPhone;
    private TextView mBtLogin;
    /**
     * The id from the intent, sent as relationId both when loading reasons and when posting the
     * report.
     */
    private String itemId;
    private String name;
    private String num;
    private String phone;
    /**
     * Stays null until reasons load with at least one item, and onClick uses that to decide
     * whether the 1-5 check applies.
     */
    private TouSuAddAdapter touSuAddAdapter;

    @Override
    public void initViews() {
        mTvName = findViewById(R.id.tv_name);
        mTvBei = findViewById(R.id.tv_bei);
        mTvNum = findViewById(R.id.tv_num);
        mMrecycle = findViewById(R.id.mRecycle);
        mEtInfo = findViewById(R.id.et_info);
        mTvPhone = findViewById(R.id.tv_phone);
        mBtLogin = findViewById(R.id.bt_login);

        mBtLogin.setOnClickListener(this);
        mMrecycle.setLayoutManager(new LinearLayoutManager(this));
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        phone = getIntent().getStringExtra("phone");
        mTvNum.setText(num);
        mTvBei.setText(name);
        // Header text comes from the locally stored user: tv_name shows the id number and tv_phone
        // the telephone. With no stored user, both keep their layout text.
        UserInfoEntity userInfoEntity = UserInfoUtils.getUserInfo(this);
        if (userInfoEntity != null) {
            if (userInfoEntity.getData() != null) {
                mTvName.setText(userInfoEntity.getData().getIdNo());
                mTvPhone.setText(userInfoEntity.getData().getTelephone());
            }
        }

    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("relationId", itemId);
        // baseDatatype picks which reason set the server returns for this relationId.
        httpParams.put("baseDatatype", "driverRecruitReason");

        XHttpUtils.get(this, "https://api.service.example:947/client/baseData/list", httpParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(int errorNo, String strMsg) {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<TouSuResonEntity>> data = gson.fromJson(result, new TypeToken<ResultData<List<TouSuResonEntity>>>() {
                }.getType());
                if (data != null) {
                    if (data.isSuccess()) {
                        if (data.getData() != null) {
                            // An empty or failed reason load leaves touSuAddAdapter null.
                            if (data.getData().size() > 0) {
                                touSuAddAdapter = new TouSuAddAdapter(data.getData());
                                mMrecycle.setAdapter(touSuAddAdapter);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jubao_add;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            //提交
            List<String> choiceList = new ArrayList();
            // The 1-5 limit is enforced only when reasons were loaded; if the adapter is null or
            // empty, submission continues with an empty choiceList.
            if (touSuAddAdapter != null) {
                if (touSuAddAdapter.getData().size() > 0) {
                    // Collects getValue of each checked item in list order. For example, items 1
                    // and 3 checked gives a two-element list, which passes, while zero or six
                    // checked shows the toast and stops.
                    for (int i = 0; i < touSuAddAdapter.getData().size(); i++) {
                        if (touSuAddAdapter.getData().get(i).isChoice()) {
                            //选中
                            choiceList.add(touSuAddAdapter.getData().get(i).getValue());
                        }
                    }
                    if (choiceList.size() <= 0 || choiceList.size() > 5) {
                        XToastUtil.showToast(this, "只能勾选1-5项投诉内容");
                        return;
                    }
                }
            }
            // The phone is read from mTvPhone, which this class fills from stored user info rather
            // than from typing; it must be non-empty and pass StrUtils.isMobile.
            if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入手机号");
                return;
            }
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }

            HttpParams httpParams = new HttpParams();
            httpParams.put("relationId", itemId);
            httpParams.put("content", mEtInfo.getText().toString());
            // All chosen values are joined into one parameter by XDialogUtils.listToString.
            httpParams.put("complainTypes", XDialogUtils.listToString(choiceList));
            httpParams.put("createPhone", mTvPhone.getText().toString());

            XHttpUtils.post(this, "https://api.service.example:947/client/driverRecruit/complain", httpParams, new XHttpResultCallBack() {

                @Override
                public void onFinished() {

                }

                @Override
                public void onFailed(int errorNo, String strMsg) {
                    // Falls back to a fixed message when the failure carries no text.
                    XToastUtil.showToast(AddDriveJBActivity.this, TextUtils.isEmpty(strMsg) ? "提交失败" : strMsg);
                }

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    ResultData dataTs = gson.fromJson(result, new TypeToken<ResultData>() {
                    }.getType());
                    if (dataTs != null) {
                        if (dataTs.isSuccess()) {
                            // The empty TouSuResonEntity serves only as a signal for EventBus
                            // subscribers. finish() does not end this method, so the toast below
                            // still runs.
                            EventBus.getDefault().post(new TouSuResonEntity());
                            finish();
                        }
                        // The server message is shown for both success and refusal replies, while
                        // a reply that parses to null shows nothing.
                        XToastUtil.showToast(AddDriveJBActivity.this, dataTs.getMsg());
                    }
                }
            });
        }
    }
}
