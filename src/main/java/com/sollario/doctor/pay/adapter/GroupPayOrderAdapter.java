/*
 * Fills each item_gorup_orders row of a load-more order list from an OrderListBean: group name,
 * creation time, order code, price and status text, and it picks the action button's label from
 * proStatus. Loading more pages goes through the module returned by addLoadMoreModule.
 */
package com.sollario.doctor.pay.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.pay.bean.OrderListBean;

/**
 * 付费入群订单列表
 */
public class GroupPayOrderAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> implements LoadMoreModule {

    public GroupPayOrderAdapter() {
        super(R.layout.item_gorup_orders);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean item) {
        // Empty or null text fields show as an empty string rather than leaving the recycled row's
        // old text.
        holder.setText(R.id.tv_gourp_name, TextUtils.isEmpty(item.getGroupName()) ? "" : item.getGroupName());
        holder.setText(R.id.tv_pay_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        holder.setText(R.id.tv_order_no, TextUtils.isEmpty(item.getOrderCode()) ? "" : item.getOrderCode());
        // An amount of "20" shows as "实付费用：￥20"; an empty amount shows nothing, with no label.
        holder.setText(R.id.tv_price, !TextUtils.isEmpty(item.getAmount()) ? "实付费用：￥" + item.getAmount() : "");
        holder.setText(R.id.tv_order_status, item.getProStatusName());
        // setGone with false makes the button visible: status "0" labels it 去支付 (go to pay), "1"
        // labels it 前往群聊 (go to the group chat), and every other status hides it.
        if (item.getProStatus().equals("0")) {
            holder.setGone(R.id.tv_pay, false);
            holder.setText(R.id.tv_pay, "去支付");
        } else if(item.getProStatus().equals("1")){
            holder.setGone(R.id.tv_pay, false);
            holder.setText(R.id.tv_pay, "前往群聊");
        } else {
            holder.setGone(R.id.tv_pay, true);
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Load more uses the app's own UpLoadingMoudle instead of the library default module.
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
