package com.base.frame;

import android.app.Application;

import org.xutils.x;

/**
 * The app's Application base: it sets up xUtils, whose http and view injection every screen uses.
 */
public class XApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
