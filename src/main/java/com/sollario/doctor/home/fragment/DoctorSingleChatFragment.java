/*
 * Lists private doctors, paged and filtered by a keyword, through UserViewModel.privateDoctorList.
 * Each row is set up through the adapter with an EMMessage, a disease text and a selection type
 * that newInstance stores as arguments and initView reads back. The page being loaded is kept in
 * the pageNo field, which requestData sets and the success callback passes to setData. Responses
 * are routed by the local parseResources, which maps each Resource status to a callback method.
 * Because the class carries @BindEventBus, it registers with EventBus in initData and unregisters
 * in onDestroy, so AnyEvent IDs 21 and 22 can reload page 0.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.home.SingChatSearchCallBack;
import com.sollario.doctor.home.adapter.SingleChatDocAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.quickanswer.BindEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class DoctorSingleChatFragment extends BaseListFragment implements SingChatSearchCallBack {

    private UserViewModel mUserViewModel;
    private int pageNo = 0;
    /**
     * An empty keyword is sent until doSearch sets one.
     */
    private String keyWord = "";

    private EMMessage emMessage;


    private String diseaseContent;
    private String selectType;

    public static DoctorSingleChatFragment newInstance(EMMessage message, String diseaseContent, String type) {
        DoctorSingleChatFragment fragment = new DoctorSingleChatFragment();
        Bundle args = new Bundle();
        args.putParcelable("emMessage", message);
        args.putString("groupdisease", diseaseContent);
        args.putString("group_select_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        bindPageState(mRecyclerView);
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModelObs();
    }


    private void viewModelObs() {
        mUserViewModel.privateDoctorListObs().observe(this, resource -> parseResources(resource, new OnResourceParseCallback<Result<List<SingleChatDocBean>>>() {
            @Override
            public void onSuccess(Result<List<SingleChatDocBean>> response) {
                if (response.isSuccess()) {
                    // A page is last when it has fewer than 100 items; for example, 100 items
                    // allows another request, while 99 or a null result ends paging only in the
                    // first case.
                    setData(response.getResult(), pageNo, response.getResult() != null && response.getResult().size() < 100);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failure leaves the page in its normal state and reports the message through
                // onFailed instead of showing an error page.
                showPageState(PageStatus.SUCESS, null, 0, true);
                onFailed(msg);
            }


            @Override
            public void onLoading(Result<List<SingleChatDocBean>> data) {
                super.onLoading(data);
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

    /**
     * A null resource is ignored. SUCCESS calls hideLoading before onSuccess. ERROR takes the
     * message and code from a Result body when the data is one, and otherwise from the Resource
     * itself. When hideErrorMsg is set, the message is empty and the code stays -999999. LOADING
     * passes any partial data to onLoading.
     */
    public <T> void parseResources(Resource<T> resource, OnResourceParseCallback<T> callback) {
        if (resource == null) {
            return;
        }
        // default error code when no code is available
        int code = -999999;
        if (resource.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            String message;
            if (!callback.hideErrorMsg) {
                if (resource.data instanceof Result) {
                    Result data = (Result) resource.data;
                    message = data.message;
                    code = data.code;
                } else {
                    message = resource.getMessage();
                    code = resource.errorCode;
                }
            } else {
                message = "";
            }
            callback.onError(code, message);
        } else if (resource.status == Status.LOADING) {
            callback.onLoading(resource.data);
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initData later hands these three values to the adapter, so they must be read first.
        emMessage = getArguments().getParcelable("emMessage");
        diseaseContent = getArguments().getString("groupdisease");
        selectType = getArguments().getString("group_select_type");

        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getContext(), 1, 0, 1);
        spacesItemDecoration.setParam(R.color.c_F0F0F0, spacesItemDecoration.dip2px(1f), 0, 0);
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        setFistPage(0);
    }


    @Override
    protected void initData() {
        super.initData();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // EventBus rejects a second registration of the same subscriber, so registration is
            // skipped when it is already in place.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

        }
        ((SingleChatDocAdapter) mAdapter).setEmMessage(emMessage);
        ((SingleChatDocAdapter) mAdapter).setDiseaContent(diseaseContent);
        ((SingleChatDocAdapter) mAdapter).setType(selectType);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After logout the list is emptied and shown as empty each time the fragment resumes.
        if (!UserVoUtil.isLogin() && mAdapter != null) {
            showPageState(PageStatus.EMPTY, null, 0, true);
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void requestData(int pageNo) {
        // Stored before the call so the success callback pages against the number that was
        // requested.
        this.pageNo = pageNo;
        mUserViewModel.privateDoctorList(pageNo, keyWord);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new SingleChatDocAdapter();
    }

    @Override
    protected void getData(int pageNo) {
        requestData(pageNo);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    /**
     * The keyword is always stored, but a request goes out only once the adapter exists. Unlike a
     * fresh load, existing rows are not cleared before the new page arrives.
     */
    @Override
    public void doSearch(String key) {
        this.keyWord = key;
        if (mAdapter != null) {
            resetPage();
            requestData(0);
        }

    }

    /**
     * Runs on the main thread. ID 21 reloads only when the adapter exists, ID 22 reloads
     * unconditionally, and other IDs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVisitEvent(AnyEvent event) {
        int fromId = event.getFromID();
        if (fromId == 21) {
            if (mAdapter != null) {
                getData(0);
            }
        } else if (fromId == 22) {
            getData(0);

        }
    }
}
