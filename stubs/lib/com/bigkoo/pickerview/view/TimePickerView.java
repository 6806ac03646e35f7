// Stand-in for Android-PickerView's TimePickerView: a dialog with Android's DatePicker that hands the picked day to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final AlertDialog dialog;
    private final int submitColor;
    private final int cancelColor;

    /**
     * Takes the builder's settings one by one, while the library's TimePickerView is built from a
     * single options object that TimePickerBuilder fills.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, String submitText, String cancelText,
                          int submitColor, int cancelColor) {
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        DatePicker picker = new DatePicker(context);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(submitText, (d, which) -> {
                    Calendar day = Calendar.getInstance();
                    day.clear();
                    day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    listener.onTimeSelect(day.getTime(), null);
                })
                .setNegativeButton(cancelText, null)
                .create();
    }

    public void show() {
        dialog.show();
        if (submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
