/*
 * Lazily creates one shared helper that opens AppDatabase in the file sms.db. initDb must run
 * before getSmsRecordDao returns a DAO.
 */
package com.hyphenate.easeui.room;

import android.content.Context;

import androidx.room.Room;

import com.hyphenate.easeui.room.dao.SmsRecordDao;

/*
 * 短信发送记录存库
 */
public class SmsRecordDbHelper {

    private static SmsRecordDbHelper instance;
    private AppDatabase mDatabase;

    private Context mContext;


    private SmsRecordDbHelper(Context context) {
        // Keeps the application context, so the singleton holds no reference to the caller's
        // shorter-lived context.
        mContext = context.getApplicationContext();
    }


    /**
     * Uses double-checked locking, so only the context passed on the first call is kept.
     */
    public static SmsRecordDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SmsRecordDbHelper.class) {
                if (instance == null)
                    instance = new SmsRecordDbHelper(context);
            }
        }
        return instance;
    }


    /**
     * Every call builds a new database object and replaces the previous reference. Main-thread
     * queries are permitted.
     */
    public void initDb() {
        mDatabase = Room.databaseBuilder(mContext,
                AppDatabase.class,
                "sms.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public SmsRecordDao getSmsRecordDao() {
        // Returns null until initDb has been called.
        return mDatabase != null ? mDatabase.smsSendDao() : null;
    }




}
