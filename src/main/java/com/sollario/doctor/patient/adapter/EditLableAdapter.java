/*
 * Shows labels by name in rows with edit and delete icons, which are registered as child click
 * targets. Saved labels are merged back into the list by id.
 */
package com.sollario.doctor.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.LabelEntity;

import java.util.List;

public class EditLableAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {
    public EditLableAdapter() {
        super(R.layout.item_edit_lable);
        addChildClickViewIds(R.id.img_edit, R.id.img_delet);
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelEntity item) {
        holder.setText(R.id.tv_name, item.getName());
    }

    public void updateLabel(LabelEntity labelEntity) {
        List<LabelEntity> labelEntityList = getData();
        boolean isContainsInfo = false;
        for (LabelEntity entity : labelEntityList
        ) {
            // Every item with this id is renamed, because the loop does not stop at the first
            // match.
            if (entity.getId().equals(labelEntity.getId())) {
                isContainsInfo = true;
                entity.name = labelEntity.name;
            }
        }
        if (!isContainsInfo) {
            // A label whose id is new goes to index 0, so it shows first. The full refresh covers
            // both a rename and an insert.
            labelEntityList.add(0, labelEntity);
        }
        notifyDataSetChanged();
    }
}
