/*
 * Base screen without location handling. onCreate inflates the subclass layout, locks portrait,
 * runs xUtils view injection, adds the screen to BaseApp's shared list and sets light status-bar
 * mode. It then wires the optional tab bar and toolbar and calls initViews and getData. Tab taps
 * go through jump, which opens MainActivity, finishes every listed screen and records the chosen
 * index under HOME_PAGE. onDestroy drops the screen from the list.
 */
package com.jalvenix.app.base;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.StatusBarUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.weigt.XToolbar;

import org.xutils.x;

public abstract class BaseBlueActivity extends AppCompatActivity {

    private boolean isDialog = true;
    protected XToolbar toolbar;
    private TextView btHome, btCar, btDrive, btHouse, btMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.cleanStatusBar(this);

        //设置布局内容
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Injection runs after setContentView so the annotated views already exist in the inflated
        // layout.
        x.view().inject(this);
        BaseApp.getActivities().add(this);
        StatusBarUtil.statusBarLightMode(this);
        initViewMain();
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The ic_write_back drawable becomes the up icon, and tapping it finishes the screen
            // via onOptionsItemSelected.
            Drawable drawable = this.getResources().getDrawable(R.drawable.ic_write_back);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The hooks run after the toolbar is set up, so initViews can use the action bar.
        initViews();
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {

            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void getData();

    /**
     * Tab views missing from the layout stay null and get no listener; the five tabs map to the
     * indexes "0" through "4".
     */
    private void initViewMain() {
        btHome = findViewById(R.id.bt_tab_home);
        btCar = findViewById(R.id.bt_tab_car);
        btDrive = findViewById(R.id.bt_tab_drive);
        btHouse = findViewById(R.id.bt_tab_house);
        btMe = findViewById(R.id.bt_tab_me);

        if (btHome != null) {
            btHome.setOnClickListener(v -> {
                jump("0");
            });
        }
        if (btCar != null) {
            btCar.setOnClickListener(v -> {
                jump("1");
            });
        }
        if (btDrive != null) {
            btDrive.setOnClickListener(v -> {
                jump("2");
            });
        }

        if (btHouse != null) {
            btHouse.setOnClickListener(v -> {
                jump("3");
            });
        }

        if (btMe != null) {
            btMe.setOnClickListener(v -> {
                jump("4");
            });
        }

    }


    /**
     * Because jump is private, subclasses cannot call it, only the tab listeners can. finish only
     * schedules destruction, so the loop reaches every listed screen, this one included.
     */
    private void jump(String str) {
        IntentUtil.redirectToNextActivity(this, MainActivity.class);
        if (BaseApp.getActivities() != null && BaseApp.getActivities().size() > 0) {
            for (int i = 0; i < BaseApp.getActivities().size(); i++) {
                BaseApp.getActivities().get(i).finish();
            }
        }
        SharedCacheUtils.put(this, "HOME_PAGE", str);
        // This reads the stored index back for the log, with "0" as the default when nothing is
        // stored.
        Log.i("ppp", "jump222: " + SharedCacheUtils.get(this, "HOME_PAGE", "0"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the shared list limited to live screens, so a later jump does not call finish on
        // one already destroyed.
        BaseApp.getActivities().remove(this);
        XAppUtil.closeSoftInput(this);
    }
}
