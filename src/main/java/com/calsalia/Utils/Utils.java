/*
 * Static helpers: email and ID number checks, a mobile check handed to AppValidationMgr, network
 * and package queries, a photo Uri handed to CommonUtils, and setting a view's top margin.
 */
package com.calsalia.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.regex.Pattern;

/**
 * 杂项工具：校验、网络、布局
 */
public class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    public static boolean isPhoneNumber(String phone) {
        return AppValidationMgr.isMobile(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 身份证号：15 位，或 18 位且校验位正确
     */
    public static boolean CardNum(String card) {
        // The pattern admits 15 digits, or 17 digits plus a digit or an X in either case. 15-digit
        // numbers pass with no checksum.
        if (card == null || !ID_CARD.matcher(card).matches()) {
            return false;
        }
        if (card.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits. sum % 11 picks the expected last character from
            // ID_CHECKS: remainder 0 expects '1' and remainder 2 expects 'X'.
            sum += (card.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(card.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when the service is missing, no network is active, or the active one is not yet
        // connected.
        return info != null && info.isConnected();
    }

    public static Uri getOutputMediaFileUri() {
        return CommonUtils.getOutputMediaFileUri();
    }

    /**
     * 把 view 的上边距设为 y（像素），用于移动标题栏
     */
    public static void setLayoutY(View view, int y) {
        // The view must already hold MarginLayoutParams; any other kind makes this cast throw.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = y;
        view.setLayoutParams(params);
    }
}
