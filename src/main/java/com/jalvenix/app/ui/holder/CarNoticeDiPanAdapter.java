/*
 * Binds chassis entries from CarNoticeInfoEntity into rows of four fields, each passed through
 * StrUtils.getDev with "-" as its second argument. A look button on each row opens
 * DiPanNoticeInfoActivity for that entry's id.
 */
package com.jalvenix.app.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarNoticeInfoEntity;
import com.jalvenix.app.ui.activity.bigdata.DiPanNoticeInfoActivity;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 底盘
 */
public class CarNoticeDiPanAdapter extends BaseQuickAdapter<CarNoticeInfoEntity.DpListBean, BaseViewHolder> {
    public CarNoticeDiPanAdapter(List<CarNoticeInfoEntity.DpListBean> data) {
        super(R.layout.item_dipan_text, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarNoticeInfoEntity.DpListBean item) {
        TextView tvOne = holder.getView(R.id.tv_one);
        TextView tvOneInfo = holder.getView(R.id.tv_one_info);
        TextView btLook = holder.getView(R.id.bt_look);

        TextView tvOne1 = holder.getView(R.id.tv_one1);
        TextView tvOneInfo1 = holder.getView(R.id.tv_one_info1);

        TextView tvOne2 = holder.getView(R.id.tv_one2);
        TextView tvOneInfo2 = holder.getView(R.id.tv_one_info2);

        TextView tvOne3 = holder.getView(R.id.tv_one3);
        TextView tvOneInfo3 = holder.getView(R.id.tv_one_info3);
        // Whatever this first write sets is always overwritten by one of the two branches below.
        tvOneInfo.setText(StrUtils.getDev(item.getDpid(),"-"));
        // The isEmpty check comes first, so equals is never called on a null id. When the value is
        // "noData", the button is hidden and the text shows getDev of "-" instead of that word.
        if (!TextUtils.isEmpty(item.getDpid())&&item.getDpid().equals("noData")){
            btLook.setVisibility(View.GONE);
            tvOneInfo.setText(StrUtils.getDev("-","-"));
        }else{
            // Visibility is set in both branches because rows are recycled, and an earlier
            // "noData" row may have left the button hidden.
            btLook.setVisibility(View.VISIBLE);
            tvOneInfo.setText(StrUtils.getDev(item.getDpid(), "-"));
        }
        //底盘型号
        tvOneInfo1.setText(StrUtils.getDev(item.getDpxh(), "-"));
        //底盘类别
        tvOneInfo2.setText(StrUtils.getDev(item.getDplb(), "-"));
        //底盘名称
        tvOneInfo3.setText(StrUtils.getDev(item.getDpmc(), "-"));

        // The empty-string prefix turns the id into text for the "id" extra. The listener is still
        // attached on "noData" rows, but their button is hidden.
        btLook.setOnClickListener(v -> IntentUtil.redirectToNextActivity(mContext, DiPanNoticeInfoActivity.class, "id",""+item.getId()));

    }
}
