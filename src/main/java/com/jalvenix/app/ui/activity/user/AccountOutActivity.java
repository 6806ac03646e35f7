/*
 * First step of account cancellation. It shows a warning containing the account phone, requires
 * the checkbox before continuing, and passes the same "from" extra on to AccountOutTwoActivity. An
 * empty or absent "from" shows the cached USER_ACCOUNT; any other value shows SERV_ACCOUNT. The
 * screen closes itself when an EventBen is posted, which AccountOutTwoActivity does after a
 * confirmed cancellation.
 */
package com.jalvenix.app.ui.activity.user;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.EventBen;
import com.jalvenix.app.ui.activity.WebHtmlActivity;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountOutActivity extends BaseActivity {
    private TextView mBtClose;
    private TextView mTvInfo;
    private TextView mBtXieYi;
    private CheckBox mCheckbox;
    private String from;

    @Override
    public void initViews() {
        mTvInfo = findViewById(R.id.tv_info);
        mCheckbox = findViewById(R.id.checkbox);
        mBtClose = findViewById(R.id.bt_close);
        from = getIntent().getStringExtra("from");
        mBtClose.setOnClickListener(view -> {
            // Proceeding is blocked with a toast until the agreement checkbox is ticked.
            if (!mCheckbox.isChecked()) {
                XToastUtil.showToast(AccountOutActivity.this, "请阅读并同意《账号注销须知》");
                return;
            }
            // Passing "from" on unchanged lets the second step pick the matching endpoints.
            IntentUtil.redirectToNextActivity(AccountOutActivity.this, AccountOutTwoActivity.class, "from", from);
        });
        // Registered so onEvent can close this screen once the second step completes.
        EventBus.getDefault().register(this);
        mBtXieYi = findViewById(R.id.bt_xie_yi);
        // The agreement link opens WebHtmlActivity with only a title extra.
        mBtXieYi.setOnClickListener(view -> IntentUtil.redirectToNextActivity(AccountOutActivity.this, WebHtmlActivity.class, "title", "账号注销须知"));
    }

    @Override
    public void getData() {
        String phone = "";
        // The same empty-versus-set test on "from" is used in AccountOutTwoActivity, so both
        // screens agree on the account type.
        if (TextUtils.isEmpty(from)) {
            phone = SharedCacheUtils.get(this, "USER_ACCOUNT", "");
        } else {
            phone = SharedCacheUtils.get(this, "SERV_ACCOUNT", "");
        }
        mTvInfo.setText("警告" + phone + "账号注销后，将无法\n恢复请你认证阅读下面的文字和账号注销须知");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_out;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBen eventBen) {
        if (eventBen != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
