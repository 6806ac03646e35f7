package com.base.frame.utils;

import android.text.TextUtils;

import java.util.List;

public class XDialogUtils {

    /**
     * Joins the values with commas, as the server takes multi-value form and JSON fields.
     */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}
