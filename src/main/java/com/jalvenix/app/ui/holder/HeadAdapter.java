/*
 * Shows a list of head images, each with a mark icon. A row is marked when it is the last picked
 * position or when its entity is flagged checked.
 */
package com.jalvenix.app.ui.holder;

import android.widget.ImageView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.HeadEntity;
import com.jalvenix.app.utils.XImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeadAdapter extends BaseQuickAdapter<HeadEntity, BaseViewHolder> {
    /**
     * Adapter position of the last pick. The start value -1 matches no row, so at first only items
     * flagged checked show the marked icon.
     */
    private int lastPos = -1;

    public HeadAdapter(List<HeadEntity> dataList) {
        super(R.layout.item_head, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadEntity item) {
        ImageView tv_head = helper.getView(R.id.iv_head);
        ImageView iv = helper.getView(R.id.iv);
        XImageUtils.load(mContext, item.getHead(), tv_head);
        // Example: with lastPos 2, row 2 shows ic_choice_t, and row 0 shows ic_choice_f unless its
        // item is checked.
        if (lastPos != helper.getAdapterPosition() && !item.isChecked()) {
            iv.setImageResource(R.mipmap.ic_choice_f);
        } else {
            iv.setImageResource(R.mipmap.ic_choice_t);
        }
    }

    /**
     * Rebinds every row so that the previously picked row drops back to the unmarked icon.
     */
    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
        notifyDataSetChanged();
    }
}
