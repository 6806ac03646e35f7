/*
 * Caps an EditText's total length, cutting inserted text to fit and showing a toast when no room
 * is left.
 */
package com.jalvenix.app.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.hjq.toast.Toaster;

public class EditTextLengthFilter implements InputFilter {
    private final int mMax;
    private Context context;

    public EditTextLengthFilter(int max, Context context) {
        mMax = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. With max 10, an 8-character
        // dest, no selection and 5 characters inserted, keep is 2, so only the first two are
        // accepted.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            Toaster.show("字数不能超过" + mMax);
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // don't cut a surrogate pair in half
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    // If dropping the high surrogate leaves nothing, the whole insertion is
                    // rejected.
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    /**
     * @return the maximum length enforced by this input filter
     */
    public int getMax() {
        return mMax;
    }
}
