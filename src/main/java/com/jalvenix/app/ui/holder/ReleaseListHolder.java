/*
 * Shows one recruitment listing per row: title, creation time, driving-years and licence
 * requirements, contact person and the interview address. `getLayout` and `create` let the base
 * `IViewHolder` inflate the row and build the inner `ViewHolder`. That holder caches its text
 * views once in `initView`, then fills them in `onBindData`. Tapping the row opens
 * `DiverInfoActivity` with a bundle built from the same entity, using the outer holder's
 * `mContext`.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.ReleaseEntity;
import com.jalvenix.app.ui.activity.driver.DiverInfoActivity;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

public class ReleaseListHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_release_list;
    }

    @Override
    protected XViewHolder create(@NonNull View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Inner, non-static class, so the click handler can reach the outer holder's `mContext`.
     */
    public class ViewHolder extends XViewHolder<ReleaseEntity> {

        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvXueli;
        private TextView mTvAge;
        private TextView mTvRen;
        private TextView mTvAddress;
        private TextView mTvJuli;

        public ViewHolder(@NonNull View itemView, RecyclerView.Adapter mAdapter) {
            super(itemView, mAdapter);
        }

        /**
         * Runs once per holder; `onBindData` depends on these cached fields being set.
         */
        @Override
        protected void initView(View view) {
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvXueli = view.findViewById(R.id.tv_xueli);
            mTvAge = view.findViewById(R.id.tv_age);
            mTvRen = view.findViewById(R.id.tv_ren);
            mTvAddress = view.findViewById(R.id.tv_address);
            mTvJuli = view.findViewById(R.id.tv_juli);
        }

        @Override
        protected void onBindData(ReleaseEntity entity) {
            mTvTitle.setText(entity.getItemName());
            mTvTime.setText(entity.getCreateTime());
            mTvXueli.setText("驾龄要求:" + entity.getDriveringYears());
            mTvAge.setText("驾照要求：" + entity.getDriveingNo());
            mTvRen.setText("招聘人：" + entity.getContacts());
            // The four parts are joined with no separator. String concatenation renders any null
            // part as the text "null".
            mTvAddress.setText("面试地点：" + entity.getProvinceName() + entity.getCityName() + entity.getAreaName() + entity.getInterviewAddress());
            // The listener is replaced on every bind, so a recycled row always opens the entity it
            // most recently showed.
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // "po" gets "1" when the name contains 司机 or 师傅, "2" when the name contains 销售
                // or the id equals "525", otherwise "3". The first test that matches wins. A null
                // id or name throws when the row is tapped.
                if (entity.getItemName().contains("司机") || entity.getItemName().contains("师傅")) {
                    bundle.putString("po", "1");
                } else if (entity.getItemName().contains("销售") || entity.getItemId().equals("525")) {
                    bundle.putString("po", "2");
                } else {
                    bundle.putString("po", "3");
                }
                // The title, the entity id and a fixed "edit" value travel alongside "po" to the
                // next screen.
                bundle.putString("title", entity.getItemName());
                bundle.putString("id", entity.getId());
                bundle.putString("edit", "edit");
                IntentUtil.redirectToNextActivity(ReleaseListHolder.this.mContext, DiverInfoActivity.class, bundle);

            });
        }
    }
}
