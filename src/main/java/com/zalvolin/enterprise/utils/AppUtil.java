/*
 * Keeps the application Context and reports whether the app was built as debuggable. init must be
 * called first, or isDebug always returns false.
 */
package com.zalvolin.enterprise.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息工具类
 */
public class AppUtil {

    private static Context context;

    /**
     * 在 Application 中初始化
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * 是否调试版（清单中 debuggable），未初始化时为 false
     */
    public static boolean isDebug() {
        // Checks the FLAG_DEBUGGABLE bit in the application flags, which comes from the manifest's
        // debuggable setting.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
