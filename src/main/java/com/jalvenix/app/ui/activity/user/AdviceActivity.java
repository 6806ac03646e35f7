/*
 * Collects a feedback entry (a type picked from a dialog, free text and a contact) and posts it to
 * the question-save endpoint. initViews wires the type row and the submit button to onClick.
 * onClick checks the three fields and stops at the first empty one with a toast. The server reply
 * decides whether the screen closes, and its message is shown either way.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLinType;
    private EditText mEtTell;
    private TextView mBtAdvice;
    private TextView mTvType;
    private EditText mEtInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initViews() {
        mLinType = findViewById(R.id.lin_type);
        mEtTell = findViewById(R.id.et_tell);
        mBtAdvice = findViewById(R.id.bt_advice);
        mBtAdvice.setOnClickListener(this);
        mLinType.setOnClickListener(this);
        mTvType = findViewById(R.id.tv_type);
        mEtInfo = findViewById(R.id.et_info);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_type) {
            // The dialog is keyed by "feedback". Whatever id the callback returns becomes the type
            // text, which is later sent as the title and also serves as the has-a-type check.
            FactoryUtils.showDataDialog(this, "feedback", (id, dess) -> {
                mTvType.setText(id);
            });
        } else if (v.getId() == R.id.bt_advice) {
            // The checks run type, then content, then contact, and only the first empty one is
            // toasted. A form with all three empty asks only for the type.
            if (TextUtils.isEmpty(mTvType.getText().toString())) {
                XToastUtil.showToast(this, "请选择反馈类型");
                return;
            }
            if (TextUtils.isEmpty(mEtInfo.getText().toString())) {
                XToastUtil.showToast(this, "请填写反馈内容");
                return;
            }
            if (TextUtils.isEmpty(mEtTell.getText().toString())) {
                XToastUtil.showToast(this, "请输入联系方式");
                return;
            }
            HttpParams params = new HttpParams();
            params.put("title", mTvType.getText().toString());
            params.put("remark", mEtInfo.getText().toString());
            params.put("telephone", mEtTell.getText().toString());
            XHttpUtils.post(this, "https://api.app.example:947/question/save", params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResultData<Object> resultData = new Gson().fromJson(result, new TypeToken<ResultData<Object>>() {
                    }.getType());
                    // finish() runs only when the reply parses and reports success. The server
                    // message below is toasted in both the success and the failure case, and a
                    // reply that parses to null shows nothing.
                    if (resultData != null && resultData.isSuccess()) {
                        finish();
                    }
                    if (resultData != null) {
                        XToastUtil.showToast(AdviceActivity.this, resultData.getMsg());
                    }
                }

                // Request failures do nothing here, so the form stays filled in for another try.
                @Override
                public void onFailed(int errorCode, String message) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
