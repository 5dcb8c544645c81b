package com.hyphenate.easeui.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupMembersEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the group_members table: each member's own settings per group (group nickname,
 * group remark), keyed by MD5.encrypt2MD5(groupId + member user id).
 */
@Dao
public interface GroupMembersDao {

    /**
     * Writes whole rows, replacing a stored row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(GroupMembersEntity... entities);

    /**
     * Writes only the rows whose id is not stored yet; the row id is -1 for each one skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertIfAbsent(List<GroupMembersEntity> entities);

    /**
     * Overwrites the columns of one stored row with the arguments that are not null; a null
     * argument keeps the stored value.
     */
    @Query("update group_members set groupId = coalesce(:groupId, groupId), groupMark = coalesce(:groupMark, groupMark), "
            + "groupUserNick = coalesce(:groupUserNick, groupUserNick), parentUserId = coalesce(:parentUserId, parentUserId) "
            + "where id = :id")
    int updateFields(String id, String groupId, String groupMark, String groupUserNick, String parentUserId);

    /**
     * Inserts the rows not stored yet and, for those already stored, overwrites only the fields
     * the new row sets, so a fetch that brings only the nickname keeps a stored remark. Null rows
     * are skipped. All in one transaction.
     */
    @Transaction
    default void upsert(List<GroupMembersEntity> entities) {
        // A null or empty list writes nothing.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        for (GroupMembersEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            // For a new id this writes the whole row. For a stored id the insert is skipped (row
            // id -1) and only the update below changes it.
            insertIfAbsent(Collections.singletonList(entity));
            // A null getter keeps the stored column, so upsert can never clear a stored remark or
            // nickname back to null.
            updateFields(entity.getId(), entity.getGroupId(), entity.getGroupMark(), entity.getGroupUserNick(),
                    entity.getParentUserId());
        }
    }

    /**
     * The stored settings under this key as an extension bean, or null when there are none.
     */
    @Query("select * from group_members where id = :id")
    GroupExtensionBean loadExtById(String id);

    /**
     * Returns the number of rows deleted, which is 0 when no row has this id.
     */
    @Query("delete from group_members where id = :id")
    int deleteById(String id);

    /**
     * Deletes every group's settings of one member.
     */
    @Query("delete from group_members where parentUserId = :parentUserId")
    int deleteByParentUserId(String parentUserId);
}
