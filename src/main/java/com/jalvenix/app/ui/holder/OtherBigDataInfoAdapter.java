/*
 * Lists TitleValuesEntity rows as title, value and unit in alternately tinted rows. Only the row
 * titled exactly 车辆型号 gets a recolored value that copies itself to the clipboard on tap and
 * confirms with a toast.
 */
package com.jalvenix.app.ui.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.base.frame.utils.XToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OtherBigDataInfoAdapter extends BaseQuickAdapter<TitleValuesEntity, BaseViewHolder> {

    public OtherBigDataInfoAdapter(List<TitleValuesEntity> data) {
        super(R.layout.item_weizhang_text, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TitleValuesEntity item) {

        TextView tvTitle = baseViewHolder.getView(R.id.tv_one);
        TextView tvValue = baseViewHolder.getView(R.id.tv_one_info);
        TextView tvUnit = baseViewHolder.getView(R.id.tv_unit);
        LinearLayout lin = baseViewHolder.getView(R.id.lin);


        tvTitle.setText(item.getTitle());
        tvValue.setText(item.getValue());
        tvUnit.setText(item.getTip());


        // The match uses exact title text, so getTitle must be non-null.
        if (item.getTitle().equals("车辆型号")) {
            tvValue.setTextColor(Color.parseColor("#2979FF"));
            tvValue.setOnClickListener(v -> {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);//将数据放在剪贴带上
                ClipData clipData = ClipData.newPlainText("Name", item.getValue());//Name：项目显示名，String 新复制的数据
                // Replaces whatever the clipboard held before.
                cmb.setPrimaryClip(clipData);
                XToastUtil.showToast(mContext, "复制成功");
            });

        } else {
            // Restores the plain color and drops the listener, because a recycled view may have
            // been the copy row.
            tvValue.setTextColor(Color.parseColor("#909399"));
            tvValue.setOnClickListener(null);
        }


        // Even positions get the tinted background and odd ones white, so positions 0, 2 and 4 are
        // tinted and 1, 3 and 5 are white.
        if (baseViewHolder.getAdapterPosition() % 2 == 0) {
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        } else {
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        }


    }
}
