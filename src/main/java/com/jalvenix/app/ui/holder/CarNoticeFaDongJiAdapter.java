/*
 * Binds FdjListBean entries into item_four_text rows, writing getFdjxh, getFdjgl and getFdjqy into
 * the title, info and fourth text views.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.FdjListBean;
import com.jalvenix.app.utils.StrUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarNoticeFaDongJiAdapter extends BaseQuickAdapter<FdjListBean, BaseViewHolder> {
    public CarNoticeFaDongJiAdapter(List<FdjListBean> data) {
        super(R.layout.item_four_text, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FdjListBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvInfo = holder.getView(R.id.tv_info);
        TextView tvUnit = holder.getView(R.id.tv_unit);
        TextView tvFour = holder.getView(R.id.tv_four);

        // Each value passes through StrUtils.getDev with "-" as its second argument, the same
        // pattern the other notice adapters use.
        tvTitle.setText(StrUtils.getDev(item.getFdjxh(),"-"));
        tvInfo.setText(StrUtils.getDev(item.getFdjgl(),"-"));
        tvFour.setText(StrUtils.getDev(item.getFdjqy(),"-"));

    }
}
