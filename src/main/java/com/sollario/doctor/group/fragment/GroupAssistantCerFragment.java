/*
 * Shows the current user's assistant list from UserViewModel, with pull-to-refresh, a loading,
 * error and success page state, and an empty view. Each reload calls getAssisAccpetList with the
 * logged-in user's id. Its callbacks fill the adapter, drive the page state and stop the refresh
 * animation. Tapping a row opens its detail screen, and tapping its refuse view asks for
 * confirmation before calling cancelAssi, whose success triggers another reload.
 */
package com.sollario.doctor.group.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.easeui.modules.chat.presenter.EaseHandleMessagePresenterImpl;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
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
import com.sollario.doctor.group.adapter.MyAssistantCerAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import java.util.List;

public class GroupAssistantCerFragment extends BaseInitFragment implements OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.frag_container)
    FrameLayout frameLayout;
    MyAssistantCerAdapter myAssistantCerAdapter;
    private UserViewModel viewModel;
    private EaseHandleMessagePresenterImpl easeHandleMessagePresenter;

    @Override
    protected void initViewModel() {
        super.initViewModel();
        easeHandleMessagePresenter = new EaseHandleMessagePresenterImpl();
        // The ViewModel is scoped to mContext rather than to the fragment, so other screens using
        // the same owner share this instance and its LiveData.
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        viewModel.getCancleAssisObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                // Reloads only when the call succeeded and returned true; a false result leaves
                // the list as it is.
                if (data.isSuccess() && data.getResult())
                    viewModel.getAssisAccpetList(UserVoUtil.getUserInfo().getId());
            }
        }));
        viewModel.getAssisAccpet().observe(this, result -> parseResource(result, new OnResourceParseCallback<Result<List<AssisCerBean>>>() {
            @Override
            public void onSuccess(Result<List<AssisCerBean>> data) {
                // The adapter is created in initView, so this result must not arrive before
                // initView has run.
                myAssistantCerAdapter.setList(data.getResult());
            }

            @Override
            public void onLoading(Result<List<AssisCerBean>> data) {
                super.onLoading(data);
                showPageState(PageStatus.LODING, null, 0, true);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // The retry button repeats the same list request.
                showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                    @Override
                    public void retry() {
                        viewModel.getAssisAccpetList(UserVoUtil.getUserInfo().getId());
                    }
                });
                // Stops the pull-to-refresh animation on failure too, not only in hideLoading.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                showPageState(PageStatus.SUCESS, null, 0, true);
                smartRefreshLayout.finishRefresh();

            }
        }));
        // The first load starts as soon as the observers are registered.
        viewModel.getAssisAccpetList(UserVoUtil.getUserInfo().getId());
        LiveDataBus.get().with("assistant_info", AnyEvent.class).observe(this, any -> {
            if (any == null) return;
            // Only event id 16 triggers a reload here, and other ids on this channel are ignored;
            // GroupAssistantFragment posts 16 after a successful accept.
            if (any.getFromID() == 16) {
                viewModel.getAssisAccpetList(UserVoUtil.getUserInfo().getId());
            }
        });
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        smartRefreshLayout.setOnRefreshListener(this);
        bindPageState(mRecyclView);
        myAssistantCerAdapter = new MyAssistantCerAdapter();
        mRecyclView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclView.setAdapter(myAssistantCerAdapter);
        // Only clicks on the refuse view inside a row reach the child click listener below.
        myAssistantCerAdapter.addChildClickViewIds(R.id.refuse);
        myAssistantCerAdapter.setEmptyView(R.layout.empty_data);
        myAssistantCerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                IntentUtils.startAssiasBVerDataActivity(getContext(), myAssistantCerAdapter.getItem(position));
            }
        });
        myAssistantCerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            showCancleVerDialog(myAssistantCerAdapter.getItem(position));
        });
    }

    private void showCancleVerDialog(AssisCerBean item) {
        XPopup.Builder builder = new XPopup.Builder(getContext());
        // The popup has no title. Confirming calls cancelAssi with the item's uid and id, the
        // cancel callback is empty, and the final false keeps the cancel button shown.
        ConfirmPopupView confirmPopupView = builder.asConfirm(null, "取消认证后该人员将无法使用医生端所有产品，其账号将会被注销，请谨慎操作。", "取消", "确定", () -> {
            viewModel.cancelAssi(item.getUid(), item.getId());
        }, () -> {

        }, false);
        confirmPopupView.show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        viewModel.getAssisAccpetList(UserVoUtil.getUserInfo().getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assistant;
    }


}
