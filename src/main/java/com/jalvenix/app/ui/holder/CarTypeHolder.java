/*
 * Provides a recycler row type for a CarTypeEntity group: an optional heading above a nested
 * vertical list of its children. The inner ViewHolder sets up the nested RecyclerView once in
 * initView. Each bind fills the heading and hands the children to a new CarTypeChildAdapter, whose
 * rows report a tap through EventBus and close the screen.
 */
package com.jalvenix.app.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarTypeEntity;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

public class CarTypeHolder extends IViewHolder {


    @Override
    public int getLayout() {
        return R.layout.item_car_type;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<CarTypeEntity> {

        private TextView mTvTitle;
        private RecyclerView mMrecycle;

        public ViewHolder(View convertView1, RecyclerView.Adapter adapter) {
            super(convertView1, adapter);
        }

        @Override
        protected void initView(View itemView) {
            mTvTitle=itemView.findViewById(R.id.tv_title);
            mMrecycle=itemView.findViewById(R.id.mRecycle);
            // The layout manager is set once per view, so rebinding a recycled row only swaps the
            // adapter.
            mMrecycle.setLayoutManager(new LinearLayoutManager(CarTypeHolder.this.mContext));
        }

        @Override
        protected void onBindData(CarTypeEntity data) {
            // A null or empty title hides the heading with GONE so it takes no space, and a later
            // non-empty bind makes it visible again.
            if(!TextUtils.isEmpty(data.getTitle())){
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(data.getTitle());
            }else{
                mTvTitle.setVisibility(View.GONE);
            }

            // A fresh child adapter is built on every bind, so the nested list always reflects
            // this entity's children.
            CarTypeChildAdapter typeChildAdapter=new CarTypeChildAdapter(data.getChildren());

            mMrecycle.setAdapter(typeChildAdapter);

        }
    }
}
