// Stand-in for Baidu map SDK's SDKInitializer: no map engine to load; it keeps the privacy rule that initialize needs consent first.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public final class SDKInitializer {
    private static boolean agreed;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context context) {
        if (!agreed) {
            throw new BaiduMapSDKException("privacy agreement not accepted");
        }
    }

    /** Coordinates are used as given, so the choice changes nothing here. */
    public static void setCoordType(CoordType coordType) {
    }
}
