/*
 * Binds one recruitment post (DriverListEntity) into a card with the item name, time, distance,
 * education, age, contact, interview location and an experience line. The po code given at
 * construction is shared by all rows: it picks the experience label and is forwarded to
 * DiverInfoActivity. A tap passes through FactoryUtils.isLogin before opening that screen.
 */
package com.jalvenix.app.ui.holder;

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

public class DriverListHolder extends IViewHolder {
    /**
     * Expected as "1", "2" or "3" for the label choice below; the same value is passed on as the
     * "po" extra.
     */
    private String po;

    public DriverListHolder(String po) {
        this.po = po;
    }

    @Override
    public int getLayout() {
        return R.layout.item_driver_list;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<DriverListEntity> {

        private TextView mTvTime;
        private TextView mTvItem;
        private TextView mTvOne;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;
        private TextView mTvAddress;
        private TextView mTvJuli;

        public ViewHolder(View view, RecyclerView.Adapter apter) {
            super(view, apter);
        }

        @Override
        protected void initView(View itemView) {
            mTvItem = itemView.findViewById(R.id.tv_item);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
            mTvThree = itemView.findViewById(R.id.tv_three);
            mTvFour = itemView.findViewById(R.id.tv_four);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mTvJuli = itemView.findViewById(R.id.tv_juli);
        }

        @Override
        protected void onBindData(DriverListEntity bean) {
            mTvItem.setText(bean.getItemName() + "招聘");
            mTvTime.setText(bean.getCreateTime());
            mTvJuli.setText("距离：" + StrUtils.getDev(bean.getDistance(), "0") + "km");
            // Education gets "无" as its getDev fallback, so the field has a fallback value when
            // the entity gives none.
            mTvTwo.setText("学历要求：" + StrUtils.getDev(bean.getEducation(), "无"));
            mTvThree.setText("年龄要求：" + bean.getAge());
            mTvFour.setText("招聘人：　" + bean.getContacts());
            // Province, city and area names are joined into one region string, which goes through
            // getDev with an empty fallback before the interview address is appended.
            String address = bean.getProvinceName() + bean.getCityName() + bean.getAreaName();
            mTvAddress.setText("面试地点：" + StrUtils.getDev(address, "") + bean.getInterviewAddress());
            // All three branches show getDriveringYears and differ only in the label; any other po
            // leaves mTvOne as it was before this bind.
            if (po.equals("1")) {
                mTvOne.setText("驾驶经验：" + bean.getDriveringYears());
            } else if (po.equals("2")) {
                mTvOne.setText("销售经验：" + bean.getDriveringYears());
            } else if (po.equals("3")) {
                mTvOne.setText("修车经验：" + bean.getDriveringYears());
            }
            // The listener is replaced on each bind and captures the current bean; navigation
            // happens inside the callback passed to FactoryUtils.isLogin.
            itemView.setOnClickListener(v -> {
                FactoryUtils.isLogin(mContext, (t, bindJpushId) -> {
                    Bundle bundle = new Bundle();
                    // The details screen receives po, the id, the item name as its title, and the
                    // same distance text shown in the list under "jl".
                    bundle.putString("po", po);
                    bundle.putString("id", bean.getId());
                    bundle.putString("title", bean.getItemName());
                    bundle.putString("jl", StrUtils.getDev(bean.getDistance(), "0"));
                    IntentUtil.redirectToNextActivity(mContext, DiverInfoActivity.class, bundle);
                });
            });
        }

    }
}
