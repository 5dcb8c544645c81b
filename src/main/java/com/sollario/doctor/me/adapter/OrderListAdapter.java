/*
 * Renders income order rows, each with a fixed service-fee title, status name, user nickname,
 * amount and creation time. It plugs the app's UpLoadingMoudle into the adapter's load-more
 * support so the list can page.
 */
package com.sollario.doctor.me.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.IncomeDetailBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<IncomeDetailBean.DataListDTO, BaseViewHolder> implements LoadMoreModule {
    /**
     * Lets a caller choose the row layout and initial rows, while the no-argument form always uses
     * item_order_list.
     */
    public OrderListAdapter(int layoutId, @Nullable List<IncomeDetailBean.DataListDTO> data) {
        super(layoutId, data);
    }

    public OrderListAdapter() {
        super(R.layout.item_order_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IncomeDetailBean.DataListDTO dataListDTO) {
        holder.setText(R.id.tv_gname,"医生专属会员服务费");
        holder.setText(R.id.tv_order_status,dataListDTO.getProStatusName());
        holder.setText(R.id.tv_user_name,dataListDTO.getUserNickName());
        holder.setText(R.id.tv_price, "¥" + dataListDTO.getVipAmount());
        // A null or empty creation time leaves just the label, so the row never shows the literal
        // text null.
        holder.setText(R.id.tv_creat_time,"下单时间：" + (TextUtils.isEmpty(dataListDTO.getCreateTime())?"" : dataListDTO.getCreateTime()));
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
