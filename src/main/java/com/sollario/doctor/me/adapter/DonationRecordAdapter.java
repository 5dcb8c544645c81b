/*
 * Binds DonationRecordBean.DataListDTO entries into donation-record rows, showing the project
 * name, the name and the total amount with the yuan unit. Each row also shows the request time and
 * a logo that Glide loads with rounded corners. Implementing LoadMoreModule and returning
 * UpLoadingMoudle from addLoadMoreModule gives the list its paged load-more behaviour.
 * getFormattedReqTime removes the milliseconds from the request timestamp before it is shown.
 */
package com.sollario.doctor.me.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.DonationRecordBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DonationRecordAdapter extends BaseQuickAdapter<DonationRecordBean.DataListDTO, BaseViewHolder> implements LoadMoreModule{

    public DonationRecordAdapter() {
        super(R.layout.item_donation_recaord);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DonationRecordBean.DataListDTO item) {
        helper.setText(R.id.tvTitle, item.getProjectName());
        helper.setText(R.id.tv_skjg_name, item.getName());
        helper.setText(R.id.tv_jzje_name, item.getTotalAmount()+"元");
        helper.setText(R.id.tv_creat_time, getFormattedReqTime(item.getReqTime()));
        // The corner radius is 37dp converted to pixels, and Glide applies the rounding after
        // decoding the logo.
        Glide.with(getContext()).load(item.getLogoUrl()).transform(new RoundedCorners(ConvertUtils.dp2px(37))).into((ImageView) helper.getView(R.id.img_header));

    }

    /**
     * BaseQuickAdapter calls this for adapters that implement LoadMoreModule, so the load-more
     * footer comes from UpLoadingMoudle instead of the library default.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    /**
     * Parses with the millisecond pattern and formats again without it, so only the fraction after
     * the seconds is dropped. Both formatters are local to the call and use the same default time
     * zone, so no zone shift is introduced. Text that does not match the pattern is returned
     * unchanged after the stack trace is printed. A null reqTime makes parse throw
     * NullPointerException, which this catch does not handle.
     */
    public String getFormattedReqTime(String reqTime) {
        // 定义日期格式，源格式包含毫秒，目标格式去掉毫秒
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // 解析输入的 reqTime 字符串为 Date 对象
            Date date = inputFormat.parse(reqTime);
            // 格式化日期为目标格式（无毫秒）
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // 如果解析失败，返回原始字符串
            return reqTime;
        }
    }
}
