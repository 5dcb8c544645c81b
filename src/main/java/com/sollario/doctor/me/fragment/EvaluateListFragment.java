/*
 * Shows the signed-in doctor's evaluations page by page, filtered by status, and lets the user
 * delete one after confirming. initView reads the status argument, and initData stores the doctor
 * id, creates the UserViewModel, registers the observers and sets the row click handler. getData
 * records the page and requests it, and the list response comes back through setData. A delete
 * response removes the item, shows a toast and posts a delete_evaluate bus event, which every
 * fragment observing that key uses to drop the same id, this one included. getData depends on the
 * view model and doctor id that initData sets.
 */
package com.sollario.doctor.me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.EvaluateListBean;
import com.sollario.doctor.common.dialog.DoubleDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.adapter.EvaluateCommentAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;

import java.util.List;

public class EvaluateListFragment extends BaseListFragment implements OnItemChildClickListener {
    private UserViewModel userViewModel;
    private String docterId;
    private String status;
    /**
     * Item picked for deletion, kept from the click until the delete response arrives so the same
     * object can be removed and its id broadcast.
     */
    private EvaluateListBean.DataListBean mDeleEvalutaBean;
    /**
     * Page of the latest request, so the response handler can tell setData which page it fills.
     */
    private int mPage;

    /**
     * No-argument constructor that Android uses when it recreates the fragment; the status then
     * comes from the saved arguments.
     */
    public EvaluateListFragment() {
    }

    /**
     * The status is kept in the arguments, so a fragment recreated by the system gets it too.
     */
    public EvaluateListFragment(String status){
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only the status constructor sets arguments, so a fragment created any other way without
        // arguments gets null from getArguments() here.
        status = getArguments().getString("status");
        bindPageState(mRecyclerView);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new EvaluateCommentAdapter();
    }

    @Override
    protected void getData(int page) {
        mPage = page;
        userViewModel.getEvaluateList(docterId, String.valueOf(page),status);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs a signed-in user, because getUserInfo() must not be null when data is first set
        // up.
        docterId = UserVoUtil.getUserInfo().getId();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        getEvaluateListObs();
        // A click on any child view in a row marks that row's item for deletion and asks for
        // confirmation.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mDeleEvalutaBean = (EvaluateListBean.DataListBean) mAdapter.getData().get(position);
            showDeleDialog();
        });
    }

    private void showDeleDialog() {
        DoubleDialog doubleDialog = new DoubleDialog(getContext());
        doubleDialog.setTitle("提示");
        doubleDialog.setMessage("确定要删除此条评价吗？");
        doubleDialog.setNagtiveText("确定");
        // Only the dialog's inner listener sends the delete request, using the id of the item
        // remembered at click time.
        doubleDialog.setInnerListener(() -> userViewModel.deleteEvaluate(mDeleEvalutaBean.getId()));
        doubleDialog.show();
    }

    private void getEvaluateListObs() {
        userViewModel.getEvaluateListObs().observe(this, resource -> {

            //监听响应结果
            parseResource(resource, new OnResourceParseCallback<Result<EvaluateListBean>>() {
                @Override
                public void onSuccess(Result<EvaluateListBean> data) {
                    List<EvaluateListBean.DataListBean> dataList = data.getResult().getDataList();
                    // A page with fewer than 20 items is treated as the last, so 12 items ends
                    // paging while 20 keeps it open; a null list passes the flag as false.
                    setData(dataList, mPage, dataList != null && dataList.size() < 20);
                }


                @Override
                public void onLoading(Result<EvaluateListBean> data) {
                    super.onLoading(data);
                    // Loading, error and finish each switch the page-state view that initView
                    // bound to the list.
                    showPageState(PageStatus.LODING, null, 0, true);
                }

                @Override
                public void onError(int status, String msg) {
                    super.onError(status, msg);
                    showPageState(PageStatus.ERROR, null, 0, true);

                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });
        });

        userViewModel.deleteEvaluateObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> data) {
                    dismissLoading();
                    // The item is removed only when the call succeeds and its result is true; a
                    // false result shows the server message instead.
                    if (data.isSuccess()) {
                        boolean res = data.getResult();
                        if (res) {
                            mAdapter.remove(mDeleEvalutaBean);
                            ToastUtils.showLong("删除成功");
                            // The event carries the deleted id so other fragments listening on
                            // delete_evaluate can drop the same evaluation.
                            LiveDataBus.get().with("delete_evaluate").postValue(new AnyEvent(15, mDeleEvalutaBean.getId()));
                        }else{
                            ToastUtils.showLong(data.getMsg());
                        }
                    }

                }

                @Override
                public void onLoading(Result<Boolean> data) {
                    super.onLoading(data);
                    showLoading();
                }

                @Override
                public void onError(int status, String msg) {
                    super.onError(status, msg);
                    dismissLoading();
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    dismissLoading();
                }
            });
        });

        // Bound to the view lifecycle, so it stops when the view is destroyed; it removes the
        // posted id from this adapter through removeId.
        LiveDataBus.get().with("delete_evaluate", AnyEvent.class).observe(getViewLifecycleOwner(), event -> {
            if(event == null){
                return;
            }
            if(event != null){
                int evID = (int) event.getDiscribe();
                ((EvaluateCommentAdapter)mAdapter).removeId(evID);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }
}
