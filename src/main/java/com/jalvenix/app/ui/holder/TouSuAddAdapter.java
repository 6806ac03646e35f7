/*
 * Shows complaint reasons as tappable rows with a selected marker. It keeps a running count of
 * selections made by taps. Each tap toggles the icon and the entity's choice flag together, and
 * refuses a new selection once the count reaches the limit.
 */
package com.jalvenix.app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TouSuResonEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.Toaster;

import java.util.List;

public class TouSuAddAdapter extends BaseQuickAdapter<TouSuResonEntity, BaseViewHolder> {

    /**
     * Changed only by the tap handler below. Rows shown as already chosen at bind time are not
     * added to it.
     */
    int num=0;
    public TouSuAddAdapter(List<TouSuResonEntity> data) {
        super(R.layout.item_add_tou_su, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TouSuResonEntity item) {
        ImageView iv_del = (ImageView) helper.getView(R.id.iv_del);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        // Restores the marker from the entity, because recycled views keep the previous row's
        // state.
        iv_del.setSelected(item.isChoice());
        helper.itemView.setOnClickListener(v->{
            // The icon's selected flag is the state being toggled. `setChoice` keeps the entity
            // matching, so a later rebind shows the same marker.
            if (iv_del.isSelected()){
                iv_del.setSelected(false);
                item.setChoice(false);
                // Keeps the count from going negative.
                if (num>0){
                    num--;
                }
            }else {
                // at most five reasons may be selected
                if (num>4){
                    Toaster.show("只能勾选1-5项投诉内容");
                    return;
                }
                iv_del.setSelected(true);
                item.setChoice(true);
                num++;
            }
        });
    }
}
