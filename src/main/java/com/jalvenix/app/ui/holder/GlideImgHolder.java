/*
 * Builds each banner page as a full-size, center-cropped ImageView for one image address, loading
 * it with Glide and opening PhotoActivity when the image is tapped.
 */
package com.jalvenix.app.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.house.PhotoActivity;
import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.banner.holder.BannerViewHolder;
import com.bumptech.glide.Glide;

public class GlideImgHolder implements BannerViewHolder<String> {

    @Override
    public View createView(Context context, int position, String data) {
        // The position argument is not used, so the page depends only on the data string.
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty or null address gets the add icon and no click listener, so only real images
        // lead to PhotoActivity. The address is passed to it under the "path" key.
        if (!TextUtils.isEmpty(data)) {
            Glide.with(context).load(data).into(imageView);
            imageView.setOnClickListener(v -> {
                IntentUtil.redirectToNextActivity(context, PhotoActivity.class, "path", data);
            });
        } else {
            imageView.setImageResource(R.mipmap.ic_mo_add);
        }
        return imageView;
    }
}
