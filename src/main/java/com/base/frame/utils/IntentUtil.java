package com.base.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens. Adapters and holders call it with any context, so a context that is not an
 * Activity starts the screen in a new task.
 */
public class IntentUtil {

    public static void redirectToNextActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void redirectToNextActivity(Context context, Class<?> cls, Bundle bundle) {
        start(context, new Intent(context, cls).putExtras(bundle));
    }

    public static void redirectToNextActivity(Context context, Class<?> cls, String key, String value) {
        start(context, new Intent(context, cls).putExtra(key, value));
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
