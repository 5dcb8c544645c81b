/*
 * Shows labels as search results, one row per label. It reuses the search history row layout and
 * writes each label's name into its tv_bank view. The list is passed to the constructor.
 */
package com.sollario.doctor.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.LabelEntity;

import java.util.List;

public class SearchLableAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {
    public SearchLableAdapter(List<LabelEntity> data) {
        super(R.layout.item_search_histry, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelEntity item) {
        holder.setText(R.id.tv_bank, item.getName());
    }
}
