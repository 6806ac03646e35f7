/*
 * Renders MsgTellCodeEntity rows with the creating phone, the target phone and the time. The
 * wording of the target line is chosen by the type string passed to the constructor. That one type
 * applies to every row this holder binds.
 */
package com.jalvenix.app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.MsgTellCodeEntity;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

public class MsgTellCodeHolder extends IViewHolder {

    /**
     * Must be non-null, because onBindData calls equals on it. "1" selects the 发送到 wording, and
     * any other value selects 拨打.
     */
    private String type;

    public MsgTellCodeHolder(String type) {

        this.type = type;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_msg_tell_list;

    }

    public class ViewHolder extends XViewHolder<MsgTellCodeEntity> {

        private TextView mTvTime;

        private TextView mTvFrom;
        private TextView mTvTo;

        public ViewHolder(View convertView, RecyclerView.Adapter adapter) {
            super(convertView, adapter);
        }

        @Override
        protected void initView(View parent) {
            mTvFrom = parent.findViewById(R.id.tv_from);
            mTvTo = parent.findViewById(R.id.tv_to);
            mTvTime = parent.findViewById(R.id.tv_time);

        }

        @Override
        protected void onBindData(MsgTellCodeEntity entity) {
            // The creating phone is wrapped in parentheses after a fixed label.
            mTvFrom.setText("用户(" + entity.getCreatePhone() + ")");
            if (MsgTellCodeHolder.this.type.equals("1")) {
                mTvTo.setText("发送到" + entity.getPhone());
            } else {
                mTvTo.setText("拨打" + entity.getPhone());
            }
            mTvTime.setText(entity.getCreateTime());

        }
    }
}
