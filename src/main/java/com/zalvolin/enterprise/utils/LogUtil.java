/*
 * Logs messages at debug, info, warn and error levels to Logcat and, when enabled, also appends
 * them to a per-day file. init must run first to fix the log directory; until then each enabled
 * call still reaches Logcat, but the file write logs an error and is skipped. The enabled flag,
 * read once from AppUtil.isDebug() and changeable through setEnabled, gates both outputs.
 */
package com.zalvolin.enterprise.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    /**
     * Public and mutable, so callers may flip it directly as well as through setEnabled.
     */
    public static boolean enabled = AppUtil.isDebug();
    private static String logPath;
    /**
     * Fixed to Locale.US so file names and timestamps use ASCII digits whatever the device locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * 初始化，务必在使用之前调用
     * context
     */
    public static void init(Context context) {
        // Log files go in a Logs subfolder of the chosen app-specific directory.
        logPath = getLogDirectory(context) + "/Logs";
    }

    /**
     * 输出 Debug 信息
     */
    public static int debug (String msg) {
        return debug("GoEnterprise", msg);
    }

    /**
     * 自定义输出Tag
     */
    public static int debug (String tag, String msg) {
        // Returns -1 for a null message or when logging is off; otherwise returns what Log.d
        // returns. The other level methods follow the same pattern.
        int result = -1;
        if (msg == null) return result;
        if (enabled) writeToFile('D', tag, msg); //先写进文件
        result = enabled ? Log.d(tag, msg) : result;
        return result;
    }
    /**
     * 输出 Info 信息
     */
    public static int info (String msg) {
        return info("GoEnterprise", msg);
    }

    /**
     * 自定义输出Tag
     */
    public static int info (String tag, String msg) {
        int result = -1;
        if (msg == null) return result;
        if (enabled) writeToFile('I', tag, msg);
        result = enabled ? Log.i(tag, msg) : result;
        return result;
    }

    /**
     * 输出 Warn 信息
     */
    public static int warn (String msg) {
        return warn("GoEnterprise", msg);
    }

    /**
     * 输出 Warn 信息
     *
     * 自定义输出Tag
     */
    public static int warn (String tag, String msg) {
        int result = -1;
        if (msg == null) return result;
        if (enabled) writeToFile('W', tag, msg);
        result = enabled ? Log.w(tag, msg) : result;
        return result;
    }

    /**
     * 自定义输出Tag
     */
    public static int error (String tag, String msg) {
        int result = -1;
        if (msg == null) return result;
        if (enabled) writeToFile('E', tag, msg);
        result = enabled ? Log.e(tag, msg) : result;
        return result;
    }

    /**
     * 设置是否启用
     */
    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    /**
     * 获取日志路径
     */
    private static String getLogDirectory(Context context) {
        // Uses the external app files directory when external storage is mounted or built in, and
        // internal app files otherwise.
        return ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) ?
                context.getExternalFilesDir(null) : context.getFilesDir()).getPath();

    }

    /**
     * 写入日志到文件
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void writeToFile(char type, String tag, String msg) {
        if (logPath == null) {
            Log.e("GoEnterprise", "logPath == null ，未初始化LogToFile");
            return;
        }
        // The name carries the yyyy-MM-dd date, so each day starts a new file.
        String fileName = logPath + "/log_" + dateFormat.format(new Date()) + ".log"; //log日志名，按日期命名
        // Each entry is one line: timestamp, level letter, tag and message separated by spaces.
        String log = timeFormat.format(new Date()) + " " + type + " " + tag + " " + msg + "\n"; //log日志内容
        //如果父路径不存在
        File file = new File(logPath);
        if (!file.exists()) {
            file.mkdirs(); //创建父路径
        }
        BufferedWriter bufferedWriter = null;
        try {
            // A new append-mode stream is opened and closed on every call, so nothing stays open
            // between log calls.
            FileOutputStream fos = new FileOutputStream(fileName, true);//这里的第二个参数代表追加还是覆盖，true为追加，false为覆盖
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fos));
            bufferedWriter.write(log);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Closing the writer flushes the buffered line and closes the underlying stream.
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
