/*
 * Compound layout that inflates a title view into itself and shows text from XML attributes or
 * from setText. initView has to run first in each constructor, because both the attribute read and
 * setText write to the title view it finds.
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

public class TextRatingImgView extends RelativeLayout {

    private TextView tvTitle;
    private int mTitleTextColor;

    public TextRatingImgView(Context context) {
        super(context);
        mTitleTextColor = Color.RED;
        initView(context);
    }

    public TextRatingImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleTextColor = Color.RED;
        initView(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImgTextView);
        // Runs after initView so tvTitle is already set; getString returns null when index 2 of
        // the ImgTextView attributes is not given, leaving the title blank.
        tvTitle.setText(array.getString(2));
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_attrs_text_view_img, this);

        tvTitle = view.findViewById(R.id.tv_title);
    }

    public void setText(String text) {
        // Null or empty input is ignored, so this method cannot clear a title.
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }
    }

}
