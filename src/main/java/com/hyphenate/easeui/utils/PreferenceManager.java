package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.model.UserIdentBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's small settings and caches, kept in one SharedPreferences file: the signed-in user's
 * group extension JSON, each group's member ids and VIP flag, the search history, the users'
 * identities, the VIP-group prompt state, the record-notice flag and the push alias serial number.
 * The instance methods that take a Context use it only to reach the same file.
 */
public class PreferenceManager {

    /**
     * Every value lives in this one private file. Renaming the file or any key below leaves the
     * old values unread.
     */
    private static final String PREFERENCE_NAME = "easeui_preference";

    private static final String KEY_GROUP_EXT = "group_ext";
    /**
     * Per-group keys are the prefix followed by the group id, e.g. "group_uid_" + "123".
     */
    private static final String KEY_GROUP_UID_PREFIX = "group_uid_";
    private static final String KEY_VIP_GROUP_PREFIX = "vip_group_";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_USER_IDENTS = "user_idents";
    private static final String KEY_VIP_CREATE_STATUS = "vip_create_status";
    private static final String KEY_USERINFO_HINT_TIME = "userinfo_hint_time";
    private static final String KEY_SHENGMING_FIRST_SHOW = "shengming_first_show";
    private static final String KEY_GT_SN = "gt_sn";

    /**
     * At most this many search terms are kept, the newest first.
     */
    private static final int MAX_SEARCH_HISTORY = 8;

    /**
     * A stored user identity is used for this long (24 hours) before it counts as expired.
     */
    private static final long USER_IDENT_VALID_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The TypeToken keeps the generic type, so Gson returns List<String> rather than an untyped
     * list.
     */
    private static final Type STRING_LIST_TYPE = new TypeToken<List<String>>() {
    }.getType();
    private static final Type USER_IDENT_MAP_TYPE = new TypeToken<Map<String, UserIdentBean>>() {
    }.getType();

    private static PreferenceManager instance;

    private final Gson gson = new Gson();

    private PreferenceManager() {
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    /**
     * The file through the running application (utilcode finds it without an explicit init).
     */
    private SharedPreferences prefs() {
        return prefs(Utils.getApp());
    }

    private SharedPreferences prefs(Context context) {
        // A null context falls back to the running application. The application context is
        // preferred, and base is used if it has none.
        Context base = context != null ? context : Utils.getApp();
        Context app = base.getApplicationContext();
        return (app != null ? app : base).getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- group extension

    /**
     * Stores the signed-in user's extension JSON (doctor-client flag and per-group entries with
     * the group remark and the nickname in the group), replacing the previous one.
     */
    public void setGroupExt(String ext) {
        // A null ext erases the stored value, the same as remove. apply writes to disk later, but
        // reads right after already see the new value.
        prefs().edit().putString(KEY_GROUP_EXT, ext).apply();
    }

    /**
     * The signed-in user's stored entry for this group, or null when no extension is stored or it
     * has no entry for the group.
     */
    public GroupExtensionBean getGroup(String groupId, Context context) {
        String ext = prefs(context).getString(KEY_GROUP_EXT, null);
        // Parsing is tried only when both the JSON and the id are present.
        if (TextUtils.isEmpty(ext) || TextUtils.isEmpty(groupId)) {
            return null;
        }
        return UserExtParseUtl.parseExt(ext, groupId);
    }

    // ---------------------------------------------------------------- group members

    /**
     * Stores the group's member ids in the given order, replacing the previous list.
     */
    public void saveGroupUid(String groupId, List<String> uids, Context context) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // A null list is stored as an empty JSON array.
        List<String> copy = uids != null ? new ArrayList<>(uids) : new ArrayList<>();
        prefs(context).edit().putString(KEY_GROUP_UID_PREFIX + groupId, gson.toJson(copy, STRING_LIST_TYPE)).apply();
    }

    /**
     * The stored member ids of the group in their saved order; an empty list, never null, when
     * nothing is stored. The list is a fresh copy the caller may change.
     */
    public List<String> getGroupUid(String groupId, Context context) {
        if (TextUtils.isEmpty(groupId)) {
            return new ArrayList<>();
        }
        return readStringList(prefs(context).getString(KEY_GROUP_UID_PREFIX + groupId, null));
    }

    /**
     * Whether the group is stored as a VIP (paid) group; false when nothing is stored.
     */
    public boolean isVipGroup(String groupId, Context context) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return prefs(context).getBoolean(KEY_VIP_GROUP_PREFIX + groupId, false);
    }

