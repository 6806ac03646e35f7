/*
 * Complaint form for one lease car. initViews fills the header from intent extras and the stored
 * user info. getData loads reasons of type leaseCarReason into a two-column grid. Pressing
 * bt_login collects the values of the reasons flagged as chosen and checks the count and the phone
 * number. It then posts these with the typed description. On success it broadcasts a
 * TouSuResonEntity on EventBus and closes, the same way the rating screen does.
 */
package com.jalvenix.app.ui.activity.car;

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

public class AddCarTouSuActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtRight, mBtLogin, mTvPhone;
    private TextView mTvName, mTvBei, mTvNum;
    private EditText mEtInfo;
    /**
     * itemId comes from the "id" extra and is sent as relationId in both the reason lookup and the
     * complaint post. num and name only fill header text.
     */
    private String itemId, num, name, phone;
    private TouSuAddAdapter touSuAddAdapter;
    private RecyclerView mMrecycle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_add;
    }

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
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        phone = getIntent().getStringExtra("phone");
        mTvNum.setText(num);
        mTvBei.setText(name);
        // When no user info is stored, the name and phone views keep whatever text the layout
        // gives them. mTvName is filled with the getIdNo value.
        UserInfoEntity userInfo = UserInfoUtils.getUserInfo(this);
        if (userInfo != null && userInfo.getData() != null) {
            mTvName.setText(userInfo.getData().getIdNo());
            mTvPhone.setText(userInfo.getData().getTelephone());
        }
        mMrecycle.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("relationId", itemId);
        params.put("baseDatatype", "leaseCarReason");
        XHttpUtils.get(this, "https://api.service.example:947/client/baseData/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultData<List<TouSuResonEntity>> entity = gson.fromJson(result, new TypeToken<ResultData<List<TouSuResonEntity>>>() {
                }.getType());
                if (entity != null) {
                    if (entity.isSuccess()) {
                        if (entity.getData() != null) {
                            // An empty or unsuccessful response leaves the grid without an
                            // adapter. touSuAddAdapter then stays null, and onClick reads that.
                            if (entity.getData().size() > 0) {
                                touSuAddAdapter = new TouSuAddAdapter(entity.getData());
                                mMrecycle.setAdapter(touSuAddAdapter);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            List<String> strings = new ArrayList<>();
            // When the adapter is null or its list is empty, the count check is skipped and
            // strings stays empty into the request.
            if (touSuAddAdapter != null) {
                if (touSuAddAdapter.getData().size() > 0) {
                    // The selection is not tracked in this class. It is read from each entity's
                    // isChoice flag at submit time.
                    for (int i = 0; i < touSuAddAdapter.getData().size(); i++) {
                        if (touSuAddAdapter.getData().get(i).isChoice()) {
                            strings.add(touSuAddAdapter.getData().get(i).getValue());
                        }
                    }
                    // Between 1 and 5 chosen reasons are accepted. For example, 0 or 6 chosen
                    // shows the toast and stops before any request.
                    if (strings.size() <= 0 || strings.size() > 5) {
                        XToastUtil.showToast(this, "只能勾选1-5项投诉内容");
                        return;
                    }
                }
            }
            // The phone comes from mTvPhone, which is prefilled from user info. The empty check
            // runs first, so isMobile only sees non-empty text.
            if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入手机号");
                return;
            }
            if (!StrUtils.isMobile(mTvPhone.getText().toString())) {
                XToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }

            HttpParams params = new HttpParams();
            params.put("relationId", itemId);
            // The description is sent as typed and may be empty. No check is applied to it.
            params.put("content", mEtInfo.getText().toString());
            params.put("complainTypes", XDialogUtils.listToString(strings));
            params.put("createPhone", mTvPhone.getText().toString());
            XHttpUtils.post(this, "https://api.service.example:947/client/leaseCar/complain", params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    ResultData entity = gson.fromJson(result, new TypeToken<ResultData>() {
                    }.getType());
                    if (entity != null) {
                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new TouSuResonEntity());
                            finish();
                        }
                        // The server message is shown for both outcomes. Only a success closes the
                        // form.
                        XToastUtil.showToast(AddCarTouSuActivity.this, entity.getMsg());

                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    // A fixed message is shown here, and the callback's own message s is ignored.
                    XToastUtil.showToast(AddCarTouSuActivity.this, "提交失败，请稍后重试");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
