/*
 * Registers an existing image file in the MediaStore so it shows up in the gallery, and can also
 * ask the media scanner to scan the file.
 */
package com.zalvolin.enterprise.imageloader;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class AlxBitmapUtils {

    /**
     * 把图片文件登记到系统相册，返回其Uri；scanFile为true时再通知媒体扫描
     */
    public static String insertImage(Context context, ContentResolver cr, File file, boolean scanFile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // lastModified is in milliseconds while DATE_MODIFIED is in seconds, hence the division by
        // 1000.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        Uri uri = null;
        try {
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // A failed insert is only logged; the method still goes on to the scan and then
            // returns null.
            e.printStackTrace();
        }
        if (scanFile) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        // Returns the new row's content Uri as a string, or null if the insert threw or gave no
        // Uri.
        return uri == null ? null : uri.toString();
    }
}
