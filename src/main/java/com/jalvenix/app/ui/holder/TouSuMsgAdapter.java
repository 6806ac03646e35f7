/*
 * Shows one complaint message per row: the creator's name, the creation time and the message
 * content, copied directly from the entity.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TouSuResultEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TouSuMsgAdapter extends BaseQuickAdapter<TouSuResultEntity, BaseViewHolder> {

    public TouSuMsgAdapter(List<TouSuResultEntity> data) {
        super(R.layout.item_tou_su_msg, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TouSuResultEntity item) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_num = (TextView) helper.getView(R.id.tv_num);
        TextView tv_info = (TextView) helper.getView(R.id.tv_info);
        tv_title.setText(item.getCreateByName());
        // The view named `tv_num` carries the creation time here, not a number.
        tv_num.setText(item.getCreateTime());
        tv_info.setText(item.getContent());
    }
}
