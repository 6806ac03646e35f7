// Stand-in for Baidu map SDK's GeoCoder: with no address data here, it knows one place, the city set for this run (-Dlocation.city at -Dlocation.lat/lon).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * An address in the run's city is found at that city's point; any other is not found. The answer
 * reaches the listener later, on the main thread, as a search service's would.
 */
public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** False when the request cannot be made: destroyed, no listener, or no address. */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || listener == null || option.address == null) {
            return false;
        }
        LatLng point = knownPoint(option.city);
        OnGetGeoCoderResultListener to = listener;
        main.post(() -> {
            if (!destroyed) {
                to.onGetGeoCodeResult(new GeoCodeResult(point));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private static LatLng knownPoint(String city) {
        try {
            return city != null && city.equals(System.getProperty("location.city"))
                    ? new LatLng(Double.parseDouble(System.getProperty("location.lat")),
                    Double.parseDouble(System.getProperty("location.lon")))
                    : null;
        } catch (NullPointerException | NumberFormatException noPoint) {
            return null;
        }
    }
}
