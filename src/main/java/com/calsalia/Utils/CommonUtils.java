/*
 * Helpers to hide the soft keyboard, pick a file Uri for a photo, and read the app's version name.
 * The last two use the Context saved by MyApplication, so its onCreate must have run first.
 */
package com.calsalia.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calsalia.MyApplication;

import java.io.File;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 强制隐藏软键盘
     */
    public static void forceHideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 拍照保存的文件（Pictures 目录下，以时间命名）
     */
    public static Uri getOutputMediaFileUri() {
        File dir = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = MyApplication.getAppContext().getFilesDir();
        }
        // Only the directory is created; the file itself is not. Names come from the millisecond
        // clock, so two calls in the same millisecond return the same Uri.
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * 安装包的版本名
     */
    public static String getPackageVersion() {
        Context context = MyApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a failed package lookup.
            return "";
        }
    }
}
