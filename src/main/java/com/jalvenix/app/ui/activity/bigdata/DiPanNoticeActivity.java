/*
 * Collects the chassis-notice criteria from text fields, a batch dialog and a fuel-type screen,
 * and hands them as strings to the list screen. The fuel type comes back as an EventBus event. The
 * screen holds its code in rllxType while the label shows its title. Registration in initViews is
 * paired with unregistration in onDestroy. The clear button restores every criterion, including
 * that hidden code.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底盘公告查询: the chassis-notice query form. The criteria go to DiPanQueryListActivity.
 */
public class DiPanNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvPiCi;
    private ClearEditText mEtDpxh;
    private ClearEditText mEtDpsb;
    private ClearEditText mEtQiye;
    private ClearEditText mEtDpId;
    /**
     * Shows only the fuel type's title; the code sent with the query is kept apart in rllxType.
     */
    private TextView mTvCarRllx;
    /**
     * The fuel-type code sent to the list, while mTvCarRllx shows its title; "" means no filter.
     */
    private String rllxType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dipan_notice_query;
    }

    @Override
    public void initViews() {
        mTvPiCi = findViewById(R.id.tv_pi_ci);
        mEtDpxh = findViewById(R.id.et_dpxh);
        mEtDpsb = findViewById(R.id.et_dpsb);
        mEtQiye = findViewById(R.id.et_qiye);
        mEtDpId = findViewById(R.id.et_dpid);
        mTvCarRllx = findViewById(R.id.tv_car_rllx);
        findViewById(R.id.bt_pc).setOnClickListener(this);
        findViewById(R.id.bt_car_rllx).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_clean).setOnClickListener(this);
        // CarRllxActivity hands the fuel type back as a TitleValuesEntity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_pc) {
            // The dialog loads the batch choices and passes the one picked back; only its value is
            // shown, and "全部" also means no filter.
            FactoryUtils.showDataDialog(this, "https://api.carquery.example:947/carNotice/listPC", "", "全部", (value, text) -> {
                mTvPiCi.setText(value);
            });
        } else if (v.getId() == R.id.bt_car_rllx) {
            // The choice returns later through onEvent, not as an activity result.
            IntentUtil.redirectToNextActivity(this, CarRllxActivity.class);
        } else if (v.getId() == R.id.bt_login) {
            Bundle bundle = new Bundle();
            // "全部" is sent as no batch filter.
            bundle.putString("pc", mTvPiCi.getText().toString().equals("全部") ? "" : mTvPiCi.getText().toString());
            bundle.putString("dpxh", mEtDpxh.getText().toString());
            bundle.putString("dpsb", mEtDpsb.getText().toString());
            bundle.putString("scqy", mEtQiye.getText().toString());
            bundle.putString("dpId", mEtDpId.getText().toString());
            // An empty string when no fuel type was picked or after clearing.
            bundle.putString("rlzl", rllxType);
            IntentUtil.redirectToNextActivity(this, DiPanQueryListActivity.class, bundle);
        } else if (v.getId() == R.id.bt_clean) {
            // The batch returns to "全部", which is sent as an empty filter.
            mTvPiCi.setText("全部");
            mEtDpxh.setText("");
            mEtDpsb.setText("");
            mEtQiye.setText("");
            mEtDpId.setText("");
            mTvCarRllx.setText("");
            rllxType = "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleValuesEntity entity) {
        // The title fills the label and the value becomes the code sent with the next query.
        if (entity != null) {
            mTvCarRllx.setText(entity.getTitle());
            rllxType = entity.getValue();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so a closed screen gets no more fuel-type
        // events.
        EventBus.getDefault().unregister(this);
    }
}
