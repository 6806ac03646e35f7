/*
 * Binds one person listing (PeopleListEntity) into a card with an avatar, text lines and a nested
 * grid built from the entity's comment list. The outer holder supplies the layout and creates the
 * inner ViewHolder. initView looks up the views once for each created view, and onBindData refills
 * the fields on every bind, since recycled views keep their old contents. Tapping a card runs the
 * navigation to PeopleDetailsActivity inside the callback passed to FactoryUtils.isLogin.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.PeopleListEntity;
import com.jalvenix.app.ui.activity.people.PeopleDetailsActivity;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.base.frame.weigt.round.RoundedImageView;

public class CollectPeopleListHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_car_list;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<PeopleListEntity> {

        private RoundedImageView mIvHead;
        private TextView mTvTime;
        private TextView mTvItem;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;
        private RecyclerView mRecycle;

        public ViewHolder(View view, RecyclerView.Adapter apter) {
            super(view, apter);
        }

        @Override
        protected void initView(View itemView) {
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvItem = itemView.findViewById(R.id.tv_item);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
            mTvThree = itemView.findViewById(R.id.tv_three);
            mTvFour = itemView.findViewById(R.id.tv_four);
            mRecycle = itemView.findViewById(R.id.mRecycle);
            // The four-column layout manager is set once per created view, while the adapter is
            // replaced on every bind, so recycled rows reuse the same manager.
            mRecycle.setLayoutManager(new GridLayoutManager(mContext, 4));
        }

        @Override
        protected void onBindData(PeopleListEntity bean) {
            XImageUtils.load(mContext, bean.getHead(), mIvHead);
            mTvItem.setText("姓名：" + bean.getUserName());
            mTvItem.setText("找" + bean.getItemName());
            // Distance goes through StrUtils.getDev with "0" as the fallback argument; the click
            // handler repeats the same call for the "jl" extra, so the list and the details screen
            // are given the same value.
            mTvTime.setText("距离：" + StrUtils.getDev(bean.getDistance(), "0") + "km");
            mTvOne.setText("从业经验：" + bean.getWorkYears());
            mTvTwo.setText("服务内容：" + bean.getContent());
            // Certificate flag and certificate type each get "无" as their getDev fallback and
            // share one line, separated by a full-width space.
            mTvThree.setText("是否有证：" + StrUtils.getDev(bean.getCertificate(), "无") + "　证件类型：" + StrUtils.getDev(bean.getCertificateType(), "无"));
            // With no address, the region line is written only when a province name exists.
            // Otherwise mTvFour is cleared in this bind.
            if (TextUtils.isEmpty(StrUtils.getDev(bean.getAddress(), ""))) {
                if (!TextUtils.isEmpty(bean.getProvinceName())) {
                    mTvFour.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName());
                } else {
                    mTvFour.setText("");
                }
            } else {
                // A non-empty address takes priority over the province, city and area names, and
                // is shown under the service-range label.
                mTvFour.setText("服务范围：" + StrUtils.getDev(bean.getAddress(), "全国"));
            }
            // A new CarChildListAdapter is built on each bind, so the nested grid always shows
            // this entity's comment list rather than that of the row previously bound to this
            // view.
            mRecycle.setAdapter(new CarChildListAdapter(bean.getCommentList()));
            // The listener is replaced on every bind and captures the current bean, so a recycled
            // row opens the entity it now shows; the details screen opens only when
            // FactoryUtils.isLogin invokes the callback.
            itemView.setOnClickListener(v -> {
                FactoryUtils.isLogin(mContext, (t, bindJpushId) -> {
                    Bundle bundle = new Bundle();
                    // The details screen receives the entity id, the item name as its title, and
                    // the distance text under "jl".
                    bundle.putString("id", bean.getId());
                    bundle.putString("title", bean.getItemName());
                    bundle.putString("jl", StrUtils.getDev(bean.getDistance(), "0"));
                    IntentUtil.redirectToNextActivity(mContext, PeopleDetailsActivity.class, bundle);
                });
            });
        }

    }
}
