/*
 * Binds visit records into patient rows: name, remark, a merged sex, age and disease line, the
 * last visit date and label chips. Tapping a row opens the patient detail screen. The constructor
 * registers the adapter as its own item click listener. A custom load-more module lets the list
 * page in more records.
 */
package com.sollario.doctor.patient.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.VisitPersonEntity;
import com.sollario.doctor.patient.activity.PatientDetailActivity;

import java.util.ArrayList;

public class MessageRecordAdapter extends BaseQuickAdapter<VisitPersonEntity, BaseViewHolder> implements LoadMoreModule, OnItemClickListener {
    public MessageRecordAdapter() {
        super(R.layout.item_patient);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitPersonEntity item) {
        LabelsView labelsView = holder.getView(R.id.tv_adress);
        holder.setText(R.id.tv_patient_name, TextUtils.isEmpty(item.getPersonName()) ? "" : item.getPersonName());
        // An empty note shows a placeholder for "no remark set", so the remark line is never
        // blank.
        holder.setText(R.id.tv_remarks, TextUtils.isEmpty(item.getNotes()) ? "（未设置备注）" : item.getNotes());
        // Sex code 0 maps to the female character and any other value to the male one, so the sex
        // part is never empty.
        String mergeStr = getMergeStr(item.getSex() == 0 ? "女" : "男", item.getAge(), item.getDisease());
        holder.setText(R.id.tv_info, TextUtils.isEmpty(mergeStr) ? "" : mergeStr);
        // The last visit time is a string of epoch milliseconds, formatted as yyyy-MM-dd in the
        // device time zone. An empty value leaves the field blank.
        holder.setText(R.id.tv_time, !TextUtils.isEmpty(item.getLastVisitTime()) ? TimeUtils.millis2String(Long.parseLong(item.getLastVisitTime()), "yyyy-MM-dd") : "");
        String labels = item.getLabels();
        // With no labels, a single placeholder chip for "no label set" is shown.
        if (TextUtils.isEmpty(labels)) {
            ArrayList<String> labelStr = new ArrayList<>();
            labelStr.add("未设置标签");
            labelsView.setLabels(labelStr);
        } else
            labelsView.setLabels(getLabelList(labels));
    }

    /**
     * Keeps only the part after the colon in each comma-separated id:name pair. For example,
     * "1:标签1,2:标签2" yields 标签1 and 标签2, in that order.
     */
    private ArrayList<String> getLabelList(String labels) {
        ArrayList<String> labelList = new ArrayList<>();
        /** String例如:1:标签1,2:标签2 */
        String[] split = labels.split(",");
        for (String str : split) {
            labelList.add(str.split(":")[1]);
        }
        return labelList;
    }

    /**
     * Joins the non-empty parts with tabs. For sex 男, age "30" and disease "flu" the result is
     * 男\t30岁\t\tflu. An empty age or disease is skipped along with its tabs.
     */
    private String getMergeStr(String sex, String age, String disease) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(sex)) {
            stringBuilder.append(sex);
            stringBuilder.append("\t");
        }
        if (!TextUtils.isEmpty(age)) {
            stringBuilder.append(age + "岁");
            stringBuilder.append("\t\t");
        }
        if (!TextUtils.isEmpty(disease))
            stringBuilder.append(disease);
        return stringBuilder.toString();
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(getContext(), PatientDetailActivity.class);
        intent.putExtra("personid", getData().get(position).getPersonId());
        intent.putExtra("persondname", getData().get(position).getPersonName());
        ActivityUtils.startActivity(intent);
    }
}
