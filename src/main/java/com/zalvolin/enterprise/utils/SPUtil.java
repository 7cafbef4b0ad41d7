/*
 * Reads and writes values in one private SharedPreferences file, usually through the application
 * context from App. putValue maps Boolean and Integer to their typed setters and stores everything
 * else as a string. For that reason, getValue returns whatever type was stored, not the type of
 * the default.
 */
package com.zalvolin.enterprise.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvolin.enterprise.App;

/**
 * SharedPreferences 工具类
 */
public class SPUtil {

    private static final String FILE_NAME = "enterprise_sp";

    // 是否接收推送消息
    public static final String msgEnabledKey = "msg_enabled";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取，没有该值时返回默认值
     */
    public static Object getValue(String key, Object defaultValue) {
        // The value is looked up in getAll() instead of through a typed getter, so no type is
        // checked and the default is used only when the key is missing.
        Object value = getSp(App.getContext()).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void putValue(String key, Object value) {
        putValue(App.getContext(), key, value);
    }

    /**
     * 按类型保存，其它类型存为字符串，null 则删除
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // A null value removes the key instead of storing null.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Other types, such as Long or Float, are stored through toString(), so getValue later
            // returns a String for them.
            editor.putString(key, value.toString());
        }
        // apply() writes to disk asynchronously, while the in-memory value updates at once.
        editor.apply();
    }

    public static void removeValue(String key) {
        getSp(App.getContext()).edit().remove(key).apply();
    }
}
