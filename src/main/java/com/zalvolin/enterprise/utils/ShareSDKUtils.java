/*
 * Sends plain text through one fixed target package when that package can handle ACTION_SEND, and
 * otherwise through the system chooser.
 */
package com.zalvolin.enterprise.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：装了微信时直接分享到微信，否则弹出系统分享选择
 */
public class ShareSDKUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(WECHAT_PACKAGE);
        // resolveActivity is null when the target package is absent or cannot take text, so the
        // package is cleared before the intent is wrapped in a chooser.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, "分享到");
        }
        activity.startActivity(intent);
    }
}
