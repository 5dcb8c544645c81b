/*
 * Shows each favourite disease as one row that holds only its disease name.
 */
package com.sollario.doctor.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.DisaseFavoriteBean;

public class CollectDiseaAdapter extends BaseQuickAdapter<DisaseFavoriteBean, BaseViewHolder> {

    public CollectDiseaAdapter(){
        super(R.layout.item_diseacollect);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisaseFavoriteBean item) {
        helper.setText(R.id.tv_item_disea_collect,item.getDiseaseName());
    }

}
