/*
 * Binds plain URL strings to a grid cell, loading each one and opening PhotoActivity on tap with
 * the URL under "path".
 */
package com.jalvenix.app.ui.holder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.house.PhotoActivity;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImgShowTwoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImgShowTwoAdapter(List<String> data) {
        super(R.layout.item_grid_img, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        ImageView ivImg = baseViewHolder.getView(R.id.iv);

        // TextUtils.isEmpty also treats null as empty.
        if (!TextUtils.isEmpty(item)) {
            XImageUtils.load(mContext, item, ivImg);
            baseViewHolder.itemView.setOnClickListener(v -> IntentUtil.redirectToNextActivity(mContext, PhotoActivity.class, "path", item));

        } else {
            // An empty entry shows ic_no_big instead.
            ivImg.setImageResource(R.mipmap.ic_no_big);
            // The listener is cleared because this row may be recycled from one that opened a
            // picture.
            baseViewHolder.itemView.setOnClickListener(null);
        }
    }
}
