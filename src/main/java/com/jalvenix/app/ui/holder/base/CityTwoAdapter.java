/*
 * Shows plain strings in item_city rows, painting the row at position last light blue and every
 * other row white.
 */
package com.jalvenix.app.ui.holder.base;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityTwoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CityTwoAdapter(List<String> data) {
        super(R.layout.item_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvCity = helper.getView(R.id.tvCity);
        tvCity.setText(item);

        LinearLayout lin = helper.getView(R.id.lin);
        if (last == helper.getAdapterPosition()){
            lin.setBackgroundColor(Color.parseColor("#ECF5FF"));
        }else{
            lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    /**
     * Starts at -1, which matches no position, so nothing is highlighted at first.
     */
    private int last = -1;
    public void setLast(int last){
        this.last = last;
        // Rebinds all rows, so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }
}
