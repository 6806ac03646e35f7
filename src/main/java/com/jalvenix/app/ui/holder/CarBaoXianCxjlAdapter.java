/*
 * Shows a numbered list of CodeNameEntity rows, each with its name and a round tag holding its
 * 1-based position. A code of "1" switches the row to the orange title and tag style; any other
 * code gets the default style.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CodeNameEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarBaoXianCxjlAdapter extends BaseQuickAdapter<CodeNameEntity, BaseViewHolder> {
    public CarBaoXianCxjlAdapter(List<CodeNameEntity> list) {
        super(R.layout.item_car_baoxian_cxjl, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeNameEntity item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvTag = helper.getView(R.id.tv_tag);
        mTvTitle.setText(item.getName());
        // The int addition runs before the string concatenation, so position 2 shows "3". Passing
        // a String keeps setText from reading the int as a resource id.
        mTvTag.setText(helper.getAdapterPosition() + 1 + "");
        // Both branches set the colour and background, so a recycled row never keeps the style of
        // the item it showed before.
        if (item.getCode().equals("1")) {
            mTvTitle.setTextColor(Color.parseColor("#F29100"));
            mTvTag.setBackgroundResource(R.drawable.bg_orange_yuan);
        } else {
            mTvTitle.setTextColor(Color.parseColor("#303133"));
            mTvTag.setBackgroundResource(R.drawable.bg_blue_yuan);
        }
    }
}
