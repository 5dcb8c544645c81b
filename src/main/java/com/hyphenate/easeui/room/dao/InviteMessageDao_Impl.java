/*
 * Implements InviteMessageDao over a RoomDatabase. The constructor prepares one insertion adapter
 * and two reusable statements, and each method runs its SQL on the calling thread. Writes (insert,
 * makeAllReaded, deleteByFrom) run inside a transaction that is committed only once
 * setTransactionSuccessful is reached, so a failure leaves the table unchanged. Reads build a
 * RoomSQLiteQuery, walk the cursor, and close the cursor and release the query in finally. Column
 * order is fixed both ways: the insert binds parameters 1 to 9 and loadAll reads indexes 0 to 8,
 * in the same order.
 */
package com.hyphenate.easeui.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hyphenate.easeui.room.entity.InviteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation over the em_invite_message table. Written by hand in the shape Room
 * generates, since the annotation processor does not run in this build.
 */
public final class InviteMessageDao_Impl implements InviteMessageDao {
  /**
   * The database every statement is compiled against, and whose transactions the write methods
   * open and end.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement once and binds each message to it in turn.
   */
  private final EntityInsertionAdapter<InviteMessage> __insertionAdapterOfInviteMessage;

  /**
   * Shared statements are handed out by acquire and must be given back with release, which
   * makeAllReaded and deleteByFrom do in finally, after ending the transaction.
   */
  private final SharedSQLiteStatement __preparedStmtOfMakeAllReaded;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFrom;

  public InviteMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInviteMessage = new EntityInsertionAdapter<InviteMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite generates the next id for new messages.
        return "INSERT OR REPLACE INTO `em_invite_message` (`id`,`from`,`time`,`reason`,`status`,`groupId`,`groupName`,`groupInviter`,`isUnread`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InviteMessage value) {
        // Parameter numbers follow the column list in createQuery, so reordering the columns there
        // means renumbering every bind here.
        stmt.bindLong(1, value.getId());
        // Each String column is bound as NULL when its field is null, because bindString does not
        // accept a null value.
        if (value.getFrom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrom());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getReason() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReason());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupName());
        }
        if (value.getGroupInviter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupInviter());
        }
        // Stored as 1 or 0. queryUnreadCount counts rows equal to 1, and loadAll turns any nonzero
        // value back into true.
        final int _tmp = value.isUnread() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfMakeAllReaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update em_invite_message set isUnread = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFrom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from em_invite_message where `from` = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final InviteMessage... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of each message in argument order: the given id for a replaced message,
      // or the id SQLite generated for a new one. If one message fails, the transaction is never
      // marked successful and endTransaction rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfInviteMessage.insertAndReturnIdsList(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int makeAllReaded() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeAllReaded.acquire();
    __db.beginTransaction();
    try {
      // Counts every row the update touched, including rows already read. With 5 rows, 2 of them
      // unread, the result is 5.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMakeAllReaded.release(_stmt);
    }
  }

  @Override
  public int deleteByFrom(final String from) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFrom.acquire();
    int _argIndex = 1;
    // A null sender is bound as NULL. Because `from` = NULL is never true in SQL, no row is
    // deleted and 0 is returned.
    if (from == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, from);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFrom.release(_stmt);
    }
  }

  @Override
  public List<InviteMessage> loadAll() {
    // Explicit column list, so the cursor indexes below are fixed.
    final String _sql = "select `em_invite_message`.`id` AS `id`, `em_invite_message`.`from` AS `from`, `em_invite_message`.`time` AS `time`, `em_invite_message`.`reason` AS `reason`, `em_invite_message`.`status` AS `status`, `em_invite_message`.`groupId` AS `groupId`, `em_invite_message`.`groupName` AS `groupName`, `em_invite_message`.`groupInviter` AS `groupInviter`, `em_invite_message`.`isUnread` AS `isUnread` from em_invite_message order by time desc";
    // Takes a pooled query with zero bind arguments; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfFrom = 1;
      final int _cursorIndexOfTime = 2;
      final int _cursorIndexOfReason = 3;
      final int _cursorIndexOfStatus = 4;
      final int _cursorIndexOfGroupId = 5;
      final int _cursorIndexOfGroupName = 6;
      final int _cursorIndexOfGroupInviter = 7;
      final int _cursorIndexOfIsUnread = 8;
      // getCount sizes the list up front to the number of rows.
      final List<InviteMessage> _result = new ArrayList<InviteMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InviteMessage _item;
        _item = new InviteMessage();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setFrom(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setReason(_cursor.isNull(_cursorIndexOfReason) ? null : _cursor.getString(_cursorIndexOfReason));
        _item.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
        _item.setGroupId(_cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.isNull(_cursorIndexOfGroupName) ? null : _cursor.getString(_cursorIndexOfGroupName));
        _item.setGroupInviter(_cursor.isNull(_cursorIndexOfGroupInviter) ? null : _cursor.getString(_cursorIndexOfGroupInviter));
        final int _tmp = _cursor.getInt(_cursorIndexOfIsUnread);
        _item.setUnread(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryUnreadCount() {
    final String _sql = "select count(*) from em_invite_message where isUnread = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row even on an empty table, with value 0; the else branch only guards
      // against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to a long, a String or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
