/*
 * Turns byte counts into readable size strings and trims URLs down to their scheme and host. Both
 * are static helpers that share no state.
 */
package com.zalvolin.enterprise.download.utils;

import java.text.DecimalFormat;

public class StringUtils {

    /**
     * 文件的大小
     */
    public static String getDataSize(long num) {
        // The pattern always prints two decimals, so 1536 bytes becomes 1.5 KB and is printed as
        // "1.50KB".
        DecimalFormat df = new DecimalFormat("###.00");
        if (num < 1024) {
            return num + "bytes";
        } else if (num < 1024 * 1024) {
            float KB = num / 1024.0f;
            return df.format(KB) + "KB";
        } else if (num < 1024 * 1024 * 1024) {
            float MB = num / 1024.0f / 1024;
            return df.format(MB) + "MB";
        } else if (num < 1024L * 1024 * 1024 * 1024) {
            float GB = num / 1024.0f / 1024 / 1024;
            return df.format(GB) + "GB";
        } else {
            return "error";
        }
    }

    /**
     * 获取域名
     *
     * @param url 完整的url
     * @return 域名
     */
    public static String getHostName(String url) {
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }
}
