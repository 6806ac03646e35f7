package com.pay.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares an image or a web page to WeChat, through the same ShareSDK platforms as MobShareUtils.
 * Scene 1 is a friend and 2 the moments.
 */
public class ShareUtils {

    /** ShareSDK reaches WeChat by itself; the activity is what the share starts from. */
    public ShareUtils(Activity activity) {
    }

    /** WeChat is installed and can take a shared image. */
    public boolean checkVersionValid() {
        return ShareSDK.getPlatform(Wechat.NAME).isClientValid();
    }

    public boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Sends the image to a WeChat friend. */
    public void shareImg(Bitmap bitmap) {
        share(Wechat.NAME, Platform.SHARE_IMAGE, null, null, null, bitmap);
    }

    /** With an image the image is shared; without one, the page at url with thumb as its picture. */
    public void setShareWeiXin(int scene, String url, String title, String description, Bitmap thumb, Bitmap image) {
        String name = scene == 2 ? WechatMoments.NAME : Wechat.NAME;
        if (image != null) {
            share(name, Platform.SHARE_IMAGE, null, title, description, image);
        } else {
            share(name, Platform.SHARE_WEBPAGE, url, title, description, thumb);
        }
    }

    private static void share(String name, int type, String url, String title, String text, Bitmap image) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(type);
        params.setUrl(url);
        params.setTitle(title);
        params.setText(text);
        params.setImageData(image);
        ShareSDK.getPlatform(name).share(params);
    }
}
