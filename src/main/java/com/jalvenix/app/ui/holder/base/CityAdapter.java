/*
 * Shows each JsonBean's name in an item_city row. The row at the position stored in last gets a
 * light blue background and every other row is white.
 */
package com.jalvenix.app.ui.holder.base;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.JsonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<JsonBean, BaseViewHolder> {

    public CityAdapter(List<JsonBean> data) {
        super(R.layout.item_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonBean item) {
        TextView tvCity = helper.getView(R.id.tvCity);
        LinearLayout lin = helper.getView(R.id.lin);

        tvCity.setText(item.getName());
        if (last == helper.getAdapterPosition()){
            lin.setBackgroundColor(Color.parseColor("#ECF5FF"));
        }else{
            lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * -1 matches no adapter position, so no row is highlighted until setLast is called.
     */
    private int last = -1;
    public void setLast(int last){
        this.last = last;
        // Rebinds every row, so the previously highlighted row also goes back to white.
        notifyDataSetChanged();


    }
}
