/*
 * Shows one paged list of doctor review records for a single examineType and reloads it on search
 * or when a review status changes elsewhere. initData takes the shared LiveData from an
 * activity-scoped UserViewModel and observes it. Each getData call asks the view model to load a
 * page into that same LiveData, and the observer feeds the results into the base list. Events on
 * the "doctor_info" bus decide, by sender id and payload, whether this tab's list is affected and
 * must restart from page 0.
 */
package com.sollario.doctor.admin.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.admin.adapter.DoctorExamineAdapter;
import com.sollario.doctor.admin.bean.DoctorExamineBean;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.home.fragment.SearchCallBack;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;

import java.util.List;

public class DoctorExamineFragment extends BaseListFragment implements SearchCallBack {

    private LiveData<Resource<Result<List<DoctorExamineBean>>>> newExamineobd;
    private UserViewModel viewModel;
    private String searchKey;
    /**
     * Last page requested, remembered so the observer can tell setData which page the incoming
     * result belongs to.
     */
    private int page;

    /**
     * Set by the one-argument constructor. When the framework recreates the fragment through
     * the no-argument constructor, it is restored from the saved instance state in initView.
     */
    private int examineType;

    /**
     * Used by SearchExamineFragment with 0, 1 or 2; the value is sent with every list request and
     * gates which bus events refresh this tab.
     */
    public DoctorExamineFragment(int examineType) {
        super();
        this.examineType = examineType;
    }

    /**
     * Needed when the system recreates the fragment; examineType then stays 0 until initView reads
     * it back from the saved state.
     */
    public DoctorExamineFragment() {
        super();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("examineType", examineType);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The default argument is the constructor value, so a bundle lacking the key leaves
        // examineType unchanged.
        if (savedInstanceState != null) {
            examineType = savedInstanceState.getInt("examineType", examineType);
        }
        // Page numbering starts at 0, matching the getData(0) call in refreshDocList.
        setFistPage(0);
        bindPageState(mRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Scoped to the host activity (mContext), so every tab using this class shares one
        // UserViewModel instance.
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        newExamineobd = viewModel.docExaminelistObs();
        newExamineobd.observe(this, new Observer<Resource<Result<List<DoctorExamineBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<DoctorExamineBean>>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<List<DoctorExamineBean>>>() {
                    @Override
                    public void onSuccess(Result<List<DoctorExamineBean>> resultList) {
                        List<DoctorExamineBean> result = resultList.getResult();
                        // Fewer than 20 items marks the last page: 15 items on page 0 gives true
                        // and stops paging, exactly 20 gives false and lets another page load, and
                        // a null list gives false.
                        setData(result, page, (result!=null && result.size()<20));
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        showPageState(PageStatus.ERROR, null, 0, true);

                    }

                    @Override
                    public void onLoading(Result<List<DoctorExamineBean>> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.LODING, null, 0, true);

                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);

                    }
                });
            }
        });

        // 审核状态变化后刷新受影响的列表
        LiveDataBus.get().with("doctor_info", AnyEvent.class).observe(this, anyEvent -> {
            // A null bus value is ignored rather than treated as a refresh.
            if (anyEvent == null) return;

            final int fromID = anyEvent.getFromID();
            // Cast assumes the payload is a String; any other type throws ClassCastException,
            // while null simply matches none of the checks below.
            String data = (String) anyEvent.getDiscribe();
            // Each sender/payload pair refreshes exactly two of the three tabs, for example fromID
            // 18 with "2" reloads types 2 and 1 but leaves type 0 untouched.
            if (fromID == 18) {
                if (TextUtils.equals(data, "2")) {
                    if (examineType == 2 || examineType == 1) refreshDocList();
                }
                if (TextUtils.equals(data, "0")) {
                    if (examineType == 0 || examineType == 1) refreshDocList();
                }
            } else if (fromID == 20) {
                if (TextUtils.equals(data, "1")) {
                    if (examineType == 1 || examineType == 2) refreshDocList();
                }

            } else if (fromID == 19) {
                if (TextUtils.equals(data, "0")) {
                    if (examineType == 0 || examineType == 2) refreshDocList();
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the clicked bean itself, which works because DoctorExamineBean is
            // Serializable.
            IntentUtils.startDoctorVerDataActivity(getContext(),(DoctorExamineBean)mAdapter.getItem(position));
        });

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new DoctorExamineAdapter();
    }

    @Override
    protected void getData(int page) {
        this.page = page;
        // Paging or a search that arrives before initData has created the view model is silently
        // dropped, not queued.
        if (viewModel == null) return;
        // searchKey is null until the first doSearch, and that null is passed through unchanged;
        // the cast relies on docExaminelistObs returning a SingleSourceLiveData.
        viewModel.docExaminelist( searchKey, String.valueOf(page), examineType, (SingleSourceLiveData) newExamineobd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor;
    }

    private void refreshDocList() {
        // Resets the base class paging state first so later load-more requests continue from page
        // 0 instead of the old position.
        resetPage();
        getData(0);
    }

    @Override
    public void doSearch(String key) {
        // Stored before reloading so this request and every later page request carry the new key.
        this.searchKey = key;
        if (getAdapter() == null) return;
        getAdapter().getData().clear();
        getAdapter().notifyDataSetChanged();
        refreshDocList();
    }

}
