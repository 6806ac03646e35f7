/*
 * Supplies the row layout and view holder for CarNoticeEntity records in the IViewHolder scheme.
 * create wraps each inflated row in the inner ViewHolder. initView looks up the child views, and
 * onBindData fills them from one entity and makes the row open MotorNoticeInfoActivity. onBindData
 * uses the fields that initView sets, so initView must have run for a row before it is bound.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarNoticeEntity;
import com.jalvenix.app.ui.activity.bigdata.MotorNoticeInfoActivity;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.base.frame.weigt.round.RoundedImageView;

public class MotorQueryListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_motor_qurey_msg;

    }

    public class ViewHolder extends XViewHolder<CarNoticeEntity> {

        private TextView mTvTime;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvOne;
        private TextView mTvName;
        private RoundedImageView mIvHead;
        private TextView mTvQiYe;

        public ViewHolder(View convertView, RecyclerView.Adapter adapter) {
            super(convertView, adapter);
        }

        @Override
        protected void initView(View parent) {
            mIvHead = parent.findViewById(R.id.iv_head);
            mTvName = parent.findViewById(R.id.tv_name);
            mTvOne = parent.findViewById(R.id.tv_one);
            mTvTwo = parent.findViewById(R.id.tv_two);
            mTvThree = parent.findViewById(R.id.tv_three);
            mTvTime = parent.findViewById(R.id.tv_time);
            mTvQiYe = parent.findViewById(R.id.tv_qi_ye);

        }

        @Override
        protected void onBindData(CarNoticeEntity entity) {

            // The picture path comes from StrUtils.getDev applied to the two head-picture fields
            // and then passes through getImgUrl. ic_no_big is handed to the loader as the extra
            // resource.
            XImageUtils.load(MotorQueryListHolder.this.mContext, XImageUtils.getImgUrl(StrUtils.getDev(entity.getHeadpic(), entity.getHeadpicpath())), mIvHead, R.mipmap.ic_no_big);
            // Brand and name are joined with no separator between them.
            mTvName.setText(entity.getClpp1() + entity.getClmc());
            mTvOne.setText("车辆型号："+entity.getClxh());
            mTvTwo.setText("公告批次："+entity.getPc());
            mTvThree.setText("车辆品牌："+entity.getClpp1());
            // Full-width spaces pad the date and the maker name so they share one line.
            mTvQiYe.setText("　"+entity.getGgrq()+"　　　　"+entity.getZzcmc());
            // The listener is set on each bind, so a recycled row opens its current entity.
            itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                // The id is sent as text under the key "id", converted by concatenation with an
                // empty string.
                bundle.putString("id", "" + entity.getId());
                IntentUtil.redirectToNextActivity(MotorQueryListHolder.this.mContext, MotorNoticeInfoActivity.class, bundle);
            });

        }
    }
}
