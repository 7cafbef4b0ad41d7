/*
 * Static helpers that read the signed-in user's values from SPUtil storage and build per-user
 * cache keys and a User-Agent string. Each call reads storage afresh, so the values follow
 * whatever was last saved.
 */
package com.zalvolin.enterprise.common;

import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.Utils;

public class Constants {

    /**
     * The key is scoped to the stored mobile number: "main_order_list_" followed by that number,
     * so each user's list is cached separately.
     */
    public static String mainOrderListKey() {
        return "main_order_list_" + getMobileNumber();
    }

    public static String myOrderListKey() {
        return "my_order_list_" + getMobileNumber();
    }

    public static String getMobileNumber() {
        return (String) SPUtil.getValue("mobile_number", "");
    }

    public static String getLoginId() {
        return (String) SPUtil.getValue("login_id", "");
    }

    public static String getSessionId() {
        String sid = (String) SPUtil.getValue("session_id", "");
        LogUtil.info("constants sid loaded");
        return sid;
    }

    public static String getUserAgent() {
        // Builds "CHENGKONG/<app version>;ANDROID/<system version>" from the values Utils reports.
        return "CHENGKONG" + "/" + Utils.getAppVersion() + ";" +
                "ANDROID" + "/" + Utils.getSystemVersion();
    }
}
