/*
 * Stores the logged-in user's profile as a Gson JSON string under one cache key and reads it back
 * into a UserInfoEntity. Separate calls remove two groups of cached keys: session data in
 * clearUserInfo and click flags in clearClick. Because the stored string is produced and parsed by
 * Gson, its shape follows UserInfoEntity's fields.
 */
package com.jalvenix.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalvenix.app.entity.UserInfoEntity;
import com.base.frame.utils.SharedCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UserInfoUtils
{

    public static void clearUserInfo(Context context)
    {
        // Logging out drops the profile together with the token, the auth flag, the home-page
        // value and the PC flag.
        SharedCacheUtils.remove(context, "USER_INFO");
        SharedCacheUtils.remove(context, "TOKEN");
        SharedCacheUtils.remove(context, "IS_AUTH");
        SharedCacheUtils.remove(context, "HOME_PAGE");
        SharedCacheUtils.remove(context, "IS_PC");
    }

    public static void clearClick(Context context)
    {
        SharedCacheUtils.remove(context, "HOME_CLICK");
        SharedCacheUtils.remove(context, "CAR_CLICK");
        SharedCacheUtils.remove(context, "HOME_CLICK1");
        SharedCacheUtils.remove(context, "CAR_CLICK1");
    }

    public static void cacheUserInfo(Context context, UserInfoEntity userInfoEntity)
    {
        String userInfo = new Gson().toJson(userInfoEntity);
        SharedCacheUtils.put(context, "USER_INFO", userInfo);
    }

    public static UserInfoEntity getUserInfo(Context context)
    {
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        // A missing key yields the empty default, which skips parsing. The caller then gets a
        // fresh, empty UserInfoEntity, never null.
        String userInfo = SharedCacheUtils.get(context, "USER_INFO", "");
        if (!TextUtils.isEmpty(userInfo))
        {
            userInfoEntity = new Gson().fromJson(userInfo, new TypeToken<UserInfoEntity>()
            {
            }.getType());
        }
        return userInfoEntity;
    }
}
