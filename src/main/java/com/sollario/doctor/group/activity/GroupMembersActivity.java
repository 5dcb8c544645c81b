/*
 * Extends the shared base activity and reports layout id 0.
 */
package com.sollario.doctor.group.activity;

import com.sollario.doctor.base.BaseInitActivity;

public class GroupMembersActivity extends BaseInitActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
