/*
 * Form check that hands the mobile number test to AppValidationMgr.
 */
package com.calsalia.Utils;

/**
 * 表单校验
 */
public class ValidateUtils {

    public static boolean isPhoneNumber(String phone) {
        return AppValidationMgr.isMobile(phone);
    }
}
