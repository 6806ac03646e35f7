/*
 * Fills one row of R.layout.item_house_list from a HouseListEntity: image, title, distance, rent,
 * an area/decoration/layout line, a toilet/orientation/elevator line and the address. initView
 * looks up the views, and onBindData rewrites each of them for every entity. A click goes through
 * FactoryUtils.isLogin and, from its callback, opens HouseChuZuInfoActivity with po 1 plus id,
 * title and distance.
 */
package com.jalvenix.app.ui.holder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.HouseListEntity;
import com.jalvenix.app.ui.activity.house.HouseChuZuInfoActivity;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.base.frame.weigt.round.RoundedImageView;

public class CollectHouseListHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_house_list;
    }


    public class ViewHolder extends XViewHolder<HouseListEntity> {
        private RoundedImageView mIvPic;
        private TextView mTvTitle;
        private TextView mTvJuli;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(final View itemView) {
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvJuli = itemView.findViewById(R.id.tv_juli);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
            mTvThree = itemView.findViewById(R.id.tv_three);
            mTvFour = itemView.findViewById(R.id.tv_four);

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onBindData(HouseListEntity entity) {
            XImageUtils.load(mContext, entity.getHead(), mIvPic);

            // The item name appears twice: with 出租 appended in the title, and again as the 户型
            // value in mTvTwo.
            mTvTitle.setText(entity.getItemName() + "出租");
            mTvJuli.setText("距离：" + StrUtils.getDev(entity.getDistance(), "0") + "km");
            mTvOne.setText("租金：" + entity.getRent());
            mTvFour.setText("地址：" + entity.getAddress());
            // The area comes from StrUtils.getDev with the build area first and the total area
            // second; decoration and 户型 follow, separated by slashes.
            mTvTwo.setText("面积：" + StrUtils.getDev(entity.getBuildArea(), entity.getTotalArea()) + "/装修：" + entity.getDecoration() + "/户型：" + entity.getItemName());

            // Toilet count, orientation and elevators are shown as the getters return them,
            // without any getDev call.
            mTvThree.setText("卫生间：" + entity.getToiletNum() + "/朝向：" + entity.getRoomDirection() + "/电梯：" + entity.getElevators());

            itemView.setOnClickListener(v -> FactoryUtils.isLogin(mContext, (success, message) -> {
                Bundle bundle = new Bundle();
                // po is always 1 here. CollectKuListHolder opens the same activity with po 3, and
                // po is the only bundle value that differs between the two holders.
                bundle.putString("po", "1");
                bundle.putString("id", entity.getId());
                bundle.putString("title", entity.getItemName());
                bundle.putString("jl", StrUtils.getDev(entity.getDistance(), "0"));
                IntentUtil.redirectToNextActivity(mContext, HouseChuZuInfoActivity.class, bundle);
            }));
        }
    }
}
