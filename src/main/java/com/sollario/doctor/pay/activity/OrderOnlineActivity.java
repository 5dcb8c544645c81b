/*
 * Shows a fixed layout under a title, with the status bar styled like the other order screens; it
 * keeps no state and makes no requests.
 */
package com.sollario.doctor.pay.activity;

import android.os.Bundle;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;

public class OrderOnlineActivity extends BaseInitActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_line_order;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("疑问订单");
    }
}
