/*
 * Shows one service provider per row in item_car_list: photo, name, distance, experience,
 * services, certificate details, service area, and a nested four-column grid of their comments.
 * initView looks up the views once and gives the nested list its grid layout, and onBindData fills
 * them for each item and replaces the nested adapter. Tapping a row goes through
 * FactoryUtils.isLogin, whose callback opens PeopleDetailsActivity with the provider's id, item
 * name and distance.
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

public class PeopleListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView,adapter);
    }

    @Override
    public int getLayout() {
        return   R.layout.item_car_list;
    }

    public class ViewHolder extends XViewHolder<PeopleListEntity> {

        private RoundedImageView mIvHead;
        private TextView mTvItem;
        private TextView mTvTime;
        private TextView mTvFour;
        private TextView mTvThree;
        private TextView mTvTwo;
        private TextView mTvOne;
        private RecyclerView mRecycle;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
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
            // Set once here rather than on bind, so a recycled row keeps the same layout manager
            // and only its adapter changes per item.
            mRecycle.setLayoutManager(new GridLayoutManager(mContext,4));
        }

        @Override
        protected void onBindData(PeopleListEntity item) {
            XImageUtils.load(mContext, item.getHead(), mIvHead);
            mTvItem.setText("姓名："+item.getUserName());
            mTvTime.setText("距离："+ StrUtils.getDev(item.getDistance(),"0")+"km");
            mTvOne.setText("从业经验："+item.getWorkYears());
            mTvTwo.setText("服务内容："+item.getContent());
            // Both values are shown only when the certificate is non-empty and not "无"; otherwise
            // the line shows "无" for both, even if a certificate type is set.
            if(!TextUtils.isEmpty(item.getCertificate())&&
                    !(TextUtils.isEmpty(item.getCertificate())||item.getCertificate().equals("无"))){
                mTvThree.setText("是否有证：" + StrUtils.getDev(item.getCertificate(),"无")
                        + "　证件类型：" + StrUtils.getDev(item.getCertificateType(),"无"));
            }else{
                mTvThree.setText("是否有证：无" +"　证件类型：" + "无");
            }
            mTvFour.setText("服务范围：" + StrUtils.getDev(item.getAddress(),"全国"));

            // A fresh adapter on each bind, so the grid always shows the current provider's
            // comment list.
            CarChildListAdapter adapter = new CarChildListAdapter( item.getCommentList());
            mRecycle.setAdapter(adapter);

            // Set on every bind so the listener captures this row's item, not the one the recycled
            // view showed before.
            itemView.setOnClickListener(v -> {

                FactoryUtils.isLogin(mContext, (b, s) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",item.getId());
                    bundle.putString("title",item.getItemName());
                    // Uses the same "0" fallback as the distance label, so the details screen
                    // receives the value the row displayed.
                    bundle.putString("jl",StrUtils.getDev(item.getDistance(),"0"));
                    IntentUtil.redirectToNextActivity(mContext, PeopleDetailsActivity.class,bundle);
                });
            });
        }
    }
}
