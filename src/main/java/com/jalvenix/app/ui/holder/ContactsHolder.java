/*
 * Shows one contact's name and phone with a tag image whose selected state mirrors the entity's
 * choice flag, and lets a tap toggle that flag.
 */
package com.jalvenix.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.ContactsEntity;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

public class ContactsHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_cotacts;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<ContactsEntity> {

        private TextView mTvTitle;
        private TextView mTvTell;
        private ImageView mIvTag;

        public ViewHolder(View view, RecyclerView.Adapter apter) {
            super(view, apter);
        }

        @Override
        protected void initView(View itemView) {
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTell = itemView.findViewById(R.id.tv_tell);
            mIvTag = itemView.findViewById(R.id.iv_tag);
        }

        @Override
        protected void onBindData(ContactsEntity bean) {
            mTvTitle.setText(bean.getName());
            mTvTell.setText(bean.getPhone());
            // The tag state is read from the entity on every bind, so a recycled view never keeps
            // a previous contact's selection.
            mIvTag.setSelected(bean.isChoice());
            itemView.setOnClickListener(v -> {
                // The toggle is written into the bean itself, which is what preserves it when the
                // row scrolls away and is rebound; the tag is updated directly, without notifying
                // the adapter.
                bean.setChoice(!bean.isChoice());
                mIvTag.setSelected(bean.isChoice());
            });
        }
    }
}
