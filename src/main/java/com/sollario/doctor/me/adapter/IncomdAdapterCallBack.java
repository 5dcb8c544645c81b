/*
 * Tells DiffUtil when two income month entries are the same row and when that row needs rebinding
 * after a new list is diffed.
 */
package com.sollario.doctor.me.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.sollario.doctor.common.db.entity.IncomeListBean;

/**
 * Months are matched by dateYm; contents count as equal when proStatus and the total amount match.
 */
public class IncomdAdapterCallBack extends DiffUtil.ItemCallback<IncomeListBean.DataListDTO> {
    @Override
    public boolean areItemsTheSame(@NonNull IncomeListBean.DataListDTO dataListDTO, @NonNull IncomeListBean.DataListDTO t1) {
        // equals is called on the first item's dateYm, so a null there throws
        // NullPointerException. Two entries for the same month count as one row even if their
        // other fields differ.
        return dataListDTO.getDateYm().equals(t1.getDateYm());
    }

    @Override
    public boolean areContentsTheSame(@NonNull IncomeListBean.DataListDTO dataListDTO, @NonNull IncomeListBean.DataListDTO t1) {
        // A null proStatus on the first item throws, while TextUtils.equals treats two null totals
        // as equal. Amounts are compared as text, so 10.0 and 10.00 count as a change and the row
        // is rebound.
        return dataListDTO.getProStatus().equals(t1.getProStatus())
                && TextUtils.equals(dataListDTO.getTotalAmount(), t1.getTotalAmount());
    }
}
