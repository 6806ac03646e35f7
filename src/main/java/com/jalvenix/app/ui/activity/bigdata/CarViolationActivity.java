/*
 * Collects a batch type, plate number, identification code and engine number, and queries the
 * carIiiegal endpoint for violation records. The batch type comes from a data dialog keyed by
 * "iiiegalCarType": its label is shown on screen and its code is kept in codeName for the request.
 * Opening the screen only checks connectivity and shows a network dialog when none is found. A
 * successful query passes the returned title/value list to CarWeiZhangInfoActivity, while a
 * failure from the server or the network shows a dialog and leaves the user here.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 查车辆违章
 */
public class CarViolationActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtRight;

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mTvPiCi = findViewById(R.id.tv_pi_ci);
        mBtPc = findViewById(R.id.bt_pc);
        mEtCar = findViewById(R.id.et_car);
        mEtCarPinPai = findViewById(R.id.et_car_pin_pai);
        mEtQiye = findViewById(R.id.et_qiye);
        mBtLogin = findViewById(R.id.bt_login);
        mBtPc.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
    }

    private TextView mTvPiCi;
    private LinearLayout mBtPc;
    private ClearEditText mEtCar;
    private ClearEditText mEtCarPinPai;
    private ClearEditText mEtQiye;
    private TextView mBtLogin;
    private String codeName;

    @Override
    public void getData() {
        // Only warns; taps and requests are not blocked when the network is down.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_weiz_query;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_pc: //批次
                // The callback gives both the code and its display text; only the code is sent, as
                // carType.
                FactoryUtils.showDataDialog(this, "iiiegalCarType", (code, value) -> {
                    mTvPiCi.setText(value);
                    codeName = code;
                });
                break;
            case R.id.bt_login: //查询
                // The four checks run in order and the first empty one toasts and stops; for
                // example, with a batch chosen but no plate entered, the user sees the plate
                // message and no request is sent.
                if (TextUtils.isEmpty(mTvPiCi.getText().toString())) {
                    XToastUtil.showToast(this, "请选择批次");
                    return;
                }
                if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                    XToastUtil.showToast(this, "请输入车辆车牌号");
                    return;
                }
                if (TextUtils.isEmpty(mEtCarPinPai.getText().toString())) {
                    XToastUtil.showToast(this, "请输入车辆识别码");
                    return;
                }
                if (TextUtils.isEmpty(mEtQiye.getText().toString())) {
                    XToastUtil.showToast(this, "请输入发动机号");
                    return;
                }
                postData();
                break;
        }
    }

    private void postData() {
        HttpParams params = new HttpParams();
        params.put("carType", codeName);
        params.put("carNo", mEtCar.getText().toString());
        // mEtCarPinPai holds the identification code, sent as idCode, and mEtQiye holds the engine
        // number.
        params.put("idCode", mEtCarPinPai.getText().toString());
        params.put("engineNo", mEtQiye.getText().toString());

        XHttpUtils.get(this, "https://api.carquery.example:947/app/carIiiegal", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The untyped parse checks the success flag before the reply is read as a list.
                ResultData res = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());
                if (res == null || !res.isSuccess()) {
                    DialogUtils.showSureDialog(CarViolationActivity.this, "查询失败", res == null ? "" : res.getMsg(), "关闭", "", "", (dialogObj, index) -> {

                    });
                    return;
                }
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                }.getType());
                if (data != null && data.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", (Serializable) data.getData());
                    IntentUtil.redirectToNextActivity(CarViolationActivity.this, CarWeiZhangInfoActivity.class, bundle);
                } else {
                    DialogUtils.showSureDialog(CarViolationActivity.this, "查询失败", data.getMsg(), "关闭", "", "", (dialogObj, index) -> {

                    });
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Unlike the sibling lookups, a network failure here shows a dialog instead of a
                // toast, with an empty message when msg is null.
                DialogUtils.showSureDialog(CarViolationActivity.this, "查询失败", msg == null ? "" : msg, "关闭", "", "", (dialogObj, index) -> {

                });
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
