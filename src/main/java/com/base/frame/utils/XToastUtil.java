package com.base.frame.utils;

import android.content.Context;
import android.widget.Toast;

public class XToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * For messages that must stay readable longer, such as the answer to a code request.
     */
    public static void showDelayedToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
