/*
 * Builds the card for one vehicle in a vehicle list. A factory carries a category title and
 * supplies the layout and an inner view holder. That holder finds the card's views once, then
 * fills them from a CarListEntity on each bind. The title given at construction decides which two
 * specification lines appear and which divider views are hidden, so every card from one factory
 * follows the same pattern. Each card also hosts a four-column grid built from the item's comment
 * list. A tap goes through the login helper before the detail screen opens with the item's id,
 * title and distance.
 */
package com.jalvenix.app.ui.holder;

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

public class CarListHolder extends IViewHolder {
    /**
     * The title picks the spec-line branch in onBindData and is also sent as the "title" extra on
     * tap. It is fixed for the factory's lifetime, so every card it binds takes the same branch.
     */
    private String title;
    private int po;

    /**
     * Both values are stored as given. A null or empty title makes onBindData skip the whole
     * category block, so those views keep whatever the layout or the last bind set.
     */
    public CarListHolder(String title, int po) {
        this.title = title;
        this.po = po;
    }

    @Override
    public int getLayout() {
        return R.layout.item_car_list;
    }

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    public class ViewHolder extends XViewHolder<CarListEntity> {
        private RoundedImageView mIvHead;
        private TextView mTvItem;
        private TextView mTvTime;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;
        private RecyclerView mRecycle;
        private TextView tv;
        /**
         * Every named category sets the dividers GONE, which removes their space. The fallback
         * branch sets them INVISIBLE instead, which hides them but keeps their room.
         */
        private View view1;
        private View view2;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            mIvHead = view.findViewById(R.id.iv_head);
            mTvItem = view.findViewById(R.id.tv_item);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvOne = view.findViewById(R.id.tv_one);
            mTvTwo = view.findViewById(R.id.tv_two);
            mTvThree = view.findViewById(R.id.tv_three);
            mTvFour = view.findViewById(R.id.tv_four);
            tv = view.findViewById(R.id.tv);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            mRecycle = view.findViewById(R.id.mRecycle);
            // The layout manager is set once here rather than on every bind, so the four-column
            // grid stays in place and only its adapter changes in onBindData.
            mRecycle.setLayoutManager(new GridLayoutManager(CarListHolder.this.mContext, 4));

        }

