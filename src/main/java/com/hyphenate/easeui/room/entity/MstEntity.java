package com.hyphenate.easeui.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One entry of a lookup list served by the backend (msgGet with a dataName, for example the bank
 * list): an id and a display name, plus an optional code, type and remark. A whole list is cached
 * as JSON in the baseInfo table (see BaseInfoEntity and BaseInfoConerter). Serializable so a picked
 * entry can travel in an Intent.
 */
@Entity(tableName = "mst")
public class MstEntity implements Serializable {

    /**
     * This column is the non-null primary key, so every entry needs an id.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String code;
    private String name;
    private String type;
    private String remark;

    /**
     * Room skips this constructor. The id starts empty rather than null because the key column
     * must not be null.
     */
    @Ignore
    public MstEntity() {
        this.id = "";
    }

    /**
     * Room builds rows with this constructor. Its parameter names match the columns.
     */
    public MstEntity(@NonNull String id, String code, String name, String type, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.remark = remark;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
