/*
 * Shows an evaluation detail list on top of BaseListActivity, with a header row and
 * EvaluateDetailAdapter. initData puts the page into its loading state. getData then delivers five
 * fixed strings after a one-second delay and switches the page to success. The page number it
 * receives is passed through unchanged to setData.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.me.adapter.EvaluateDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:评价详情
 */
public class EvaluateDetailActivity extends BaseListActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_detail;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected View generateHeaderView() {

        // Inflating with a null parent and attachToRoot false returns the header view unattached,
        // so the list base class can add it itself.
        return LayoutInflater.from(mContext).inflate(R.layout.header_eva_detail, null, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts in the loading state. The success state is only set once the delayed getData
        // callback has run.
        showPageState(PageStatus.LODING, null, 0, true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("患者详情");
        bindPageState(mSmartRefreshLayout);

    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        return new EvaluateDetailAdapter();
    }

    @Override
    protected void getData(int page) {
        List<String> list = new ArrayList<>();
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        list.add("adfasdf");
        // A Handler made without a Looper uses the current thread's looper, so setData and
        // showPageState run on that thread 1000 ms later. The captured page value tells setData
        // which page the five items belong to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData(list, page, true);
                showPageState(PageStatus.SUCESS, null, 0, true);

            }
        }, 1000);
    }
}
