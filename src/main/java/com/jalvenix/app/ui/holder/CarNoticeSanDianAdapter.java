/*
 * Binds each NoticeUnitEntity to a row that shows its title and its unit. Each field is passed
 * through StrUtils.getDev with "-" as the fallback argument, so the row has no type switch or
 * position logic.
 */
package com.jalvenix.app.ui.holder;

import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.NoticeUnitEntity;
import com.jalvenix.app.utils.StrUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarNoticeSanDianAdapter extends BaseQuickAdapter<NoticeUnitEntity, BaseViewHolder> {

    public CarNoticeSanDianAdapter(List<NoticeUnitEntity> data) {
        super(R.layout.item_five_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeUnitEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvUnit = helper.getView(R.id.tv_unit);
        tvTitle.setText(StrUtils.getDev(item.getTitle(), "-"));
        tvUnit.setText(StrUtils.getDev(item.getUnit(), "-"));
    }
}
