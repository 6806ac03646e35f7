/*
 * Shows a list of titles, each paired with an icon picked from imgS by the row's adapter position
 * rather than by anything in the item.
 */
package com.jalvenix.app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeCarBigDataCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MeCarBigDataCodeAdapter(List<String> data) {
        super(R.layout.item_me_big_data_code, data);
    }

    /**
     * Twelve icons matched to rows by position. The title list must follow this order and hold at
     * most twelve entries, since position 12 would fall outside the array.
     */
    private int[] imgS = {
            R.mipmap.ic_qiche,
            R.mipmap.ic_dipan,
            R.mipmap.ic_motuoche,
            R.mipmap.ic_weizhang,
            R.mipmap.ic_chuxian,
            R.mipmap.ic_weibao,
            R.mipmap.ic_jiashizheng,
            R.mipmap.ic_syongche,
            R.mipmap.ic_vin_c,
            R.mipmap.ic_dianchi,
            R.mipmap.ic_baoxians,
            R.mipmap.ic_daoluhecha,
    };

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {

        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        ImageView ivTag = baseViewHolder.getView(R.id.iv_tag);
        tvTitle.setText(item);

        ivTag.setImageResource(imgS[baseViewHolder.getAdapterPosition()]);


    }
}
