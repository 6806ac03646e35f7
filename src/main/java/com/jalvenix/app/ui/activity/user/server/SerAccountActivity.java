/*
 * Provider account screen with two tappable rows. initViews makes this activity the listener for
 * both rows, and onClick opens either the service info editor or the avatar screen.
 */
package com.jalvenix.app.ui.activity.user.server;

import android.view.View;
import android.widget.LinearLayout;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.base.frame.utils.IntentUtil;

/**
 * 服务者账号信息
 */
public class SerAccountActivity extends BaseActivity implements View.OnClickListener {
    private   LinearLayout mLin;
    private   LinearLayout mLin1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_account;
    }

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
    public void onClick(View v) {
        // Branches on the view id: the first row opens the editor, the second opens the avatar
        // screen, and any other id does nothing.
        if (v.getId() == R.id.lin) {
            IntentUtil.redirectToNextActivity(this, ServiceInfoEditActivity.class);
        } else if (v.getId() == R.id.lin1) {
            IntentUtil.redirectToNextActivity(this, ServHeadActivity.class);
        }
    }
}
