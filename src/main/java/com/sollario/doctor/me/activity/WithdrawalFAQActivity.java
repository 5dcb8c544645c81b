/*
 * A static screen. The layout holds the whole text, and the code only sets the layout, the
 * status-bar setup shared with the other me screens, and the title.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;

/**
 * 提现常见问题: fixed questions and answers about withdrawing the monthly income.
 */
public class WithdrawalFAQActivity extends BaseInitActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_faq;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("提现常见问题");
    }
}
