package com.hyphenate.easeui.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One sent verification SMS: when (epoch milliseconds, the key) and to which number.
 */
@Entity(tableName = "SmsRecord")
public class SmsRecordEntity {

    /**
     * The send time is the key, so two records sent in the same millisecond cannot both be stored.
     */
    @PrimaryKey
    private long sendTime;
    private String phone;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
