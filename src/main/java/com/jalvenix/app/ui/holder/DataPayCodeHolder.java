/*
 * Lists past data-query records (RecodeQueryBean), each showing the query time, the charge, and
 * either a VIN or a vehicle model. The holder is built with a po code that is shared by every row
 * and fixes the kind of query for the whole list. On a tap, the order number and idCode are copied
 * into a Bundle, and po picks which result activity opens.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.RecodeQueryBean;
import com.jalvenix.app.ui.activity.bigdata.CarBaoXianInfoActivity;
import com.jalvenix.app.ui.activity.bigdata.CarChuXianCbzActivity;
import com.jalvenix.app.ui.activity.bigdata.CarDianChiInfo1Activity;
import com.jalvenix.app.ui.activity.bigdata.CarSyCyHgzInfoActivity;
import com.jalvenix.app.ui.activity.bigdata.CarVinInfoActivity;
import com.jalvenix.app.ui.activity.bigdata.CarWeiBaoInfoActivity;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

public class DataPayCodeHolder extends IViewHolder {
    /**
     * Query-kind code set once at construction and read by each row's click handler; only "4" to
     * "10" lead to a screen.
     */
    private String po;

    public DataPayCodeHolder(String po) {
        this.po = po;
    }

    @Override
    public int getLayout() {
        return R.layout.item_data_chaxun_code_list;
    }

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    public class ViewHolder extends XViewHolder<RecodeQueryBean> {

        private TextView mTvTime;
        private TextView mTvFei;
        private TextView mTvPrice;

        public ViewHolder(View view, RecyclerView.Adapter apter) {
            super(view, apter);
        }

        @Override
        protected void initView(View itemView) {
            mTvFei = itemView.findViewById(R.id.tv_fei);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }

        @Override
        protected void onBindData(RecodeQueryBean bean) {
            mTvTime.setText("查询时间：" + bean.getCreateTime());
            // TextUtils.isEmpty treats null and "" alike, so a record with either as its pay
            // amount is shown as "免费".
            if (!TextUtils.isEmpty(bean.getPayMoney())) {
                mTvFei.setText("扣费（元）:" + bean.getPayMoney());
            } else {
                mTvFei.setText("免费");
            }
            // The type value is only checked for emptiness: any non-empty type shows the VIN from
            // getIdCode, and a null or empty type shows the model from getGgxh instead.
            if (!TextUtils.isEmpty(bean.getType())) {
                mTvPrice.setText("车辆VIN号：" + bean.getIdCode());
            } else {
                mTvPrice.setText("车辆型号：" + bean.getGgxh());
            }
            itemView.setOnClickListener(v -> {
                // A null or empty po makes the tap do nothing; this check also keeps the string
                // switch below from receiving null.
                if (!TextUtils.isEmpty(po)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNum", bean.getOrderSn());
                    bundle.putString("idCode", bean.getIdCode());
                    // Every target activity receives "dataCode" set to "data_code", along with
                    // orderNum and idCode.
                    bundle.putString("dataCode", "data_code");
                    // A po outside "4" to "10" still builds the bundle but matches no case, so
                    // nothing opens.
                    switch (po) {
                        case "4":
                            IntentUtil.redirectToNextActivity(mContext, CarChuXianCbzActivity.class, bundle);
                            break;
                        case "5":
                            IntentUtil.redirectToNextActivity(mContext, CarWeiBaoInfoActivity.class, bundle);
                            break;
                        case "6":
                            // Cases "6" and "7" both open CarSyCyHgzInfoActivity and differ only
                            // in the title resource and in "from", which is "4" for case "6" and
                            // "5" for case "7".
                            bundle.putString("title", mContext.getResources().getString(R.string.car_cheng_yong));
                            bundle.putString("from", "4");
                            IntentUtil.redirectToNextActivity(mContext, CarSyCyHgzInfoActivity.class, bundle);
                            break;
                        case "7":
                            bundle.putString("title", mContext.getResources().getString(R.string.car_shang_yong));
                            bundle.putString("from", "5");
                            IntentUtil.redirectToNextActivity(mContext, CarSyCyHgzInfoActivity.class, bundle);
                            break;
                        case "8":
                            IntentUtil.redirectToNextActivity(mContext, CarVinInfoActivity.class, bundle);
                            break;
                        case "9":
                            IntentUtil.redirectToNextActivity(mContext, CarDianChiInfo1Activity.class, bundle);
                            break;
                        case "10":
                            IntentUtil.redirectToNextActivity(mContext, CarBaoXianInfoActivity.class, bundle);
                            break;
                    }
                }
            });
        }
    }
}
