/*
 * Inflates item_evaluate_detail rows for untyped items without binding any fields, and uses
 * UpLoadingMoudle as its load-more module so the list can page.
 */
package com.sollario.doctor.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;

public class EvaluateDetailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule {

    public EvaluateDetailAdapter() {
        super(R.layout.item_evaluate_detail);

    }

    /**
     * BaseQuickAdapter calls this because the class implements LoadMoreModule; the returned module
     * owns the footer state.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object o) {

    }
}
