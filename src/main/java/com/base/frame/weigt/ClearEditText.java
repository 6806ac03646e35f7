/*
 * The clear button is the end compound drawable. Focus and text changes show or hide it, and a tap
 * landing within its width at the end edge empties the field, which in turn hides the button
 * again.
 */
package com.base.frame.weigt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text that shows a clear button at its end while it has focus and text; a tap on the
 * button empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_clear_material);
        // Drawables set with setCompoundDrawablesRelative are drawn at their own bounds, so the
        // icon needs its intrinsic size here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Sets the starting state for any text the view was built with.
        updateClearButton();
    }

    private void updateClearButton() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // In right-to-left layouts the end is the left edge. For example, with width 300,
            // right padding 10 and a 24-pixel icon, a touch at x > 266 hits the button.
            boolean onButton = rtl ? x < getPaddingLeft() + end.getBounds().width()
                    : x > getWidth() - getPaddingRight() - end.getBounds().width();
            if (onButton) {
                setText("");
                // Consuming the up event keeps it from the text handling. Emptying the text fires
                // afterTextChanged, which hides the button.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
