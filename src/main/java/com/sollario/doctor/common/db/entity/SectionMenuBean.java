/*
 * Section list entry that is either a header or a content row and carries any payload object plus
 * an int id.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class SectionMenuBean extends JSectionEntity {
   
    /**
     * A public field, so code can flip it directly. isHeader() simply returns whatever value it
     * holds at that moment.
     */
    public boolean isHeader;
    public Object object;
    private int id;
   
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public SectionMenuBean(boolean isHeader, Object object, int id) {
        this.isHeader = isHeader;
        this.object = object;
        this.id = id;
    }
    
    public Object getObject() {
        return object;
    }
    
    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
