/*
 * Shows each CarWbTsBean as an item_wb_wx_ts row with a title and an icon, both taken from the
 * bean, and attaches no click handling.
 */
package com.jalvenix.app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarWbTsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarWBWxTsAdapter extends BaseQuickAdapter<CarWbTsBean, BaseViewHolder> {

    public CarWBWxTsAdapter(List<CarWbTsBean> data) {
        super(R.layout.item_wb_wx_ts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarWbTsBean item) {

        ImageView mIvTag = helper.getView(R.id.iv_tag);
        TextView mTvTitle = helper.getView(R.id.tv_title);
        mTvTitle.setText(item.getTitle());
        // getImg is used as a drawable resource id, which setImageResource requires.
        mIvTag.setImageResource(item.getImg());
    }
}
