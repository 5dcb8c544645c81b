/*
 * Declares the Room operations on the SmsRecord table: a replacing insert of one record,
 * clearUsers, which deletes every row and returns how many were removed, and a load of all records
 * sorted by sendTime ascending.
 */
package com.hyphenate.easeui.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hyphenate.easeui.room.entity.SmsRecordEntity;

import java.util.List;

@Dao
public interface SmsRecordDao {
    /**
     * 插入
     * @param smsRecordEntities 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SmsRecordEntity smsRecordEntities);

    @Query("delete from SmsRecord")
    public abstract int clearUsers();
    /**
     * 全部查询
     * @return list
     */
    @Query("select * from SmsRecord ORDER BY sendTime ASC")
    List<SmsRecordEntity> loadSmsRecords();
}
