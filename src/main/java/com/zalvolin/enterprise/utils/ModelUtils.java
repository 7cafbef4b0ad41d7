/*
 * Reports whether the device manufacturer string equals HUAWEI, ignoring case; a null manufacturer
 * gives false.
 */
package com.zalvolin.enterprise.utils;

import android.os.Build;

/**
 * 检测手机厂商
 *
 * 检测华为 HUAWEI
 */
public class ModelUtils {


    /**
     * 如果是华为，返回true，其余false
     */
    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

}
