/*
 * Blends two ARGB colors by linearly interpolating each channel, giving one gradient step at a
 * given fraction.
 */
package com.jalvenix.app.utils;

import android.graphics.Color;

/**
 * Description : 颜色渐变
 */
public class ColorsUtils {


    // 传入比率，参照色，被参照色，返回颜色
    public static int getGradient(float fraction, int colorStart, int colorEnd) {

        //参照色
        int startRed = Color.red(colorStart);
        int startBlue = Color.blue(colorStart);
        int startGreen = Color.green(colorStart);
        int startAlpha = Color.alpha(colorStart);

        // 被参照色
        int endRed = Color.red(colorEnd);
        int endBlue = Color.blue(colorEnd);
        int endGreen = Color.green(colorEnd);
        int endAlpha = Color.alpha(colorEnd);
        // 要变化的rgb大小
        int differRed = endRed - startRed;
        int differBlue = endBlue - startBlue;
        int differGreen = endGreen - startGreen;
        int differAlpha = endAlpha - startAlpha;
        // 自定义渐变颜色
        endAlpha = (int) (startAlpha + differAlpha * fraction);
        endRed = (int) (startRed + differRed * fraction);
        endBlue = (int) (startBlue + differBlue * fraction);
        endGreen = (int) (startGreen + differGreen * fraction);

        return Color.argb(endAlpha, endRed, endGreen, endBlue);
    }
}
