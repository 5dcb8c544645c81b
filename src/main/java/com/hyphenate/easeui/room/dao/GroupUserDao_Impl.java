/*
 * Implements GroupUserDao directly on Room's runtime classes for the sixteen-column group_users
 * table. A single column list drives both insert adapters, one replacing and one ignoring a row
 * with the same user name, and one binder fills their placeholders. Reads go through one index
 * lookup and one row reader, so both queries build entities the same way. The update statement
 * touches only text columns and binds null arguments so that coalesce keeps the stored values.
 * upsert wraps the interface's default body in an outer transaction, and the per-user insert and
 * update calls nest within it.
 */
package com.hyphenate.easeui.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hyphenate.easeui.room.entity.GroupUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation over the group_users table, whose columns are those of em_users in the
 * same order. Written by hand in the shape Room generates, since the annotation processor does not
 * run in this build. Every value reaches SQL as a bound parameter.
 */
public final class GroupUserDao_Impl implements GroupUserDao {
  /**
   * The placeholder order is the bind order in bindGroupUserEntity and the index order in
   * __columnIndexes and __readGroupUserEntity. A new column has to be added in all four places,
   * and also in the update statement when it is text.
   */
  private static final String __COLUMNS = "(`groupId`,`username`,`nickname`,`userStyle`,`userRole`,`initialLetter`,`avatar`,`contact`,`lastModifyTimestamp`,`modifyInitialLetterTimestamp`,`email`,`phone`,`gender`,`sign`,`birth`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private final RoomDatabase __db;

  /**
   * Used by both insert overloads.
   */
  private final EntityInsertionAdapter<GroupUserEntity> __insertionAdapterOfGroupUserEntity;

  /**
   * Used by insertIfAbsent, the first step of upsert.
   */
  private final EntityInsertionAdapter<GroupUserEntity> __insertionAdapterOfGroupUserEntity_1;

  /**
   * Shared compiled statement, handed out by acquire and given back by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserFields;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public GroupUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupUserEntity = new EntityInsertionAdapter<GroupUserEntity>(__db) {
      @Override
      public String createQuery() {
        // The concatenation yields the full INSERT OR REPLACE INTO `group_users` (...) VALUES
        // (...) with sixteen placeholders.
        return "INSERT OR REPLACE INTO `group_users` " + __COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupUserEntity value) {
        bindGroupUserEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfGroupUserEntity_1 = new EntityInsertionAdapter<GroupUserEntity>(__db) {
      @Override
      public String createQuery() {
        // IGNORE leaves a stored row with the same user name untouched; executeInsert then returns
        // -1.
        return "INSERT OR IGNORE INTO `group_users` " + __COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupUserEntity value) {
        // Both adapters share the binder, so they differ only in the conflict clause.
        bindGroupUserEntity(stmt, value);
      }
    };
    this.__preparedStmtOfUpdateUserFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // coalesce keeps the stored value wherever the bound argument is NULL.
        final String _query = "update group_users set groupId = coalesce(?, groupId), nickname = coalesce(?, nickname), userRole = coalesce(?, userRole), initialLetter = coalesce(?, initialLetter), avatar = coalesce(?, avatar), email = coalesce(?, email), phone = coalesce(?, phone), sign = coalesce(?, sign), birth = coalesce(?, birth), ext = coalesce(?, ext) where username = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from group_users where username = ?";
        return _query;
      }
    };
  }

  /**
   * Binds the sixteen columns in table order; null strings are bound as SQL NULL and number
   * fields always as integers.
   */
  private static void bindGroupUserEntity(SupportSQLiteStatement stmt, GroupUserEntity value) {
    bindStringOrNull(stmt, 1, value.getGroupId());
    // The user name sits at position 2 because groupId comes first in __COLUMNS.
    bindStringOrNull(stmt, 2, value.getUsername());
    bindStringOrNull(stmt, 3, value.getNickname());
    stmt.bindLong(4, value.getUserStyle());
    bindStringOrNull(stmt, 5, value.getUserRole());
    bindStringOrNull(stmt, 6, value.getInitialLetter());
    bindStringOrNull(stmt, 7, value.getAvatar());
    stmt.bindLong(8, value.getContact());
    stmt.bindLong(9, value.getLastModifyTimestamp());
    stmt.bindLong(10, value.getModifyInitialLetterTimestamp());
    bindStringOrNull(stmt, 11, value.getEmail());
    bindStringOrNull(stmt, 12, value.getPhone());
    stmt.bindLong(13, value.getGender());
    bindStringOrNull(stmt, 14, value.getSign());
    bindStringOrNull(stmt, 15, value.getBirth());
    bindStringOrNull(stmt, 16, value.getExt());
  }

