/*
 * Backs a withdrawal-record list with the item_withdrawals_record layout over untyped items, and
 * gives it load-more paging through UpLoadingMoudle.
 */
package com.sollario.doctor.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;

public class WithdrawalsRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule {
    public WithdrawalsRecordAdapter() {
        super(R.layout.item_withdrawals_record);
    }

    /**
     * Implementing LoadMoreModule makes the library ask for a load-more module, and returning
     * UpLoadingMoudle replaces the library's default one for this list.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
    }
}
