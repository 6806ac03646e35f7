/*
 * Shares through a ShareSDK platform looked up by its name. shareInfo sends a file with the title
 * as text and title, and shareImg sends an image with the title as text. Each builds its
 * ShareParams, attaches a listener with empty callbacks, then calls share, so the outcome is never
 * reported back.
 */
package com.jalvenix.app.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class MobShareUtils
{


    public static  void shareInfo(String Name, String  title, String url)
    {
        // The platform is found by name; the returned Platform is used at once without a check.
        Platform platform = ShareSDK.getPlatform(Name);
        Platform.ShareParams shareParams=new Platform.ShareParams();
        // url is passed as a file path, so it must name a file on the device.
        shareParams.setFilePath(url);
        shareParams.setText(title);
        shareParams.setTitle(title);
        shareParams.setShareType(Platform.SHARE_FILE);
        // All three callbacks are empty; success, error and cancel are ignored.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        platform.share(shareParams);
    }


    public static void shareImg(String Name, String  title, String url)
    {

        Platform platform = ShareSDK.getPlatform(Name);
        Platform.ShareParams shareParams=new Platform.ShareParams();
        shareParams.setText(title);
        // url goes to setImagePath as a local image path; the title is set only as text here.
        shareParams.setImagePath(url);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }
            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        platform.share(shareParams);
    }


}
