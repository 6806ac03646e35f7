/*
 * Shows rating category labels with alternating backgrounds: fromType "1" takes labels from
 * titlesPJ and "2" from titlesCar, picked by the row's adapter position.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.PeopleMsgEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PeoplePjAdapter extends BaseQuickAdapter<PeopleMsgEntity,BaseViewHolder> {
    private String fromType;
    /**
     * Each array holds seven labels, so with fromType "1" or "2" the data list may hold at most
     * seven items.
     */
    private  String[] titlesPJ={
            "能力(技术)强",
            "能力(技术)一般",
            "能力(技术)差",
            "态度热情",
            "态度温和",
            "态度严肃",
            "态度粗暴"
    };

    private String[] titlesCar={
            "车况好",
            "车况一般",
            "车况差评",
            "态度热情",
            "态度温和",
            "态度严肃",
            "态度粗暴"
    };
    public PeoplePjAdapter(List<PeopleMsgEntity> data, String fromType) {
        super(R.layout.item_peo_msg_pj,data);
        this.fromType = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleMsgEntity item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvInfo = helper.getView(R.id.tv_info);
        LinearLayout mLin = helper.getView(R.id.lin);
        // Any other fromType leaves the title text untouched, so a recycled view keeps whatever it
        // showed before.
        if(fromType.equals("1")){
            mTvTitle.setText(titlesPJ[helper.getAdapterPosition()]);
        }else if(fromType.equals("2")){
            mTvTitle.setText(titlesCar[helper.getAdapterPosition()]);
        }

        // The reverse of the colouring in the other adapters here: even rows white, odd rows
        // #F2F6FC.
        if(helper.getAdapterPosition() % 2==0){
            mLin.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            mLin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        }

    }
}
