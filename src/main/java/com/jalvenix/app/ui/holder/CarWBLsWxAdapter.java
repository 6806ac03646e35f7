/*
 * Binds each NormalRepairRecordsBean into an item_wb_ls_wx row. Its content, material, mileage,
 * date and type are copied as text into five text views, with no branching or click handling.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarWeiBaoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarWBLsWxAdapter extends BaseQuickAdapter<CarWeiBaoEntity.DataBean.ReportJsonBean.NormalRepairRecordsBean, BaseViewHolder> {

    public CarWBLsWxAdapter(List<CarWeiBaoEntity.DataBean.ReportJsonBean.NormalRepairRecordsBean> data) {
        super(R.layout.item_wb_ls_wx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarWeiBaoEntity.DataBean.ReportJsonBean.NormalRepairRecordsBean item) {

        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvUser = helper.getView(R.id.tv_user);
        TextView mTvGls = helper.getView(R.id.tv_gls);
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvType = helper.getView(R.id.tv_type);

        mTvTitle.setText(item.getContent());
        mTvUser.setText(item.getMateral());
        // String concatenation appends a fixed unit suffix, so a null mileage shows as the text
        // null followed by that suffix.
        mTvGls.setText(item.getMileage() + "公里");
        mTvTime.setText(item.getDate());
        mTvType.setText(item.getType());
    }
}
