/*
 * Base screen that subclasses extend. onCreate locks portrait, styles the status bar, inflates the
 * subclass layout and adds the screen to BaseApp's shared list. It then wires the optional toolbar
 * and tab bar, runs the subclass hooks and starts the shared location service with its own
 * listener. A tab tap goes through jump, which opens MainActivity, finishes the listed screens and
 * stores the tab index. The listener caches the first usable fix and stops the service, and
 * onDestroy undoes the list entry and the listener.
 */
package com.jalvenix.app.base;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.LocationService;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.StatusBarUtil;
import com.base.frame.utils.XAppUtil;
import com.base.frame.weigt.XToolbar;
import com.gyf.immersionbar.ImmersionBar;

public abstract class Base1Activity extends AppCompatActivity {

    protected XToolbar toolbar;
    private boolean isFirst = true;
    private TextView btHome, btCar, btDrive, btHouse, btMe;
    private LocationService locationService;
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.cleanStatusBar(this);
        // The layout must be set before the findViewById calls below, or the toolbar and tab
        // lookups return null.
        setContentView(getLayoutId());
        // Added here and removed in onDestroy, so the shared list holds the screens that are
        // between those two callbacks; jump relies on it to close them.
        BaseApp.getActivities().add(this);
        if (isStatusBarEnabled()) {
            createStatusBarConfig();
        }

        toolbar = findViewById(R.id.toolbar);
        initViewMain();

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The ic_write_back drawable replaces the default up icon, and a tap on it arrives in
            // onOptionsItemSelected as android.R.id.home.
            Drawable drawable = this.getResources().getDrawable(R.drawable.ic_write_back);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The hooks run after the toolbar is set as the support action bar, so initViews may use
        // getSupportActionBar; getData runs after initViews.
        initViews();
        getData();

        // This is null when BaseApp skipped or failed map SDK setup, and then the screen runs
        // without location.
        locationService = BaseApp.instance().locationService;
        if (locationService != null) {
            locationListener = new LocationListener();
            locationService.registerListener(locationListener); //注册监听函数
            locationService.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Each tab view is optional, so a layout without a tab bar leaves these fields null; the tabs
     * map in order to the indexes "0" to "4".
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
     * MainActivity is started first, then finish is called on every screen in the shared list,
     * this one included, and str is saved under HOME_PAGE. finish only schedules destruction, so
     * the list does not shrink while the loop walks it.
     */
    public void jump(String str) {
        IntentUtil.redirectToNextActivity(this, MainActivity.class);
        if (BaseApp.getActivities() != null && BaseApp.getActivities().size() > 0) {
            for (int i = 0; i < BaseApp.getActivities().size(); i++) {
                BaseApp.getActivities().get(i).finish();
            }
        }
        SharedCacheUtils.put(this, "HOME_PAGE", str);
        finish();
    }

    /**
     * 百度定位SDK
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null fix or a server error is ignored and leaves isFirst set, so the service keeps
            // running until a usable fix arrives.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                if (isFirst) {
                    // City, longitude and latitude are cached together only when a city name is
                    // present; the numbers become strings by concatenation, e.g. 116.4 is stored
                    // as "116.4".
                    if (!TextUtils.isEmpty(location.getCity())) {
                        SharedCacheUtils.put(Base1Activity.this, "CITY", location.getCity() + "");
                        SharedCacheUtils.put(Base1Activity.this, "LON", location.getLongitude() + "");
                        SharedCacheUtils.put(Base1Activity.this, "LAT", location.getLatitude() + "");
                    }
                    // The coordinates go to FactoryUtils whenever a TOKEN is cached, even if the
                    // city was empty.
                    if (!TextUtils.isEmpty(SharedCacheUtils.get(Base1Activity.this, "TOKEN", "")))
                        FactoryUtils.setLonLat(Base1Activity.this, location.getLongitude() + "", location.getLatitude() + "");
                    // Only the first usable fix is handled here, and stopping the service affects
                    // every screen listening to it.
                    isFirst = false;
                    if (locationService != null)
                        locationService.stop();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.getActivities().remove(this);
        XAppUtil.closeSoftInput(this);
        // This screen's listener is removed. The service is shared, so it is stopped only once no
        // screen remains.
        if (locationService != null) {
            if (locationListener != null)
                locationService.unregisterListener(locationListener);
            if (BaseApp.getActivities().isEmpty())
                locationService.stop();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void getData();

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected void createStatusBarConfig() {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f)
                .init();
    }

}
