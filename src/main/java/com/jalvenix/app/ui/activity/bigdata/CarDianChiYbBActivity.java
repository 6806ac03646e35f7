/*
 * Shows the activity_car_dc_yang_ben layout as a static screen, with no view setup or data
 * loading.
 */
package com.jalvenix.app.ui.activity.bigdata;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;

public class CarDianChiYbBActivity extends BaseActivity   {

    @Override
    public void initViews() {

    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_dc_yang_ben;
    }
}
