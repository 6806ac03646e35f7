/*
 * Shows a list of strings as rows inflated from R.layout.item_collect_child, one row per string,
 * through BaseQuickAdapter's constructor that takes the row layout id and the data list.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public CollectChildAdapter(List<String> data) {
        super(R.layout.item_collect_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_title = helper.getView(R.id.tv_title);

    }
}
