/*
 * Carries out SmsRecordDao on the SmsRecord table, whose rows hold a sendTime number and a phone
 * string. The constructor prepares an insert adapter and a shared DELETE statement over one
 * RoomDatabase. insert and clearUsers each wrap their write in a transaction, and loadSmsRecords
 * reads every row in sendTime order into a new list.
 */
package com.hyphenate.easeui.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hyphenate.easeui.room.entity.SmsRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SmsRecordDao_Impl implements SmsRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SmsRecordEntity> __insertionAdapterOfSmsRecordEntity;

  /**
   * Compiled once and reused across clearUsers calls; acquire and release must be paired so that a
   * later call can take the statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUsers;

  public SmsRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmsRecordEntity = new EntityInsertionAdapter<SmsRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the stored row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `SmsRecord` (`sendTime`,`phone`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmsRecordEntity value) {
        stmt.bindLong(1, value.getSendTime());
        // A null phone is stored as SQL NULL rather than passed to bindString.
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
      }
    };
    this.__preparedStmtOfClearUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SmsRecord";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SmsRecordEntity smsRecordEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSmsRecordEntity.insert(smsRecordEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released after endTransaction in
    // finally, so it is given back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUsers.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 for a table that is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUsers.release(_stmt);
    }
  }

  @Override
  public List<SmsRecordEntity> loadSmsRecords() {
    // Aliased columns fix the order as sendTime then phone, matching the constant indices 0 and 1
    // below.
    final String _sql = "select `SmsRecord`.`sendTime` AS `sendTime`, `SmsRecord`.`phone` AS `phone` from SmsRecord ORDER BY sendTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSendTime = 0;
      final int _cursorIndexOfPhone = 1;
      // The list is created before any row is read, so an empty table yields an empty list rather
      // than null.
      final List<SmsRecordEntity> _result = new ArrayList<SmsRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SmsRecordEntity _item;
        _item = new SmsRecordEntity();
        // sendTime is read as a long, matching the bindLong used when inserting.
        _item.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
        _item.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
