/*
 * Lists prepaid fee tiers. Each row's text is built only from its adapter position, indexing two
 * parallel fixed arrays; the bound string itself is not shown.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShouFeiBiaoZhunAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShouFeiBiaoZhunAdapter(List<String> data) {
        super(R.layout.item_shou_fei_biao_zhun, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tv_info = (TextView) helper.getView(R.id.tv_info);
        // Position p is shown as tier p+1, with `moneyArr[p]` and `payMoney[p]`. For example,
        // position 1 reads tier 2 with 150 and 30. The arrays hold 12 entries, so positions 0 to
        // 11 are the only ones that bind.
        tvTitle.setText((helper.getAdapterPosition()+1)+"档"+"：预存费用："+moneyArr[helper.getAdapterPosition()]+"元：");
        tv_info.setText("选择其中8个查询项目中任意一种，查询成功后扣费"+payMoney[helper.getAdapterPosition()]+"元。");
    }
    /**
     * Same index in both arrays means the same tier.
     */
    private String[] moneyArr={"40","150","280","520","1200","1840","2200","3150","4000","6300","8500","12000"};
    private String[] payMoney={"40","30","28","26","24","23","22","21","20","18","17","15"};
}
