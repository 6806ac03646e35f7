/*
 * Shows BaseDataEntity rows as a title, a count and an icon chosen from the title's wording, with
 * alternating backgrounds. setChoice marks one position: while rows bind, convert writes 1 into
 * that row's num and 0 into every other bound row's num, then displays it.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.BaseDataEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PeoPingJiaAdapter extends BaseQuickAdapter<BaseDataEntity, BaseViewHolder> {
    public PeoPingJiaAdapter(List<BaseDataEntity> data) {
        super(R.layout.item_peo_ping_jia, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BaseDataEntity item) {

        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        TextView tvPrice = baseViewHolder.getView(R.id.tv_price);
        LinearLayout lin = baseViewHolder.getView(R.id.lin);
        ImageView ivZan = baseViewHolder.getView(R.id.iv_zan);


        tvTitle.setText(item.getTitle());
        tvPrice.setText("" + item.getNum());
        // Titles containing any of the three listed words get ic_zan_no, and others get ic_zan. An
        // empty title skips this and leaves the icon as set by the row's last bind.
        if (!TextUtils.isEmpty(item.getTitle())) {
            if (item.getTitle().contains("差") || item.getTitle().contains("严肃") || item.getTitle().contains("粗暴")) {
                ivZan.setImageResource(R.mipmap.ic_zan_no);
            } else {
                ivZan.setImageResource(R.mipmap.ic_zan);
            }
        }

        // num is written into the entity itself, so the data list reflects the choice only for
        // rows that have been bound. After setChoice(2), position 2 reads 1 and every other bound
        // row reads 0.
        if (last == baseViewHolder.getAdapterPosition()) {
            item.setNum(1);
            tvPrice.setText("" + item.getNum());
        } else {
            item.setNum(0);
            tvPrice.setText("" + item.getNum());
        }

        if (baseViewHolder.getAdapterPosition() % 2 == 0) {
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        }
    }

    /**
     * -1 matches no position, so no row shows 1 until setChoice runs.
     */
    private int last = -1;

    /**
     * Redraws every row, so both the old and the new choice rebind with fresh counts.
     */
    public void setChoice(int c) {
        last = c;
        notifyDataSetChanged();
    }
}
