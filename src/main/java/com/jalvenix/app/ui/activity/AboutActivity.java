/*
 * Shows an about screen whose five buttons each open a document viewer. Every click builds a
 * Bundle holding a display "title" and a "from" code, then starts the target activity through
 * IntentUtil. Two buttons open AgreeActivity and three open ImageZjActivity, where "from" picks
 * which image is loaded. The listeners attached in getData use the view fields assigned in
 * initViews, so initViews must run first.
 */
package com.jalvenix.app.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.ui.activity.user.AgreeActivity;
import com.base.frame.utils.IntentUtil;

public class AboutActivity extends BaseActivity {

    /**
     * One TextView per button, assigned in initViews and used as click targets in getData.
     */
    private TextView mBtUser, mBtYs, mBtYyzz, mBtRlzy, mBtRlzyBaz;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        mBtUser = findViewById(R.id.bt_user);
        mBtYs = findViewById(R.id.bt_ys);
        mBtYyzz = findViewById(R.id.bt_yyzz);
        mBtRlzy = findViewById(R.id.bt_rlzy);
        mBtRlzyBaz = findViewById(R.id.bt_rlzy_baz);
    }

    @Override
    public void getData() {
        mBtYs.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "隐私政策");
            bundle.putString("from", "1");
            IntentUtil.redirectToNextActivity(this, AgreeActivity.class, bundle);
        });
        mBtUser.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "会员服务协议");
            bundle.putString("from", "1");
            IntentUtil.redirectToNextActivity(this, AgreeActivity.class, bundle);
        });
        // ImageZjActivity maps "from" values "1", "2" and "3" to three fixed image URLs, so these
        // three codes must stay in step with that mapping.
        mBtYyzz.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "营业执照");
            bundle.putString("from", "1");
            IntentUtil.redirectToNextActivity(this, ImageZjActivity.class, bundle);
        });
        mBtRlzy.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "人力资源服务许可证");
            bundle.putString("from", "2");
            IntentUtil.redirectToNextActivity(this, ImageZjActivity.class, bundle);
        });
        mBtRlzyBaz.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "人力资源服务业务备案证");
            bundle.putString("from", "3");
            IntentUtil.redirectToNextActivity(this, ImageZjActivity.class, bundle);
        });
    }

    /**
     * Reads this app's versionName from PackageManager and returns an empty string when the
     * package lookup throws NameNotFoundException.
     */
    private String getVerName(){
        String verName = "";
        try {
            verName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
