/*
 * Provides a recycler row type that shows a TitleValuesEntity title from item_text. When a row is
 * tapped, it posts that entity on the default EventBus and closes the screen. getLayout and create
 * let the host build rows, and the inner ViewHolder finds the title view once, then rebinds the
 * text and click handling for each item.
 */
package com.jalvenix.app.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

import org.greenrobot.eventbus.EventBus;

public class CarRllxHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_text;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<TitleValuesEntity> {

        private TextView mTvTitle;

        public ViewHolder(View convertView1, RecyclerView.Adapter adapter) {
            super(convertView1, adapter);
        }

        @Override
        protected void initView(View itemView) {
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        protected void onBindData(TitleValuesEntity data) {
            mTvTitle.setText(data.getTitle());

            // The listener is replaced on every bind, so a recycled row posts the entity it
            // currently shows, not an earlier one.
            itemView.setOnClickListener(view->{
                EventBus.getDefault().post(data);

                ((Activity)CarRllxHolder.this.mContext).finish();
            });
        }
    }

}
