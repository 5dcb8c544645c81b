/*
 * Lists bank cards, each with its bank name, an optional name tag, a card number formatted by
 * CodeUtils and a check mark on one selected row. The selected position is kept in seleted and
 * starts at the first row; updateSelect moves it and redraws all rows.
 */
package com.sollario.doctor.me.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.MyBankEntity;
import com.sollario.doctor.common.utils.CodeUtils;

public class IncomeBankListAdapter extends BaseQuickAdapter<MyBankEntity, BaseViewHolder> {
    private int seleted = 0;

    public IncomeBankListAdapter() {
        super(R.layout.item_bank_card);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyBankEntity item) {
        helper.setText(R.id.tvMyBankCard, item.getBname());
        // The text is set only when a name exists, and the next line hides the view when it is
        // empty. A recycled row's old tag text therefore stays invisible.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.type, item.getName());
        }
        helper.setGone(R.id.type, TextUtils.isEmpty(item.getName()));
        helper.setText(R.id.tvMyBankCardNum, CodeUtils.formatBankCard(item.getCardNo()));
        // The mark follows the holder's position, not the card, so after the data changes it stays
        // on whatever index seleted holds, which is 0 by default.
        helper.setGone(R.id.img_selectd, seleted != helper.getAbsoluteAdapterPosition());

    }

    public void updateSelect(int position) {
        this.seleted = position;
        // A full refresh is used so that both the previously selected row and the new one are
        // rebound.
        notifyDataSetChanged();
    }
}
