/*
 * Renders hospital names with their HTML markup interpreted, and supplies UpLoadingMoudle as the
 * load-more module for paging the list.
 */
package com.sollario.doctor.authentication.adapter;

import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.HospitalDetailBean;

/**
 * 函数功能说明 ：  医院列表
 *
 */
public class HosiptleAdapter extends BaseQuickAdapter<HospitalDetailBean, BaseViewHolder>
        implements LoadMoreModule {

    public HosiptleAdapter() {
        super(R.layout.item_hosiptle);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HospitalDetailBean item) {
      // fromHtml renders markup in the name rather than showing raw tags; the search screen strips
      // it to plain text when a row is picked.
      helper.setText(R.id.tv_hos_name, Html.fromHtml(item.getHospitalName()));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Overriding this lets the adapter use the custom load-more module in place of the library
        // default.
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
