/*
 * Persists Serializable objects with Java serialization, one file per key, under an ACache folder
 * in the app's cache directory. put writes the whole object to the key's file. getAsObject reads
 * it back or returns null. remove deletes the file. get() builds a fresh instance each time, but
 * every instance points at the same folder, so they all see the same entries.
 */
package com.zalvolin.enterprise.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存，每个 key 一个文件，存在缓存目录下
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File getFile(String key) {
        // The file name is the decimal string of key.hashCode(), so any string can serve as a key
        // without being made safe for use as a file name.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存对象，对象不可序列化（NotSerializableException）时只记日志
     */
    public void put(String key, Serializable value) {
        File file = getFile(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.warn("ACache put " + key + " failed: " + e);
            // A failed write deletes the file, so a later getAsObject finds nothing instead of a
            // partly written object.
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象，没有或读取失败返回 null
     */
    public Object getAsObject(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            // Catching Exception also covers ClassNotFoundException and corrupt or truncated data,
            // so every read failure is returned as null, the same as a missing entry.
            LogUtil.warn("ACache read " + key + " failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public boolean remove(String key) {
        // Returns false when there was no file for the key.
        return getFile(key).delete();
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
