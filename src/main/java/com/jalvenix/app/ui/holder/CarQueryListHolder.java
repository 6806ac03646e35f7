/*
 * Supplies the layout and holder factory for a list of vehicle notice search results, binding each
 * CarNoticeEntity into a card with an image, name, model, batch, brand and maker line. The type
 * string given at construction changes two things. "1" adds fuel type and cargo box size lines,
 * and "2" sends a tap to MotorNoticeInfoActivity instead of CarNoticeInfoActivity, both with the
 * entity id as the "id" extra. create wraps each view in the inner ViewHolder, whose initView
 * caches the lookups that onBindData fills.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarNoticeEntity;
import com.jalvenix.app.ui.activity.bigdata.CarNoticeInfoActivity;
import com.jalvenix.app.ui.activity.bigdata.MotorNoticeInfoActivity;
import com.jalvenix.app.utils.StrUtils;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.base.frame.weigt.round.RoundedImageView;

public class CarQueryListHolder extends IViewHolder {

    /**
     * Checked for null or empty before comparing, so a null type takes the default branches: no
     * extra lines and the car detail screen.
     */
    private String type;

    public CarQueryListHolder(String type) {
        this.type = type;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter mAdapter) {
        return new ViewHolder(convertView, mAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_car_qurey_msg;
    }

    /**
     * Non-static, so it reads the outer holder's type and mContext.
     */
    public class ViewHolder extends XViewHolder<CarNoticeEntity> {

        private RoundedImageView mIvHead;
        private TextView mTvName;
        private TextView mTvOne;
        private TextView mTvQiYe;
        private TextView mTvTwo;
        private TextView mTvThree;
        private TextView mTvFour;
        private TextView mTvFive;
        private TextView mTvTime;

        public ViewHolder(View convertView, RecyclerView.Adapter mAdapter) {
            super(convertView, mAdapter);
        }

        @Override
        protected void initView(View convertView) {
            mIvHead = convertView.findViewById(R.id.iv_head);
            mTvName = convertView.findViewById(R.id.tv_name);
            mTvOne = convertView.findViewById(R.id.tv_one);
            mTvTwo = convertView.findViewById(R.id.tv_two);
            mTvThree = convertView.findViewById(R.id.tv_three);
            mTvFour = convertView.findViewById(R.id.tv_four);
            mTvFive = convertView.findViewById(R.id.tv_five);
            mTvTime = convertView.findViewById(R.id.tv_time);
            mTvQiYe = convertView.findViewById(R.id.tv_qi_ye);
        }

        @Override
        protected void onBindData(CarNoticeEntity t) {
            // headpic is passed with headpicpath as the StrUtils.getDev fallback argument.
            // XImageUtils.getImgUrl turns the result into the url loaded into mIvHead.
            XImageUtils.load(CarQueryListHolder.this.mContext, XImageUtils.getImgUrl(StrUtils.getDev(t.getHeadpic(), t.getHeadpicpath())), mIvHead, R.mipmap.ic_no_big);
            mTvName.setText(t.getClpp1() + t.getClmc());
            mTvOne.setText("车辆型号：" + t.getClxh());
            mTvTwo.setText("公告批次：" + t.getPc());
            mTvThree.setText("车辆品牌：" + t.getClpp1());

            // mTvFour and mTvFive are written only for type "1". For other types they keep
            // whatever the layout or an earlier bind left in them.
            if (!TextUtils.isEmpty(type) && type.equals("1")) {
                mTvFour.setText("燃料类型：" + StrUtils.getDev(t.getRlzl(), "-"));

                // The size line shows "-" only when length, width and height all come back empty
                // from getDev with a "" fallback. Otherwise the three parts are joined, the first
                // two formatted by StrUtils.getChiCun.
                if (TextUtils.isEmpty(StrUtils.getDev(t.getHxnbcd(), ""))
                        && TextUtils.isEmpty(StrUtils.getDev(t.getHxnbkd(), ""))
                        && TextUtils.isEmpty(StrUtils.getDev(t.getHxnbgd(), ""))) {
                    mTvFive.setText("货箱尺寸：-");
                } else {
                    mTvFive.setText("货箱尺寸：" + StrUtils.getChiCun(t.getHxnbcd(), "") + StrUtils.getChiCun(t.getHxnbkd(), "") + StrUtils.getDev(t.getHxnbgd(), ""));
                }

            }
            // Full-width spaces pad the notice date and the maker name onto one line.
            mTvQiYe.setText("　　" + t.getGgrq() + "　　　　" + t.getZzcmc());

            // A new listener is set on every bind, so a recycled row always opens the entity it
            // currently shows. The id is made a String by concatenation.
            itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", t.getId() + "");
                if (!TextUtils.isEmpty(type) && type.equals("2")) {
                    IntentUtil.redirectToNextActivity(CarQueryListHolder.this.mContext, MotorNoticeInfoActivity.class, bundle);
                } else {
                    IntentUtil.redirectToNextActivity(CarQueryListHolder.this.mContext, CarNoticeInfoActivity.class, bundle);
                }
            });
        }
    }
}
