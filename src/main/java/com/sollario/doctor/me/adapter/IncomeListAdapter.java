/*
 * Shows one row per income month and lets the user pick months that can be withdrawn. The row's
 * look comes from proStatus: 0 rows are selectable, 1 rows are greyed and marked as withdrawn, and
 * 2 rows are greyed with a next-month or not-withdrawable label. The choices are kept in
 * selectIncome and toggled by addSelecte. getSelectTotleInComeId turns them into a comma-joined
 * month list and getSelectTotleInCome into an exact BigDecimal sum, while resetSeletTotleInCome
 * clears them and redraws.
 */
package com.sollario.doctor.me.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.IncomeListBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncomeListAdapter extends BaseQuickAdapter<IncomeListBean.DataListDTO, BaseViewHolder> {
    /**
     * contains and remove use DataListDTO.equals, so whether a reloaded entry still counts as
     * selected depends on how that class defines equality.
     */
    List<IncomeListBean.DataListDTO> selectIncome = new ArrayList<>();

    public IncomeListAdapter() {
        super(R.layout.item_income);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IncomeListBean.DataListDTO item) {
        helper.setText(R.id.textView3, item.getDateYmStr());
        // The total is printed as received, after the income label and the ￥ sign.
        helper.setText(R.id.tv_income, "收入" + "￥" + item.getTotalAmount());
        TextView tvSelect = helper.getView(R.id.tv_select);
        // The selected state is applied on every bind, so a recycled view matches selectIncome.
        tvSelect.setSelected(selectIncome.contains(item));

        if (item != null) {
            String status = item.getProStatus();
            // Calling equals on proStatus throws NullPointerException when it is null. A value
            // other than 0, 1 or 2 skips every branch, so the status view, colours and select mark
            // keep whatever they were set to before.
            if (status.equals("1")) {
                helper.setGone(R.id.tv_income_status, false);
                helper.setText(R.id.tv_income_status, "已提取");
                helper.setTextColorRes(R.id.textView3, R.color.color_9a9a9a);
                helper.setTextColorRes(R.id.tv_income, R.color.color_9a9a9a);
                tvSelect.setVisibility(View.INVISIBLE);
            } else if (status.equals("0")) {
                // Only status 0 shows the select mark and restores the dark text colour; the other
                // branches hide the mark with INVISIBLE so the row keeps its layout width.
                helper.setGone(R.id.tv_income_status, true);
                tvSelect.setVisibility(View.VISIBLE);
                helper.setTextColorRes(R.id.textView3, R.color.c_101010);
                helper.setTextColorRes(R.id.tv_income, R.color.c_101010);
            } else if (status.equals("2")) {
                String dateYm = item.getDateYm();
                String text;
                // For example, in the current month an amount of 0.00 gives the not-withdrawable
                // label, while 12.50 gives the next-month label. A non-numeric amount throws
                // NumberFormatException, and any other month is always labelled not withdrawable.
                if (isCurrentMonth(dateYm) && (Double.parseDouble(item.getTotalAmount()) != 0)) {
                    text = "下月可提取";
                } else {
                    text = "不可提取";

                }
                helper.setGone(R.id.tv_income_status, false);
                helper.setText(R.id.tv_income_status, text);
                helper.setTextColorRes(R.id.textView3, R.color.color_9a9a9a);
                helper.setTextColorRes(R.id.tv_income, R.color.color_9a9a9a);
                tvSelect.setVisibility(View.INVISIBLE);

            }
        }

    }


    /**
     * Toggles the entry: picking it twice adds it and then removes it. Nothing is redrawn here, so
     * the caller notifies the adapter to update the mark.
     */
    public void addSelecte(IncomeListBean.DataListDTO data) {
        if (selectIncome.contains(data)) {
            selectIncome.remove(data);
        } else {
            selectIncome.add(data);
        }

    }

    /**
     * Joins the dateYm of each selected entry in selection order, then deletes the trailing comma.
     * Entries with dateYm a and b give a,b, and an empty selection gives an empty string.
     */
    public String getSelectTotleInComeId() {
        StringBuilder totleSbu = new StringBuilder();
        if (selectIncome != null && !selectIncome.isEmpty()) {
            for (IncomeListBean.DataListDTO dataListDTO : selectIncome
            ) {
                totleSbu.append(dataListDTO.getDateYm());
                totleSbu.append(",");
            }

        }
        // 检查字符串构建器是否为空
        if (totleSbu.length() > 0) {
            // 删除最后一个字符
            totleSbu.deleteCharAt(totleSbu.length() - 1);
        }
        return totleSbu.toString();
    }

    private boolean isCurrentMonth(String dateYm) {
        // Today is formatted as yyyyMM in the default time zone, so dateYm must use the same
        // six-digit form to match.
        String yyyymm = dateToYyyymm(new Date());
        return yyyymm.equals(dateYm);

    }

    private String dateToYyyymm(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return sdf.format(date);
    }

    /**
     * Adds with BigDecimal, so 0.10 and 0.20 give exactly 0.30. The scale starts at two from 0.00
     * and grows with the inputs. A null or non-numeric amount throws.
     */
    public BigDecimal getSelectTotleInCome() {
        BigDecimal income = new BigDecimal("0.00");
        if (selectIncome != null && !selectIncome.isEmpty()) {
            for (IncomeListBean.DataListDTO dataListDTO : selectIncome
            ) {
                income = income.add(new BigDecimal(dataListDTO.getTotalAmount()));
            }

        }
        return income;
    }


    /**
     * Redraws only when something was selected, so calling it with nothing picked costs no
     * refresh.
     */
    public void resetSeletTotleInCome() {
        if (selectIncome != null && !selectIncome.isEmpty()) {
            selectIncome.clear();
            notifyDataSetChanged();
        }
    }
}
