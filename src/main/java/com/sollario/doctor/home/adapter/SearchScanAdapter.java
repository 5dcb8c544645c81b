/*
 * Shows patient search results in the same row layout as the scan-code list, but only for reading:
 * no status badge is set and no child clicks are registered. It formats the name, a sex/age/area
 * line, the disease and a relative creation time. Paging comes from an UpLoadingMoudle load-more
 * module.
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

public class SearchScanAdapter extends BaseQuickAdapter<ReportPatientEntity, BaseViewHolder> implements LoadMoreModule {

    public SearchScanAdapter() {
        super(R.layout.item_scan_code);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ReportPatientEntity item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getPersonName()) ? "" : item.getPersonName());
        // Sex "0" maps to 男, and any other value, null included, maps to 女. So convertBaseInfo
        // always receives a non-empty sex.
        String age_adress = convertBaseInfo(TextUtils.equals(item.getSex(), "0") ? "男" : "女", item.getAge(), item.getArea());
        helper.setText(R.id.tv_age_adress, TextUtils.isEmpty(age_adress) ? "" : age_adress);
        // The 疾病： label always shows; the disease text is added after it only when present.
        helper.setText(R.id.tv_disease, TextUtils.isEmpty(item.getJibing()) ? "疾病：" : "疾病：" + item.getJibing());
        // createTime must be numeric epoch milliseconds; otherwise Long.parseLong throws while the
        // row is being bound.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : TimeUtils.getFriendlyTimeSpanByNow(Long.parseLong(item.getCreateTime())));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    /**
     * Joins with tabs whichever of sex, age and area match one of four patterns. For example, 女
     * with an empty age and area X gives 女\tX, while sex alone gives an empty string.
     */
    private String convertBaseInfo(String sex, String age, String area) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age) && !TextUtils.isEmpty(area)) {
            stringBuilder.append(sex);
            stringBuilder.append("\t");
            stringBuilder.append(age + "岁");
            stringBuilder.append("\t");
            stringBuilder.append(area);
        }
        if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age) && TextUtils.isEmpty(area)) {
            stringBuilder.append(sex);
            stringBuilder.append("\t");
            stringBuilder.append(age + "岁");
        }
        if (!TextUtils.isEmpty(sex) && TextUtils.isEmpty(age) && !TextUtils.isEmpty(area)) {
            stringBuilder.append(sex);
            stringBuilder.append("\t");
            stringBuilder.append(area);
        }
        if (TextUtils.isEmpty(sex) && TextUtils.isEmpty(age) && !TextUtils.isEmpty(area)) {
            stringBuilder.append(age + "岁");
            stringBuilder.append("\t");
            stringBuilder.append(area);
        }
        return stringBuilder.toString();
    }

}
