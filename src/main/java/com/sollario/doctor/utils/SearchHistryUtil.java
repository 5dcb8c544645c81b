/*
 * Keeps a per-key list of recent search terms in one preferences file, stored as a single
 * comma-joined string. Saving moves the term to the front, removes an earlier copy of it and trims
 * the list to eight entries. Reading splits the string back into a list, and clearing writes an
 * empty string. Each method opens its own PreferenceUtil, so the three methods share state only
 * through the stored value.
 */
package com.sollario.doctor.utils;

import android.text.TextUtils;

import com.sollario.doctor.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistryUtil {
    private static final String PREFERENCE_NAME = "superservice_ly";

    //保存搜索记录
    public static void saveSearchHistory(String str, String searchHistryKey) {
        PreferenceUtil preferenceUtil = new PreferenceUtil(App.getInstance(), PREFERENCE_NAME);

        if (TextUtils.isEmpty(str)) {
            return;
        }

        String longhistory = (String) preferenceUtil.get(searchHistryKey, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
        if (history.size() > 0) {
            int i = 0;
            for (i = 0; i < history.size(); i++) {
                if (str.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, str);
            // Cap of eight: with eight entries stored and a new term added, the list reaches nine
            // and the oldest, last entry is dropped.
            if (history.size() > 8) {
                history.remove(history.size() - 1);
            }

            StringBuilder sb = new StringBuilder();

            for (i = 0; i < history.size(); i++) {
                sb.append(history.get(i) + ",");
            }

            preferenceUtil.put(searchHistryKey, sb.toString());
        } else {

            preferenceUtil.put(searchHistryKey, str + ",");
        }
        preferenceUtil.commit();
    }

    //获取搜索记录
    public static List<String> getSearchHistory(String searchHistryKey) {
        PreferenceUtil preferenceUtil = new PreferenceUtil(App.getInstance(), PREFERENCE_NAME);

        String longhistory = (String) preferenceUtil.get(searchHistryKey, "");
        // String.split drops trailing empty strings, so the comma written after each entry adds no
        // empty item when the list is read back.
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
        // An empty stored value splits to a single empty string, and clearing it here returns an
        // empty list instead.
        if (history.size() == 1 && history.get(0).equals("")) {
                history.clear();
        }
        return history;
    }

    //清空历史记录
     public static void clearSearchHistory(String searchHistryKey) {
        PreferenceUtil preferenceUtil = new PreferenceUtil(App.getInstance(), PREFERENCE_NAME);

        preferenceUtil.put(searchHistryKey, "");
        preferenceUtil.commit();
    }
}
