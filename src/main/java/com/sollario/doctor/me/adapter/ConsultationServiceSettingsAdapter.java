/*
 * Renders each VisitSetEntity as an item_consultation_service_setting row showing its name,
 * service price and introduction.
 */
package com.sollario.doctor.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.VisitSetEntity;

public class ConsultationServiceSettingsAdapter extends BaseQuickAdapter<VisitSetEntity, BaseViewHolder> {
    public ConsultationServiceSettingsAdapter() {
        super(R.layout.item_consultation_service_setting);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VisitSetEntity item) {
        helper.setText(R.id.tvGraphicalConsultation,item.getName());
        // The price and the yuan unit are joined by string concatenation, so a price of 30 is
        // shown as 30元.
        helper.setText(R.id.tvGraphicalConsultationPrice,item.getServicePrice()+"元");
        helper.setText(R.id.tvGraphicalConsultationDescribe,item.getIntroduction());
    }
}
