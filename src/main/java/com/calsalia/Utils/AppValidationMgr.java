/*
 * Regex checks for a mobile number and for Chinese characters; both return false for null.
 */
package com.calsalia.Utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class AppValidationMgr {

    /**
     * Whole-string match of 11 digits, first 1 and second 3 to 9: 13812345678 passes, 12812345678
     * fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ZH = Pattern.compile("[\\u4E00-\\u9FA5]");

    /**
     * 是否为大陆手机号（11 位，1 开头）
     */
    public static boolean isMobile(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * 是否含有中文
     */
    public static boolean isZh(String text) {
        return text != null && ZH.matcher(text).find();
    }
}
