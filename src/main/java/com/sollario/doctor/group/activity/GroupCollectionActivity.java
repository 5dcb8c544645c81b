/*
 * An activity whose only addition to BaseInitActivity is a getLayoutId that returns 0.
 */
package com.sollario.doctor.group.activity;

import com.sollario.doctor.base.BaseInitActivity;

public class GroupCollectionActivity extends BaseInitActivity {


    @Override
    protected int getLayoutId() {
        return 0;
    }
}
