/*
 * Binds ImgShowEntity rows to a grid cell, loading the entity's URL into the image view. A tap on
 * the row opens PhotoActivity and passes the same URL under the extra key "path".
 */
package com.jalvenix.app.ui.holder;

import android.widget.ImageView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.ImgShowEntity;
import com.jalvenix.app.ui.activity.house.PhotoActivity;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImgShowAdapter extends BaseQuickAdapter<ImgShowEntity, BaseViewHolder> {

    public ImgShowAdapter(List<ImgShowEntity> data) {
        super(R.layout.item_grid_img, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImgShowEntity item) {
        ImageView ivImg = baseViewHolder.getView(R.id.iv);
        XImageUtils.load(mContext, item.getUrl(), ivImg);
        // The listener is replaced on every bind, so a recycled row always opens its current
        // item's URL.
        baseViewHolder.itemView.setOnClickListener(v -> IntentUtil.redirectToNextActivity(mContext, PhotoActivity.class, "path", item.getUrl()));
    }
}
