package com.jalvenix.app.ui.activity.bigdata;

import com.jalvenix.app.entity.VinBaiDuEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The same scan for a model number: it posts the first recognized line as a VinTextBean.
 */
public class VinScanTextActivity extends VinScanActivity {
    @Override
    protected void post(VinBaiDuEntity entity) {
        EventBus.getDefault().post(entity.getWords_result().get(0));
    }
}
