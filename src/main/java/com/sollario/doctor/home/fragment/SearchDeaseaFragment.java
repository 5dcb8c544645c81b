/*
 * Shows paged disease search results for keywords supplied through doSearch. firstRequest records
 * the page in mCurrentPage and asks UserViewModel to search. The observer set up in initViewModel
 * passes each returned disease list to setData with that page. Paging starts at 0 because initView
 * calls setFistPage(0). doSearch clears the current rows and restarts from page 0.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DiseaseBean;
import com.sollario.doctor.common.db.entity.DiseaseListBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.home.adapter.SearchDiseaAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchDeaseaFragment extends BaseListFragment {

    private UserViewModel mUserViewModel;

    /**
     * Last keywords given to doSearch. Later page requests from getData reuse them.
     */
    private String keywords;
    /**
     * Page of the request in flight, used by the observer so setData places the result correctly.
     */
    private int mCurrentPage = 0;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new SearchDiseaAdapter();
    }

    @Override
    protected void getData(int page) {
        // Pages requested by the base list go through firstRequest, so mCurrentPage stays in step
        // with them.
        firstRequest(page);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Adds a 1dp divider in colour c_F0F0F0 between vertical rows.
        SpacesItemDecoration decoration = new SpacesItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                0, 1);
        decoration.setParam(R.color.c_F0F0F0, decoration.dip2px(1), 0, 0);
        mRecyclerView.addItemDecoration(decoration);
        // The first page is numbered 0, matching the 0 that doSearch sends.
        setFistPage(0);

    }
    @Override
    protected void initViewModel() {
        super.initViewModel();
        bindPageState(mRecyclerView);

        // Created in initViewModel, so doSearch and getData can only request results once this has
        // run.
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        viewModelObs();
    }

    private void viewModelObs() {
        mUserViewModel.searchDiseaseObs().observe(this, new Observer<Resource<Result<DiseaseListBean>>>() {
            @Override
            public void onChanged(Resource<Result<DiseaseListBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<DiseaseListBean>>(true) {
                    @Override
                    public void onSuccess(Result<DiseaseListBean> result) {
                        // A failed result or a null body is skipped without calling setData.
                        if (result.isSuccess() && result.getResult() != null) {
                            List<DiseaseBean> list = result.getResult().getDiseaseList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // A page with fewer than 100 items marks the end; a null disease list
                            // in a non-null result is taken as an empty page.
                            setData(list, mCurrentPage, list.size() < 100);
                        }
                    }

                    @Override
                    public void onError(int status, String message) {
                        super.onError(status, message);
                        // On error the success page state is restored instead of an error page,
                        // and the message is passed to onFailed.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        onFailed(message);
                    }

                    @Override
                    public void onLoading(Result<DiseaseListBean> data) {
                        super.onLoading(data);
                        // The full-page loading state appears only while the list is empty, so
                        // loading a further page keeps the existing rows on screen.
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
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    public static SearchDeaseaFragment newInstance() {
        SearchDeaseaFragment fragment = new SearchDeaseaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void doSearch(String keywords) {
        this.keywords = keywords;
        // Before the adapter exists, only the keywords are stored, and the next getData call
        // searches with them.
        if (null != mAdapter) {
            resetPage();
            // Rows are cleared and redrawn before the new search so old results are not shown
            // while it loads.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mCurrentPage = 0;
            firstRequest(0);
        }
    }

    private void firstRequest(int page) {
        mCurrentPage = page;
        mUserViewModel.searchDisease(keywords, page);
    }
}
