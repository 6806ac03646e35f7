package com.jalvenix.app.ui.activity.bigdata;

import android.view.View;

import com.jalvenix.app.R;

/**
 * 车辆维保记录: the claim-report form ordering a maintenance-record report (type "3"). There is no
 * sample report for it.
 */
public class CarWeiBaoActivity extends CarChuXian1Activity {

    @Override
    public void initViews() {
        super.initViews();
        setTitle("车辆维保记录");
        findViewById(R.id.bt_biaozhun).setVisibility(View.GONE);
        type = "3";
        money = "maintainMoney";
    }
}
