/*
 * Lists disease search results with each name rendered as HTML, and opens the disease detail page
 * when a row is tapped. Paging comes from an UpLoadingMoudle load-more module. clearData empties
 * the backing list and redraws it.
 */
package com.sollario.doctor.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.DiseaseBean;
import com.sollario.doctor.utils.IntentUtils;

import org.jetbrains.annotations.NotNull;

public class SearchDiseaAdapter extends BaseQuickAdapter<DiseaseBean, BaseViewHolder> implements LoadMoreModule {

    public SearchDiseaAdapter() {
        super(R.layout.item_search_disease);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final DiseaseBean item) {
        // A null or empty name becomes "" before Html.fromHtml, so markup in the name is shown as
        // styled text.
        helper.setText(R.id.tv_diseasename, Html.fromHtml(TextUtils.isEmpty(item.getDiseaseName()) ? "" : item.getDiseaseName()));
        // The listener is set on every bind, so it always captures the item now shown in this
        // holder.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startDiseaseDetailActivity(getContext(), item.getDiseaseId());
            }
        });
    }

    public void clearData() {
        // Clearing the list that getData returns and then calling notifyDataSetChanged keeps the
        // adapter and the RecyclerView in step.
        getData().clear();
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
