/*
 * Shows quick-answer groups in two modes driven by isEditStatus. Edit mode shows a delete icon on
 * every row except id "0", which is greyed instead. Browse mode shows a check mark on the row
 * whose id matches selectedGid. convert reads both flags, and each setter rebinds every row; the
 * id helpers scan the adapter's own data and stop at the first match.
 */
package com.sollario.doctor.quickanswer;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;

public class QuickGroupAnwserAdapter extends BaseQuickAdapter<QuickGroupAnwserBean, BaseViewHolder> {

    public QuickGroupAnwserAdapter() {
        super(R.layout.item_quick_group);

    }


    @Override
    protected void convert(BaseViewHolder holder, QuickGroupAnwserBean item) {
        holder.setVisible(R.id.delet, isEditStatus && !"0".equals(item.getId()));
        if ("0".equals(item.getId()) && isEditStatus) {
            holder.setTextColor(R.id.tv_g_name, getContext().getColor(R.color.c_a0a0a0));
        } else {
            holder.setTextColor(R.id.tv_g_name, getContext().getColor(R.color.c_101010));
        }
        holder.setText(R.id.tv_g_name, item.getName());
        holder.setVisible(R.id.img_select, !isEditStatus && TextUtils.equals(item.getId(), selectedGid));
        // The divider is hidden only on the row at the last absolute index; with three rows,
        // positions 0 and 1 show it and position 2 does not.
        holder.setVisible(R.id.view_line,
                holder.getAbsoluteAdapterPosition() != getData().size() - 1);
    }

    private String selectedGid;
    /**
     * Writing this field directly skips the rebind that setEditStatus does.
     */
    public boolean isEditStatus;

    public void updateSelectGid(String selectedGid) {
        this.selectedGid = selectedGid;
        notifyDataSetChanged();
    }

    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        notifyDataSetChanged();
    }

    /**
     * True when any group's id equals groupId; an empty list gives false.
     */
    public boolean isContainerGid(String groupId) {
        for (QuickGroupAnwserBean data : getData()) {
            if (data.getId().equals(groupId)) {
                return true;
            }
        }
        return false;
    }

    public void upGroupName(String groupId, String groupName) {
        for (QuickGroupAnwserBean data : getData()) {
            if (data.getId().equals(groupId)) {
                data.setName(groupName);
                break;
            }
        }
        // Rebinds every row even when no id matched.
        notifyDataSetChanged();
    }

    public void delGroup(String groupId) {
        for (QuickGroupAnwserBean data : getData()) {
            if (data.getId().equals(groupId)) {
                // Stopping right after remove is needed so the for-each does not go on iterating a
                // list that remove has just changed.
                remove(data);
                break;
            }
        }
    }

}
