/*
 * Shows the logged-in user's ID number and phone from the cached user info, and keeps the phone
 * current by listening for UserInfoEntity events. The edit icon and the lin_edit row both open
 * UpdatePhoneActivity with an empty "from" extra.
 */
package com.jalvenix.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.UserInfoEntity;
import com.jalvenix.app.ui.activity.user.server.UpdatePhoneActivity;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvIdCard;
    private TextView mEtMobile;
    private ImageView mIvEdit;

    @Override
    public void initViews() {
        mTvIdCard = findViewById(R.id.tv_id_card);
        mEtMobile = findViewById(R.id.et_mobile);
        mIvEdit = findViewById(R.id.iv_edit);
        mIvEdit.setOnClickListener(this);
        findViewById(R.id.lin_edit).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // Reads the cached user info. When nothing is cached, both texts keep their layout
        // defaults.
        UserInfoEntity userEntity = UserInfoUtils.getUserInfo(AccountActivity.this);
        if (userEntity != null) {
            mTvIdCard.setText(userEntity.getData().getIdNo());
            mEtMobile.setText(userEntity.getData().getTelephone());
        }
    }

    @Override
    public void onClick(View view) {
        // The view is not checked, so both registered views lead to the same screen.
        IntentUtil.redirectToNextActivity(AccountActivity.this, UpdatePhoneActivity.class, "from", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }


    /**
     * Only the phone is refreshed from the event; the ID number keeps the value set in getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity entity) {
        if (entity != null) {
            mEtMobile.setText(entity.getData().getTelephone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events are no longer delivered to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
