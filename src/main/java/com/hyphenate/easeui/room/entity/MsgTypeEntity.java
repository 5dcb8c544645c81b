package com.hyphenate.easeui.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the em_msg_type table: a message type name with a free-form extension string. The id is
 * set by the caller (it is not generated), so two rows with the same id replace each other.
 */
@Entity(tableName = "em_msg_type")
public class MsgTypeEntity {

    /**
     * The id is not generated. Rows left at 0 all share key 0, and REPLACE keeps only the last of
     * them.
     */
    @PrimaryKey
    private int id;
    /**
     * The type is not unique, so loadMsgTypeManage returns a single row even when several share
     * it.
     */
    private String type;
    private String extField;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }
}
