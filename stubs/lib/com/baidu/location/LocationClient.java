// Stand-in for Baidu location SDK's LocationClient: reports the fix set for this run (-Dlocation.lat/lon/province/city/district), or no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no positioning hardware here: the fix is the one the run was started with, read when
 * the client is made. Without a latitude and longitude each start reports a failed fix
 * (TypeCriteriaException), as a device that cannot locate itself does. Each start reports once, on
 * the main thread, to every registered listener.
 */
public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final String lat = System.getProperty("location.lat");
    private final String lon = System.getProperty("location.lon");
    private final String province = System.getProperty("location.province");
    private final String city = System.getProperty("location.city");
    private final String district = System.getProperty("location.district");
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(this::report);
        }
    }

    public void stop() {
        started = false;
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = fix();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation fix() {
        try {
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lon);
            return option.needAddress
                    ? new BDLocation(BDLocation.TypeGpsLocation, latitude, longitude, province, city, district)
                    : new BDLocation(BDLocation.TypeGpsLocation, latitude, longitude, null, null, null);
        } catch (NullPointerException | NumberFormatException noFix) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
        }
    }
}
