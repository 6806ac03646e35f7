package com.base.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class XTelUtils {

    /**
     * Opens the SMS app with the text filled in; several numbers may be joined with ';'.
     */
    public static void sendMsg(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        IntentUtil.start(context, intent);
    }

    /**
     * Opens the dialler with the number, so the user places the call.
     */
    public static void callPhoneDialog(Context context, String phone) {
        IntentUtil.start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
