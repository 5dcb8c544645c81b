/*
 * Implements GroupMembersDao directly on Room's runtime classes. The constructor supplies the SQL
 * for two insert adapters, one replacing and one ignoring on conflict, plus three shared update
 * and delete statements; each is compiled on first use and reused afterwards through acquire and
 * release. Every write method runs in its own transaction. upsert opens an outer transaction, so
 * the insertIfAbsent and updateFields calls made by the interface's default body nest inside it.
 * The one read, loadExtById, maps at most one row to a GroupExtensionBean.
 */
package com.hyphenate.easeui.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupMembersEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation over the group_members table (id, groupId, groupMark, groupUserNick,
 * parentUserId). Written by hand in the shape Room generates, since the annotation processor does
 * not run in this build. Every value reaches SQL as a bound parameter.
 */
public final class GroupMembersDao_Impl implements GroupMembersDao {
  private final RoomDatabase __db;

  /**
   * Backs insert: a stored row with the same id is replaced whole, so columns the new entity
   * leaves null become NULL.
   */
  private final EntityInsertionAdapter<GroupMembersEntity> __insertionAdapterOfGroupMembersEntity;

  /**
   * Backs insertIfAbsent, the first step of upsert.
   */
  private final EntityInsertionAdapter<GroupMembersEntity> __insertionAdapterOfGroupMembersEntity_1;

  /**
   * One compiled update statement shared by all calls; acquire hands it out and release returns
   * it, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFields;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentUserId;

  public GroupMembersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMembersEntity = new EntityInsertionAdapter<GroupMembersEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions 1 to 5 that bindGroupMembersEntity
        // fills.
        return "INSERT OR REPLACE INTO `group_members` (`id`,`groupId`,`groupMark`,`groupUserNick`,`parentUserId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMembersEntity value) {
        // Both adapters share one binder, so they differ only in the conflict clause.
        bindGroupMembersEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfGroupMembersEntity_1 = new EntityInsertionAdapter<GroupMembersEntity>(__db) {
      @Override
      public String createQuery() {
        // IGNORE leaves a stored row with the same id untouched; executeInsert then returns -1.
        return "INSERT OR IGNORE INTO `group_members` (`id`,`groupId`,`groupMark`,`groupUserNick`,`parentUserId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMembersEntity value) {
        bindGroupMembersEntity(stmt, value);
      }
    };
    this.__preparedStmtOfUpdateFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // coalesce keeps the stored value wherever the bound argument is NULL.
        final String _query = "update group_members set groupId = coalesce(?, groupId), groupMark = coalesce(?, groupMark), groupUserNick = coalesce(?, groupUserNick), parentUserId = coalesce(?, parentUserId) where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from group_members where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByParentUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from group_members where parentUserId = ?";
        return _query;
      }
    };
  }

  /**
   * Binds the five columns in table order; null strings are bound as SQL NULL.
   */
  private static void bindGroupMembersEntity(SupportSQLiteStatement stmt, GroupMembersEntity value) {
    // bindString does not accept null, hence the explicit branch for each column.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getGroupId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getGroupId());
    }
    if (value.getGroupMark() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getGroupMark());
    }
    if (value.getGroupUserNick() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getGroupUserNick());
    }
    if (value.getParentUserId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getParentUserId());
    }
  }

  @Override
  public List<Long> insert(final GroupMembersEntity... entities) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn; the returned row ids follow the order of the
      // arguments.
      List<Long> _result = __insertionAdapterOfGroupMembersEntity.insertAndReturnIdsList(entities);
      // Marking success before endTransaction commits the batch. If the insert throws,
      // endTransaction runs without the mark and rolls back every row of the batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertIfAbsent(final List<GroupMembersEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With IGNORE, inserting one new entity and one whose id is stored returns [its row id, -1].
      List<Long> _result = __insertionAdapterOfGroupMembersEntity_1.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<GroupMembersEntity> entities) {
    // The interface's default body runs inside one transaction, so a batch is written whole or
    // not at all.
    __db.beginTransaction();
    try {
      // Java's Interface.super syntax runs the default body, which for each entity calls
      // insertIfAbsent and then updateFields on the same id. For example, take a stored row
      // holding groupMark "m" and groupUserNick "a", and an entity with that id, nick "b" and no
      // mark. The insert skips it (-1), then the update sets the nick to "b" while coalesce keeps
      // "m".
      GroupMembersDao.super.upsert(entities);
      // An exception in the loop skips this mark, so endTransaction undoes every entity written
      // earlier in the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFields(final String id, final String groupId, final String groupMark,
      final String groupUserNick, final String parentUserId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally, after the transaction
    // ends, so it goes back to the pool even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFields.acquire();
    // Bind positions follow the placeholders in the statement: the four values, then the id.
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (groupMark == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupMark);
    }
    _argIndex = 3;
    if (groupUserNick == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupUserNick);
    }
    _argIndex = 4;
    if (parentUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentUserId);
    }
    _argIndex = 5;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows changed, 0 when no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFields.release(_stmt);
    }
  }

  @Override
  public int deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteByParentUserId(final String parentUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentUserId.acquire();
    int _argIndex = 1;
    if (parentUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentUserId);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; one member may have rows for many groups.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByParentUserId.release(_stmt);
    }
  }

  @Override
  public GroupExtensionBean loadExtById(final String id) {
    final String _sql = "select * from group_members where id = ?";
    // The query object comes from Room's shared pool, sized for one argument, and release in
    // finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once; a missing column throws here instead of reading the
      // wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupMark = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMark");
      final int _cursorIndexOfGroupUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserNick");
      final int _cursorIndexOfParentUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUserId");
      final GroupExtensionBean _result;
      // Only the first row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new GroupExtensionBean();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _result.setGroupId(_cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId));
        _result.setGroupMark(_cursor.isNull(_cursorIndexOfGroupMark) ? null : _cursor.getString(_cursorIndexOfGroupMark));
        _result.setGroupUserNick(_cursor.isNull(_cursorIndexOfGroupUserNick) ? null : _cursor.getString(_cursorIndexOfGroupUserNick));
        _result.setParentUserId(_cursor.isNull(_cursorIndexOfParentUserId) ? null : _cursor.getString(_cursorIndexOfParentUserId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column is read and bound as a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
