/*
 * Shows labels as selectable chips. A chip is marked selected, and its corner view is shown, when
 * its id is in the selection list. Taps on the chip text arrive as child clicks, and addSeLetedPos
 * toggles the id and redraws that chip. getLabels exports the selection as a comma-joined id
 * string. delLable, addLable and resetLable keep the selection and the rows in step.
 */
package com.sollario.doctor.patient.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.LabelEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectLableAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {
    /**
     * Selected label ids, in the order they were added. Holding ids instead of positions keeps the
     * selection valid when rows shift.
     */
    private List<String> selectedList = new ArrayList<>();

    public SelectLableAdapter() {
        super(R.layout.item_lable);
        addChildClickViewIds(R.id.tv_lable);
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelEntity item) {
        TextView textView = holder.getView(R.id.tv_lable);
        boolean isSeleted = selectedList.contains(item.getId());
        textView.setSelected(isSeleted);
        textView.setText(item.getName());
        holder.setVisible(R.id.view_conner, isSeleted);
    }

    /**
     * Appends the given ids to the current selection. Chips show the change the next time they are
     * bound.
     */
    public void setSelectedList(List<String> selectedList) {
        this.selectedList.addAll(selectedList);
    }

    /**
     * Toggles the id and redraws only row pos, so pos must be the row that holds this label.
     */
    public void addSeLetedPos(String id, int pos) {
        if (selectedList.contains(id))
            selectedList.remove(id);
        else
            selectedList.add(id);
        notifyItemChanged(pos);
    }

    /**
     * Adds a comma after each id, then drops the last character. For ids a and b, the builder
     * holds "a,b," and the method returns "a,b". An empty selection returns an empty string.
     */
    public String getLabels() {
        StringBuilder stringBuilder = new StringBuilder();
        if (null != selectedList && selectedList.size() > 0) {
            for (String id : selectedList
            ) {
                stringBuilder.append(id);
                stringBuilder.append(",");
            }
        }
        String result = stringBuilder.toString();
        if (!TextUtils.isEmpty(result) && result.contains(","))
            result = result.substring(0, result.length() - 1);
        return result;
    }

    public void delLable(LabelEntity labelEntity) {
        LabelEntity tempEntity = null;
        for (LabelEntity entity : getData()
        ) {
            if (entity.getId().equals(labelEntity.getId()))
                tempEntity = entity;
        }
        if (tempEntity == null)
            return;
        // The id leaves the selection before the row is removed, so getLabels no longer reports a
        // deleted label.
        if (selectedList.contains(tempEntity.getId())) {
            selectedList.remove(tempEntity.getId());
        }
        remove(tempEntity);
        notifyDataSetChanged();
    }

    public void addLable(LabelEntity labelEntity) {
        List<LabelEntity> labelEntityList = getData();
        boolean isContainsInfo = false;
        for (LabelEntity entity : labelEntityList
        ) {
            if (entity.getId().equals(labelEntity.getId())) {
                isContainsInfo = true;
                entity.name = labelEntity.name;
            }
        }
        if (!isContainsInfo) {
            labelEntityList.add(0, labelEntity);
        }

        notifyDataSetChanged();
    }

    public void resetLable() {
        if (null != selectedList) {
            selectedList.clear();
            notifyDataSetChanged();
        }

    }
}
