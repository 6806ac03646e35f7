/*
 * Binds PayCodeEntity payment records in the IViewHolder scheme. A payment block is always filled.
 * A second refund block, mRe plus the divider mView1, is shown only when payStatus is 4, and it
 * reuses the payment method and amount. The two private helpers map coded strings to labels: each
 * treats exactly one code specially and gives every other value a second label.
 */
package com.jalvenix.app.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.PayCodeEntity;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;

public class PayCodeHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View convertView, RecyclerView.Adapter adapter) {
        return new ViewHolder(convertView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_pay_code;
    }

    public class ViewHolder extends XViewHolder<PayCodeEntity> {
        private TextView mTvFei;
        private TextView mTvPay;
        private TextView mTvTime;
        private TextView mTvPayMOney;
        private TextView mTvFei1;
        private TextView mTvTime1;
        private TextView mTvPayMoney1;
        private TextView mTvPay1;
        private RelativeLayout mRe;
        private View mView1;

        public ViewHolder(View convertView, RecyclerView.Adapter adapter) {
            super(convertView, adapter);
        }

        @Override
        protected void initView(View parent) {
            mTvFei = parent.findViewById(R.id.tv_fei);
            mTvPay = parent.findViewById(R.id.tv_pay);
            mTvTime = parent.findViewById(R.id.tv_time);
            mTvPayMOney = parent.findViewById(R.id.tv_pay_money);
            mTvFei1 = parent.findViewById(R.id.tv_fei1);
            mTvTime1 = parent.findViewById(R.id.tv_time1);
            mTvPayMoney1 = parent.findViewById(R.id.tv_pay_money1);
            mTvPay1 = parent.findViewById(R.id.tv_pay1);
            mRe = parent.findViewById(R.id.re);
            mView1 = parent.findViewById(R.id.view1);

        }

        @Override
        protected void onBindData(PayCodeEntity entity) {

            // The method code is passed to payTYpe, so getPayType must return a non-null string.
            mTvFei.setText("付款/元：(付款方式：" + payTYpe(entity.getPayType()) + ")");
            mTvPayMOney.setText("+" + entity.getPayMoney());
            mTvPayMOney.setTextColor(PayCodeHolder.this.mContext.getResources().getColor(R.color.color_33));
            mTvTime.setText("付款时间：" + entity.getPayTime());
            // getType is concatenated with an empty string so payTYpeCX can compare it as text.
            mTvPay.setText("付款原因：" + payTYpeCX(entity.getType() + ""));

            // Any other status hides both the refund block and its divider, so a recycled row
            // shows no leftover refund text.
            if (entity.getPayStatus() == 4) {
                mRe.setVisibility(View.VISIBLE);
                mView1.setVisibility(View.VISIBLE);
                mTvFei1.setText("退款/元：(退款方式：" + payTYpe(entity.getPayType()) + ")");
                // The refund amount repeats the payment amount with a minus sign, and the reason
                // line is fixed text.
                mTvPayMoney1.setText("-" + entity.getPayMoney());
                mTvPayMoney1.setTextColor(PayCodeHolder.this.mContext.getResources().getColor(com.jalvenix.app.R.color.red));
                mTvTime1.setText("退款时间：" + entity.getRefundTime());
                mTvPay1.setText("退款原因：数据失败" );
            } else {
                mRe.setVisibility(View.GONE);
                mView1.setVisibility(View.GONE);
            }

        }
    }

    /**
     * "1" gives the first method label, and every other code, unknown ones included, gives the
     * second. type must be non-null because equals is called on it.
     */
    private String payTYpe(String type) {
        String s = "";
        if (type.equals("1")) {
            s = "微信";
        } else {
            s = "支付宝";
        }
        return s;
    }


    /**
     * "0" gives the 数据查询 label, and every other code gives 会员费.
     */
    private String payTYpeCX(String type) {
        String s = "";
        if (type.equals("0")) {
            s = "数据查询";
        } else {
            s = "会员费";
        }
        return s;
    }
}
