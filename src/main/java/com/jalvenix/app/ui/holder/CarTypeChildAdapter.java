/*
 * Lists CarTypeEntity titles in item_text rows. Tapping one posts that entity on the default
 * EventBus and then finishes the hosting screen.
 */
package com.jalvenix.app.ui.holder;

import android.app.Activity;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarTypeEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarTypeChildAdapter extends BaseQuickAdapter<CarTypeEntity, BaseViewHolder> {


    public CarTypeChildAdapter(List<CarTypeEntity> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeEntity item) {
        TextView mTvText=helper.getView(R.id.tv_title);

        mTvText.setText(item.getTitle());

        // mContext must be an Activity for the finish call. Posting first lets subscribers get the
        // choice before the screen closes.
        helper.itemView.setOnClickListener(view->{
            EventBus.getDefault().post(item);

            ((Activity)mContext).finish();
        });
    }
}
