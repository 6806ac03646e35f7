/*
 * Keeps, for each key, a list of recorded position strings in SharedCacheUtils, stored as a JSON
 * array through Gson. addClickPos reads the list, appends to it and writes it all back, while
 * checkClick reads it to test a single value.
 */
package com.jalvenix.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.base.frame.utils.SharedCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 点击位置集合
 */
public class ClickListUtils {

    public static void addClickPos(Context context, String clickKey, String clickPos) {
        List<String> posList = getClickPosList(context,clickKey);
        if (posList == null) {
            posList = new ArrayList<>();
        }
        // There is no duplicate check, so recording the same position twice stores it twice.
        posList.add(clickPos);
        SharedCacheUtils.put(context, clickKey, new Gson().toJson(posList));
    }

    public static List<String> getClickPosList(Context context, String clickKey) {
        String listStr = SharedCacheUtils.get(context ,clickKey,"");
        // If nothing is stored under the key, the caller gets an empty list rather than null.
        List<String> posList = new ArrayList<>();
        if (!TextUtils.isEmpty(listStr)) {
            Type listType = new TypeToken<List<String>>(){}.getType();
            posList = new Gson().fromJson(listStr,listType);
        }
        return posList;
    }

    public static String checkClick(Context context, String clickKey, String clickPos) {
        String isOpt = "";
        List<String> posList = getClickPosList( context,clickKey);
        if (posList != null && posList.size() > 0) {
                if (posList.contains(clickPos)) {
                    isOpt = clickPos;
                }

        }
        // Returns clickPos when it was recorded, otherwise an empty string.
        return isOpt;
    }
}
