/*
 * Small app helpers: hiding the keyboard, a once-only first-start flag kept through
 * SharedCacheUtils, reading the installed version name, and comparing version names part by part.
 */
package com.base.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class XAppUtil {

    public static void closeSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused, the decor view still gives a window token, so the keyboard can be
        // hidden from any state.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True on the first call after the package is installed, false on every call after it.
     */
    public static boolean isFirstStart(Context context, String packageName) {
        String key = "FIRST_START_" + packageName;
        boolean first = SharedCacheUtils.get(context, key, true);
        if (first) {
            // Writing false on the first call is what makes later calls return false, even after a
            // restart.
            SharedCacheUtils.put(context, key, false);
        }
        return first;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives an empty string, not null, when the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Compares dot-separated version names part by part, as numbers where both parts are numbers. */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            // Parts of up to nine digits are compared as numbers, which cannot overflow an int.
            // For example, "1.10" vs "1.9" compares 10 with 9 and is positive, and "1.2" vs
            // "1.2.0" pads the shorter name with "0" and returns 0. Longer or non-numeric parts
            // compare as text.
            int c = (p.matches("\\d{1,9}") && q.matches("\\d{1,9}"))
                    ? Integer.compare(Integer.parseInt(p), Integer.parseInt(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
