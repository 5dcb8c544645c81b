/*
 * Displays a patient list with WaitingPatientAdapter. Each requested page is filled after a
 * one-second delay with the same six-entry list of fixed strings, and the page state moves from
 * loading to success.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.home.adapter.WaitingPatientAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientEndFragment extends BaseListFragment {

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new WaitingPatientAdapter();
    }

    @Override
    protected void initData() {
        super.initData();

        // Loading stays on screen until the delayed callback in getData switches the page to
        // SUCESS.
        showPageState(PageStatus.LODING,null,0,true);

    }

    @Override
    protected void getData(int page) {
        List<String> list = new ArrayList<>();
        list.add( "adfasdf" ); list.add( "adfasdf" );
        list.add( "adfasdf" ); list.add( "adfasdf" );
        list.add( "adfasdf" ); list.add( "adfasdf" );

        // new Handler() binds to the looper of the calling thread, so run executes there after
        // 1000 ms; page is captured and passed back unchanged.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                // false is passed as the last argument for every page, where the other list
                // fragments pass whether fewer than 20 rows came back.
                setData( list,page,false );
                showPageState(PageStatus.SUCESS,null,0,true);
            }
        }, 1000 );
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView( savedInstanceState );

        bindPageState(mRecyclerView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waitting_patient;
    }
}
