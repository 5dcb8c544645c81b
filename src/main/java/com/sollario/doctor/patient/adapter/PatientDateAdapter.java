/*
 * Lists a patient's order dates, formatted from epoch milliseconds as yyyy-MM-dd. One row is
 * highlighted: its date and record text use c_1890FF, and the other rows use c_646464.
 */
package com.sollario.doctor.patient.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.PatientDetailEntity;

public class PatientDateAdapter extends BaseQuickAdapter<PatientDetailEntity.OrderListBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row. It starts at 0, so the first row is highlighted
     * before any choice is made.
     */
    private int selectedPos = 0;

    public PatientDateAdapter() {
        super(R.layout.item_patient_date);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientDetailEntity.OrderListBean item) {
        holder.setText(R.id.tv_date, TextUtils.isEmpty(item.getCreateTime()) ? "":TimeUtils.millis2String(Long.parseLong(item.getCreateTime()),"yyyy-MM-dd"));
        if (selectedPos == holder.getAbsoluteAdapterPosition()) {
            holder.setTextColorRes(R.id.tv_date, R.color.c_1890FF);
            holder.setTextColorRes(R.id.tv_record, R.color.c_1890FF);
        } else {
            holder.setTextColorRes(R.id.tv_date, R.color.c_646464);
            holder.setTextColorRes(R.id.tv_record, R.color.c_646464);
        }
    }

    /**
     * Redraws every row, because the previously highlighted position is not stored and that row
     * also needs repainting.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }
}
