/*
 * Base screen that subclasses extend, built around one onCreate sequence. It locks portrait,
 * styles the status bar, inflates the subclass layout and adds the screen to BaseApp's shared
 * list. It then wires the optional toolbar and bottom tab bar, calls initViews and getData, and
 * registers its own listener on the shared location service. Tab taps go through jump, which opens
 * MainActivity, finishes every listed screen and stores the tab index. Titles set by the screen
 * are pushed onto the toolbar, and onDestroy removes the list entry and the listener.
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

public abstract class BaseActivity extends AppCompatActivity {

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
        // The layout must be inflated before any findViewById below, or the toolbar and tab views
        // come back null.
        setContentView(getLayoutId());
        // Removed again in onDestroy; jump walks this shared list to close the open screens.
        BaseApp.getActivities().add(this);
        if (isStatusBarEnabled()) {
            createStatusBarConfig();
        }

        toolbar = findViewById(R.id.toolbar);
        initViewMain();

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The ic_black_back drawable replaces the default up icon; a tap on it is handled in
            // onOptionsItemSelected as android.R.id.home.
            Drawable drawable = this.getResources().getDrawable(R.drawable.ic_black_back);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The hooks run after the support action bar is set, so initViews can use the toolbar and
        // action bar, and getData can rely on views prepared by initViews.
        initViews();
        getData();

        // This is null when BaseApp skipped or failed map SDK setup; the screen then registers no
        // listener and works without location.
        locationService = BaseApp.instance().locationService;
        if (locationService != null) {
            locationListener = new LocationListener();
            locationService.registerListener(locationListener); //注册监听函数
            locationService.start();
        }
    }

    /**
     * The support action bar keeps a title that the layout gives its toolbar, so a title the
     * screen sets goes to the toolbar itself.
     */
    @Override
    public void setTitle(CharSequence title) {
        // The activity's own title is still updated first, so code reading getTitle sees the new
        // value as well.
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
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
     * Tabs missing from the layout stay null and get no listener; the five tabs pass the indexes
     * "0" to "4" to jump.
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
     * MainActivity is started before the listed screens are finished, and the chosen index is
     * saved under HOME_PAGE. finish only schedules destruction, so the list size holds steady
     * during the loop and every entry, this screen included, is reached.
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

            // A null fix or a server error leaves isFirst true, so the service keeps reporting
            // until a usable fix comes in.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                if (isFirst) {
                    // The three values are cached only with a non-empty city; doubles become
                    // strings by concatenation, e.g. 39.9 is stored as "39.9".
                    if (!TextUtils.isEmpty(location.getCity())) {
                        SharedCacheUtils.put(BaseActivity.this, "CITY", location.getCity() + "");
                        SharedCacheUtils.put(BaseActivity.this, "LON", location.getLongitude() + "");
                        SharedCacheUtils.put(BaseActivity.this, "LAT", location.getLatitude() + "");
                    }
                    // The coordinates go to FactoryUtils only when a TOKEN is cached, whether or
                    // not the city was stored.
                    if (!TextUtils.isEmpty(SharedCacheUtils.get(BaseActivity.this, "TOKEN", "")))
                        FactoryUtils.setLonLat(BaseActivity.this, location.getLongitude() + "", location.getLatitude() + "");


                    // After the first usable fix this listener does nothing more, and the shared
                    // service is stopped for all screens.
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

    /**
     * Called once from onCreate, before any view lookup, to choose the layout to inflate.
     */
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void getData();

    /**
     * Subclasses return false to skip the ImmersionBar styling below.
     */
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
