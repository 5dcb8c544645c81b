/*
 * Lists welcome-message samples rendered from HTML, with exactly one shown as selected. The
 * selected index starts at 0, so the first sample is preselected, and getSelectSample returns the
 * entry at that index.
 */
package com.sollario.doctor.group.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.GroupAnnSampleEntity;

public class GroupWelcomeSampleAdapter extends BaseQuickAdapter<GroupAnnSampleEntity, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is marked before any call to updateItem.
     */
    private int selectedItemPosition;

    public GroupWelcomeSampleAdapter() {
        super(R.layout.item_welcome_sample);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupAnnSampleEntity item) {
        holder.setText(R.id.tv_title, Html.fromHtml(item.getHtmlContent()));
        if (holder.getAbsoluteAdapterPosition() == selectedItemPosition) {
            holder.setImageResource(R.id.img_select, R.mipmap.icon_selector_p);
        } else {
            holder.setImageResource(R.id.img_select, R.mipmap.icon_selector_n);
        }
    }

    /**
     * The previous index is not kept, so every row is refreshed to clear the old marker.
     */
    public void updateItem(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
        notifyDataSetChanged();
    }

    public GroupAnnSampleEntity getSelectSample() {
        // Returns null only when there is no data; otherwise it returns the entry at the stored
        // index.
        if (getData().isEmpty()) {
            return null;
        }
        return getData().get(selectedItemPosition);
    }
}
