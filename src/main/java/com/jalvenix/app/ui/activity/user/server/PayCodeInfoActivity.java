/*
 * Supplies the pay-code detail screen's layout to BaseActivity; its view setup and data loading
 * hooks do nothing.
 */
package com.jalvenix.app.ui.activity.user.server;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;

/**
 * 支付码详情
 */
public class PayCodeInfoActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_code_info;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void getData() {

    }
}
