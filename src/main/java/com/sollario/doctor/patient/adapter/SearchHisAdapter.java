/*
 * Shows search history entries, one row per string, and writes each string into the row's tv_bank
 * text view. The starting list is passed to the constructor.
 */
package com.sollario.doctor.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;

import java.util.List;

public class SearchHisAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHisAdapter(List<String> data) {
        super(R.layout.item_search_histry, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_bank, item);
    }
}
