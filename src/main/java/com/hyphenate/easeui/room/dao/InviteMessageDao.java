package com.hyphenate.easeui.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hyphenate.easeui.room.entity.InviteMessage;

import java.util.List;

/**
 * Room DAO for the em_invite_message table.
 */
@Dao
public interface InviteMessageDao {

    /**
     * An id of 0 gets a new generated id; any other id replaces the row with that id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(InviteMessage... messages);

    /**
     * Every message, the newest first.
     */
    @Query("select * from em_invite_message order by time desc")
    List<InviteMessage> loadAll();

    /**
     * Counts only rows whose unread flag is stored as 1.
     */
    @Query("select count(*) from em_invite_message where isUnread = 1")
    int queryUnreadCount();

    /**
     * Clears the unread flag on every row. Returns how many rows were updated.
     */
    @Query("update em_invite_message set isUnread = 0")
    int makeAllReaded();

    /**
     * Deletes every message from this sender and returns how many went. The column is quoted
     * because from is an SQL keyword.
     */
    @Query("delete from em_invite_message where `from` = :from")
    int deleteByFrom(String from);
}
