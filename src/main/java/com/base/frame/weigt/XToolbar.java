/*
 * A Toolbar subclass that adds no behaviour of its own; its constructors chain down to the
 * three-argument one.
 */
package com.base.frame.weigt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The screens' title bar, used as the support action bar.
 */
public class XToolbar extends Toolbar {

    public XToolbar(Context context) {
        this(context, null);
    }

    public XToolbar(Context context, AttributeSet attrs) {
        // Passing toolbarStyle applies the theme's toolbar style.
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public XToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
