/*
 * Copies plain text to the system clipboard and reads text back from it, using the application
 * context from App.
 */
package com.zalvolin.enterprise.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zalvolin.enterprise.App;

/**
 * 剪贴板工具类
 */
public class ClipboardUtil {

    private static ClipboardManager getManager() {
        return (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copy(String text) {
        getManager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 剪贴板为空时返回 ""
     */
    public static String paste() {
        ClipData clip = getManager().getPrimaryClip();
        // With no clip or an empty clip, paste returns "" instead of null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText turns non-text items, such as a URI or an intent, into text, so only the
        // first item is read.
        CharSequence text = clip.getItemAt(0).coerceToText(App.getContext());
        return text == null ? "" : text.toString();
    }
}
