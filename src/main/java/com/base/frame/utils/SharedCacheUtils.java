/*
 * Keeps string and boolean values by key in one private SharedPreferences file. Each call opens
 * that file through the given context, so callers hold no preferences object, and all keys share
 * one space.
 */
package com.base.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session values (token, user, chosen city, flags), all in one
 * SharedPreferences file.
 */
public class SharedCacheUtils {

    private static final String FILE_NAME = "shared_cache";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        // apply() changes the in-memory copy at once and writes to disk in the background, so a
        // get right after it returns the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
