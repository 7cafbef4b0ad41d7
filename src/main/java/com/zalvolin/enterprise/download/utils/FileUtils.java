/*
 * Builds ACTION_VIEW intents that open a downloaded file with a given MIME type. Each public
 * method only fixes the type, and getFileIntent picks a content Uri from FileProvider on Android
 * 7.0 and later, or a plain file Uri on older versions.
 */
package com.zalvolin.enterprise.download.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 打开下载文件的Intent
 */
public class FileUtils {

    /**
     * Must equal the authority of the FileProvider the app declares, or no content Uri can be made
     * for the file.
     */
    private static final String AUTHORITY = "com.zalvolin.enterprise.fileprovider";

    /**
     * 安装apk
     */
    public static Intent getApkFileIntent(Context context, File file) {
        return getFileIntent(context, file, "application/vnd.android.package-archive");
    }

    /**
     * 打开word文件
     */
    public static Intent getDocFileIntent(Context context, File file) {
        return getFileIntent(context, file, "application/msword");
    }

    /**
     * 打开pdf文件
     */
    public static Intent getPdfFileIntent(Context context, File file) {
        return getFileIntent(context, file, "application/pdf");
    }

    /**
     * 打开excel文件
     */
    public static Intent getExcelFileIntent(Context context, File file) {
        return getFileIntent(context, file, "application/vnd.ms-excel");
    }

    private static Intent getFileIntent(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 可能从Service启动
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0以上使用FileProvider
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            // The app that receives the content Uri can read it only through this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android 7.0 a file Uri may still be passed to other apps.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }
}
