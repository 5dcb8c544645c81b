package com.hyphenate.easeui.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hyphenate.easeui.room.entity.MsgTypeEntity;
import com.hyphenate.easeui.room.entity.MsgTypeManageEntity;

import java.util.List;

/**
 * Room DAO for the em_msg_type table, keyed by id.
 */
@Dao
public interface MsgTypeManageDao {

    @Insert(entity = MsgTypeEntity.class, onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(MsgTypeManageEntity... em);

    @Delete(entity = MsgTypeEntity.class)
    void delete(MsgTypeManageEntity... emList);

    @Update(entity = MsgTypeEntity.class, onConflict = OnConflictStrategy.REPLACE)
    int update(MsgTypeManageEntity... em);

    @Query("select * from em_msg_type")
    List<MsgTypeManageEntity> loadAllMsgTypeManage();

    /**
     * The first row with this type, or null when there is none.
     */
    @Query("select * from em_msg_type where type = :type")
    MsgTypeManageEntity loadMsgTypeManage(String type);
}