    /**
     * Stores whether the group is a VIP (paid) group; the write side of isVipGroup.
     */
    public void setVipGroup(String groupId, boolean isVip, Context context) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        prefs(context).edit().putBoolean(KEY_VIP_GROUP_PREFIX + groupId, isVip).apply();
    }

    // ---------------------------------------------------------------- search history

    /**
     * Puts the term first in the history; an earlier copy of it is removed, blank terms are
     * ignored, and only the newest MAX_SEARCH_HISTORY terms are kept.
     */
    public void saveSearchHistory(String keyWords) {
        // The blank check trims, but the term is stored as given, so "a" and " a" become two
        // entries.
        if (keyWords == null || TextUtils.isEmpty(keyWords.trim())) {
            return;
        }
        List<String> history = getSearchHistory();
        // The history holds no duplicates, so at most one copy is removed. For example, [b, a]
        // plus "a" gives [a, b].
        history.remove(keyWords);
        history.add(0, keyWords);
        // Trims from the oldest end, even if the stored list is longer than the limit by more than
        // one.
        while (history.size() > MAX_SEARCH_HISTORY) {
            history.remove(history.size() - 1);
        }
        prefs().edit().putString(KEY_SEARCH_HISTORY, gson.toJson(history, STRING_LIST_TYPE)).apply();
    }

    /**
     * The stored terms, the newest first; an empty list, never null.
     */
    public List<String> getSearchHistory() {
        return readStringList(prefs().getString(KEY_SEARCH_HISTORY, null));
    }

    public void clearSearchHistory() {
        prefs().edit().remove(KEY_SEARCH_HISTORY).apply();
    }

    // ---------------------------------------------------------------- user identities

    /**
     * Stores the identities by user id, replacing the stored entry of each id given and keeping
     * the others. Entries without a user id are skipped.
     */
    public void saveUserIdents(List<UserIdentBean> idents) {
        if (idents == null || idents.isEmpty()) {
            return;
        }
        // Merges into the stored map: ids not in idents keep their entries.
        Map<String, UserIdentBean> stored = readUserIdents();
        for (UserIdentBean ident : idents) {
            if (ident != null && !TextUtils.isEmpty(ident.getUid())) {
                // When the same uid appears twice in idents, the later entry wins.
                stored.put(ident.getUid(), ident);
            }
        }
        prefs().edit().putString(KEY_USER_IDENTS, gson.toJson(stored, USER_IDENT_MAP_TYPE)).apply();
    }

    /**
     * True when the user's identity must be fetched again: none is stored, or it was saved more
     * than 24 hours ago (or, after a clock change, in the future).
     */
    public boolean isExpired(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return true;
        }
        UserIdentBean ident = readUserIdents().get(uid);
        if (ident == null) {
            return true;
        }
        // Saved 25 hours ago gives an age of 90,000,000 ms, above 86,400,000, so the identity is
        // expired.
        long age = System.currentTimeMillis() - ident.getSaveTime();
        // A negative age means the save time is ahead of the clock.
        return age < 0 || age > USER_IDENT_VALID_MILLIS;
    }

    private Map<String, UserIdentBean> readUserIdents() {
        String json = prefs().getString(KEY_USER_IDENTS, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, UserIdentBean> map = gson.fromJson(json, USER_IDENT_MAP_TYPE);
                if (map != null) {
                    // The map is copied so callers can modify it.
                    return new HashMap<>(map);
                }
            } catch (JsonParseException e) {
                // An unreadable value counts as no stored identities.
            }
        }
        return new HashMap<>();
    }

    // ---------------------------------------------------------------- VIP group prompt

    /**
     * Whether the doctor is still to be prompted to create a VIP group: set when a free group is
     * created (saveUserinfoHintTime) and cleared once a VIP group is reached. False by default.
     */
    public boolean getVipCreatStatas() {
        return prefs().getBoolean(KEY_VIP_CREATE_STATUS, false);
    }

    public void saveVipCreateStatas(boolean status) {
        prefs().edit().putBoolean(KEY_VIP_CREATE_STATUS, status).apply();
    }

    /**
     * Records when the VIP-group prompt was shown after a free group was created, and marks the
     * prompt as pending (getVipCreatStatas becomes true).
     */
    public void saveUserinfoHintTime() {
        // Both values go through one editor, so they are written together.
        prefs().edit()
                .putLong(KEY_USERINFO_HINT_TIME, System.currentTimeMillis())
                .putBoolean(KEY_VIP_CREATE_STATUS, true)
                .apply();
    }

    // ---------------------------------------------------------------- record notice

    /**
     * Whether the medical-record notice is still to be shown; true until it is accepted once.
     */
    public boolean isShengmingFirstShow() {
        // Defaults to true, so the notice shows until false is stored.
        return prefs().getBoolean(KEY_SHENGMING_FIRST_SHOW, true);
    }

    public void shengmingFirstShow(boolean show) {
        prefs().edit().putBoolean(KEY_SHENGMING_FIRST_SHOW, show).apply();
    }

    // ---------------------------------------------------------------- push alias

    /**
     * The serial number used when the push alias was bound; empty when none is stored.
     */
    public String getGtSn() {
        // Defaults to an empty string, not null.
        return prefs().getString(KEY_GT_SN, "");
    }

    public void setGtSn(String sn) {
        prefs().edit().putString(KEY_GT_SN, sn).apply();
    }

    private List<String> readStringList(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> list = gson.fromJson(json, STRING_LIST_TYPE);
                if (list != null) {
                    // The list is copied so callers can modify it.
                    return new ArrayList<>(list);
                }
            } catch (JsonParseException e) {
                // An unreadable value counts as an empty list.
            }
        }
        return new ArrayList<>();
    }
}
