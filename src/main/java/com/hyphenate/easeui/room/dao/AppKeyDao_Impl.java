/*
 * Reads and writes app_key rows for AppKeyDao. Each write runs in its own transaction on the
 * shared RoomDatabase, and reads map the cursor columns into AppKey objects.
 */
package com.hyphenate.easeui.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hyphenate.easeui.room.entity.AppKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation over the app_key table (appKey, timestamp). Written by hand in the shape
 * Room generates, since the annotation processor does not run in this build.
 */
public final class AppKeyDao_Impl implements AppKeyDao {
  private final RoomDatabase __db;

  /**
   * Binds each AppKey to the insert statement; it is built once and reused by every insert call.
   */
  private final EntityInsertionAdapter<AppKey> __insertionAdapterOfAppKey;

  /**
   * One compiled delete statement, borrowed for a call and handed back when the call ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppKey;

  public AppKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppKey = new EntityInsertionAdapter<AppKey>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means saving a key that is already stored replaces its row, which updates its
        // timestamp.
        return "INSERT OR REPLACE INTO `app_key` (`appKey`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppKey value) {
        // appKey is NOT NULL with no default, so a null key makes the insert fail and rolls back
        // the whole call.
        if (value.getAppKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppKey());
        }
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAppKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from app_key where appKey = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final AppKey... keys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of each key in argument order; all keys are written in one transaction.
      List<Long> _result = __insertionAdapterOfAppKey.insertAndReturnIdsList(keys);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAppKey(final String appKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppKey.acquire();
    int _argIndex = 1;
    // In SQL, appKey = NULL is never true, so a null argument deletes nothing and returns 0.
    if (appKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appKey);
    }
    __db.beginTransaction();
    try {
      // Because appKey is the primary key, the count is 0 or 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so the next call can borrow it.
      __preparedStmtOfDeleteAppKey.release(_stmt);
    }
  }

  @Override
  public List<AppKey> loadAllAppKeys() {
    // Explicit column list, so the cursor indexes below are fixed.
    final String _sql = "select `app_key`.`appKey` AS `appKey`, `app_key`.`timestamp` AS `timestamp` from app_key order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppKey = 0;
      final int _cursorIndexOfTimestamp = 1;
      final List<AppKey> _result = new ArrayList<AppKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppKey _item;
        final String _tmpAppKey;
        if (_cursor.isNull(_cursorIndexOfAppKey)) {
          _tmpAppKey = null;
        } else {
          _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
        }
        final long _tmpTimestamp;
        // timestamp is NOT NULL, so unlike appKey it needs no null check.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new AppKey(_tmpAppKey,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to Room's pool, even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * AppKey needs no type converters, so this list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
