/*
 * Shows each CommentListBean as a row with its title and number. Appending "" turns the number
 * into a String, so setText receives it as text rather than as a numeric argument.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CommentListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarPingJiaAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {
    public CarPingJiaAdapter(List<CommentListBean> data) {
        super(R.layout.item_peo_msg_pj, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvInfo = helper.getView(R.id.tv_info);
        LinearLayout lin = helper.getView(R.id.lin);
        tvTitle.setText(item.getTitle());
        tvInfo.setText(item.getNumber()+"");
        // The parity is the reverse of the notice adapters: even positions are white and odd
        // positions light blue. For example, position 0 is white and position 1 is #F2F6FC.
        if (helper.getAdapterPosition() %2==0){
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        }

    }
}
