/*
 * Declares the reads and writes on em_users, whose rows split by the contact column. Each query
 * comes in a LiveData version that re-emits when the table changes and a List version that returns
 * once. Write queries report how many rows they touched.
 */
package com.hyphenate.easeui.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.entity.EmUserEntity;

import java.util.List;

/**
 * Room DAO for the em_users table. contact = 0 marks a contact and contact = 1 a blocked user;
 * rows are read back as EaseUser.
 */
@Dao
public interface EmUserDao {

    /**
     * REPLACE drops any stored row with the same primary key and writes the new one whole; the
     * list holds one row id per entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(EmUserEntity... entities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<EmUserEntity> list);

    /**
     * Unlike clearBlackUsers, this removes contacts too.
     */
    @Query("delete from em_users")
    int clearUsers();

    @Query("delete from em_users where contact = 1")
    int clearBlackUsers();

    @Query("delete from em_users where username = :username")
    int deleteUser(String username);

    /**
     * Returns 0 when no row has this user name.
     */
    @Query("update em_users set contact = :contact  where username = :username")
    int updateContact(int contact, String username);

    @Query("select * from em_users where username = :id")
    LiveData<List<EaseUser>> loadUserById(String id);

    @Query("select * from em_users where username = :userId")
    List<EaseUser> loadUserByUserId(String userId);

    @Query("select * from em_users where contact = 0")
    LiveData<List<EaseUser>> loadUsers();

    @Query("select * from em_users where contact = 0")
    List<EaseUser> loadContacts();

    @Query("select * from em_users where contact = 1")
    LiveData<List<EaseUser>> loadBlackUsers();

    @Query("select * from em_users where contact = 1")
    List<EaseUser> loadBlackEaseUsers();

    /**
     * Lists rows with any contact value, while loadContactUsers keeps only 0 and 1.
     */
    @Query("select username from em_users")
    List<String> loadAllUsers();

    @Query("select username from em_users where contact = 0 or contact = 1")
    List<String> loadContactUsers();

    @Query("select * from em_users")
    List<EaseUser> loadAllEaseUsers();

    @Query("select * from em_users where contact = 0 or contact = 1")
    List<EaseUser> loadAllContactUsers();

    /**
     * User names whose lastModifyTimestamp + timeOut is at or before currentTime.
     */
    @Query("select username from em_users where lastModifyTimestamp + :timeOut  <= :currentTime")
    List<String> loadTimeOutEaseUsers(long timeOut, long currentTime);

    /**
     * With timeOut 1000 and currentTime 5000, a contact stamped 4000 matches (4000 + 1000 <= 5000)
     * and one stamped 4001 does not.
     */
    @Query("select username from em_users where lastModifyTimestamp + :timeOut  <= :currentTime and contact = 0")
    List<String> loadTimeOutFriendUser(long timeOut, long currentTime);
}
