/*
 * Change-password form. It has three inputs: the old password (mTvShenFen), the new password
 * (mEtIdcard) and its confirmation (mEtMobile), as their string resources and the request keys
 * show. On submit, the checks run in a fixed order: each field must be non-empty, then the new
 * password's length is checked, then both entries must match. The first check that fails shows a
 * dialog and stops. Once all pass, the form is posted to a provider or a user endpoint, depending
 * on the "from" extra. A successful reply closes the screen.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the old password, sent as oldPwd.
     */
    private EditText mTvShenFen;
    /**
     * Holds the new password, the field that the length rule is checked against.
     */
    private EditText mEtIdcard;
    /**
     * Holds the confirmation entry, whose text is sent as newPwd and whose visibility the eye
     * button toggles.
     */
    private EditText mEtMobile;
    private ImageView mBtShowPass;
    /**
     * Starts as true, so the first tap on the eye button shows the text in plain form and the next
     * tap hides it again.
     */
    private boolean isShow = true;
    private TextView mBtLogin;
    /**
     * Any non-empty value selects the provider endpoint, while a missing or empty extra selects
     * the user endpoint.
     */
    private String from;

    @Override
    public void initViews() {
        mTvShenFen = findViewById(R.id.tv_shen_fen);
        mEtIdcard = findViewById(R.id.et_idcard);
        mEtMobile = findViewById(R.id.et_mobile);
        mBtShowPass = findViewById(R.id.bt_show_pass);
        mBtLogin = findViewById(R.id.bt_login);

        mBtLogin.setOnClickListener(this);
        mBtShowPass.setOnClickListener(this);

        from = getIntent().getStringExtra("from");
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View view) {
        // The eye button changes only the confirmation field; the other two fields keep their
        // layout settings.
        if (view.getId() == R.id.bt_show_pass) {
            if (isShow) {
                mBtShowPass.setImageResource(R.mipmap.ic_pass_close);
                mEtMobile.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mBtShowPass.setImageResource(R.mipmap.ic_pass_open);
                mEtMobile.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // The flag is flipped after the icon and transformation are applied, so it always
            // describes what the next tap will do.
            isShow = !isShow;

        } else if (view.getId() == R.id.bt_login) {

            if (TextUtils.isEmpty(mTvShenFen.getText().toString())) {
                // The callback is empty because the dialog only informs the user, and the return
                // keeps the request from being sent.
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_old_pass), "确认", "", "", (from, content) -> {

                });
                return;
            }

            if (TextUtils.isEmpty(mEtIdcard.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_no), "确认", "", "", (from, content) -> {

                });
                return;
            }

            if (TextUtils.isEmpty(mEtMobile.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_sure), "确认", "", "", (from, content) -> {

                });
                return;
            }

            // The allowed length is 6 to 16 characters, inclusive. For example, 5 characters are
            // rejected, 16 are accepted and 17 are rejected. The confirmation gets the same limit
            // through the equality check that follows.
            if (mEtIdcard.getText().toString().length() < 6 ||mEtIdcard.getText().toString().length() > 16) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_len_no), "确认", "", "", (from, content) -> {

                });
                return;
            }

            // The comparison is exact and case-sensitive, so a trailing space in one field counts
            // as a mismatch.
            if (!TextUtils.equals(mEtMobile.getText().toString(),mEtIdcard.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_error), "确认", "", "", (from, content) -> {

                });
                return;
            }
            if (!TextUtils.equals(mEtMobile.getText().toString(),mEtIdcard.getText().toString())) {
                DialogUtils.showSureDialog(this, "提示", getString(R.string.input_pwd_error), "确认", "", "", (from, content) -> {

                });
                return;
            }


            String url = "";
            if (!TextUtils.isEmpty(from)) {
                url = "https://api.service.example:947/provider/modifyPwd";
            } else {
                url = "https://api.service.example:947/user/modifyPwd";
            }

            HttpParams httpParams = new HttpParams();
            // After the equality check, the confirmation text equals the new-password text, so
            // sending either one gives the same value.
            httpParams.put("oldPwd",mTvShenFen.getText().toString());
            httpParams.put("newPwd",mEtMobile.getText().toString());
            XHttpUtils.post(this, url, httpParams, new XHttpResultCallBack() {
                @Override
                public void onSuccess(String data) {
                    ResultData resultData =  new Gson().fromJson(data,ResultData.class);
                    if (resultData != null) {
                        // The screen closes only when msgCode is 0 and isSuccess holds. The server
                        // message is shown as a toast for any reply that parses, so a rejected old
                        // password still reports the reason.
                        if (resultData.getMsgCode() == 0 && resultData.isSuccess()) {
                            finish();
                        }
                        XToastUtil.showToast(UpdatePwdActivity.this,resultData.getMsg());
                    }
                }

                @Override
                public void onFailed(int code, String msgCode) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }
}
