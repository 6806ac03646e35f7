/*
 * Fills one row of R.layout.item_driver_list from a DriverListEntity. initView looks up the text
 * views, and onBindData writes the job title, creation time, distance, requirements, contact and
 * interview place. Words in the item name, and the item id, decide whether mTvOne is labelled as
 * driving, sales or repair experience. The click handler repeats that test to choose the po extra,
 * then opens DiverInfoActivity from inside the FactoryUtils.isLogin callback.
 */
package com.jalvenix.app.ui.holder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.DriverListEntity;
import com.jalvenix.app.ui.activity.driver.DiverInfoActivity;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

public class CollectDriverListHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_driver_list;
    }


    public class ViewHolder extends XViewHolder<DriverListEntity> {
        private TextView mTvItem;
        private TextView mTvTime;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;
        private TextView mTvAddress;
        private TextView mTvJuli;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(final View itemView) {
            mTvItem = itemView.findViewById(R.id.tv_item);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
            mTvThree = itemView.findViewById(R.id.tv_three);
            mTvFour = itemView.findViewById(R.id.tv_four);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mTvJuli = itemView.findViewById(R.id.tv_juli);

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onBindData(DriverListEntity driverListEntity) {

            // mTvItem appends 招聘 to the item name, and mTvTime shows the creation time exactly as
            // the entity returns it.
            mTvItem.setText(driverListEntity.getItemName() + "招聘");
            mTvTime.setText(driverListEntity.getCreateTime());
            mTvJuli.setText("距离：" + StrUtils.getDev(driverListEntity.getDistance(), "0") + "km");

            // Education goes through StrUtils.getDev with 无 as the second argument; the age line
            // shows getAge unchanged.
            mTvTwo.setText("学历要求：" + StrUtils.getDev(driverListEntity.getEducation(), "无"));
            mTvThree.setText("年龄要求：" + driverListEntity.getAge());

            mTvFour.setText("招聘人：　" + driverListEntity.getContacts());
            // Province, city and area names are joined with no separators before getDev, and the
            // interview address follows directly with no space.
            String area = driverListEntity.getProvinceName() + driverListEntity.getCityName() + driverListEntity.getAreaName();
            mTvAddress.setText("面试地点：" + StrUtils.getDev(area, "") + driverListEntity.getInterviewAddress());

            // getItemName() is always dereferenced, and getItemId() is dereferenced whenever the
            // name lacks 司机, 师傅 and 销售, so both must be non-null here. The test checks the
            // name for both 司机 and 师傅. "525" must match the id exactly.
            if (driverListEntity.getItemName().contains("司机") || driverListEntity.getItemName().contains("师傅")) {
                mTvOne.setText("驾驶经验：" + driverListEntity.getDriveringYears());
            } else if (driverListEntity.getItemName().contains("销售") || driverListEntity.getItemId().equals("525")) {
                mTvOne.setText("销售经验：" + driverListEntity.getDriveringYears());
            } else {
                mTvOne.setText("修车经验：" + driverListEntity.getDriveringYears());
            }

            // DiverInfoActivity is started only from the callback given to FactoryUtils.isLogin.
            // The listener is set again on each bind and captures that bind's entity.
            itemView.setOnClickListener(v -> FactoryUtils.isLogin(mContext, (success, message) -> {
                Bundle bundle = new Bundle();
                // po repeats the label test above in the same order: 1 goes with 驾驶经验, 2 with 销售经验
                // and 3 with 修车经验, so a change to one test needs the same change in the other.
                // Example: 销售司机 contains 司机, so it gets 驾驶经验 and po 1.
                if (driverListEntity.getItemName().contains("司机") || driverListEntity.getItemName().contains("师傅")) {
                    bundle.putString("po", "1");
                } else if (driverListEntity.getItemName().contains("销售") || driverListEntity.getItemId().equals("525")) {
                    bundle.putString("po", "2");
                } else {
                    bundle.putString("po", "3");
                }

                bundle.putString("id", driverListEntity.getId());
                bundle.putString("title", driverListEntity.getItemName());
                bundle.putString("jl", StrUtils.getDev(driverListEntity.getDistance(), "0"));
                IntentUtil.redirectToNextActivity(mContext, DiverInfoActivity.class, bundle);
            }));
        }
    }
}
