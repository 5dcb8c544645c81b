package com.hyphenate.easeui.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hyphenate.easeui.room.entity.AppKey;

import java.util.List;

/**
 * Room DAO for the app_key table, keyed by the app key itself.
 */
@Dao
public interface AppKeyDao {

    /**
     * Saving a key that is already stored replaces its row. The new timestamp moves it to the
     * front of loadAllAppKeys.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(AppKey... keys);

    /**
     * Every stored key, the most recently saved first.
     */
    @Query("select * from app_key order by timestamp desc")
    List<AppKey> loadAllAppKeys();

    /**
     * Returns the rows deleted. The key is unique, so this is 0 or 1.
     */
    @Query("delete from app_key where appKey = :appKey")
    int deleteAppKey(String appKey);
}
