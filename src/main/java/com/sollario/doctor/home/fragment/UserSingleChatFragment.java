/*
 * Shows a paged, searchable list of users from UserViewModel and hands a chat message, disease
 * text and selection type from the fragment arguments to each row's adapter. The list base class
 * asks for a page through getData, which stores the page number and calls the view model. The view
 * model's LiveData result then goes through parseResources into a callback that either fills the
 * list through setData or changes the page state. A search resets paging and reloads page 0.
 * EventBus events received while registered also reload page 0, and onResume clears the list when
 * no user is logged in.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.SingleChatUserBean;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.home.SingChatSearchCallBack;
import com.sollario.doctor.home.adapter.SiginChatUserAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.quickanswer.BindEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class checks this annotation by reflection in initData and onDestroy to decide whether to
 * register with the default EventBus, so removing it stops receiveVisitEvent from being called.
 */
@BindEventBus
public class UserSingleChatFragment extends BaseListFragment implements SingChatSearchCallBack {

    private UserViewModel mUserViewModel;
    /**
     * Holds the page most recently requested, which the observer reads when the reply arrives so
     * setData places the items on that page.
     */
    private int pageNo = 0;
    private EMMessage emMessage;
    private String diseaseContent;
    //keyWord: 搜索关键字
    private String keyWord = "";
    /**
     * Read from the arguments in initView and passed to the adapter in initData, as are emMessage
     * and diseaseContent.
     */
    private String selectType;

    /**
     * The bundle keys written here must match the keys initView reads back, or those fields stay
     * null.
     */
    public static UserSingleChatFragment newInstance(EMMessage emMessage, String diseaseContent, String type) {
        UserSingleChatFragment fragment = new UserSingleChatFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("emMessage", emMessage);
        bundle.putString("groupdisease", diseaseContent);
        bundle.putString("group_select_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected View generateEmptyView() {
        return getLayoutInflater().inflate(R.layout.empty_sigleuser_data, null);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Binds the page-state views (loading, empty, success) to the recycler view before the
        // observer begins switching states.
        bindPageState(mRecyclerView);
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModelObs();
    }

    private void viewModelObs() {
        mUserViewModel.privateUserListObs().observe(this, new Observer<Resource<Result<List<SingleChatUserBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<SingleChatUserBean>>> resultResource) {
                parseResources(resultResource, new OnResourceParseCallback<Result<List<SingleChatUserBean>>>() {
                    @Override
                    public void onSuccess(Result<List<SingleChatUserBean>> result) {
                        if (result.isSuccess()) {//成功
                            // The list counts as ended when a page has fewer than 100 items: 100
                            // items leave more to load, 37 items end it, and a null list never
                            // ends it.
                            setData(result.getResult(), pageNo, result.getResult() != null && result.getResult().size() < 100);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        super.onError(errorCode, error);
                        // A failure puts the page back in its success state instead of an error
                        // page, so rows already loaded stay visible while onFailed reports the
                        // message.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        UserSingleChatFragment.this.onFailed(error);
                    }

                    @Override
                    public void onLoading(Result<List<SingleChatUserBean>> data) {
                        super.onLoading(data);
                        // The loading page appears only while the list is empty, so loading a
                        // later page does not cover rows already shown.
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

    /**
     * Dispatches a Resource to the callback by its status. A null resource is ignored, and so is
     * any status other than SUCCESS, ERROR or LOADING. On success, hideLoading runs before
     * onSuccess.
     */
    public <T> void parseResources(Resource<T> resource, OnResourceParseCallback<T> callback) {
        if (resource == null) {
            return;
        }

        // These defaults reach onError unchanged when the callback sets hideErrorMsg.
        int code = -999999;
        String message = "";
        if (resource.status == Status.SUCCESS) {
            //请求成功
            callback.hideLoading();
            T data = resource.data;
            callback.onSuccess(data);
        } else if (resource.status == Status.ERROR) {
            //请求异常
            if (!callback.hideErrorMsg) {
                // When the payload is a Result, its own message and code are used; otherwise the
                // Resource's message and error code are used.
                if (resource.data instanceof Result) {
                    message = ((Result<T>) resource.data).message;
                    code = ((Result<T>) resource.data).code;
                } else {
                    message = resource.getMessage();
                    code = resource.errorCode;
                }
            }
            callback.onError(code, message);
        } else if (resource.status == Status.LOADING) {
            callback.onLoading(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //读取传入参数
        emMessage = getArguments().getParcelable("emMessage");
        diseaseContent = getArguments().getString("groupdisease");
        selectType = getArguments().getString("group_select_type");

        SpacesItemDecoration decoration = new SpacesItemDecoration(getContext(), 1, 0, 1);
        // Draws a 1dp divider in the colour c_F0F0F0 between rows.
        decoration.setParam(R.color.c_F0F0F0, decoration.dip2px(1), 0, 0);
        mRecyclerView.addItemDecoration(decoration);
        // Paging starts at 0, which matches the requestData(0) calls in doSearch and
        // receiveVisitEvent.
        setFistPage(0);
    }

    private void requestData(int pageNo) {
        this.pageNo = pageNo;
        mUserViewModel.privateVipList(pageNo, keyWord);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new SiginChatUserAdapter();
    }

    @Override
    protected void getData(int page) {
        requestData(page);
    }

    @Override
    public void doSearch(String keyWord) {
        // The keyword is stored before any request so requestData sends it. If the adapter does
        // not exist yet, the keyword is only kept for the next load.
        this.keyWord = keyWord;
        if (mAdapter != null) {
            resetPage();
            requestData(0);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers only when not already registered, because the default EventBus throws if the
        // same subscriber registers twice.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cast relies on getAdapter always returning a SiginChatUserAdapter.
        SiginChatUserAdapter chatUserAdapter = (SiginChatUserAdapter) mAdapter;
        chatUserAdapter.setMessage(emMessage);
        chatUserAdapter.setType(selectType);
        chatUserAdapter.setDiseaContent(diseaseContent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // Pairs with the registration in initData and uses the same annotation check.
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //未登录时展示空页面并清空列表数据
        if (!UserVoUtil.isLogin()) {
            if (mAdapter != null) {
                // When logged out, the page shows its empty state and the adapter's rows are
                // removed in place.
                showPageState(PageStatus.EMPTY, null, 0, true);
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVisitEvent(AnyEvent event) {
        //收到对应事件时刷新列表
        int fromID = event.getFromID();
        // Event 21 reloads page 0 only once the adapter exists, while event 22 reloads it without
        // that check. Any other event id is ignored.
        if (fromID == 21) {
            if (mAdapter != null) {
                getData(0);
            }
        }
        else if (fromID == 22) {
            getData(0);
        }
    }
}
