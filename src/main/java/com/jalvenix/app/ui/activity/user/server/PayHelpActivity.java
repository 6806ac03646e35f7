/*
 * Shows the pay help layout on top of BaseBlueActivity and registers as a click listener, but its
 * view setup, data loading and click handler are all empty.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.view.View;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseBlueActivity;

/**
 * 支付帮助
 */
public class PayHelpActivity extends BaseBlueActivity implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_help;
    }


    @Override
    public void initViews() {


    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {

    }

}
