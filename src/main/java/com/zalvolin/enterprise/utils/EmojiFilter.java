/*
 * Decides whether a string contains characters treated as emoji. It walks the string one code
 * point at a time and checks each against fixed ranges and single values.
 */
package com.zalvolin.enterprise.utils;

/**
 * 表情符号判断
 */
public class EmojiFilter {

    /**
     * 不含表情符号时返回 true
     */
    public static boolean isNotEmoji(String text) {
        if (text == null) {
            return true;
        }
        // The index moves by Character.charCount so a surrogate pair is checked as one code point
        // instead of as two halves.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    // 辅助平面字符（代理对）及常用符号区
    private static boolean isEmoji(int codePoint) {
        // Any code point above 0xFFFF counts as emoji, so every supplementary-plane character is
        // rejected whether it is an emoji or not.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2100 && codePoint <= 0x2BFF)
                || (codePoint >= Character.MIN_SURROGATE && codePoint <= Character.MAX_SURROGATE)
                || codePoint == 0x200D || codePoint == 0x20E3 || codePoint == 0xFE0F
                || codePoint == 0x3030 || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
