/*
 * Shows patient rows that a doctor can receive or refuse, with paging supplied by an
 * UpLoadingMoudle load-more module. convert formats the name, a sex/age/area line, the disease and
 * a relative creation time. It maps orderStatus to a new-order badge or to a received or refused
 * label. updateStatus changes one row's status by personId and then either redraws the list or
 * removes the row. Taps on the receive and refuse views reach the host through child-click ids
 * registered in the constructor.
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

import java.util.List;

public class ScanCodePatientAdapter extends BaseQuickAdapter<ReportPatientEntity, BaseViewHolder> implements LoadMoreModule {

    public ScanCodePatientAdapter() {
        super(R.layout.item_scan_code);
        // Registering these ids sends taps on them to the child click listener the host sets on
        // this adapter.
        addChildClickViewIds(R.id.tv_recive, R.id.tv_refuse);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ReportPatientEntity item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getPersonName()) ? "" : item.getPersonName());
        // Sex "0" maps to 男, and any other value, null included, maps to 女. So convertBaseInfo
        // always gets a non-empty sex from here.
        String age_adress = convertBaseInfo(TextUtils.equals(item.getSex(), "0") ? "男" : "女", item.getAge(), item.getArea());
        helper.setText(R.id.tv_age_adress, TextUtils.isEmpty(age_adress) ? "" : age_adress);
        helper.setText(R.id.tv_disease, TextUtils.isEmpty(item.getJibing()) ? "疾病：" : "疾病：" + item.getJibing());
        // createTime is parsed as epoch milliseconds. A value that is not numeric throws
        // NumberFormatException during binding.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : TimeUtils.getFriendlyTimeSpanByNow(Long.parseLong(item.getCreateTime())));
        String orderStatus = item.getOrderStatus();
        // Status 1 shows the new-order badge. Statuses 2 and 3 both read 已接收 in grey, and 4 reads
        // 已拒收 in red.
        if (TextUtils.equals("1", orderStatus)) {
            helper.setVisible(R.id.new_order, true);
            helper.setVisible(R.id.tv_order_status, false);
        } else if (TextUtils.equals("2", orderStatus) || TextUtils.equals("3", orderStatus)) {
            helper.setVisible(R.id.new_order, false);
            helper.setVisible(R.id.tv_order_status, true);
            helper.setText(R.id.tv_order_status, "已接收");
            helper.setTextColorRes(R.id.tv_order_status, R.color.color_8a8a8a);
        } else if (TextUtils.equals("4", orderStatus)) {
            helper.setVisible(R.id.new_order, false);
            helper.setVisible(R.id.tv_order_status, true);
            helper.setText(R.id.tv_order_status, "已拒收");
            helper.setTextColorRes(R.id.tv_order_status, R.color.c_f20d0d);
        }
    }

    /**
     * Only the first row with a matching personId is changed. Operate "2" redraws all rows, and
     * "0" removes the matched row if one was found. Other operate values update the status without
     * notifying the view. operate must not be null, since equals is called on it.
     */
    public void updateStatus(int personId, String status, String operate) {
        List<ReportPatientEntity> data = getData();
        ReportPatientEntity item = null;
        for (int i = 0; i < data.size(); i++) {
            ReportPatientEntity current = data.get(i);
            if (current.getPersonId() == personId) {
                current.setOrderStatus(status);
                item = current;
                break;
            }
        }
        if (operate.equals("2")) {
            notifyDataSetChanged();
        } else if (operate.equals("0")) {
            if (item != null) {
                remove(item);
            }
        }
    }
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    /**
     * Joins the present parts with tabs. For example, 男, 30, X gives 男\t30岁\tX, and with an empty
     * area it gives 男\t30岁. Combinations none of the four checks cover, such as sex alone, give an
     * empty string.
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
