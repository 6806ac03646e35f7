package com.jalvenix.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Refund request. The order number typed is posted to the refund endpoint; the server's message is
 * shown, and the screen closes on success.
 */
public class ApplyTuiKuanActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtOrderNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_tui_kuan;
    }

    @Override
    public void initViews() {
        mEtOrderNum = findViewById(R.id.et_order_num);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        HttpParams params = new HttpParams();
        params.put("orderSn", mEtOrderNum.getText().toString());
        // A refused refund's message is toasted by XHttpUtils, and the screen stays open.
        XHttpUtils.post(this, "https://api.payservice.example:947/memberRecord/refund", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<Object> resultData = new Gson().fromJson(result, new TypeToken<ResultData<Object>>() {
                }.getType());
                XToastUtil.showToast(ApplyTuiKuanActivity.this, resultData.getMsg());
                finish();
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
