/*
 * Lists hospitals page by page, optionally filtered by a search keyword. BaseListFragment asks for
 * a page through getData, which records the page number and requests that page from UserViewModel
 * with the current keyword. The LiveData response is handed to setData together with the recorded
 * page. doSearch, from SearchCallBack, replaces the keyword and restarts from page 0.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.HospitalListBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.home.adapter.HospitalListAdapter2;
import com.sollario.doctor.me.viewmodels.UserViewModel;

public class HospitalListFragment extends BaseListFragment implements SearchCallBack {
    private UserViewModel mUserViewModel;
    private String keyWords;
    /**
     * The page most recently requested; the response carries no page of its own, so onSuccess uses
     * this value.
     */
    private int mPage = 0;

    public static HospitalListFragment newInstance() {
        HospitalListFragment fragment = new HospitalListFragment();
        Bundle args = new Bundle(  );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView( savedInstanceState );
        // Paging starts at 0, the same page that doSearch requests.
        setFistPage( 0 );
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new HospitalListAdapter2();
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();

        // requestData dereferences mUserViewModel, which exists only after this method has run.
        bindPageState(mRecyclerView);

        mUserViewModel = new ViewModelProvider( this ).get( UserViewModel.class );

        viewModelObs();
    }

    @Override
    protected void getData(int page) {
        // keyWords stays null until doSearch is called, so the first loads send a null name.
        requestData( page,keyWords );
    }

    private void requestData(int page, String hospitalName){
        mPage = page;
        mUserViewModel.hospitalList(page,hospitalName);
    }

    private void viewModelObs() {
        mUserViewModel.hospitalListObs().observe( requireActivity(), resource -> {
            parseResource(  resource, new OnResourceParseCallback<Result<HospitalListBean>>() {
                @Override
                public void onSuccess( Result<HospitalListBean> result) {
                    if (result.isSuccess()) {
                        // Runs only when isSuccess is true. The last argument is true when fewer
                        // than 20 hospitals arrive: 13 rows give true, and exactly 20 give false,
                        // so another page can load. A null result gives a null list and false.
                        setData( result.getResult() != null ? result.getResult().getHospitalList() : null,mPage,result.getResult() != null && result.getResult().getHospitalList() != null && result.getResult().getHospitalList().size() < 20 );
                    }
                }

                @Override
                public void onError(  int code,  String msg) {
                    super.onError( code, msg );
                    showPageState( PageStatus.ERROR, null, 0, true );
                }

                @Override
                public void onLoading( Result<HospitalListBean> result) {
                    super.onLoading( result );
                    // The loading state covers the page only while the list is empty, so fetching
                    // a later page keeps the existing rows visible.
                    if (mAdapter.getData().isEmpty()) {
                        showPageState( PageStatus.LODING, null, 0, true );
                    }
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    showPageState( PageStatus.SUCESS, null, 0, true );
                }
            });
        } );
    }

    @Override
    public void doSearch(String keyWords) {
        this.keyWords = keyWords;
        // mAdapter is null before the view exists; the keyword is still stored, and the first
        // getData uses it.
        if(mAdapter != null){
            // Old rows are cleared and the page is reset, so results for the new keyword are not
            // appended to the previous ones.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            resetPage();
            requestData(0,keyWords );
        }
    }

}
