package com.hyphenate.easeui.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat app key that was used on this device, with the time it was saved (epoch milliseconds).
 */
@Entity(tableName = "app_key")
public class AppKey {

    /**
     * The key string itself is the primary key, so there is one row per distinct app key.
     */
    @PrimaryKey
    @NonNull
    private String appKey;
    /**
     * The time of the save, in epoch milliseconds.
     */
    private long timestamp;

    public AppKey(@NonNull String appKey, long timestamp) {
        this.appKey = appKey;
        this.timestamp = timestamp;
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(@NonNull String appKey) {
        this.appKey = appKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
