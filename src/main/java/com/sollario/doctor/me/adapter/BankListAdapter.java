/*
 * Binds each MstEntity into an item_bank_list row that shows only its name in tv_bank.
 * BaseQuickAdapter inflates and recycles the rows from the layout passed to super.
 */
package com.sollario.doctor.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.room.entity.MstEntity;
import com.sollario.doctor.R;

public class BankListAdapter extends BaseQuickAdapter<MstEntity, BaseViewHolder> {

    public BankListAdapter() {
        super(R.layout.item_bank_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MstEntity item) {
        helper.setText(R.id.tv_bank,item.getName());
    }
}
