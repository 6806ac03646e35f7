/*
 * Compound layout with a title and a rating text. At inflation their text and rating color come
 * from XML attributes, and setText and setRatColor change them later. initView must run first,
 * since every other member writes to the two views it finds.
 */
package com.jalvenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvenix.app.R;

/*
 * 可以改变颜色的自定义控件
 *
 * */

public class TextRatingView extends RelativeLayout {

    private TextView tvRat;
    private TextView tvTitle;
    /**
     * Red default, used as the rating color fallback when the attribute is missing.
     */
    private int mTitleTextColor;   //用于修改颜色


    public TextRatingView(Context context) {
        super(context);
        mTitleTextColor = Color.RED;
        initView(context);
    }

    public TextRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleTextColor = Color.RED;
        initView(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImgTextView);
        tvTitle.setText(array.getString(2));
        // Index 1 supplies the rating color; if it is absent, getColor falls back to
        // mTitleTextColor, so the rating shows red.
        tvRat.setTextColor(array.getColor(1,mTitleTextColor));
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.layout_attrs_text_view, this);

        tvRat = view.findViewById(R.id.tv_rat);
        tvTitle = view.findViewById(R.id.tv_title);
    }

    public void setText(String text) {
        // Null or empty text is ignored rather than clearing the title.
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }
    }

    /**
     * Replaces any color set from attributes; expects a packed ARGB color int, not a resource id.
     */
    public void setRatColor(int color) {
        tvRat.setTextColor(color);
    }
}
