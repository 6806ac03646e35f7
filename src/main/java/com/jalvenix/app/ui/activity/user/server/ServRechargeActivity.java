/*
 * A menu screen whose two rows open other activities: lin goes to the recharge screen
 * (ServPayActivity) and lin1 to the payment record list (ServPayCodeActivity). It fetches no data.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.view.View;
import android.widget.LinearLayout;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.base.frame.utils.IntentUtil;

public class ServRechargeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLin;
    private LinearLayout mLin1;

    public void initViews() {
        mLin = findViewById(R.id.lin);
        mLin1 = findViewById(R.id.lin1);
        mLin.setOnClickListener(this);
        mLin1.setOnClickListener(this);
    }

    /**
     * Left empty because the screen only holds navigation rows.
     */
    public void getData() {

    }

    /**
     * Any other clicked view id is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.lin) {
            IntentUtil.redirectToNextActivity(this, ServPayActivity.class);
        } else if (v.getId() == R.id.lin1) {
            IntentUtil.redirectToNextActivity(this, ServPayCodeActivity.class);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_recharge;
    }
}
