/*
 * Room entity for the baseInfo table. Each row is keyed by basicType, and its list of MstEntity is
 * held in the single mst column as text written and read by BaseInfoConerter.
 */
package com.sollario.doctor.common.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.sollario.doctor.common.db.converter.BaseInfoConerter;

import java.util.List;

@Entity(tableName = "baseInfo")
public class BaseInfoEntity {
    /**
     * This is the primary key, so saving a second entity with the same basicType replaces the
     * first under the DAO's insert-or-replace.
     */
    @NonNull
    @PrimaryKey
    private String basicType;

    @ColumnInfo(name = "mst")
    @TypeConverters(BaseInfoConerter.class)
    private List<MstEntity> mstEntityList;

    public BaseInfoEntity(String basicType, List<MstEntity> mstEntityList) {
        this.basicType = basicType;
        this.mstEntityList = mstEntityList;
    }

    public String getBasicType() {
        return basicType;
    }

    public void setBasicType(String basicType) {
        this.basicType = basicType;
    }

    public List<MstEntity> getMstEntityList() {
        return mstEntityList;
    }

    public void setMstEntityList(List<MstEntity> mstEntityList) {
        this.mstEntityList = mstEntityList;
    }
}
