/*
 * Shows paged hospital search results for keywords passed through the SearchCallBack interface.
 * requestData records the page in mPage and calls getBankList on AuthenticationModel. The observer
 * registered in initViewModel hands the hospital list to setData with that page. Pages start at 0
 * (setFistPage(0)). doSearch clears the list and restarts from page 0.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.viewModel.AuthenticationModel;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.HospitalBean;
import com.sollario.doctor.common.db.entity.HospitalSearchListBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.home.adapter.SearchHospitalListAdapter2;

import java.util.List;

public class SearchHospitalListFragment extends BaseListFragment implements SearchCallBack {

    private AuthenticationModel mUserViewModel;
    /**
     * Keywords from the last doSearch, reused by getData for later pages.
     */
    private String keyWords;
    /**
     * Page of the latest request, read by the observer when calling setData.
     */
    private int mPage = 0;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new SearchHospitalListAdapter2();
    }

    @Override
    protected void getData(int page) {
        // Paging from the base list reuses the stored keywords.
        requestData(keyWords, page);
    }

    private void requestData(String key, int page) {
        mPage = page;
        mUserViewModel.getBankList(key, mPage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setFistPage(0);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();

        bindPageState(mRecyclerView);
        // Must be assigned before doSearch or getData calls requestData.
        mUserViewModel = new ViewModelProvider(this).get(AuthenticationModel.class);

        viewModelObs();
    }

    private void viewModelObs() {
        // The observer is bound to the host activity's lifecycle rather than the fragment's, so it
        // stays active as long as the activity does.
        mUserViewModel.searchHospitleObs().observe(requireActivity(), resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<HospitalSearchListBean>>(true) {
                @Override
                public void onSuccess(Result<HospitalSearchListBean> result) {
                    if (result.isSuccess()) {
                        HospitalSearchListBean resultResult = result.getResult();
                        // A null body is skipped, and no setData call is made.
                        if (resultResult != null) {
                            List<HospitalBean> list = result.getResult().getHospitalList();
                            // The flag is true only for a non-null list shorter than 20: 12
                            // hospitals gives true, 20 gives false, and a null list gives false.
                            setData(list, mPage, result.getResult() != null && list != null && list.size() < 20);
                        }
                    }

                }

                @Override
                public void onError(int status, String message) {
                    super.onError(status, message);
                    // A failed request replaces the list area with the error page state.
                    showPageState(PageStatus.ERROR, null, 0, true);
                }

                @Override
                public void onLoading(Result<HospitalSearchListBean> data) {
                    super.onLoading(data);
                    // Loading is shown full-page only when no rows are displayed yet, so fetching
                    // later pages keeps current rows visible.
                    if (mAdapter.getData().isEmpty()) {
                        showPageState(PageStatus.LODING, null, 0, true);
                    }
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    public static SearchHospitalListFragment newInstance() {
        SearchHospitalListFragment fragment = new SearchHospitalListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void doSearch(String keywords) {
        this.keyWords = keywords;
        // Before the adapter exists, only the keywords are stored.
        if (null != mAdapter) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            // Paging is reset before page 0 is requested, so the base list counts on from the
            // first page.
            resetPage();
            requestData(keywords, 0);
        }
    }

}
