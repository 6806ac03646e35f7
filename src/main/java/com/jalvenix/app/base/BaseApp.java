/*
 * Application object that holds process-wide state: a static list of open screens that the base
 * activities add to and remove from, a static handle to itself, and the shared location service.
 * Map SDK and location setup run in onCreate only when the cached IS_FIRST_APP flag is true.
 */
package com.jalvenix.app.base;

import android.app.Activity;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.jalvenix.app.utils.LocationService;
import com.base.frame.XApplication;
import com.base.frame.utils.SharedCacheUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends XApplication {
    public LocationService locationService;
    /**
     * This list is static, so it lives for the whole process; activity lifecycle callbacks update
     * it on the main thread.
     */
    private static List<Activity> activities = new ArrayList<>();
    private static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        /**
         * Bugly 用来获取crash信息，反馈用户问题，开发者定位问题
         */
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        initBaiDuMap();
    }


    /**
     * Returns null until onCreate has run.
     */
    public static BaseApp instance() {
        return instance;
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    public void initBaiDuMap() {
        // The flag defaults to false when it was never stored, and then nothing is set up and
        // locationService stays null.
        boolean isFirst = SharedCacheUtils.get(this, "IS_FIRST_APP", false);
        if (!isFirst) {
            return;
        }
        SDKInitializer.setAgreePrivacy(this, true);
        try {
            SDKInitializer.initialize(this);

            //设置使用的坐标类型，包括BD09LL和GCJ02两种坐标
            SDKInitializer.setCoordType(CoordType.BD09LL);
            // Reached only if initialize and setCoordType do not throw; a BaiduMapSDKException
            // leaves locationService null, and the screens then skip location.
            locationService = new LocationService(this);
        } catch (BaiduMapSDKException e) {
        }

    }


}
