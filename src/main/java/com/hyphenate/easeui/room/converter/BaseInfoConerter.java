package com.hyphenate.easeui.room.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.room.entity.MstEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores a MstEntity list in one text column as a JSON array, and reads it back.
 */
public class BaseInfoConerter {

    /**
     * A TypeToken keeps the element type. Without it Gson would read the elements back as maps
     * rather than MstEntity.
     */
    private static final Type MST_LIST_TYPE = new TypeToken<List<MstEntity>>() {
    }.getType();

    private final Gson gson = new Gson();

    /**
     * A null list is stored as SQL NULL.
     */
    @TypeConverter
    public String objectToString(List<MstEntity> list) {
        if (list == null) {
            return null;
        }
        return gson.toJson(list, MST_LIST_TYPE);
    }

    /**
     * NULL or empty text reads back as an empty list, never null.
     */
    @TypeConverter
    public List<MstEntity> stringToObj(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        // Malformed text throws instead of reading as an empty list.
        List<MstEntity> list = gson.fromJson(value, MST_LIST_TYPE);
        return list != null ? list : new ArrayList<>();
    }
}
