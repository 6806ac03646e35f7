/*
 * Hosts the app's five main fragments in an XBottomTabView. Tab texts, fragments and icons are
 * built as parallel lists in tab order. onResume checks the server for a newer version and shows
 * an update dialog if it finds one. Pressing Back twice within two seconds finishes every tracked
 * activity. TabEntity events received on EventBus switch the tab; the subscription is registered
 * in initViews and removed in onDestroy.
 */
package com.jalvenix.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.TabEntity;
import com.jalvenix.app.entity.VersionEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.fragment.CarFragment;
import com.jalvenix.app.ui.fragment.DriverFragment;
import com.jalvenix.app.ui.fragment.HomeFragment;
import com.jalvenix.app.ui.fragment.HouseFragment;
import com.jalvenix.app.ui.fragment.MeFragment;
import com.jalvenix.app.utils.UpdateAppUtils;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XAppUtil;
import com.base.frame.utils.XNetworkUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.XBottomTabView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private XBottomTabView mBottomTabView;
    private ArrayList<Fragment> xFragment = new ArrayList<>();
    private ArrayList<String> tabTexts = new ArrayList<>();
    /**
     * Static, so it is shared by every instance. It is set by the first Back press and cleared by
     * mHandler two seconds later.
     */
    private static boolean isExit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initViews() {
        mBottomTabView = findViewById(R.id.mBottomTabView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        xFragment.add(new HomeFragment());
        xFragment.add(new CarFragment());
        xFragment.add(new DriverFragment());
        xFragment.add(new HouseFragment());
        xFragment.add(new MeFragment());

        tabTexts.add(getString(R.string.zhaoren));
        tabTexts.add(getString(R.string.zhaoche));
        tabTexts.add(getString(R.string.zhaosiji));
        tabTexts.add(getString(R.string.zhaofang));
        tabTexts.add(getString(R.string.my));
        mBottomTabView.setTabTextColor(getResources().getColor(R.color.color_66));
        mBottomTabView.setTabSelectColor(getResources().getColor(R.color.main_color));
        mBottomTabView.setTabBackgroundResource(0);
        mBottomTabView.setTabLayoutBackgroundResource(R.drawable.bottom_bar_bg);
        mBottomTabView.setTabSlidingColor(0);
        mBottomTabView.setTabTextSize(25);

        // Two drawables per tab in tab order, so entries 2k and 2k+1 belong to tab k: 10 entries
        // for 5 tabs.
        ArrayList<Drawable> selectedIcons = new ArrayList<>();
        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_home));
        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_home_t));

        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_car));
        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_car_t));

        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_diver));
        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_diver_t));

        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_house));
        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_house_t));

        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_me));
        selectedIcons.add(getResources().getDrawable(R.mipmap.ic_me_t));

        mBottomTabView.setTabCompoundDrawablesBounds(0, 2, 50, 50);
        mBottomTabView.addItemViews(tabTexts, xFragment, selectedIcons);
        mBottomTabView.setTabPadding(10, 15, 10, 15);
        mBottomTabView.setSlidingEnabled(false);
        // Because the default is "0", this branch runs even when HOME_PAGE is missing and selects
        // tab 0. A stored value that is not a number makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(this, "HOME_PAGE", "0"))) {
            int page = Integer.parseInt(SharedCacheUtils.get(this, "HOME_PAGE", "0"));
            mBottomTabView.setCurrentItem(page);
            SharedCacheUtils.put(this, "IS_TISHi_HOME", true);
            SharedCacheUtils.put(this, "IS_TISHi_CAR", true);
            SharedCacheUtils.put(this, "IS_TISHi_DRIVER", true);
            SharedCacheUtils.put(this, "IS_TISHi_HOUSE", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (XNetworkUtil.isNetworkAvailable(BaseApp.instance())) {
            // The version check runs only when the network is available and the device clock is
            // past a fixed epoch-millisecond threshold.
            if (System.currentTimeMillis() > 1723514551000L) {
                checkCheck();
            }
        }
    }

    private void checkCheck() {
        // Parses the reply as ResultData wrapping a VersionEntity. A failed request is ignored, so
        // no dialog appears.
        XHttpUtils.get(this, "https://api.app.example:947/app/getLatest", new HttpParams(), null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String resultInfo) {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson(resultInfo, new TypeToken<ResultData<VersionEntity>>() {
                }.getType());
                if (resultData != null) {
                    // compareVersion compares dot-separated parts numerically, e.g. "1.10.0" > "1.9.0".
                    if (resultData.getMsgCode() == 0 && XAppUtil.compareVersion(((VersionEntity) resultData.getData()).getVersion(), XAppUtil.getVerName(MainActivity.this)) > 0) {
                        UpdateAppUtils.showUpdateApp(MainActivity.this, ((VersionEntity) resultData.getData()).getPackageUrl()
                                , ((VersionEntity) resultData.getData()).getVersion(), getString(R.string.version_info));
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String result) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runs two seconds after the first Back press, so a later press is treated as a first
            // press again.
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, super.onKeyDown is skipped, so the default back handling is bypassed and
        // exit() alone decides what happens.
        boolean bResult = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            bResult = false;
        } else {
            bResult = super.onKeyDown(keyCode, event);
        }
        return bResult;
    }

    /**
     * With a press at 0 s and another at 1.5 s, the second finds isExit true and finishes every
     * activity in BaseApp's list, then this one. A second press at 2.5 s only shows the toast
     * again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            XToastUtil.showToast(MainActivity.this, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            for (Activity temp : BaseApp.instance().getActivities()) {
                temp.finish();
            }
            finish();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread whatever thread posted it. getPos is
     * used as the tab index, from 0 to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabEntity result) {
        if (result != null) {
            mBottomTabView.setCurrentItem(result.getPos());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews, so a destroyed instance stops receiving
        // TabEntity events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
