/*
 * Lists violation detail title/value pairs as striped rows. A row whose title is exactly 违章时间 is
 * drawn in bold for both its title and value; every other row is normal weight. Rows alternate
 * background colours by adapter position.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WiZhangListAdapter extends BaseQuickAdapter<TitleValuesEntity, BaseViewHolder> {

    public WiZhangListAdapter(List<TitleValuesEntity> data) {
        super(R.layout.item_weizhang_list_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TitleValuesEntity item) {
        TextView  tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView  tv_info = (TextView) helper.getView(R.id.tv_info);
        LinearLayout  lin = (LinearLayout) helper.getView(R.id.lin);
        // An empty or null title takes the normal branch before `equals` is reached. Only an exact
        // match of the literal makes the row bold.
        if (TextUtils.isEmpty(item.getTitle())||!item.getTitle().equals("违章时间")) {
            // The typeface is reset in both branches because a recycled bold row would otherwise
            // stay bold.
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_info.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_info.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        tv_title.setText(item.getTitle());
        tv_info.setText(item.getValue());
        // Even positions use #F2F6FC and odd positions white; for example, position 0 is tinted
        // and position 1 is white.
        if(helper.getAdapterPosition()%2 ==0){
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        }else {
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
