/*
 * Shows DriverRecruitBean values as selectable rows in the item_add_tou_su layout. Each bean's
 * choice flag holds the selection, and the iv_del icon's selected state shows it. A tap on the row
 * flips both, so rebinds and callers reading isChoice see the same result.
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
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class JalveNixAddAdapter extends BaseQuickAdapter<DriverRecruitBean, BaseViewHolder> {
    private String info;
    /**
     * Identity-based set: two beans that are equal by equals still count as separate. A bean stays
     * in the set for the adapter's lifetime, so info seeds each bean only once.
     */
    private final Set<DriverRecruitBean> seeded = Collections.newSetFromMap(new IdentityHashMap<>());
    public JalveNixAddAdapter(List<DriverRecruitBean> list,String info) {
        super(R.layout.item_add_tou_su, list);
        this.info=info;
    }
    @Override
    protected void convert(BaseViewHolder helper, DriverRecruitBean item) {
        ImageView mIvDel = helper.getView(R.id.iv_del);
        TextView mTvName = helper.getView(R.id.tv_title);
        mTvName.setText(item.getValue());
        // A non-empty info string decides an item's selection on its first bind: selected when
        // the value is one of its comma-separated values. Later binds keep the current choice.
        if(!TextUtils.isEmpty(info) && seeded.add(item)){
            // The value must match a piece exactly: with info "A,B", value "B" is selected, while
            // "C" and " B" are not.
            if(Arrays.asList(info.split(",")).contains(item.getValue())){
                mIvDel.setSelected(true);
                item.setChoice(true);
            }else {
                mIvDel.setSelected(false);
                item.setChoice(false);
            }
        }else {
            // With info empty, or for a bean already seeded, the icon follows the bean's flag,
            // which also resets a recycled icon.
            mIvDel.setSelected(item.isChoice());
        }
        // The icon and the bean's flag are flipped together, so the next convert for this bean
        // redraws the same selection.
        helper.itemView.setOnClickListener(v -> {
            if(mIvDel.isSelected()){
                mIvDel.setSelected(false);
                item.setChoice(false);
            }else {
                mIvDel.setSelected(true);
                item.setChoice(true);
            }
        });
    }
}
