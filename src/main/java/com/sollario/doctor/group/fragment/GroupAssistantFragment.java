/*
 * Shows the current user's pending assistant requests and lets each one be accepted or rejected.
 * pendaAssisList loads the list with the logged-in user's id, and its callbacks fill the adapter,
 * drive the page state and stop pull-to-refresh. A successful reject reloads the list directly. A
 * successful accept instead posts an "assistant_info" event with id 16, which makes both this list
 * and GroupAssistantCerFragment's list reload.
 */
package com.sollario.doctor.group.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.adapter.MyAssistantAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import java.util.List;

public class GroupAssistantFragment extends BaseInitFragment implements OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.frag_container)
    FrameLayout frameLayout;
    MyAssistantAdapter adapter;
    private UserViewModel viewModel;


    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Scoped to mContext, so this is the same UserViewModel that any other screen with that
        // owner gets.
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        viewModel.rejectAssiObs().observe(this, result -> parseResource(result, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                // Reloads only when the reject succeeded and returned true.
                if (data.isSuccess() && data.getResult())
                    viewModel.pendaAssisList(UserVoUtil.getUserInfo().getId());
            }
        }));
        viewModel.pendaAssisObs().observe(this, result -> parseResource(result, new OnResourceParseCallback<Result<List<AssisCerBean>>>() {
            @Override
            public void onSuccess(Result<List<AssisCerBean>> data) {
                // Relies on the adapter created in initView being set before a result arrives.
                adapter.setList(data.getResult());
            }

            @Override
            public void onLoading(Result<List<AssisCerBean>> data) {
                super.onLoading(data);
                showPageState(PageStatus.LODING, null, 0, true);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Retry repeats the pending-list request.
                showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                    @Override
                    public void retry() {
                        viewModel.pendaAssisList(UserVoUtil.getUserInfo().getId());
                    }
                });
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                showPageState(PageStatus.SUCESS, null, 0, true);
                smartRefreshLayout.finishRefresh();
            }
        }));
        // For an accept, the bus event below is the only refresh path, so this screen relies on
        // its own "assistant_info" observer to reload.
        viewModel.getAcceptAssisObs().observe(this, result -> parseResource(result, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                if (data.isSuccess() && data.getResult()) {
                    // Posting an event instead of reloading directly lets one event refresh both
                    // this list and the accepted list in GroupAssistantCerFragment.
                    LiveDataBus.get().with("assistant_info").postValue(new AnyEvent(16, ""));
                }
            }

            @Override
            public void onLoading(Result<Boolean> data) {
                super.onLoading(data);
                // An accept uses a separate loading indicator rather than the page state, so the
                // list stays visible while the call runs.
                showLoading();
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                dismissLoading();
            }
        }));
        viewModel.pendaAssisList(UserVoUtil.getUserInfo().getId());
        LiveDataBus.get().with("assistant_info", AnyEvent.class).observe(this, any -> {
            if (any == null) return;
            // Id 16 comes from a successful accept here; id 17 also reloads this list, although
            // GroupAssistantCerFragment ignores it.
            if (any.getFromID() == 16 || any.getFromID() == 17) {
                viewModel.pendaAssisList(UserVoUtil.getUserInfo().getId());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assistant;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        smartRefreshLayout.setOnRefreshListener(this);
        bindPageState(mRecyclView);
        adapter = new MyAssistantAdapter();
        mRecyclView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_data);
        // Both the action and refuse views are registered, so the child listener can tell them
        // apart by view id.
        adapter.addChildClickViewIds(R.id.action, R.id.refuse);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field and is typed with wildcards, so the
            // item has to be cast.
            AssisCerBean item = (AssisCerBean) adapter.getData().get(position);
            IntentUtils.startAssisVerDataActivity(getContext(), item);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssisCerBean item = (AssisCerBean) adapter.getItem(position);
            switch (view.getId()) {
                // The action view accepts and the refuse view rejects, each passing the item's uid
                // and id with no confirmation step.
                case R.id.action:
                    viewModel.acceptAssis(item.getUid(), item.getId());
                    break;
                case R.id.refuse:
                    viewModel.rejectAssi(item.getUid(), item.getId());
                    break;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        viewModel.pendaAssisList(UserVoUtil.getUserInfo().getId());
    }

}
