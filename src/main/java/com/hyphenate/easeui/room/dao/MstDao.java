/*
 * Declares the Room queries for the baseInfo table: a replacing insert of one BaseInfoEntity and a
 * lookup returning the entity stored under a given basicType, or null when none exists.
 */
package com.hyphenate.easeui.room.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hyphenate.easeui.room.entity.BaseInfoEntity;

@Dao
public interface MstDao {
    /**
     * 插入
     * @param baseInfoEntity 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(BaseInfoEntity baseInfoEntity);

    /**
     * 按类型查询
     * @param basicType 类型
     * @return 数据
     */
    @Query("select * from baseInfo where basicType =:basicType")
    BaseInfoEntity basicList(@NonNull String basicType);
}
