/*
 * Collects and submits a complaint about one listing. The target's name and number come from
 * intent extras, the user's ID number and telephone come from the stored user info, and getData
 * loads the selectable reasons into a two-column grid. On submit, onClick gathers the chosen
 * reason values, checks their count and the phone number, and posts the complaint. A successful
 * answer posts a TouSuResonEntity on EventBus, which the list and result screens subscribe to, and
 * closes the form.
 */
package com.jalvenix.app.ui.activity.house;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class AddTouSuActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtRight;
    private TextView mTvName;
    private TextView mTvBei;
    private TextView mTvNum;
    private RecyclerView mMrecycle;
    private EditText mEtInfo;
    private TextView mTvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_add;
    }


    private String itemId;
    private String name;
    private String num;
    private String phone;
    /**
     * po is sent as houseType both when loading reasons and when submitting, so the reasons and
     * the complaint refer to the same listing type.
     */
    private String po;
    private TextView mBtLogin;
    private TouSuAddAdapter touSuAddAdapter;

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mTvName = findViewById(R.id.tv_name);
        mTvBei = findViewById(R.id.tv_bei);
        mTvNum = findViewById(R.id.tv_num);
        mMrecycle = findViewById(R.id.mRecycle);
        mEtInfo = findViewById(R.id.et_info);
        mTvPhone = findViewById(R.id.tv_phone);
        mBtLogin = findViewById(R.id.bt_login);
        mBtRight.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtRight.setText("投诉须知");
        mMrecycle.setLayoutManager(new GridLayoutManager(this, 2));
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        phone = getIntent().getStringExtra("phone");
        po = getIntent().getStringExtra("po");
        mTvNum.setText(num);
        mTvBei.setText(name);
        UserInfoEntity userinfo = UserInfoUtils.getUserInfo(this);
        // Without stored user info the ID and phone fields stay empty, and submit then stops at
        // the phone check.
        if (userinfo != null && userinfo.getData() != null) {
            mTvName.setText(userinfo.getData().getIdNo());
            mTvPhone.setText(userinfo.getData().getTelephone());
        }
    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("relationId", itemId);
        httpParams.put("baseDatatype", "leaseHouseReason");
        httpParams.put("houseType", po);
        XHttpUtils.get(this, "https://api.app.example:947/client/baseData/list", httpParams, DialogUtils.showLoadDialog(AddTouSuActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<TouSuResonEntity>> resultData = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<TouSuResonEntity>>>() {
                        }.getType());
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            // The adapter is only created for a non-empty list; if loading fails
                            // or returns nothing, touSuAddAdapter stays null and onClick skips the
                            // reason check.
                            touSuAddAdapter = new TouSuAddAdapter(resultData.getData());
                            mMrecycle.setAdapter(touSuAddAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed(int code, String ex) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            List<String> listReason = new ArrayList<>();
            // The 1 to 5 limit applies only when reasons were loaded; with no adapter or an empty
            // one, the complaint is sent with an empty reason list.
            if (touSuAddAdapter != null) {
                if (touSuAddAdapter.getData().size() > 0) {
                    for (int i = 0; i < touSuAddAdapter.getData().size(); i++) {
                        if (touSuAddAdapter.getData().get(i).isChoice()) {
                            // The server receives getValue of each ticked reason, not its position
                            // in the grid.
                            listReason.add(touSuAddAdapter.getData().get(i).getValue());
                        }
                    }
                    // Example: ticking 0 or 6 reasons shows the toast and returns; ticking 3 adds
                    // three values and continues.
                    if (listReason.size() <= 0 || listReason.size() > 5) {
                        XToastUtil.showToast(AddTouSuActivity.this, "只能勾选1-5项投诉内容");
                        return;
                    }
                }
            }

            // The phone comes from mTvPhone, which initViews filled from the user info, and must
            // pass StrUtils.isMobile before anything is sent.
            if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
                XToastUtil.showToast(AddTouSuActivity.this, "请输入手机号");
                return;
            }
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(AddTouSuActivity.this, "请输入正确的手机号");
                return;
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("relationId", itemId);
            // The free-text details may be empty; only the reasons and phone are checked.
            httpParams.put("content",  mEtInfo.getText().toString());
            // The ticked values are joined into one string by XDialogUtils.listToString.
            httpParams.put("complainTypes", XDialogUtils.listToString(listReason));
            httpParams.put("houseType", po);
            httpParams.put("createPhone", mTvPhone.getText().toString());
            XHttpUtils.post(this, "https://api.app.example:947/client/leaseHouse/complain", httpParams, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData resultData = new Gson().fromJson(result,
                            new TypeToken<ResultData>() {
                            }.getType());
                    if (resultData != null) {
                        if (resultData.isSuccess()) {
                            TouSuResonEntity personalEvent = new TouSuResonEntity();
                            // The event carries no data; subscribers only use its arrival to
                            // reload, and DriveJBResultActivity also raises its complaint count.
                            EventBus.getDefault().post(personalEvent);
                            finish();
                        }
                        // The server's message is shown for both outcomes, so a refused complaint
                        // keeps the form open and shows the server's msg.
                        XToastUtil.showToast(AddTouSuActivity.this, resultData.getMsg());
                    }
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onFailed(int code, String ex) {
                    // A transport failure gets a fixed toast and leaves the form open for another
                    // try.
                    XToastUtil.showToast(AddTouSuActivity.this, "提交失败，请稍后重试");
                }
            });
        }
    }
}
