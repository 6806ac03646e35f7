/*
 * Runs a short countdown screen that then opens MainActivity, with a button to skip the wait. A
 * Handler message with code 100 ticks once a second, updating the label and re-posting itself
 * until the counter reaches zero, and then calls jump. jump removes the cached HOME_PAGE and
 * IS_TISHi_* keys, starts MainActivity and finishes. onDestroy removes pending ticks so none fire
 * after the screen is gone.
 */
package com.jalvenix.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvenix.app.R;
import com.jalvenix.app.utils.UserInfoUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.gyf.immersionbar.ImmersionBar;

public class GuidActivity extends AppCompatActivity {
    private TextView mTvJump;
    private LinearLayout mBtJump;

    /**
     * Seconds left to show. Ticks at 1 s, 2 s and 3 s display 3, 2 and 1, and the fourth tick at 4
     * s finds count 0 and calls jump.
     */
    private int count = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (count > 0) {
                    mTvJump.setText("跳转 " + count + "s");
                    count--;
                    handler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    jump();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createStatusBarConfig();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splach);
        initViews();
        UserInfoUtils.clearClick(this);
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the skip button sets handler to null.
        if (handler != null) {
            handler.removeMessages(100);
        }
        super.onDestroy();
    }

    private void initViews() {
        mTvJump = findViewById(R.id.tv_jump);
        handler.sendEmptyMessageDelayed(100, 1000);
        mBtJump = findViewById(R.id.bt_jump);
        // A null handler marks that jump has already run, so repeated taps do nothing. Removing
        // message 100 first stops a queued tick from calling jump a second time.
        mBtJump.setOnClickListener(view -> {
            if (handler == null) {
                return;
            }
            jump();
            handler.removeMessages(100);
            handler = null;
        });
    }

    private void jump() {
        // With HOME_PAGE removed, MainActivity.getData falls back to its "0" default and opens the
        // first tab, and then sets the IS_TISHi_* flags again.
        SharedCacheUtils.remove(this, "HOME_PAGE");
        SharedCacheUtils.remove(this, "IS_TISHi_HOME");
        SharedCacheUtils.remove(this, "IS_TISHi_CAR");
        SharedCacheUtils.remove(this, "IS_TISHi_DRIVER");
        SharedCacheUtils.remove(this, "IS_TISHi_HOUSE");
        startActivity(new Intent(this, MainActivity.class));
        finish();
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
