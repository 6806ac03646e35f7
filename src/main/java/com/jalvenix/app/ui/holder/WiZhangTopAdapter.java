/*
 * Shows a title, a value and a unit text per item, copied directly from the entity into three
 * views.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WiZhangTopAdapter extends BaseQuickAdapter<TitleValuesEntity, BaseViewHolder> {

    public WiZhangTopAdapter(List<TitleValuesEntity> data) {
        super(R.layout.item_weizhang_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TitleValuesEntity item) {
        TextView  tv_one = (TextView) helper.getView(R.id.tv_one);
        TextView tv_one_info = (TextView) helper.getView(R.id.tv_one_info);
        TextView tvUnit = (TextView) helper.getView(R.id.tv_unit);
        tv_one.setText(item.getTitle());
        tv_one_info.setText(item.getValue());
        // The unit text comes from the entity's tip field.
        tvUnit.setText(item.getTip());
    }

}
