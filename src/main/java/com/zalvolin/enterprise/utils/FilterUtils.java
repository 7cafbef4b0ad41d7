/*
 * Sets up an EditText so it rejects whitespace and emoji and keeps at most 20 characters. The
 * first filter removes unwanted code points from each insertion, and the length filter then limits
 * the result.
 */
package com.zalvolin.enterprise.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框过滤：不允许空格和表情，最长 20 位
 */
public class FilterUtils {

    private static final int MAX_LENGTH = 20;

    public static void applyFilters(EditText editText) {
        InputFilter noSpaceOrEmoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted slice from start to end is checked; text already in dest is
                // not re-examined.
                String input = source.subSequence(start, end).toString();
                StringBuilder kept = new StringBuilder();
                for (int i = 0; i < input.length(); ) {
                    int codePoint = input.codePointAt(i);
                    // Each code point is wrapped in its own string so EmojiFilter judges it alone;
                    // for example, typing "a b😀" keeps "ab".
                    String ch = new String(Character.toChars(codePoint));
                    if (!Character.isWhitespace(codePoint) && EmojiFilter.isNotEmoji(ch)) {
                        kept.append(ch);
                    }
                    i += Character.charCount(codePoint);
                }
                // null 表示保留原输入
                return kept.length() == input.length() ? null : kept;
            }
        };
        // Filters run in array order, so the 20-character limit counts the already cleaned text in
        // UTF-16 units, where each emoji would count as two.
        editText.setFilters(new InputFilter[]{noSpaceOrEmoji, new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
