/*
 * Shows a paged list of doctor groups for one group category, loaded through UserViewModel. A
 * single RequstGroupChatBean carries the category, search keywords and page number to every
 * request. requestGroupChat, doSearch and the getData override all go through requestCity, which
 * stamps the page on that bean and asks the view model for the list. Results come back through the
 * observer registered in initViewModel, which hands each page to setData and switches the page
 * state between loading, success and error. initData reads the category from the arguments written
 * by newInstance and passes it to both the bean and the adapter.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.db.entity.RequstGroupChatBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.AntiShake;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.home.adapter.DoctorGroupAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class DoctorGroupChatFragment extends BaseListFragment {
    protected static AntiShake util = new AntiShake();

    private UserViewModel mUserViewModel;
    private CompositeDisposable mCompositeDisposable;
    private GroupChatBean groupChatBean;
    private String groupType;
    private String keywords;
    /**
     * Created eagerly so initData can write groupCategory into it before any request is made.
     */
    private RequstGroupChatBean requstGroupChatBean = new RequstGroupChatBean();
    /**
     * Argument key shared by newInstance, which writes the type, and initData, which reads it
     * back.
     */
    private static String keyType = "dkf";

    /**
     * Replaces the request without fetching; the next getData or search sends whatever this bean
     * holds.
     */
    public void setRequstGroupChatBean(RequstGroupChatBean requstGroupChatBean) {
        this.requstGroupChatBean = requstGroupChatBean;
    }

    /**
     * Replaces the whole request object, so the category set in initData is lost unless the new
     * bean carries its own groupCategory.
     */
    public void requestGroupChat(RequstGroupChatBean groupChatBean) {
        this.requstGroupChatBean = groupChatBean;
        resetPage();
        requestCity(0);
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        return new DoctorGroupAdapter();
    }

    @Override
    protected void getData(int pageNo) {
        requestCity(pageNo);
    }


    @Override
    protected void initViewModel() {
        super.initViewModel();
        bindPageState(mRecyclerView);
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModelObs();
    }

    private void viewModelObs() {
        mUserViewModel.doctroGroupListObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<List<GroupChatBean>>>() {
            @Override
            public void onSuccess(Result<List<GroupChatBean>> response) {
                if (response.isSuccess()) {
                    // A page with fewer than 20 items is treated as the last one: 12 items gives
                    // true and stops paging, while exactly 20 gives false and allows another page.
                    // A null result gives false.
                    setData(response.getResult(), requstGroupChatBean.pageNo, response.getResult() != null && response.getResult().size() < 20);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showPageState(PageStatus.ERROR, null, 0, true);
            }


            @Override
            public void onLoading(Result<List<GroupChatBean>> data) {
                super.onLoading(data);
                // The full-page loading state appears only while the list is empty, so loading a
                // further page does not cover rows already shown.
                if (mAdapter.getData().isEmpty()) {
                    showPageState(PageStatus.LODING, null, 0, true);
                }
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                showPageState(PageStatus.SUCESS, null, 0, true);
            }
        }));
    }

    private void getGroupChatList(RequstGroupChatBean requstGroupChatBean) {
        mUserViewModel.getGroupList(requstGroupChatBean);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();

        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getContext(), 1, 0, 1);
        spacesItemDecoration.setParam(R.color.c_F0F0F0, spacesItemDecoration.dip2px(1f), 0, 0);
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        // The first page is numbered 0, matching the requestCity(0) calls used on reset and
        // search.
        setFistPage(0);

    }


    private void requestCity(int pageNo) {
        // The page is written into the shared bean before sending, and onSuccess reads this same
        // field back when it calls setData.
        requstGroupChatBean.pageNo = pageNo;
        getGroupChatList(requstGroupChatBean);
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments must come from newInstance; without them getArguments() is null and this line
        // throws. An empty type leaves groupCategory unset but is still passed to the adapter.
        groupType = getArguments().getString(keyType);
        if (!TextUtils.isEmpty(groupType)) {
            requstGroupChatBean.groupCategory = groupType;
        }
        ((DoctorGroupAdapter) mAdapter).setGroupType(groupType);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    public static DoctorGroupChatFragment newInstance(String type) {
        DoctorGroupChatFragment fragment = new DoctorGroupChatFragment();
        Bundle args = new Bundle();
        args.putString(keyType, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the rows at once, then reloads page 0 with the new keywords. Category and other
     * fields already in the bean are kept.
     */
    public void doSearch(String keywordsSet) {
        this.keywords = keywordsSet;
        resetPage();
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        // The bean can be null here if setRequstGroupChatBean was given null.
        if (requstGroupChatBean == null) {
            requstGroupChatBean = new RequstGroupChatBean();
        }
        requstGroupChatBean.keywords = keywordsSet;
        requestCity(0);
    }
}
