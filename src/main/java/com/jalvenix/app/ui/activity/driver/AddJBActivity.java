/*
 * Offers a plain text report form whose submit button only checks that the text is not empty, then
 * shows the success string and closes the screen, with no network call made here.
 */
package com.jalvenix.app.ui.activity.driver;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.base.frame.utils.XToastUtil;

public class AddJBActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtInfo;
    private TextView mBtLogin;

    @Override
    public void initViews() {
        mEtInfo = findViewById(R.id.et_info);
        mBtLogin = findViewById(R.id.bt_login);

        mBtLogin.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jubao_add_tj;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            // TextUtils.isEmpty tests length only, so text made of spaces passes this check.
            if (TextUtils.isEmpty(mEtInfo.getText().toString())) {
                XToastUtil.showToast(this, "请输入举报内容");
                return;
            }
            XToastUtil.showToast(this, getString(R.string.sub_sucess));
            finish();
        }
    }
}
