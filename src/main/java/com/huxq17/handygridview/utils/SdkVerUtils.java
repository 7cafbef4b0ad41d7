/*
 * Compares the device's API level with a given level, inclusively, with a KitKat shortcut.
 */
package com.huxq17.handygridview.utils;

import android.os.Build;

public class SdkVerUtils {

    public static boolean isAtLeastKitKat() {
        return isAtLeastSdk(Build.VERSION_CODES.KITKAT);
    }


    public static boolean isAtLeastSdk(int versionCode) {
        return Build.VERSION.SDK_INT >= versionCode;
    }
}
