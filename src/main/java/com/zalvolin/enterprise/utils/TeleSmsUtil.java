/*
 * Opens an SMS composer with the text already filled in and no recipient, by sending ACTION_SENDTO
 * with an empty smsto: address.
 */
package com.zalvolin.enterprise.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 短信工具类
 */
public class TeleSmsUtil {

    /**
     * 打开短信编辑页，内容为 body，不指定收件人
     */
    public static void sendSMS(Activity activity, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }
}
