/*
 * Renders one result line of a claim record as three columns: the item name, a label for its type
 * code, and its quantity text.
 */
package com.jalvenix.app.ui.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.ChuXianBgBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarChuXianLpSgbgChildAdapter extends BaseQuickAdapter<ChuXianBgBean.DataBean.PzlsmxBean.RecordsBean.ResultBean, BaseViewHolder> {
    public CarChuXianLpSgbgChildAdapter(List<ChuXianBgBean.DataBean.PzlsmxBean.RecordsBean.ResultBean> list) {
        super(R.layout.item_car_cxlp_sgbg_child, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChuXianBgBean.DataBean.PzlsmxBean.RecordsBean.ResultBean item) {
        TextView mTvOne = helper.getView(R.id.tv_one);
        TextView mTvTwo = helper.getView(R.id.tv_two);
        TextView mTvThree = helper.getView(R.id.tv_three);
        mTvOne.setText(item.getDanger_single_name());
        mTvTwo.setText(getTYpe(item.getDanger_single_type()));
        mTvThree.setText(item.getDanger_single_num());
    }

    /**
     * Maps the type code to a label: "1" gives replace, "2" repair, "3" material. A null, empty or
     * any other code gives the other label, so the column is never blank.
     */
    private String getTYpe(String type) {
        if (TextUtils.isEmpty(type)) {
            return "其他";
        }
        if (type.equals("1")) {
            return "更换";
        } else if (type.equals("2")) {
            return "维修";
        } else if (type.equals("3")) {
            return "材料";
        } else if (type.equals("1")) {
            return "更换";
        } else {
            return "其他";
        }
    }
}
