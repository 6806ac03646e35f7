/*
 * Binds CodeNameEntity items into item_car_cxlp_xxzs rows, with the name in tv_title and the code
 * in tv_code.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CodeNameEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarChuXianCodeAdapter extends BaseQuickAdapter<CodeNameEntity, BaseViewHolder> {
    public CarChuXianCodeAdapter(List<CodeNameEntity> list) {
        super(R.layout.item_car_cxlp_xxzs, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeNameEntity item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvCode = helper.getView(R.id.tv_code);
        mTvTitle.setText(item.getName());
        mTvCode.setText(item.getCode());
    }
}
