/*
 * Form for filing an entry against one provider. initViews shows the provider name and number from
 * the extras and fills the user fields from the stored user info. getData loads selectable reasons
 * for the provider into a two-column grid. The submit button checks the picks and the phone before
 * posting them. A successful post broadcasts a TouSuResonEntity through EventBus and closes the
 * form. The submit handler's reason check depends on touSuAddAdapter, which exists only after a
 * non-empty reasons response.
 */
package com.jalvenix.app.ui.activity.people;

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
import com.base.frame.utils.SpacesItemDecoration;
import com.base.frame.utils.XDialogUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPeopleTSActivity extends BaseActivity implements View.OnClickListener {

    private String po;
    private String num;
    private String name;
    private String phone;
    private String itemId;


    private TextView mBtRight;
    private TextView mTvName;
    private TextView mTvBei;
    private TextView mTvNum;
    private RecyclerView mMrecycle;
    private EditText mEtInfo;
    private TextView mTvPhone;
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
        mMrecycle.addItemDecoration(new SpacesItemDecoration(2));
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        phone = getIntent().getStringExtra("phone");
        po = getIntent().getStringExtra("po");
        mTvNum.setText(num);
        mTvBei.setText(name);
        // The phone field starts with the stored telephone. Without stored user info it stays
        // empty, and the phone check below refuses submission. mTvName shows the ID number, not a
        // name.
        UserInfoEntity info = UserInfoUtils.getUserInfo(this);
        if (null != info && null != info.getData()) {
            mTvName.setText(info.getData().getIdNo());
            mTvPhone.setText(info.getData().getTelephone());
        }
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("relationId", itemId);
        // Unlike AddPeoPinJiaActivity, the type goes under baseDatatype, the provider id is sent
        // as well, and the request uses the client-prefixed path.
        params.put("baseDatatype", "serviceReason");
        XHttpUtils.get(this, "https://api.service-backend.example:947/client/baseData/list", params, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<TouSuResonEntity>> data = new Gson().fromJson(result,
                        new TypeToken<ResultData<List<TouSuResonEntity>>>() {
                        }.getType());
                // Only a successful non-empty response creates touSuAddAdapter; otherwise it stays
                // null and the reason check in onClick is skipped.
                if (null != data && data.isSuccess() && null != data.getData() && data.getData().size() > 0) {
                    touSuAddAdapter = new TouSuAddAdapter(data.getData());
                    mMrecycle.setAdapter(touSuAddAdapter);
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
    public int getLayoutId() {
        return R.layout.activity_tousu_add;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {
            // the notice button has no action
        } else if (v.getId() == R.id.bt_login) {
            // Picked reasons are collected in list order, using each entity's isChoice flag.
            List<String> list = new ArrayList<>();
            if (null != touSuAddAdapter && touSuAddAdapter.getData().size() > 0) {
                for (int i = 0; i < touSuAddAdapter.getData().size(); i++) {
                    if (touSuAddAdapter.getData().get(i).isChoice()) {
                        list.add(touSuAddAdapter.getData().get(i).getValue());
                    }
                }
                // Between one and five picks are accepted; with 0 or 6 chosen the toast shows and
                // nothing is sent. This check runs only when reasons were loaded, so without them
                // an empty list is sent.
                if (list.size() <= 0 || list.size() > 5) {
                    XToastUtil.showToast(this, "只能勾选1-5项投诉内容");
                    return;
                }
            }

            // The phone is checked for emptiness first and then passed to StrUtils.isMobile, so
            // each case gets its own message.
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
            // The free text may be empty, since only the reasons and the phone are checked.
            params.put("content", mEtInfo.getText().toString());
            // listToString turns the picked values into the single complainTypes parameter.
            params.put("complainTypes", XDialogUtils.listToString(list));
            params.put("createPhone", mTvPhone.getText().toString());
            XHttpUtils.post(this, "https://api.service-backend.example:947/client/service/complain", params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData data = new Gson().fromJson(result, new TypeToken<ResultData>() {
                    }.getType());
                    // The server message is shown on both success and refusal, and a null parse
                    // shows nothing.
                    if (null != data) {
                        if (data.isSuccess()) {
                            EventBus.getDefault().post(new TouSuResonEntity());
                            finish();
                        }
                        XToastUtil.showToast(AddPeopleTSActivity.this, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // Request failures get a fixed retry message instead of the msg passed in.
                    XToastUtil.showToast(AddPeopleTSActivity.this, "提交失败，请稍后重试");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
