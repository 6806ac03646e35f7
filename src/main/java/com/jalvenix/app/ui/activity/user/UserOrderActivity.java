/*
 * Shows two rows: the first opens TellCodeActivity and the second opens MsgCodeActivity.
 */
package com.jalvenix.app.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.base.frame.utils.IntentUtil;

public class UserOrderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLin;
    private LinearLayout mLin1;

    @Override
    public void initViews() {
        mLin = findViewById(R.id.lin);
        mLin1 = findViewById(R.id.lin1);

        mLin.setOnClickListener(this);
        mLin1.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so a tap on any other view registered with this listener does
        // nothing.
        if (view.getId() == R.id.lin) {
            IntentUtil.redirectToNextActivity(this, TellCodeActivity.class);
        } else if (view.getId() == R.id.lin1) {
            IntentUtil.redirectToNextActivity(this,MsgCodeActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_order;
    }
}
