/*
 * Input checks for the login forms; each method returns false for null rather than throwing.
 */
package com.zalvolin.enterprise.utils;

import android.text.TextUtils;

/**
 * 输入校验工具类
 */
public class TxtUtil {

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * 11 位手机号，以 1 开头
     */
    public static boolean isValidPhone(String phone) {
        // matches tests the whole string, so only a 1 followed by exactly ten digits passes, 11
        // characters in all.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码 6-20 位
     */
    public static boolean isValidPassword(String password) {
        // Length counts chars, so 6 through 20 inclusive pass.
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * 验证码 4-6 位数字
     */
    public static boolean isValidVerifyCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }
}
