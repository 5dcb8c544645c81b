/*
 * Load-more module that only hands its adapter to BaseLoadMoreModule and keeps the library's
 * behaviour.
 */
package com.sollario.doctor.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public class UpLoadingMoudle extends BaseLoadMoreModule {
    public UpLoadingMoudle(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        super(baseQuickAdapter);
    }


}
