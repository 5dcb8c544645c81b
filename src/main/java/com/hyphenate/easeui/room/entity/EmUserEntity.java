package com.hyphenate.easeui.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * A row of the em_users table: the contact list and the block list (contact 0 and 1). The columns
 * are EaseUser's fields; reads from the table come back as plain EaseUser objects.
 */
@Entity(tableName = "em_users", primaryKeys = {"username"})
public class EmUserEntity extends EaseUser {

    // Room builds rows with this no-argument constructor.
    public EmUserEntity() {
        super();
    }

    // Room skips this constructor and uses the no-argument one.
    @Ignore
    public EmUserEntity(@NonNull String username) {
        super(username);
    }
}
