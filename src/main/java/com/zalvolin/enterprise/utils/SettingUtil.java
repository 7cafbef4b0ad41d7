/*
 * Reports whether the user allows this app's notifications, read through NotificationManagerCompat
 * with the application context.
 */
package com.zalvolin.enterprise.utils;

import android.support.v4.app.NotificationManagerCompat;

import com.zalvolin.enterprise.App;

/**
 * 系统设置相关
 */
public class SettingUtil {

    /**
     * 本应用的系统通知是否打开
     */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
    }
}
