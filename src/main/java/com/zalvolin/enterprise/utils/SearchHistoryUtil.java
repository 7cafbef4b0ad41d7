/*
 * Keeps recent search keywords separately for each logged-in phone number. load reads the stored
 * JSON array into a static list only once, and addHistory and clearHistory change that list and
 * write storage. clearHistoryCache drops the list, so the next load reads again under the key of
 * whoever is logged in then.
 */
package com.zalvolin.enterprise.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索历史，按登录手机号分别保存，最新的在前，最多 10 条
 */
public class SearchHistoryUtil {

    private static final int MAX_SIZE = 10;
    // 内存中的当前用户历史
    private static List<String> historyList;

    private static String getKey() {
        // The stored phone number is part of the key, which is what keeps each user's history
        // apart.
        return "search_history_" + SPUtil.getValue("mobile_number", "");
    }

    private static List<String> load() {
        if (historyList == null) {
            historyList = new ArrayList<>();
            String saved = (String) SPUtil.getValue(getKey(), "");
            if (saved.length() > 0) {
                historyList.addAll(Arrays.asList(new Gson().fromJson(saved, String[].class)));
            }
        }
        return historyList;
    }

    public static List<String> getHistoryList() {
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<>(load());
    }

    public static void addHistory(String keyword) {
        List<String> list = load();
        // Removing an equal entry first moves a repeated keyword to the front instead of listing
        // it twice. Adding an eleventh new keyword to a full list of ten drops the oldest from the
        // end.
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        SPUtil.putValue(getKey(), RequestUtil.toJson(list));
    }

    /**
     * 清空当前用户的历史
     */
    public static void clearHistory() {
        // An empty list, not null, so load does not read storage again for this user.
        historyList = new ArrayList<>();
        SPUtil.removeValue(getKey());
    }

    /**
     * 退出登录时丢弃内存中的历史，下次按新用户重新读取
     */
    public static void clearHistoryCache() {
        historyList = null;
    }
}
