/*
 * Creates one row from the item_scan_code layout for each report patient entity in the list.
 */
package com.sollario.doctor.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;

public class ScanReportAdapter extends BaseQuickAdapter<ReportPatientEntity, BaseViewHolder> {
    public ScanReportAdapter() {
        super(R.layout.item_scan_code);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportPatientEntity item) {

    }
}
