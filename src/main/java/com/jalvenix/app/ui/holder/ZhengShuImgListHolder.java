/*
 * Shows certificate images from a list of URL strings, one per row. Each row loads its URL into a
 * rounded image view, and tapping it opens `PhotoActivity` with that URL. The base `IViewHolder`
 * inflates the layout and builds the inner `ViewHolder`, which uses the outer holder's `mContext`.
 */
package com.jalvenix.app.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.house.PhotoActivity;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.base.frame.weigt.round.RoundedImageView;

public class ZhengShuImgListHolder extends IViewHolder {

    @Override
    public int getLayout() {
       return R.layout.item_zhengshu_list;
    }

    @Override
    protected XViewHolder create(@NonNull View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public class ViewHolder extends XViewHolder<String> {
        private RoundedImageView mIvHead;
        public ViewHolder(@NonNull View itemView, RecyclerView.Adapter mAdapter) {
            super(itemView, mAdapter);
        }

        @Override
        protected void initView(View view) {
            mIvHead = view.findViewById(R.id.iv_head);
        }

        @Override
        protected void onBindData(String url) {
            // Loads the image using the outer holder's context.
            XImageUtils.load(ZhengShuImgListHolder.this.mContext,url,mIvHead);
            // The same URL is passed under the key "path", and the listener is rebound on each
            // bind so recycled rows open their current image.
            itemView.setOnClickListener(v -> IntentUtil.redirectToNextActivity(ZhengShuImgListHolder.this.mContext, PhotoActivity.class,"path",url));
        }
    }
}
