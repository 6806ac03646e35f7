/*
 * Image helpers fall into three groups. The first builds a PNG file path named by the current
 * time. The second is several Glide load variants that differ in scaling, placeholder and cache
 * settings. The third turns relative image paths into full URLs on a fixed host. Each load call
 * ties the request to the passed Context through Glide.with and writes the result into the given
 * ImageView.
 */
package com.jalvenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class XImageUtils
{

    public static String createPath(Activity activity)
    {
        // When external storage is mounted, the path goes in the app's external cache directory;
        // otherwise it goes in the internal files directory. The file name is the current time in
        // milliseconds plus ".png".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File file = new File(activity.getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis() + ".png");
            // Any existing file with that name is deleted before the path is returned.
            if (file.exists())
            {
                file.delete();
            }
            return activity.getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis() + ".png";
        } else
        {
            File file = new File(activity.getFilesDir() + File.separator + System.currentTimeMillis() + ".png");
            if (file.exists())
            {
                file.delete();
            }
            return activity.getFilesDir() + File.separator + System.currentTimeMillis() + ".png";
        }
    }

    /**
     * The resource given as place is shown while loading and also when loading fails.
     * DiskCacheStrategy.ALL keeps both the original and the transformed image on disk.
     */
    public static void load(Context mContext, String url, ImageView imageView, int place)
    {
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(place)
                        .error(place)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public static void load(Context mContext, String url, ImageView imageView)
    {
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * fitCenter scales the whole image to fit inside the view without cropping, unlike centerCrop
     * in load.
     */
    public static void loadFit(Context mContext, String url, ImageView imageView)
    {
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Disk caching is off for this URL, while the memory cache stays enabled.
     */
    public static void loadNoCache(Context mContext, String url, ImageView imageView)
    {
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false))
                .into(imageView);
    }

    /**
     * This variant loads a drawable resource id. The disk strategy is set on the request builder
     * rather than inside the RequestOptions.
     */
    public static void loadNoCache(Context mContext, int resId, ImageView imageView)
    {
        Glide.with(mContext)
                .load(resId)
                .apply(new RequestOptions().centerCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)                 //禁用磁盘缓存
                .into(imageView);
    }

    /**
     * This behaves like loadFit, but with a placeholder shown while the image loads.
     */
    public static void loadFitImage(Context mContext, String url, ImageView imageView, int place)
    {
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(place)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Null or empty input returns "". Anything starting with "http", including https, is returned
     * unchanged. Any other value is treated as a relative path and appended to the fixed photo
     * base URL; for example, "a/b.jpg" ends up directly after the trailing slash.
     */
    public static String getImgUrl(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return "";
        }
        if (url.startsWith("http"))
        {
            return url;
        }
        return "http://www.images.example/photo/" + url;
    }
}
