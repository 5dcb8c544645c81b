/*
 * Carries no data and only reports item type 0x02 to a multi-type adapter.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddIconEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0x02;
    }
}
