/*
 * Decides what the app does at launch. On a first start, or when the IS_FIRST_APP flag is still
 * false, it shows a policy dialog. Accepting the dialog reports the grant to MobSDK, opens
 * GuidActivity, sets the flag, initialises the map through BaseApp and finishes. Otherwise it
 * waits one second and then opens GuidActivity.
 */
package com.jalvenix.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.utils.DialogUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XAppUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createStatusBarConfig();
        super.onCreate(savedInstanceState);
        if (XAppUtil.isFirstStart(this, this.getPackageName())) {
            DialogUtils.showYinSiXieYi(this, (dialog, which) -> {
                MobSDK.submitPolicyGrantResult(true);
                IntentUtil.redirectToNextActivity(this, GuidActivity.class);
                // This flag is what later launches test before deciding whether to show the dialog
                // again.
                SharedCacheUtils.put(this, "IS_FIRST_APP", true);
                BaseApp.instance().initBaiDuMap();
                finish();
            });

        } else {// 非首次安装
            // Covers launches that are not a first start but where the dialog was never accepted,
            // so the dialog keeps appearing until the user accepts it.
            if (!SharedCacheUtils.get(this, "IS_FIRST_APP", false)) {
                DialogUtils.showYinSiXieYi(this, (dialog, which) -> {
                    MobSDK.submitPolicyGrantResult(true);
                    IntentUtil.redirectToNextActivity(this, GuidActivity.class);
                    SharedCacheUtils.put(this, "IS_FIRST_APP", true);
                    BaseApp.instance().initBaiDuMap();
                    finish();
                });
            } else {
                // Once the policy has been accepted, the one-second delay keeps this screen
                // visible briefly before moving on.
                new Handler().postDelayed(() -> {
                    IntentUtil.redirectToNextActivity(this, GuidActivity.class);
                    finish();
                }, 1000);
            }
        }
    }

    protected void createStatusBarConfig() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f)
                .init();
    }
}
