/*
 * Shows a list screen whose title is the withdrawal-record heading, built on BaseListActivity,
 * which asks this class for its adapter, layout and status-bar styling. initView binds the
 * page-state view to the RecyclerView and puts the page into the loading state. getData then
 * builds a list of eighteen identical strings. After a one-second delay on a Handler, it passes
 * them to setData and switches the page state to success.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.widget.DividerItemDecoration;
import com.sollario.doctor.me.adapter.WithdrawalsRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsRecordActivity extends BaseListActivity {

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new WithdrawalsRecordAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Draws a 0.5 divider in colour c_bbbbbb between rows; DividerItemDecoration decides the
        // unit of the 0.5f.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,0.5f, getResources().getColor(R.color.c_bbbbbb)));
        setTitle("提现记录");
        // The page-state view is bound to the list first, so the following showPageState call has
        // a view to switch.
        bindPageState(mRecyclerView);
        showPageState(PageStatus.LODING, null, 0, true);
    }

    @Override
    protected void getData(int page) {
        List<String> list = new ArrayList<>();
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        // A no-argument Handler uses the calling thread's looper, so the runnable runs on that
        // thread after 1000 ms, capturing list and page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData(list, page, true);
                // Success is shown only after setData has supplied the rows, so the loading state
                // lasts the full delay.
                showPageState(PageStatus.SUCESS, null, 0, true);
            }
        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals_record;
    }
}
