/*
 * Shows DriverRecruitBean values in item_add_tou_su rows. The icon is selected when the value
 * matches one of the comma-separated entries in info.
 */
package com.jalvenix.app.ui.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.DriverRecruitBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Display-only form of JalveNixAddAdapter. It marks values found in info, but never changes the
 * bean's choice flag and sets no click listener.
 */
public class JalveNixAddShowAdapter extends BaseQuickAdapter<DriverRecruitBean, BaseViewHolder> {
    private String info;
    public JalveNixAddShowAdapter(List<DriverRecruitBean> list,String info) {
        super(R.layout.item_add_tou_su, list);
        this.info=info;
    }
    @Override
    protected void convert(BaseViewHolder helper, DriverRecruitBean item) {
        ImageView mIvDel = helper.getView(R.id.iv_del);
        TextView mTvName = helper.getView(R.id.tv_title);
        mTvName.setText(item.getValue());
        // With info null or empty, convert leaves the icon's selected state as it already was.
        if(!TextUtils.isEmpty(info)){
            // The match is exact per piece: with info "A,B", value "A" is selected and "AB" is
            // not.
            if(Arrays.asList(info.split(",")).contains(item.getValue())){
                mIvDel.setSelected(true);
            }else {
                mIvDel.setSelected(false);
            }
        }
    }
}