        @Override
        protected void onBindData(CarListEntity item) {
            XImageUtils.load(CarListHolder.this.mContext, item.getHead(), mIvHead);
            // Starting from an empty string makes brand and item name join as text, with no
            // separator between them.
            mTvItem.setText("" + item.getBrand() + item.getItemName());
            // The distance goes through StrUtils.getDev with "0" as its second argument. The same
            // call fills the "jl" extra on tap, so the list and the details screen get the same
            // text.
            mTvTime.setText("距离：" + StrUtils.getDev(item.getDistance(), "0") + "km");

            // TextUtils.isEmpty covers both null and empty, so the equals calls below never run on
            // a null title.
            if (!TextUtils.isEmpty(title)) {
                // Every named branch writes mTvOne and mTvTwo and sets visibility on mTvTwo, tv
                // and both dividers, because a recycled card may still carry state from its
                // previous bind.
                if (title.equals("吊车")) {
                    tv.setVisibility(View.GONE);
                    mTvOne.setText("最大起升载荷(kg)：" + item.getMaxWeight());
                    mTvTwo.setText("最大举升高度(m)：" + item.getLiftingHeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("轻卡车")) {
                    tv.setVisibility(View.GONE);
                    mTvOne.setText("上牌时间：" + item.getRegDate() + "　|　载质量：" + item.getWeight());
                    mTvTwo.setText("最大举升高度(m)：" + item.getMaxHeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);


                } else if (title.equals("皮卡车")) {
                    //皮卡车 上牌时间|座位数  货箱长宽高
                    mTvOne.setText("上牌时间：" + item.getRegDate() + "　|　座位数：" + StrUtils.getDev(item.getSeats(), ""));
                    mTvTwo.setText("货箱长宽高：" + item.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (title.equals("垃圾运输车")) {
                    //垃圾运输车 箱体容积 货箱长宽高
                    mTvOne.setText("箱体容积：" + item.getBoxVolume());
                    mTvTwo.setText("货箱长宽高：" + item.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("泵车")) {
                    //泵车 额定载质量（kg）货箱长宽高
                    mTvOne.setText("额定载质量(kg)：" + item.getWeight());
                    mTvTwo.setText("货箱长宽高：" + item.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("自卸车") || title.equals("大货车") || title.equals("冷藏车")) {
                    //自卸车/大货车/冷藏车 上牌时间|额定载质量（kg） 货箱长宽高
                    mTvOne.setText("上牌时间：" + item.getRegDate() + "|额定载质量(kg)：" + item.getWeight());
                    mTvTwo.setText("货箱长宽高：" + item.getContainerSize());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("餐厨垃圾车")) {
                    //餐厨垃圾车 额定载质量（kg） 箱体容积
                    mTvOne.setText("额定载质量(kg)：" + item.getWeight());
                    mTvTwo.setText("箱体容积：" + item.getBoxVolume());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("清障车")) {
                    //清障车 最大托举质量(kg)   最大绞盘拉力(kg)
                    mTvOne.setText("最大托举质量(kg)：" + item.getMaxLiftingMass());
                    mTvTwo.setText("最大绞盘拉力(kg)：" + item.getMaxPull());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("牵引车")) {
                    //牵引车 鞍座最大载质量(kg)  准拖挂车总质量(kg)
                    mTvOne.setText("鞍座最大载质量(kg)：" + item.getSeatMaxMass());
                    mTvTwo.setText("准拖挂车总质量(kg)：" + item.getTotalWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("危险品运输车")) {
                    //危险品运输车 运输介质|载质量(kg)     准拖挂车总质量(kg)
                    mTvOne.setText("运输介质：" + item.getTransportMedium() + "|载质量(kg)：" + item.getWeight());
                    mTvTwo.setText("准拖挂车总质量(kg)：" + item.getTotalWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("叉车")) {
                    //叉车 货叉举升高度(m)   叉举最大重量(kg)
                    mTvOne.setText("货叉举升高度(m)：" + item.getForkLiftingHeight());
                    mTvTwo.setText("叉举最大重量(kg)：" + item.getMaxLiftingWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("挖掘机")) {
                    //挖掘机 铲斗容量(m3)  提升高度(m)
                    mTvOne.setText("铲斗容量(m3)：" + item.getBasketVolume());
                    mTvTwo.setText("提升高度(m)：" + item.getSpeedUp());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("装载机")) {
                    //装载机 铲斗容量(m3)  卸载高度(m)
                    mTvOne.setText("铲斗容量(m3)：" + item.getBasketVolume());
                    // Uses getUnloadHeight, with the excavator branch's getSpeedUp field given as the
                    // second argument to StrUtils.getDev.
                    mTvTwo.setText("卸载高度(m)：" + StrUtils.getDev(item.getUnloadHeight(), item.getSpeedUp()));
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else if (title.equals("高空作业车")) {
                    //高空作业车 举升高度(m) 举升重量(kg)
                    mTvOne.setText("举升高度(m)：" + item.getMaxHeight());
                    mTvTwo.setText("举升重量(kg)：" + item.getMaxWeight());
                    mTvTwo.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                } else {
                    mTvTwo.setVisibility(View.GONE);

                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);

                    // Here seats are appended without StrUtils.getDev, unlike the branch that
                    // builds the same kind of line with an empty second argument.
                    mTvOne.setText("上牌时间：" + item.getRegDate() + "　|　座位数：" + item.getSeats());
                }

            }


            // These lines run for every item whatever the title: driver sex is turned into text by
            // StrUtils.getSex, and the service-mode line is fixed text.
            mTvThree.setText("司机性别：" + StrUtils.getSex(item.getDriverSex()) + "　|　驾龄：" + item.getDriverAge());
            mTvFour.setText("服务方式：对外出租(带司机)");

            // Each bind creates a new CarChildListAdapter from the item's comment list, replacing
            // whatever adapter the recycled grid held.
            mRecycle.setAdapter(new CarChildListAdapter(item.getCommentList()));

            // The listener is replaced on every bind, so the lambda captures the current item.
            // Navigation sits inside the callback given to FactoryUtils.isLogin and runs only when
            // that helper calls back.
            itemView.setOnClickListener(v -> FactoryUtils.isLogin(CarListHolder.this.mContext, (token, uid) -> {
                Bundle param = new Bundle();
                param.putString("id", item.getId());
                param.putString("title", title);
                param.putString("jl", StrUtils.getDev(item.getDistance(), "0"));
                IntentUtil.redirectToNextActivity(CarListHolder.this.mContext, CarDetailsActivity.class, param);
            }));

        }
    }
}
