/*
 * Binds one rental listing (HouseListEntity) into a card showing its picture, title, distance,
 * rent, address and two summary lines of area, decoration, layout, toilets, orientation and
 * elevators. The holder gives the layout and creates the inner ViewHolder, which finds its views
 * once and refills them on each bind. A tap passes through FactoryUtils.isLogin before opening
 * HouseChuZuInfoActivity.
 */
package com.jalvenix.app.ui.holder;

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

public class CollectPuListHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_house_list;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<HouseListEntity>{

        private RoundedImageView mIvPic;
        private TextView mTvTitle;
        private TextView mTvJuli;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;

        public ViewHolder(View view, RecyclerView.Adapter apter) {
            super(view, apter);
        }

        @Override
        protected void initView(View itemView) {
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvJuli = itemView.findViewById(R.id.tv_juli);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
            mTvThree = itemView.findViewById(R.id.tv_three);
            mTvFour = itemView.findViewById(R.id.tv_four);
        }

        @Override
        protected void onBindData(HouseListEntity bean) {
            XImageUtils.load(mContext, bean.getHead(), mIvPic);
            // The title is the item name with "出租" appended; the same item name is also used as
            // the layout value in the second summary line.
            mTvTitle.setText(bean.getItemName() + "出租");
            mTvJuli.setText("距离：" + StrUtils.getDev(bean.getDistance(), "0") + "km");
            mTvOne.setText("租金：" + bean.getRent());
            mTvFour.setText("地址：" + bean.getAddress());
            // getBuildArea is the first getDev argument and getTotalArea its fallback argument, so
            // total area is the alternative value for this field.
            mTvTwo.setText("面积：" + StrUtils.getDev(bean.getBuildArea(), bean.getTotalArea())
                    + "/装修：" + bean.getDecoration() + "/户型：" + bean.getItemName());
            mTvThree.setText("卫生间：" + bean.getToiletNum() + "/朝向：" + bean.getRoomDirection() + "/电梯：" + bean.getElevators());
            // The listener is set again on every bind and captures the current bean, so a recycled
            // card opens the listing it now shows.
            itemView.setOnClickListener(v -> {
                FactoryUtils.isLogin(mContext, (t, b) -> {
                    Bundle bundle = new Bundle();
                    // From this holder "po" is always "2"; id, title and the "jl" distance text
                    // follow the same keys as the other list holders.
                    bundle.putString("po", "2");
                    bundle.putString("id", bean.getId());
                    bundle.putString("title", bean.getItemName());
                    bundle.putString("jl", StrUtils.getDev(bean.getDistance(), "0"));
                    IntentUtil.redirectToNextActivity(mContext, HouseChuZuInfoActivity.class, bundle);
                });
            });
        }
    }
}
