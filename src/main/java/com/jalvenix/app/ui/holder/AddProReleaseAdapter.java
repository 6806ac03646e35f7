/*
 * Binds DriverRecruitBean items into item_add_release rows, putting each bean's value into
 * tv_title. It uses the same layout and view as AddReleaseAdapter, which shows the bean's title
 * instead.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddProReleaseAdapter extends BaseQuickAdapter<DriverRecruitBean, BaseViewHolder> {
    public AddProReleaseAdapter(List<DriverRecruitBean> list) {
        super(R.layout.item_add_release, list);
    }
    @Override
    protected void convert(BaseViewHolder helper, DriverRecruitBean item) {
        TextView mTvName = helper.getView(R.id.tv_title);
        mTvName.setText(item.getValue());
    }
}
