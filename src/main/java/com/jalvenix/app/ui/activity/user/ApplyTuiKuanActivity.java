package com.jalvenix.app.ui.activity.user;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;

/**
 * Only inflates its layout. No views or data are wired.
 */
public class ApplyTuiKuanActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_tui_kuan;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void getData() {

    }
}
