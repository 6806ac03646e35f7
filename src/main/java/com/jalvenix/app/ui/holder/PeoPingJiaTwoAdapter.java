/*
 * Binds rating rows from BaseDataEntity items into item_peo_ping_jia, each with a title, a count
 * and a thumbs icon. setChoice stores one chosen adapter position and redraws all rows, and
 * convert then writes 1 into that item's num and 0 into every other, so the counts mark only the
 * latest choice.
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

public class PeoPingJiaTwoAdapter extends BaseQuickAdapter<BaseDataEntity,BaseViewHolder> {

    /**
     * Adapter position of the chosen row; the start value -1 matches no row, so every count shows
     * 0 until setChoice is called.
     */
    private int last = -1;

    public PeoPingJiaTwoAdapter(List<BaseDataEntity> data) {
        super(R.layout.item_peo_ping_jia,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataEntity item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvPrice = helper.getView(R.id.tv_price);
        LinearLayout mLin = helper.getView(R.id.lin);
        ImageView mIvZan =  helper.getView(R.id.iv_zan);
        mTvTitle.setText(item.getTitle());
        mTvPrice.setText(item.getNum()+"");
        // A null or empty title leaves the icon unchanged, which on a recycled view may still be
        // the previous row's image.
        if(!TextUtils.isEmpty(item.getTitle())){
            if(item.getTitle().contains("差") ||
                    item.getTitle().contains("严肃") ||
                    item.getTitle().contains("粗暴")){
                mIvZan.setImageResource(R.mipmap.ic_zan_no);
            }else{
                mIvZan.setImageResource(R.mipmap.ic_zan);
            }
        }

        // This overwrites the count set above and the item's own num: after setChoice(3), row 3
        // gets 1 and every other row 0.
        if(last == helper.getAdapterPosition()){
            item.setNum(1);
            mTvPrice.setText(item.getNum()+"");
        }else{
            item.setNum(0);
            mTvPrice.setText(item.getNum()+"");
        }

        if(helper.getAdapterPosition()%2==0){
            mLin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        }else{
            mLin.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    public void setChoice(int i){
        last = i;
        notifyDataSetChanged();
    }

}
