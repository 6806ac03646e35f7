/*
 * Multi-select list where each row shows a title and a selection mark kept in step with the
 * entity's choice flag. An initial selection string seeds each item object's choice once. After
 * that, taps toggle both the view and the entity, so rebinding a recycled row restores what was
 * picked.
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
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class HouseUseAdapter extends BaseQuickAdapter<BaseDataEntity, BaseViewHolder> {
    /**
     * Comma-separated option values that start selected. When it is empty or null, choices come
     * only from the entities.
     */
    private String info;
    /**
     * This is an identity set, so seeding is tracked per object and a new but equal entity is
     * seeded again.
     */
    private final Set<BaseDataEntity> seeded = Collections.newSetFromMap(new IdentityHashMap<>());

    public HouseUseAdapter(List<BaseDataEntity> dataList, String info) {
        super(R.layout.item_house_use, dataList);
        this.info = info;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataEntity item) {
        ImageView iv = helper.getView(R.id.iv_del);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        // When info is non-empty, an item's first bind sets its choice from it: chosen when its
        // value is one of info's comma-separated values. Later binds keep the current choice.
        if (!TextUtils.isEmpty(info) && seeded.add(item)) {
            // Example: info "a,c" with values a, b and c marks a and c. Matching is exact, so "a,
            // c" would not match c because of the space.
            if (Arrays.asList(info.split(",")).contains(item.getValue())) {
                iv.setSelected(true);
                item.setChoice(true);
            } else {
                iv.setSelected(false);
                item.setChoice(false);
            }
        } else {
            iv.setSelected(item.isChoice());
        }
        // Writing the choice to the entity as well as to the view is what lets the else branch
        // above restore it on rebind.
        helper.itemView.setOnClickListener(v -> {
            if (iv.isSelected()) {
                iv.setSelected(false);
                item.setChoice(false);
            } else {
                iv.setSelected(true);
                item.setChoice(true);
            }
        });
    }
}
