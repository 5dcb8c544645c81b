/*
 * Lets DiffUtil match orders by order code and treat a matched order as unchanged when
 * OrderListBean.equals holds for the old and new items.
 */
package com.sollario.doctor.pay.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.sollario.doctor.pay.bean.OrderListBean;

public class DiffOrderList extends DiffUtil.ItemCallback<OrderListBean> {
    @Override
    public boolean areItemsTheSame(OrderListBean oldItem, OrderListBean newItem) {
        return oldItem.getOrderCode().equals(newItem.getOrderCode());
    }

    @Override
    public boolean areContentsTheSame(OrderListBean oldItem, OrderListBean newItem) {
        return oldItem.equals(newItem);
    }
}
