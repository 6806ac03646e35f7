/*
 * Binds CommentListBean items into item_car_child_list rows showing each title and its number.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CommentListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarChildListAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {
    public CarChildListAdapter(List<CommentListBean> list) {
        super(R.layout.item_car_child_list, list);
    }
    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvNum = helper.getView(R.id.tv_num);
        mTvTitle.setText(item.getTitle());
        // Appending an empty string hands setText a String, so a numeric value is shown as text
        // and not taken as a resource id.
        mTvNum.setText(item.getNumber()+"");
    }
}
