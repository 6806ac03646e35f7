/*
 * Edits a provider's notice text. The current text arrives in the "info" intent extra and is shown
 * in the editable field. The button posts the field contents as "remark" to the provider modify
 * endpoint. When the response reports success, an empty QianFeiEntity is posted on EventBus and
 * the screen closes. The server message is toasted whenever a response parses.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.QianFeiEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

/**
 * Description  修改须知
 */
public class UpdateXuZhiActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtInfo;
    private TextView mBtLogin;
    private String info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_fu_xuzhi;
    }

    @Override
    public void initViews() {
        //绑定控件
        mEtInfo = findViewById(R.id.et_info);
        mBtLogin = findViewById(R.id.bt_login);
        // A missing extra gives null, which leaves the field empty.
        info = getIntent().getStringExtra("info");
        //设置控件监听
        mBtLogin.setOnClickListener(this);
        mEtInfo.setText(info);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_login) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("remark", mEtInfo.getText().toString());
            XHttpUtils.post(UpdateXuZhiActivity.this, "https://api.service.example:947/provider/modify", httpParams, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The TypeToken keeps the generic type so Gson can build ResultData<Object>.
                    ResultData<Object> resultData = new Gson().fromJson(result, new TypeToken<ResultData<Object>>() {
                    }.getType());
                    // The success check and the toast are kept separate, so a failure message is
                    // still shown while the screen stays open.
                    if (resultData != null && resultData.isSuccess()) {
                        EventBus.getDefault().post(new QianFeiEntity());
                        UpdateXuZhiActivity.this.finish();
                    }
                    if (resultData != null) {
                        XToastUtil.showToast(UpdateXuZhiActivity.this, resultData.getMsg());
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {

                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
}
