/*
 * Shows labels as a filter list with a check icon on each row. Each tap toggles that label's id in
 * a selection list. The selection is kept by id, not position, so it stays valid when
 * updateGroupLable adds or removes rows. getSelectedLabel exports the selection, and resetCheck
 * clears it.
 */
package com.sollario.doctor.patient.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.LabelEntity;

import java.util.ArrayList;
import java.util.List;

public class PGroupFilterAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> implements OnItemClickListener {
    /**
     * Ids of the selected labels, in the order they were chosen. The toggle never adds the same id
     * twice.
     */
    List<String> list = new ArrayList<>();

    public PGroupFilterAdapter(List<LabelEntity> data) {
        super(R.layout.item_patient_filter, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelEntity item) {
        holder.setText(R.id.tv_group, item.getName());
        if (list != null) {
            if (list.contains(item.getId()))
                holder.setImageResource(R.id.img_check, R.mipmap.icon_selected);
            else
                holder.setImageResource(R.id.img_check, R.mipmap.icon_unselect);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LabelEntity labelEntity = getData().get(position);
        if (null != list) {
            if (list.contains(labelEntity.getId()))
                list.remove(labelEntity.getId());
            else
                list.add(labelEntity.getId());
        }
        notifyItemChanged(position);
    }


    /**
     * 重置选择状态
     */
    public void resetCheck() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取选择的标签
     */
    public String[] getSelectedLabel() {
        // Ids in the list are unique, so indexOf gives each id its own slot and the array keeps
        // the selection order. With nothing selected, the array is empty.
        String[] labels = new String[list.size()];
        for (String labelId : list
        ) {
            labels[list.indexOf(labelId)] = labelId;
        }
        return labels;
    }

    /**
     * When isAdd is true, an unknown id is appended and a known one is renamed in place.
     * Otherwise, the id is dropped from the selection first and then its row is removed, if the
     * row exists.
     */
    public void updateGroupLable(LabelEntity labelEntity, boolean isAdd) {
        LabelEntity currentEntity = null;
        for (LabelEntity labelEntity1 : getData()
        ) {
            if (labelEntity1.getId().equals(labelEntity.getId())) {
                currentEntity = labelEntity1;
                break;
            }
        }
        if (isAdd) {
            if (null == currentEntity) {
                addData(labelEntity);
            } else {
                currentEntity.name = labelEntity.name;
                notifyDataSetChanged();
            }
        } else {
            if (list.contains(labelEntity.getId()))
                list.remove(labelEntity.getId());
            if (null != currentEntity)
                remove(currentEntity);
        }
    }
}
