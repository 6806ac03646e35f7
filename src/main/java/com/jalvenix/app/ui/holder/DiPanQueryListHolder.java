/*
 * Binds one chassis notice (DiPanNoticeEntity) into a card with an image, product name, chassis
 * model, batch, brand, fuel type, and a combined date-and-manufacturer line. A tap opens
 * DiPanNoticeInfoActivity, passing the notice id as a string extra.
 */
package com.jalvenix.app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.DiPanNoticeEntity;
import com.jalvenix.app.ui.activity.bigdata.DiPanNoticeInfoActivity;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.base.frame.weigt.round.RoundedImageView;

public class DiPanQueryListHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_car_qurey_msg;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<DiPanNoticeEntity> {

        private RoundedImageView mIvHead;
        private TextView mTvName;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;
        private TextView mTvFive;
        private TextView mTvTime;
        private TextView mTvQiYe;

        public ViewHolder(View view, RecyclerView.Adapter apter) {
            super(view, apter);
        }

        @Override
        protected void initView(View itemView) {
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
            mTvThree = itemView.findViewById(R.id.tv_three);
            mTvFour = itemView.findViewById(R.id.tv_four);
            mTvFive = itemView.findViewById(R.id.tv_five);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvQiYe = itemView.findViewById(R.id.tv_qi_ye);
        }

        @Override
        protected void onBindData(DiPanNoticeEntity bean) {
            // R.mipmap.ic_no_big is passed to XImageUtils.load as an extra resource argument,
            // alongside the head picture path.
            XImageUtils.load(mContext, bean.getHeadpicpath(), mIvHead, R.mipmap.ic_no_big);
            mTvName.setText(bean.getCpmc());
            mTvOne.setText("底盘型号：" + bean.getDpxh());
            mTvTwo.setText("公告批次：" + bean.getPc());
            mTvThree.setText("车辆品牌：" + bean.getCpsb());
            mTvFour.setText("燃料类型：" + bean.getRlzl());
            // Date and manufacturer name share one text view, with runs of full-width spaces
            // (U+3000) setting the gaps between them.
            mTvQiYe.setText("　　" + bean.getGgrq() + "　　　　" + bean.getZzcmc());
            itemView.setOnClickListener(v -> {
                Context context = mContext;
                // Appending "" converts the id to a String, whatever getId returns, for the single
                // "id" extra.
                IntentUtil.redirectToNextActivity(context, DiPanNoticeInfoActivity.class, "id", bean.getId() + "");
            });
        }

    }
}
