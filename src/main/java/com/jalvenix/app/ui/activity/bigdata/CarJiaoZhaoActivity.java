/*
 * Checks a driver licence against three inputs: driver name, licence number and file number.
 * onClick requires all three and then calls postData, which sends them as a GET request. When the
 * response reports success, it opens CarSyCyHgzInfoActivity with the returned title/value list;
 * otherwise it shows the server message in a failure dialog.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class CarJiaoZhaoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtRight;
    private ClearEditText mEtName;
    private ClearEditText mEtCar;
    private ClearEditText mEtNum;
    private TextView mBtLogin;
    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mEtName = findViewById(R.id.et_name);
        mEtCar = findViewById(R.id.et_car);
        mEtNum = findViewById(R.id.et_num);
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
    }
    @Override
    public void getData() {
        // A missing network only shows a dialog; nothing here blocks input.
        if (!XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            DialogUtils.showNetWorkDialog(this);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.bt_login) {
            // Fields are checked in display order, and the first empty one shows its toast and
            // stops, so only one message appears per tap.
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                XToastUtil.showToast(this, "请输入驾驶员姓名");
                return;
            }
            if (TextUtils.isEmpty(mEtCar.getText().toString())) {
                XToastUtil.showToast(this, "请输入驾驶证号码");
                return;
            }
            if (TextUtils.isEmpty(mEtNum.getText().toString())) {
                XToastUtil.showToast(this, "请输入档案编号");
                return;
            }
            postData();
        }
    }
    /**
     * No loading dialog is passed and onFailed is empty, so a transport failure leaves the screen
     * unchanged.
     */
    private void postData() {
        HttpParams params = new HttpParams();
        params.put("userName", mEtName.getText().toString());
        params.put("number", mEtCar.getText().toString());
        params.put("fileNumber", mEtNum.getText().toString());
        XHttpUtils.get(this, "https://api.service-host.example:947/driverLicense/getInfo", params,   new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The first parse uses the raw ResultData only to read the success flag; the
                // second, with the list type, makes the data field come out as TitleValuesEntity
                // items.
                ResultData codingo = new Gson().fromJson(result, new TypeToken<ResultData>() {
                }.getType());

                if (codingo != null && codingo.isSuccess()) {
                    ResultData data = new Gson().fromJson(result, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                    }.getType());
                    if (data!=null  && data.isSuccess()) {

                        Bundle bundle=new Bundle();
                        // The list is stored as Serializable under info, and the result screen
                        // gets a fixed title.
                        List<TitleValuesEntity> titleValuesEntityList=(List<TitleValuesEntity>) data.getData();
                        bundle.putSerializable("info", (Serializable) titleValuesEntityList);
                        bundle.putString("title", "驾驶证三要素查验");
                        IntentUtil.redirectToNextActivity(CarJiaoZhaoActivity.this, CarSyCyHgzInfoActivity.class, bundle);
                    } else {
                        DialogUtils.showSureDialog(CarJiaoZhaoActivity.this, "查询失败", data.getMsg(), "关闭", "", "", (tag, text) -> {

                        });
                    }
                }else{
                    // When the response cannot be parsed, codingo is null and the dialog shows an
                    // empty message.
                    DialogUtils.showSureDialog(CarJiaoZhaoActivity.this, "查询失败", codingo != null ? codingo.getMsg() : "", "关闭", "", "", (tag, text) -> {

                    });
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
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_jiazhao_query;
    }

}
