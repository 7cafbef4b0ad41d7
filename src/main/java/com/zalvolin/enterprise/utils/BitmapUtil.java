/*
 * Decodes images at a reduced size, writes them out as JPEG files and shrinks them by lowering
 * JPEG quality. Every write goes through writeFile, which saves to an Enterprise/camera folder on
 * external storage under a timestamp name and returns the path or null. compressImage relies on
 * getBitmapFromPath, so its output is never larger than the downsampled bitmap.
 */
package com.zalvolin.enterprise.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、保存、压缩
 */
public class BitmapUtil {

    // 解码时的最大边长
    private static final int MAX_SIDE = 1280;

    /**
     * 按采样率解码，避免大图占用过多内存
     */
    public static Bitmap getBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longer side fits MAX_SIDE; for example, a 4000x3000
        // image gives 4000, then 2000, then 1000, so sampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Returns null when the file cannot be decoded, and compressImage checks for that.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存为 jpg，返回文件路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return writeFile(out.toByteArray());
    }

    /**
     * 按质量压缩：从 quality 开始，每次降 10，直到不超过 maxKb，返回新文件路径，失败返回 null
     */
    public static String compressImage(String path, int quality, int maxKb) {
        Bitmap bitmap = getBitmapFromPath(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 until the output fits maxKb or quality reaches 10 or below. Starting
        // at 100 with a large image, the steps are 90, 80 and so on down to 10, and that last
        // result is written even if it is still too large.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return writeFile(out.toByteArray());
    }

    private static String writeFile(byte[] data) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Enterprise/camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files are named by the current time in milliseconds, so two writes in the same
        // millisecond would go to the same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.warn("save image failed: " + e);
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
