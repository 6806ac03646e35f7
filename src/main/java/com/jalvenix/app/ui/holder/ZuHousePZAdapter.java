/*
 * Binds each BaseDataEntity to an item_house_pei_zhi row and uses its value as the title. iv_del
 * shows ic_gou1 when that value is listed in the comma-separated string given to the constructor,
 * and ic_cha1 otherwise.
 */
package com.jalvenix.app.ui.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.BaseDataEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class ZuHousePZAdapter extends BaseQuickAdapter<BaseDataEntity, BaseViewHolder> {

    private String fun;

    public ZuHousePZAdapter(List<BaseDataEntity> data,String fun) {
        super(R.layout.item_house_pei_zhi, data);
        this.fun = fun;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataEntity item) {
        ImageView iv_del = helper.getView(R.id.iv_del);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getValue());

        // A null or empty fun gives every row ic_cha1. Matching is exact, so with fun "A, B" a
        // value "B" is not ticked, because the split entry is " B".
        if (!TextUtils.isEmpty(fun)) {
            // A value gets the tick icon when it is one of fun's comma-separated values.
            if (Arrays.asList(fun.split(",")).contains(item.getValue())){
                iv_del.setImageResource(R.mipmap.ic_gou1);
            }else {
                iv_del.setImageResource(R.mipmap.ic_cha1);
            }
        }else {
            iv_del.setImageResource(R.mipmap.ic_cha1);
        }


    }
}
