/*
 * Second step of the password reset: it reads the "from" and "id" extras set by FindPwdActivity,
 * checks the new password, and posts it together with the id. An empty "from" sends the request to
 * the user reset endpoint, and any other value sends it to the provider endpoint. On msgCode 0 the
 * server's message is toasted and the screen closes.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;

public class FindPwdTwoActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtPass;
    private TextView mBtLogin;
    /**
     * Copy of the first step's title; null or empty selects the user endpoint.
     */
    private String from;
    /**
     * Account id returned by the verification request, sent unchanged as the "id" parameter.
     */
    private String id;

    @Override
    public void initViews() {
        mEtPass = findViewById(R.id.et_pass);
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The extras are read here and not in initViews; both are used only when the button is
        // tapped.
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd_two;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            // The password must be non-empty and at least 6 characters long; there is no upper
            // limit and no confirmation field.
            if(TextUtils.isEmpty(mEtPass.getText().toString())){
                //提示密码
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.input_pwd_no),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }else if(mEtPass.getText().toString().length() < 6){
                //提示密码长度
                DialogUtils.showSureDialog(this, "提示",
                        getString(R.string.input_pwd_len_no),
                        "确认", "", "", (message, extra) -> {
                        });
                return;
            }
            // Provider is the default here and is replaced when from is empty, the reverse of how
            // FindPwdActivity picks its endpoint, but with the same result.
            String url = "https://api.service.example:947/provider/resetPwd";
            if(TextUtils.isEmpty(from)){
                url = "https://api.service.example:947/user/resetPwd";

            }
            HttpParams params = new HttpParams();
            params.put("passWord", mEtPass.getText().toString());
            params.put("id",id);

            XHttpUtils.post(this, url, params, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String res) {
                    Gson gson = new Gson();
                    ResultData data = gson.fromJson(res, ResultData.class);
                    if(data != null){
                        if(data.getMsgCode() == 0){
                            XToastUtil.showToast(FindPwdTwoActivity.this, data.getMsg());
                            finish();
                        }else{
                            DialogUtils.showSureDialog(FindPwdTwoActivity.this, "提示",
                                    data.getMsg(),
                                    "确认", "", "", (message, extra) -> {
                            });
                        }
                    }
                }

                @Override
                public void onFailed(int errorNo, String strMsg) {
                    // Unlike the first step, a transport failure is shown to the user with the
                    // callback's message.
                    DialogUtils.showSureDialog(FindPwdTwoActivity.this, "提示",
                            strMsg,
                            "确认", "", "", (message, extra) -> {
                    });
                }

                @Override
                public void onFinished() {

                }
            });

        }
    }
}
