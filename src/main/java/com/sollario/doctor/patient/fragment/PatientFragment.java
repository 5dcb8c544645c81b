/*
 * Shows the logged-in doctor's visit-person list page by page, with an end-edge drawer of doctor
 * labels for filtering. initViewModel registers three observers (label-save events from
 * LiveDataBus, the doctor's label list, and the visit list), then requests the first page and the
 * labels. Every visit request reuses the shared doctorId, keyWords, labelId and mPage fields.
 * getData moves the page, while confirming or resetting the drawer rebuilds the filter and
 * restarts at page 0. Visit rows come back only through the visit-list observer, which hands them
 * and the current mPage to setData.
 */
package com.sollario.doctor.patient.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.db.entity.VisitPersonEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.DividerItemDecoration;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.adapter.MessageRecordAdapter;
import com.sollario.doctor.patient.adapter.PGroupFilterAdapter;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.util.List;

public class PatientFragment extends BaseListFragment implements View.OnClickListener {
    private DrawerLayout mDrawerLayout;


    private TextView mFilter;
    private RecyclerView mRvFilter;

    private PGroupFilterAdapter pGroupFilterAdapter;

    private String doctorId;
    private String keyWords;
    /**
     * Label ids sent with every visit request; they stay null until a filter is confirmed, and
     * become null again after a reset.
     */
    private String[] labelId;

    private TextView mTvReset;
    /**
     * Page most recently requested. Its default 0 is used by the first request, and the visit
     * observer reads it when passing rows to setData.
     */
    private int mPage;

    private TextView mTvOk;

    private PatientReportViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(mRecyclerView);
        mDrawerLayout = findViewById(R.id.drawerLayout);

        mFilter = findViewById(R.id.tv_filter);
        mRvFilter = findViewById(R.id.rv_filter);
        mTvReset = findViewById(R.id.tv_filter_reset);
        mTvOk = findViewById(R.id.tv_ok);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1.0f, getResources().getColor(R.color.c_f6f6f6)));

    }


    @Override
    protected void initListener() {
        super.initListener();
        mFilter.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        showPageState(PageStatus.LODING, null, 0, false);
        // Starts with no rows and is filled by the label observer. The observers registered in
        // initViewModel assume it already exists when label data or a save_lable event arrives.
        pGroupFilterAdapter = new PGroupFilterAdapter(null);
        mRvFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvFilter.setAdapter(pGroupFilterAdapter);


    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Read once here; every later visit and label request reuses this id.
        doctorId = UserVoUtil.getUserInfo().getId();
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);

        LiveDataBus.get().with("save_lable", AnyEvent.class).observe(this, anyEvent -> {
            // Null events are ignored. Any other payload must be a LabelEntity, or the cast below
            // throws ClassCastException.
            if (anyEvent == null) return;
            LabelEntity labelEntity = (LabelEntity) anyEvent.getDiscribe();
            pGroupFilterAdapter.updateGroupLable(labelEntity, true);
        });
        viewModel.getLabelRepositoryObs().observe(this, labelEntityListResult -> {
            parseResource(labelEntityListResult, new OnResourceParseCallback<Result<List<LabelEntity>>>() {
                @Override
                public void onSuccess(@Nullable Result<List<LabelEntity>> data) {
                    // Only a successful result replaces the filter labels; otherwise the drawer
                    // keeps its current list.
                    if (data.isSuccess()) {
                        List<LabelEntity> data1 = data.getResult();
                        pGroupFilterAdapter.setList(data1);
                    }
                }
            });
        });
        viewModel.getVisitListObs().observe(this, listResult -> {
            parseResource(listResult, new OnResourceParseCallback<Result<List<VisitPersonEntity>>>() {
                @Override
                public void onSuccess(@Nullable Result<List<VisitPersonEntity>> result) {
                    if (result.isSuccess()) {
                        List<VisitPersonEntity> data = result.getResult();
                        // The third argument is true only for a non-null page shorter than 20
                        // rows. For example, 12 rows gives true, 20 rows gives false, and a null
                        // list gives false.
                        setData(data, mPage, data != null && data.size() < 20);
                    }
                }

                @Override
                public void onLoading(Result<List<VisitPersonEntity>> data) {
                    super.onLoading(data);
                    showPageState(PageStatus.LODING, null, 0, true);

                }

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    showPageState(PageStatus.ERROR, null, 0, true);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    // Whenever the parse callback hides loading, the page switches to the success
                    // state.
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });
        });

        // First load sends page 0, with keyWords and labelId still null.
        viewModel.getVisitList(doctorId, keyWords,  mPage, labelId);
        viewModel.getLabelList(doctorId);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MessageRecordAdapter();
    }

    @Override
    protected void getData(int pageNum) {
        // Stored before the request so that the success observer passes this same page number to
        // setData.
        mPage = pageNum;
        viewModel.getVisitList(doctorId, keyWords, mPage, labelId);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.tv_filter_reset:
                pGroupFilterAdapter.resetCheck();
                mDrawerLayout.closeDrawer(GravityCompat.END);
                resetFilter();
                break;
            case R.id.tv_ok:
                mDrawerLayout.closeDrawer(GravityCompat.END);
                fileterGroups();
                break;
        }
    }

    /*
      标签筛选
     */
    private void fileterGroups() {
        labelId = pGroupFilterAdapter.getSelectedLabel();
        resetPage();

        // The inline mPage = 0 both resets the field and sends page 0. The observer then hands
        // page 0 to setData along with the filtered rows.
        viewModel.getVisitList(doctorId, keyWords, mPage = 0, labelId);
    }

    /*
    重置筛选条件
     */
    private void resetFilter() {
        // Both the search word and the labels are dropped, so the reload carries only doctorId and
        // page 0.
        keyWords = null;
        labelId = null;
        resetPage();

        viewModel.getVisitList(doctorId, keyWords,mPage = 0, labelId);
    }


}
