/*
 * Limits SMS resends by logging each send in a local database and blocking further sends once ten
 * records exist. isClickEnable is the check. When the record at index zero of loadSmsRecords is
 * more than 24 hours old, it wipes every record and allows sending. Otherwise it allows sending
 * only while fewer than ten records exist. addRecord runs that check first, so one call can clear
 * old records before it inserts.
 */
package com.sollario.doctor.utils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.hyphenate.easeui.room.SmsRecordDbHelper;
import com.hyphenate.easeui.room.entity.SmsRecordEntity;
import com.sollario.doctor.App;

import java.util.List;

public class SmsRecordUtil {
    /**
     * 添加一条短信重发的记录到本地数据库，10次之后，禁止发送短信
     */
    public static void addRecord(String phone) {
        if (isClickEnable()) {
            SmsRecordEntity smsRecordEntity = new SmsRecordEntity();
            smsRecordEntity.setSendTime(TimeUtils.getNowMills());
            smsRecordEntity.setPhone(phone);
            SmsRecordDbHelper.getInstance(App.getInstance()).getSmsRecordDao().insert(smsRecordEntity);
        }
    }

    public static boolean isClickEnable() {
        if (isTimeOverdue()) {
            clearOverList();
            return true;
        } else {
            return !culSendSmsTotleOver();
        }
    }

    /**
     * 计算短信发送是否达到上限
     */
    public static boolean culSendSmsTotleOver() {
        List<SmsRecordEntity> list = SmsRecordDbHelper.getInstance(App.getInstance()).getSmsRecordDao().loadSmsRecords();
        return list != null && list.size() >= 10;
    }

    /**
     * 计算第一条记录和当前时间的差距是否超过24小时
     */
    public static boolean isTimeOverdue() {
        List<SmsRecordEntity> list = SmsRecordDbHelper.getInstance(App.getInstance()).getSmsRecordDao().loadSmsRecords();
        boolean isMore1Hour = false;
        if (list != null && !list.isEmpty()) {
            // The hour span is taken as an absolute value. For example, a record sent 25 hours ago
            // gives 25, which is above 24 and triggers the reset.
            isMore1Hour = Math.abs(TimeUtils.getTimeSpanByNow(list.get(0).getSendTime(), TimeConstants.HOUR)) > 24;
        }
        return isMore1Hour;
    }

    /**
     * 清除所有记录
     */
    public static void clearOverList() {
        SmsRecordDbHelper.getInstance(App.getInstance()).getSmsRecordDao().clearUsers();
    }

}
