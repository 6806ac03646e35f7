/*
 * Shows CodeNameEntity names as outlined tags in item_car_cxlp_lsbj rows. The num field picks the
 * style: 1 gives the orange outline and text, any other value the gray ones.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CodeNameEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarChuXianLpLsssAdapter extends BaseQuickAdapter<CodeNameEntity, BaseViewHolder> {
    public CarChuXianLpLsssAdapter(List<CodeNameEntity> list) {
        super(R.layout.item_car_cxlp_lsbj, list);
    }
    @Override
    protected void convert(BaseViewHolder helper, CodeNameEntity item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        mTvTitle.setText(item.getName());
        // Both branches set the background and the colour, so a recycled tag never carries over
        // the other style.
        if(item.getNum()==1){
            mTvTitle.setBackgroundResource(R.drawable.bg_orange_big_line);
            mTvTitle.setTextColor(Color.parseColor("#FF9900"));
        }else {
            mTvTitle.setBackgroundResource(R.drawable.bg_gray_big_line);
            mTvTitle.setTextColor(Color.parseColor("#999999"));
        }
    }
}
