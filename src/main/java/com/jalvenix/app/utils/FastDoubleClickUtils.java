/*
 * Debounces clicks with one static timestamp: a call less than 1000 ms after the last accepted
 * click returns true and leaves the timestamp unchanged.
 */
package com.jalvenix.app.utils;

public class FastDoubleClickUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long log = currentTimeMillis - lastClickTime;

        //点击时间间隔未达到1000ms
        if (0 < log && log < 1000) {
            return true;
        } else {
            lastClickTime = currentTimeMillis;
            return false;
        }
    }
}
