/*
 * Shows claim records, one per row, with the date and claim status, the service money in yuan, and
 * a nested list of result lines. The nested RecyclerView gets a fresh LinearLayoutManager and a
 * new CarChuXianLpSgbgChildAdapter on each bind. The block holding that list is shown only when
 * the record has at least one result.
 */
package com.jalvenix.app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.ChuXianBgBean;
import com.jalvenix.app.utils.StrUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarChuXianLpSgbgAdapter extends BaseQuickAdapter<ChuXianBgBean.DataBean.PzlsmxBean.RecordsBean, BaseViewHolder> {
    public CarChuXianLpSgbgAdapter(List<ChuXianBgBean.DataBean.PzlsmxBean.RecordsBean> list) {
        super(R.layout.item_car_cxlp_sgbg, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChuXianBgBean.DataBean.PzlsmxBean.RecordsBean item) {
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvMoney = helper.getView(R.id.tv_money);
        LinearLayout mLinList = helper.getView(R.id.lin_list);
        RecyclerView mRlvChild = helper.getView(R.id.mRecycle_bg_child);
        mRlvChild.setLayoutManager(new LinearLayoutManager(mContext));
        // Formats as date followed by the claim status in parentheses.
        mTvTime.setText(item.getDate() + "(" + item.getClaim_status() + ")");
        // The stored amount is divided by 100 through StrUtils.divide, then the yuan sign is
        // appended.
        mTvMoney.setText(StrUtils.divide(item.getService_money(), "100") + "元");
        if (item.getResult() != null && item.getResult().size() > 0) {
            CarChuXianLpSgbgChildAdapter carChuXianLpSgbgChildAdapter = new CarChuXianLpSgbgChildAdapter(item.getResult());
            mRlvChild.setAdapter(carChuXianLpSgbgChildAdapter);
            mLinList.setVisibility(View.VISIBLE);
        } else {
            // A null or empty result list hides the whole list block. The explicit GONE stops a
            // recycled row from showing the previous record's results.
            mLinList.setVisibility(View.GONE);
        }
    }
}
