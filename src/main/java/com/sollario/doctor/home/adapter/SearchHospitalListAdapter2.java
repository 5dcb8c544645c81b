/*
 * Lists hospital search results with a logo, a level and an HTML-rendered name, and opens the
 * hospital detail page when a row is tapped. The adapter registers itself as its own item click
 * listener, and onItemClick looks up the row through getItem. clearData empties the list and
 * redraws it. Paging comes from an UpLoadingMoudle load-more module.
 */
package com.sollario.doctor.home.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.HospitalBean;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.IntentUtils;

import org.jetbrains.annotations.NotNull;

public class SearchHospitalListAdapter2 extends BaseQuickAdapter<HospitalBean, BaseViewHolder> implements LoadMoreModule, OnItemClickListener {

    public SearchHospitalListAdapter2() {
        super(R.layout.item_hospital_list2);
        // Using the adapter as its own listener keeps tap handling in this class. If a host calls
        // setOnItemClickListener later, that listener replaces this one.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HospitalBean item) {
        ImageView img_hospital = helper.getView(R.id.img_hospital);
        TextView hospital_name = helper.getView(R.id.hospital_name);
        ImageLoaderUtil.getInstance().loadImage(
                getContext(), item.getLogoUrl(), img_hospital, R.drawable.ease_default_avatar);
        helper.setText(R.id.tv_level, item.getLevel());
        // As in the disease list, a null hospital name is guarded before Html.fromHtml.
        hospital_name.setText(item.getHospitalName() == null ? "" : Html.fromHtml(item.getHospitalName()));
    }

    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        // The id and name both come from the item at the tapped adapter position and are passed to
        // the detail screen.
        IntentUtils.startHospitalDtailActivity(getContext(), getItem(position).getHospitalId(), getItem(position).getHospitalName());
    }
}
