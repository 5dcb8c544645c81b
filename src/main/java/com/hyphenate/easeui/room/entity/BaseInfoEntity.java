/*
 * Holds a basic-type string together with a list of MstEntity records, both set in the constructor
 * and replaceable through setters.
 */
package com.hyphenate.easeui.room.entity;

import java.util.List;

public class BaseInfoEntity {

    private String basicType;
    private List<MstEntity> mstEntityList;

    /**
     * Keeps the given list reference as-is, without copying, so later changes to that list are
     * seen through getMstEntityList.
     */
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
