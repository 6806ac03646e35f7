/*
 * Lists complaint categories with their counts. Rows alternate background colours by adapter
 * position so adjacent rows are distinguishable.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TouSuResultEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TouSuResultAdapter extends BaseQuickAdapter<TouSuResultEntity, BaseViewHolder> {

    public TouSuResultAdapter(List<TouSuResultEntity> data) {
        super(R.layout.item_tou_su_result, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TouSuResultEntity item) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_num = (TextView) helper.getView(R.id.tv_num);
        LinearLayout lin = (LinearLayout) helper.getView(R.id.lin);

        tv_title.setText(item.getTitle());
        // The count is shown with a 次 suffix; for example, 3 becomes "3次".
        tv_num.setText(item.getNumber()+"次");
        // Even positions get #F2F6FC and odd positions get white. Both colours are set explicitly
        // because recycled rows keep whatever was set before.
        if (helper.getAdapterPosition()%2==0){
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        }else {
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }
}
