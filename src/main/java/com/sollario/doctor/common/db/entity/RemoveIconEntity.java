/*
 * List item whose view type for a multi-type adapter is always 3.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RemoveIconEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