  private static void bindStringOrNull(SupportSQLiteStatement stmt, int index, String value) {
    // The explicit null branch is needed because bindString does not accept a null value.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public List<Long> insert(final GroupUserEntity... users) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per user in argument order. A REPLACE that hits a stored user name
      // deletes the old row, so its number columns such as contact and gender also take the new
      // entity's values.
      List<Long> _result = __insertionAdapterOfGroupUserEntity.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs overload, for a list.
   */
  @Override
  public List<Long> insert(final List<GroupUserEntity> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGroupUserEntity.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertIfAbsent(final List<GroupUserEntity> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A user already stored comes back as -1; for two users where only the second is stored, the
      // result is [row id, -1].
      List<Long> _result = __insertionAdapterOfGroupUserEntity_1.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<GroupUserEntity> users) {
    // The interface's default body runs inside one transaction, so a batch is written whole or
    // not at all.
    __db.beginTransaction();
    try {
      // The default body skips users with an empty name, then calls insertIfAbsent and
      // updateUserFields for each user. For example, take stored alice holding avatar "a" and ext
      // "e", and upsert alice with only nickname "N". The insert adds nothing (-1), and the update
      // sets nickname to "N" while avatar, ext and the number columns keep their stored values.
      GroupUserDao.super.upsert(users);
      // An exception in the loop skips this mark, so endTransaction rolls back every user written
      // earlier in the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUserFields(final String username, final String groupId, final String nickname,
      final String userRole, final String initialLetter, final String avatar, final String email,
      final String phone, final String sign, final String birth, final String ext) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally after the transaction ends, so it is
    // returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserFields.acquire();
    // Bind positions follow the placeholders in the statement: the ten values, then the user name.
    bindStringOrNull(_stmt, 1, groupId);
    bindStringOrNull(_stmt, 2, nickname);
    bindStringOrNull(_stmt, 3, userRole);
    bindStringOrNull(_stmt, 4, initialLetter);
    bindStringOrNull(_stmt, 5, avatar);
    bindStringOrNull(_stmt, 6, email);
    bindStringOrNull(_stmt, 7, phone);
    bindStringOrNull(_stmt, 8, sign);
    bindStringOrNull(_stmt, 9, birth);
    bindStringOrNull(_stmt, 10, ext);
    // The user name is bound last, at position 11, to match the where clause.
    bindStringOrNull(_stmt, 11, username);
    __db.beginTransaction();
    try {
      // The count of rows changed; 0 when no stored user has this name.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserFields.release(_stmt);
    }
  }

  @Override
  public int deleteUser(final String username) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    bindStringOrNull(_stmt, 1, username);
    __db.beginTransaction();
    try {
      // The number of rows removed; 0 when the name is not stored.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public GroupUserEntity loadUserById(final String username) {
    final String _sql = "select * from group_users where username = ?";
    // The query object is drawn from Room's shared pool for one argument, and release in finally
    // gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once per query, not once per row.
      final int[] _indexes = __columnIndexes(_cursor);
      final GroupUserEntity _result;
      // Only the first row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = __readGroupUserEntity(_cursor, _indexes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupUserEntity> loadUserByIds(final String... usernames) {
    // One placeholder per name, so every name is bound as a parameter.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from group_users where username in (");
    // A null array still gets one placeholder, bound NULL, so the statement stays valid; username
    // in (NULL) matches no row and the result is empty.
    final int _inputSize = usernames == null ? 1 : usernames.length;
    // For ["a", "b", "c"] this appends ?,?,? and _argCount is 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The names are the only parameters, so the count starts at 0.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (usernames == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : usernames) {
        if (_item == null) {
          // A null name is bound NULL and matches no row.
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _indexes = __columnIndexes(_cursor);
      // Presized to the cursor's row count.
      final List<GroupUserEntity> _result = new ArrayList<GroupUserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readGroupUserEntity(_cursor, _indexes));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column positions of a "select *" cursor, looked up by name in table order.
   */
  private static int[] __columnIndexes(Cursor _cursor) {
    // Array positions 0 to 15 follow __COLUMNS. __readGroupUserEntity reads by these positions, so
    // both must keep the same order. A missing column throws here.
    return new int[] {
        CursorUtil.getColumnIndexOrThrow(_cursor, "groupId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "username"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "nickname"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "userStyle"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "userRole"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "initialLetter"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "avatar"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "contact"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimestamp"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "modifyInitialLetterTimestamp"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "email"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "phone"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "gender"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "sign"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "birth"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "ext")};
  }

  private static String __getStringOrNull(Cursor _cursor, int _index) {
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  /**
   * Builds the entity for the cursor's current row; isSelect and isOwner are not stored and stay
   * false.
   */
  private static GroupUserEntity __readGroupUserEntity(Cursor _cursor, int[] _indexes) {
    final GroupUserEntity _item = new GroupUserEntity();
    _item.setGroupId(__getStringOrNull(_cursor, _indexes[0]));
    _item.setUsername(__getStringOrNull(_cursor, _indexes[1]));
    _item.setNickname(__getStringOrNull(_cursor, _indexes[2]));
    // Number columns are read without an isNull check; on an Android SQLite cursor a NULL there
    // reads as 0.
    _item.setUserStyle(_cursor.getInt(_indexes[3]));
    _item.setUserRole(__getStringOrNull(_cursor, _indexes[4]));
    _item.setInitialLetter(__getStringOrNull(_cursor, _indexes[5]));
    _item.setAvatar(__getStringOrNull(_cursor, _indexes[6]));
    _item.setContact(_cursor.getInt(_indexes[7]));
    _item.setLastModifyTimestamp(_cursor.getLong(_indexes[8]));
    _item.setModifyInitialLetterTimestamp(_cursor.getLong(_indexes[9]));
    _item.setEmail(__getStringOrNull(_cursor, _indexes[10]));
    _item.setPhone(__getStringOrNull(_cursor, _indexes[11]));
    _item.setGender(_cursor.getInt(_indexes[12]));
    _item.setSign(__getStringOrNull(_cursor, _indexes[13]));
    _item.setBirth(__getStringOrNull(_cursor, _indexes[14]));
    _item.setExt(__getStringOrNull(_cursor, _indexes[15]));
    return _item;
  }

  /**
   * No type converters are needed, since every column maps to a string or a number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
