/*
 * Fills one RecyclerView row of R.layout.item_car_list from a CarListEntity. The outer IViewHolder
 * names the layout and wraps each inflated view in the inner ViewHolder. initView looks up the
 * child views, and onBindData writes the texts for one entity. The entity's item name picks which
 * two spec lines go into mTvOne and mTvTwo, and whether tv, view1 and view2 are shown; the driver
 * and service lines are the same for all names. A click goes through FactoryUtils.isLogin and,
 * from its callback, opens CarDetailsActivity with the entry's id, name and distance.
 */
package com.jalvenix.app.ui.holder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarListEntity;
import com.jalvenix.app.ui.activity.car.CarDetailsActivity;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.base.frame.weigt.round.RoundedImageView;

/**
 * The outer class only tells the list which layout to inflate and how to wrap the inflated view;
 * all per-row state lives in the inner ViewHolder.
 */
public class CollectCarListHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        // Each inflated item view gets its own inner ViewHolder, tied to the adapter that asks for
        // it.
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_car_list;
    }


    /**
     * Holds the looked-up views of one row. RecyclerView reuses a holder for different entries, so
     * every bind must reset whatever an earlier entry changed.
     */
    public class ViewHolder extends XViewHolder<CarListEntity> {
        private RoundedImageView mIvHead;
        private TextView mTvItem;
        private TextView mTvTime;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;
        private RecyclerView mRecycle;
        /**
         * tv, view1 and view2 are shown or hidden together with mTvTwo by the item-name branches
         * in onBindData.
         */
        private TextView tv;
        private View view1;
        private View view2;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(final View itemView) {
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvItem = itemView.findViewById(R.id.tv_item);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
            mTvThree = itemView.findViewById(R.id.tv_three);
            mTvFour = itemView.findViewById(R.id.tv_four);
            tv = itemView.findViewById(R.id.tv);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            mRecycle = itemView.findViewById(R.id.mRecycle);
            // The nested list gets its four-column grid once, when the views are looked up, so
            // binding a row does not build a new layout manager each time.
            mRecycle.setLayoutManager(new GridLayoutManager(mContext, 4));

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onBindData(CarListEntity carListEntity) {
            // The head image is requested on every bind through XImageUtils.load, with this row's
            // image view as the target.
            XImageUtils.load(mContext, carListEntity.getHead(), mIvHead);
            // Brand and item name are joined with no separator. Under plain Java string
            // concatenation, a null from either getter shows up as the text null.
            mTvItem.setText(carListEntity.getBrand() + carListEntity.getItemName());
            // mTvTime carries the distance, not a time. The distance goes through StrUtils.getDev
            // with "0" as the second argument and gets a km suffix; the same getDev call feeds the
            // jl extra on click.
            mTvTime.setText("距离：" + StrUtils.getDev(carListEntity.getDistance(), "0") + "km");
            // An empty or null item name skips this whole block and gets the default layout below.
            if (!TextUtils.isEmpty(carListEntity.getItemName())) {
                // Names are compared with exact equals, so a name with extra spaces or another
                // spelling falls through to the final else and gets the default layout. Example:
                // 吊车 puts the max load in mTvOne and the lifting height in mTvTwo.
                if (carListEntity.getItemName().equals("吊车")) {
                    // Each named branch hides tv, view1 and view2 and shows mTvTwo, and each
                    // default path does the opposite. All four visibilities are therefore set on
                    // every bind, and none carry over from a recycled row.
                    tv.setVisibility(View.GONE);
                    mTvOne.setText("最大起升载荷(kg)：" + carListEntity.getMaxWeight());
                    mTvTwo.setText("最大举升高度(m)：" + carListEntity.getLiftingHeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("轻卡车")) {
                    tv.setVisibility(View.GONE);
                    mTvOne.setText("上牌时间：" + carListEntity.getRegDate() + "　|　载质量：" + carListEntity.getWeight());
                    mTvTwo.setText("最大举升高度(m)：" + carListEntity.getMaxHeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("皮卡车")) {
                    // Only 皮卡车 passes the seat count through StrUtils.getDev, with an empty string
                    // as the second argument; the default layout shows getSeats unchanged.
                    mTvOne.setText("上牌时间：" + carListEntity.getRegDate() + "　|　座位数：" + StrUtils.getDev(carListEntity.getSeats(), ""));
                    mTvTwo.setText("货箱长宽高：" + carListEntity.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("垃圾运输车")) {
                    mTvOne.setText("箱体容积：" + carListEntity.getBoxVolume());
                    mTvTwo.setText("货箱长宽高：" + carListEntity.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("泵车")) {
                    mTvOne.setText("额定载质量(kg)：" + carListEntity.getWeight());
                    mTvTwo.setText("货箱长宽高：" + carListEntity.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("自卸车") || carListEntity.getItemName().equals("大货车") || carListEntity.getItemName().equals("冷藏车")) {
                    mTvOne.setText("上牌时间：" + carListEntity.getRegDate() + "|额定载质量(kg)：" + carListEntity.getWeight());
                    mTvTwo.setText("货箱长宽高：" + carListEntity.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("餐厨垃圾车")) {
                    mTvOne.setText("额定载质量(kg)：" + carListEntity.getWeight());
                    mTvTwo.setText("箱体容积：" + carListEntity.getBoxVolume());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("清障车")) {
                    mTvOne.setText("最大托举质量(kg)：" + carListEntity.getMaxLiftingMass());
                    mTvTwo.setText("最大绞盘拉力(kg)：" + carListEntity.getMaxPull());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("牵引车")) {
                    mTvOne.setText("鞍座最大载质量(kg)：" + carListEntity.getSeatMaxMass());
                    mTvTwo.setText("准拖挂车总质量(kg)：" + carListEntity.getTotalWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("危险品运输车")) {
                    mTvOne.setText("运输介质：" + carListEntity.getTransportMedium() + "|载质量(kg)：" + carListEntity.getWeight());
                    mTvTwo.setText("准拖挂车总质量(kg)：" + carListEntity.getTotalWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("叉车")) {
                    mTvOne.setText("货叉举升高度(m)：" + carListEntity.getForkLiftingHeight());
                    mTvTwo.setText("叉举最大重量(kg)：" + carListEntity.getMaxLiftingWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("挖掘机")) {
                    mTvOne.setText("铲斗容量(m3)：" + carListEntity.getBasketVolume());
                    mTvTwo.setText("提升高度(m)：" + carListEntity.getSpeedUp());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("装载机")) {
                    mTvOne.setText("铲斗容量(m3)：" + carListEntity.getBasketVolume());
                    // For 装载机 the unload height goes through StrUtils.getDev, with getUnloadHeight
                    // first and getSpeedUp as the second argument.
                    mTvTwo.setText("卸载高度(m)：" + StrUtils.getDev(carListEntity.getUnloadHeight(), carListEntity.getSpeedUp()));
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (carListEntity.getItemName().equals("高空作业车")) {
                    mTvOne.setText("举升高度(m)：" + carListEntity.getMaxHeight());
                    mTvTwo.setText("举升重量(kg)：" + carListEntity.getMaxWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else {
                    mTvTwo.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    // view1 and view2 become INVISIBLE rather than GONE, so they keep their space
                    // in the layout while mTvTwo is taken out of it.
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    mTvOne.setText("上牌时间：" + carListEntity.getRegDate() + "　|　座位数：" + carListEntity.getSeats());
                }
            } else {
                mTvTwo.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                mTvOne.setText("上牌时间：" + carListEntity.getRegDate() + "　|　座位数：" + carListEntity.getSeats());
            }
            // This line and the next are filled the same way for every item name, after the
            // branch; the driver sex is converted by StrUtils.getSex.
            mTvThree.setText("司机性别：" + StrUtils.getSex(carListEntity.getDriverSex()) + "　|　驾龄：" + carListEntity.getDriverAge());
            // The service-mode text is fixed for every row.
            mTvFour.setText("服务方式：对外出租(带司机)");
            // The listener is replaced on each bind and captures that bind's entity, so a click on
            // a recycled row opens the entry it currently shows. The activity is started only from
            // inside the callback given to FactoryUtils.isLogin.
            itemView.setOnClickListener(v -> FactoryUtils.isLogin(mContext, (success, message) -> {
                Bundle bundle = new Bundle();
                // CarDetailsActivity receives id, then title, which is the item name without the
                // brand, then jl, the distance string computed the same way as the row label.
                bundle.putString("id", carListEntity.getId());
                bundle.putString("title", carListEntity.getItemName());
                bundle.putString("jl", StrUtils.getDev(carListEntity.getDistance(), "0"));
                IntentUtil.redirectToNextActivity(mContext, CarDetailsActivity.class, bundle);
            }));
        }
    }
}
