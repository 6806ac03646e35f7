/*
 * Binds rental listing rows: a rounded cover image, a title, a distance and detail lines whose
 * content depends on the listing type po given to the constructor. Type "3" shows area and
 * property; other types show build area, decoration, layout, toilets, direction and elevators. A
 * row tap goes through FactoryUtils.isLogin, and only in its callback opens HouseChuZuInfoActivity
 * with the type, id, title and distance.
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

public class HouseListHolder extends IViewHolder {
    /**
     * Listing type code shared by every row this holder binds. It must be non-null because it is
     * compared with equals.
     */
    private String po;

    public HouseListHolder(String po) {
        this.po = po;
    }

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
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
        protected void onBindData(HouseListEntity entity) {
            XImageUtils.load(mContext, entity.getHead(), mIvPic);
            mTvTitle.setText(entity.getItemName() + "出租");
            // Distance passes "0" to StrUtils.getDev as the fallback, and the same value is sent
            // as "jl" when the row is tapped.
            mTvJuli.setText("距离：" + StrUtils.getDev(entity.getDistance(), "0") + "km");
            mTvOne.setText("租金：" + entity.getRent());
            mTvFour.setText("地址：" + entity.getAddress());
            // Type "3" rows use the flat area and property fields, and all other codes use the
            // combined detail lines.
            if (po.equals("3")) {
                mTvTwo.setText("面积：" + entity.getArea());
                mTvThree.setText("产权：" + entity.getProperty());
            } else {
                // Build area is given to getDev with total area as its fallback argument.
                mTvTwo.setText("面积：" + StrUtils.getDev(entity.getBuildArea(), entity.getTotalArea()) + "/装修：" + entity.getDecoration() + "/户型：" + entity.getItemName());
                mTvThree.setText("卫生间：" + entity.getToiletNum() + "/朝向：" + entity.getRoomDirection() + "/电梯：" + entity.getElevators());
            }
            itemView.setOnClickListener(v -> {
                // Navigation happens only from inside isLogin's callback, not directly from the
                // tap.
                FactoryUtils.isLogin(mContext, (tag, info) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("po", po);
                    bundle.putString("id", entity.getId());
                    bundle.putString("title", entity.getItemName());
                    bundle.putString("jl", StrUtils.getDev(entity.getDistance(), "0"));
                    IntentUtil.redirectToNextActivity(mContext, HouseChuZuInfoActivity.class, bundle);
                });
            });
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_house_list;
    }
}
