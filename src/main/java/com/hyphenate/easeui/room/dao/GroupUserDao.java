package com.hyphenate.easeui.room.dao;

import android.text.TextUtils;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.hyphenate.easeui.room.entity.GroupUserEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the group_users table: the local cache of group members' profiles (nickname,
 * avatar, role, ext), keyed by user name. It has the same columns as em_users.
 */
@Dao
public interface GroupUserDao {

    /**
     * Writes whole rows: an existing row with the same user name is replaced, including columns
     * the new entity leaves null.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(GroupUserEntity... users);

    /**
     * Rows are replaced whole, as in the varargs insert. Returns one row id per user, in list
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<GroupUserEntity> users);

    /**
     * Writes only the users not stored yet; the row id is -1 for each one skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertIfAbsent(List<GroupUserEntity> users);

    /**
     * Overwrites the text columns of one stored user with the arguments that are not null; a null
     * argument keeps the stored value. Number columns are left as stored.
     */
    @Query("update group_users set groupId = coalesce(:groupId, groupId), nickname = coalesce(:nickname, nickname), "
            + "userRole = coalesce(:userRole, userRole), initialLetter = coalesce(:initialLetter, initialLetter), "
            + "avatar = coalesce(:avatar, avatar), email = coalesce(:email, email), phone = coalesce(:phone, phone), "
            + "sign = coalesce(:sign, sign), birth = coalesce(:birth, birth), ext = coalesce(:ext, ext) "
            + "where username = :username")
    int updateUserFields(String username, String groupId, String nickname, String userRole, String initialLetter,
                         String avatar, String email, String phone, String sign, String birth, String ext);

    /**
     * Inserts the users not stored yet and, for those already stored, overwrites only the fields
     * the new entity sets (see updateUserFields), so a partial profile never wipes a stored ext or
     * avatar. Users without a user name are skipped. All in one transaction.
     */
    @Transaction
    default void upsert(List<GroupUserEntity> users) {
        // A null or empty list writes nothing.
        if (users == null || users.isEmpty()) {
            return;
        }
        for (GroupUserEntity user : users) {
            // A null or empty user name is never written, because the update below finds its row
            // by user name.
            if (user == null || TextUtils.isEmpty(user.getUsername())) {
                continue;
            }
            // For a new user this writes the whole entity, number fields included. For a stored
            // user the insert is skipped, so userStyle, contact, the timestamps and gender stay as
            // stored, since updateUserFields touches only text columns.
            insertIfAbsent(Collections.singletonList(user));
            // A null field keeps the stored value, so upsert can never clear a stored field to
            // null.
            updateUserFields(user.getUsername(), user.getGroupId(), user.getNickname(), user.getUserRole(),
                    user.getInitialLetter(), user.getAvatar(), user.getEmail(), user.getPhone(), user.getSign(),
                    user.getBirth(), user.getExt());
        }
    }

    /**
     * The stored user, or null when there is none.
     */
    @Query("select * from group_users where username = :username")
    GroupUserEntity loadUserById(String username);

    /**
     * The stored users among the given names, in no fixed order; names not stored are left out.
     * SQLite allows at most 999 bound names per call.
     */
    @Query("select * from group_users where username in (:usernames)")
    List<GroupUserEntity> loadUserByIds(String... usernames);

    /**
     * Returns the number of rows deleted, which is 0 when no user has this name.
     */
    @Query("delete from group_users where username = :username")
    int deleteUser(String username);
}
