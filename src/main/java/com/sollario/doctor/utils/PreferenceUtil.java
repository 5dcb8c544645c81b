package com.sollario.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with typed put/get. Values put are held in one editor and reach
 * the file only on commit.
 */
public class PreferenceUtil {
    private final SharedPreferences preferences;
    /**
     * Null when no put is pending. One editor gathers every put, so they are written together.
     */
    private SharedPreferences.Editor editor;

    public PreferenceUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean; any other object is stored as its
     * toString(), and null removes the key.
     */
    public void put(String key, Object value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // e.g. a Double 2.5 is stored as the String "2.5" and can be read back only as a
            // String.
            editor.putString(key, value.toString());
        }
    }

    /**
     * The stored value, read as the type of defaultValue (String when defaultValue is null or of
     * another type); defaultValue when the key is absent or holds another type.
     */
    public Object get(String key, Object defaultValue) {
        try {
            if (defaultValue instanceof Integer) {
                // A null defaultValue matches no instanceof, so unboxing a null default never
                // happens here.
                return preferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return preferences.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return preferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultValue);
            } else {
                // With a null default and an absent key this returns null.
                String fallback = defaultValue == null ? null : defaultValue.toString();
                return preferences.getString(key, fallback);
            }
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * Writes the values put since the last commit, synchronously; true when written (or when
     * nothing was put).
     */
    public boolean commit() {
        if (editor == null) {
            return true;
        }
        // The editor is dropped even when the write fails. Those values are not part of the next
        // commit.
        boolean written = editor.commit();
        editor = null;
        return written;
    }
}
