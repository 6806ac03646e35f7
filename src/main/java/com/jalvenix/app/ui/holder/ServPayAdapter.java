/*
 * Lists service-period price options and highlights at most one of them. Each row shows the period
 * from `getParentValue` and the price from `getValue`. The chosen row is tracked by adapter
 * position in `last`, and `setLast` moves the highlight by rebinding every row.
 */
package com.jalvenix.app.ui.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.BaseDataEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServPayAdapter extends BaseQuickAdapter<BaseDataEntity, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row. -1 matches no position, so every row starts gray.
     */
    private int last = -1;

    public ServPayAdapter(List<BaseDataEntity> data) {
        super(R.layout.item_serv_pay, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseDataEntity item) {
        TextView  tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        LinearLayout lin = (LinearLayout) helper.getView(R.id.lin);
        tvTitle.setText("服务期"+item.getParentValue()+"月");
        tv_price.setText(item.getValue());
        // Both branches set a background because recycled rows would otherwise keep an old
        // highlight.
        if (last==helper.getAdapterPosition()) {
            lin.setBackgroundResource(R.drawable.bg_blue_line_shen);
        }else {
            lin.setBackgroundResource(R.drawable.bg_gray_line_shen);
        }
    }

    /**
     * Example: `setLast(2)` rebinds all rows, so row 2 turns blue and the row highlighted before
     * turns gray again.
     */
    public void setLast(int last) {
        this.last=last;
        this.notifyDataSetChanged();
    }
}
