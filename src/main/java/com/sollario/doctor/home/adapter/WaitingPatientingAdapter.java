/*
 * Shows ReportPatientEntity rows in the item_patient_waiting layout: name, gender, age, type,
 * disease and description, with no creation time. Empty values become blank text or bare labels.
 * The adapter attaches a custom load-more module and handles no clicks.
 */
package com.sollario.doctor.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 报告室-已转方
 */
public class WaitingPatientingAdapter extends BaseQuickAdapter<ReportPatientEntity, BaseViewHolder> implements LoadMoreModule {
    public WaitingPatientingAdapter() {
        super(R.layout.item_patient_waiting);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ReportPatientEntity entity) {
        holder.setText(R.id.tv_name, TextUtils.isEmpty(entity.getPersonName())?"":entity.getPersonName());
        // Only sex "0" maps to 男; null and every other value show 女.
        holder.setText(R.id.tv_gender, TextUtils.equals(entity.getSex(), "0")?"男":"女");
        // Age "35" shows "35岁"; an empty or null age leaves the field blank.
        holder.setText(R.id.tv_age,  TextUtils.isEmpty(entity.getAge())?"":entity.getAge()+"岁");
        holder.setText(R.id.tv_type, !TextUtils.isEmpty(entity.getTypeName())? entity.getTypeName():"");
        // With no disease or description, the labels 疾病： and 病情描述： still show on their own.
        holder.setText(R.id.tv_jibing, !TextUtils.isEmpty(entity.getJibing())?  ("疾病："+entity.getJibing()):"疾病：");
        holder.setText(R.id.tv_describe, !TextUtils.isEmpty(entity.getBingqing())?("病情描述："+entity.getBingqing()):"病情描述：");
    }

    /**
     * Provides UpLoadingMoudle as the load-more module for this list.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
