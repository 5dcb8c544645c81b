/*
 * Shows a titled list screen whose rows are built by IncomeDetailsAdapter, with list setup and
 * paging left to BaseListActivity. initView adds row dividers, binds the page-state view to the
 * list and shows the loading state. getData then builds eighteen identical string rows and, one
 * second later, passes them to setData for the requested page and switches the state to success.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.widget.DividerItemDecoration;
import com.sollario.doctor.me.adapter.IncomeDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailsActivity extends BaseListActivity {
    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new IncomeDetailsAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 0.5f, getResources().getColor(R.color.c_bbbbbb)));
        setTitle("收入详情");
        bindPageState(mRecyclerView);
        // The loading state stays up until the delayed callback in getData replaces it with
        // success.
        showPageState(PageStatus.LODING,null,0,true);
    }

    @Override
    protected void getData(int page) {
        List lists=new ArrayList();
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        lists.add("adfasdf");
        // The rows reach setData 1000 ms after the call, and the page number passed in is handed
        // on unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData(lists,page,true);
                // Success is shown only after setData has received the rows.
                showPageState(PageStatus.SUCESS,null,0,true);
            }
        },1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_details;
    }

}
