/*
 * Binds FgbsListBean entries into item_three_text rows, writing getFgbssb, getFgbsxh and getFgbsqy
 * into the title, info and unit views.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.FgbsListBean;
import com.jalvenix.app.utils.StrUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarNoticeFanGangAdapter extends BaseQuickAdapter<FgbsListBean, BaseViewHolder> {
    public CarNoticeFanGangAdapter(List<FgbsListBean> data) {
            super(R.layout.item_three_text, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FgbsListBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvInfo = holder.getView(R.id.tv_info);
        TextView tvUnit = holder.getView(R.id.tv_unit);

        // All three values go through StrUtils.getDev with "-" as the second argument. Each is
        // written on every bind, so a recycled row never keeps an earlier entry's text.
        tvTitle.setText(StrUtils.getDev(item.getFgbssb(),"-"));
        tvInfo.setText(StrUtils.getDev(item.getFgbsxh(),"-"));
        tvUnit.setText(StrUtils.getDev(item.getFgbsqy(),"-"));
    }
}
