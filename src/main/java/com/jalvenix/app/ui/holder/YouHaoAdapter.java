/*
 * Renders a mixed list of section headings and label/value rows, chosen by each item's type.
 * "title" and "configTitle" items show only the heading text. "info" items show label, value and
 * unit in a striped row. A nested two-column image grid is set up on every bind but hidden in both
 * handled cases. Items of any other type change nothing, so their recycled views keep the previous
 * binding.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.utils.StrUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class YouHaoAdapter extends BaseQuickAdapter<TitleValuesEntity, BaseViewHolder> {

    public YouHaoAdapter(List<TitleValuesEntity> data) {
        super(R.layout.item_car_vin_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TitleValuesEntity item) {
        TextView  tv_one = (TextView) helper.getView(R.id.tv_one);
        TextView tv_one_info = (TextView) helper.getView(R.id.tv_one_info);
        TextView tvUnit = (TextView) helper.getView(R.id.tv_unit);
        LinearLayout  lin = (LinearLayout) helper.getView(R.id.lin);

        LinearLayout  lin_texts = (LinearLayout) helper.getView(R.id.lin_texts);
        View viewLine = (View) helper.getView(R.id.view_line);
        TextView  tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_dec = (TextView) helper.getView(R.id.tv_dec);
        RecyclerView  mRecycleImg=helper.getView(R.id.mRecycle_img);
        // A new `GridLayoutManager` is assigned on each bind.
        mRecycleImg.setLayoutManager(new GridLayoutManager(mContext,2));
        // A null type throws here when the row binds.
        if (item.getType().equals("title")||item.getType().equals("configTitle")){
            lin_texts.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_dec.setVisibility(View.GONE);
            mRecycleImg.setVisibility(View.GONE);
            tv_title.setText(item.getTitle());
        }else if(item.getType().equals("info")){
            lin_texts.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_dec.setVisibility(View.GONE);
            mRecycleImg.setVisibility(View.GONE);
            // Titles of up to five characters get the tip appended via `StrUtils.getTipText` with
            // an empty unit. Longer titles show the tip in the unit view instead. For example, a
            // 4-character title carries its tip inline.
            if (item.getTitle().length()<=5){
                tv_one.setText(item.getTitle()+ StrUtils.getTipText(item.getTip(),""));
                tvUnit.setText("");
            }else {
                tv_one.setText(item.getTitle());
                tvUnit.setText(item.getTip());
            }
            tv_one_info.setText(item.getValue());
            // Only "info" rows are striped: even positions are #F2F6FC, odd positions white.
            if(helper.getAdapterPosition()%2 ==0){
                lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
            }else {
                lin.setBackgroundColor(Color.parseColor("#ffffff"));
            }

        }
    }

}
