/*
 * Collects an applicant and a query amount from two picker dialogs, submits them, and on success
 * offers to continue to BigDataPayActivity with both values. getData fills the recycler with a
 * ShouFeiBiaoZhunTwoAdapter over a list of twelve empty strings. The click handler opens a
 * FactoryUtils data dialog for each field and writes the chosen text into its TextView, and dengJi
 * validates both TextViews and posts their text. Values are read back from those TextViews, so
 * they are the only state carried between selection and submission.
 */
package com.jalvenix.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.PayParamsEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.ShouFeiBiaoZhunTwoAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通大数据
 */
public class OpenBigDataActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    private LinearLayout mBtRen, mBtLaing;
    private TextView mTvRen, mTvLiang;
    private TextView mBtLogin;

    @Override
    public void getData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list.add("");
        }
        mRecycler.setAdapter(new ShouFeiBiaoZhunTwoAdapter(list));
    }

    @Override
    public void initViews() {
        mTvLiang = findViewById(R.id.tv_liang);
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
        mTvRen = findViewById(R.id.tv_ren);
        mBtRen = findViewById(R.id.bt_ren);
        mBtLaing = findViewById(R.id.bt_laing);
        mBtRen.setOnClickListener(this);
        mBtLaing.setOnClickListener(this);
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(OpenBigDataActivity.this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_big_data;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ren) {
            // The dialog keys "applicant" and "queryNum" match the request parameter names in
            // dengJi; the chosen text is shown and later submitted as-is.
            FactoryUtils.showDataDialog(OpenBigDataActivity.this, "applicant", (text, from) -> {
                mTvRen.setText(text);
            });
        } else if (v.getId() == R.id.bt_laing) {
            FactoryUtils.showDataDialog(OpenBigDataActivity.this, "queryNum", (text, from) -> {
                mTvLiang.setText(text);
            });
        } else if (v.getId() == R.id.bt_login) {
            dengJi();
        }
    }

    /**
     * Both pickers must have been used first: an empty TextView stops submission with a toast,
     * with the applicant checked before the query amount.
     */
    private void dengJi() {
        if (TextUtils.isEmpty(mTvRen.getText().toString())) {
            XToastUtil.showToast(OpenBigDataActivity.this, "请选择申请人");
            return;
        }
        if (TextUtils.isEmpty(mTvLiang.getText().toString())) {
            XToastUtil.showToast(OpenBigDataActivity.this, "请选择查询量");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("applicant", mTvRen.getText().toString());
        params.put("queryNum", mTvLiang.getText().toString());
        // Posts without a loading dialog. The response is parsed as PayParamsEntity, but only its
        // success flag and message are used.
        XHttpUtils.post(OpenBigDataActivity.this, "https://api.service.example:947/queryPayMoney/save", params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<PayParamsEntity> data = new Gson().fromJson(result, new TypeToken<ResultData<PayParamsEntity>>() {
                }.getType());
                if (data != null) {
                    if (data.isSuccess()) {
                        // The dialog's from argument shadows nothing here. An empty value is
                        // treated as the first button and opens BigDataPayActivity with the two
                        // values under "ren" and "liang"; any other value finishes this screen.
                        DialogUtils.showSureDialog(OpenBigDataActivity.this, "提示", getString(R.string.open_big_data_tishi), "立即充值", "退出", "", (text, from) -> {
                            if (TextUtils.isEmpty(from)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ren", mTvRen.getText().toString());
                                bundle.putString("liang", mTvLiang.getText().toString());
                                IntentUtil.redirectToNextActivity(OpenBigDataActivity.this, BigDataPayActivity.class, bundle);
                            } else {
                                finish();
                            }
                        });
                    } else {
                        // A parsed but unsuccessful answer shows the server message; a null parse
                        // shows nothing.
                        XToastUtil.showToast(OpenBigDataActivity.this, data.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // A failed request shows its error text, or a fixed retry message when that text
                // is null or empty.
                XToastUtil.showToast(OpenBigDataActivity.this, TextUtils.isEmpty(error) ? "提交失败，请重试" : error);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
