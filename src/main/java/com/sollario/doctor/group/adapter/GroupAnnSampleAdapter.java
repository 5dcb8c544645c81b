package com.sollario.doctor.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.GroupAnnSampleEntity;

/**
 * Single-choice list of announcement samples by title; tv_look is a child click that shows the
 * sample's whole text.
 */
public class GroupAnnSampleAdapter extends BaseQuickAdapter<GroupAnnSampleEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first sample is chosen until another row is tapped.
     */
    private int selectedItemPosition;

    public GroupAnnSampleAdapter() {
        super(R.layout.item_group_ann_sample);
        // Registered here so that taps on tv_look reach the host's child click listener.
        addChildClickViewIds(R.id.tv_look);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupAnnSampleEntity item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The absolute position counts headers, so they are subtracted before comparing with the
        // index into the data.
        if (holder.getAbsoluteAdapterPosition() - getHeaderLayoutCount() == selectedItemPosition) {
            holder.setImageResource(R.id.img_select, R.mipmap.icon_selector_p);
        } else {
            holder.setImageResource(R.id.img_select, R.mipmap.icon_selector_n);
        }
    }

    public void updateItem(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
        // The whole list rebinds, so the row chosen before loses its mark. A negative position
        // leaves no row marked and makes getSelectSample return null.
        notifyDataSetChanged();
    }

    /**
     * The chosen sample, or null when none is chosen or the list changed under the choice.
     */
    public GroupAnnSampleEntity getSelectSample() {
        if (selectedItemPosition < 0 || selectedItemPosition >= getData().size()) {
            return null;
        }
        return getData().get(selectedItemPosition);
    }
}
