/*
 * Holds a pdf folder path under external storage, computed once when the class loads, plus a check
 * that a given path exists.
 */
package com.jalvenix.app.utils;

import android.os.Environment;

import java.io.File;

public class FilesUtils {
    public final static String SD_BASE = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/" + "pdf/";

    //判断文件是否存在
    public static boolean isExist(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
