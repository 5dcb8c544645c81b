/*
 * Shows report-room patient entries in a load-more list. Each row holds name, gender, age, type,
 * disease, description and creation time, with empty values turned into blank text or bare labels.
 * The adapter handles no clicks itself.
 */
package com.sollario.doctor.home.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 报告室-待转方
 */
public class WaitingPatientAdapter extends BaseQuickAdapter<ReportPatientEntity, BaseViewHolder> implements LoadMoreModule {
    public WaitingPatientAdapter() {
        super(R.layout.item_patient_wait);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ReportPatientEntity entity) {
        holder.setText(R.id.tv_name, TextUtils.isEmpty(entity.getPersonName())?"":entity.getPersonName());
        // Sex "0" shows 男; any other value, including null, shows 女.
        holder.setText(R.id.tv_gender, TextUtils.equals(entity.getSex(), "0")?"男":"女");
        // The 岁 suffix is added only when an age is present, so "35" shows "35岁" and an empty age
        // shows nothing.
        holder.setText(R.id.tv_age,  TextUtils.isEmpty(entity.getAge())?"":entity.getAge()+"岁");
        holder.setText(R.id.tv_type, TextUtils.isEmpty(entity.getTypeName())?"":entity.getTypeName());
        // The 疾病 and 病情描述 labels stay visible even when their values are empty.
        holder.setText(R.id.tv_jibing, !TextUtils.isEmpty(entity.getJibing())?  ("疾病："+entity.getJibing()):"疾病：");
        holder.setText(R.id.tv_describe, !TextUtils.isEmpty(entity.getBingqing())?("病情描述："+entity.getBingqing()):"病情描述：");
        // createTime is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm. A non-numeric
        // string makes Long.parseLong throw NumberFormatException.
        holder.setText(R.id.tv_time, !TextUtils.isEmpty(entity.getCreateTime())? TimeUtils.millis2String(Long.parseLong(entity.getCreateTime()),"yyyy-MM-dd HH:mm"):"");
    }

    /**
     * Attaches the custom UpLoadingMoudle as the list's load-more module.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
