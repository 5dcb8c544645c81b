/*
 * Lists patients waiting for the logged-in doctor in pages of 20, with an accept button and a
 * reject button on each row. initData caches the doctor id, creates the view model, attaches three
 * observers (patient list, accept, reject) and routes the two button ids to onItemChildClick. A
 * click stores the row in reportPatientEntity and sends either an accept or a reject request. When
 * that request succeeds, its observer removes that same stored row from the adapter. A successful
 * accept also posts an AnyEvent with id 16 on the LiveDataBus key update_patient_app and opens
 * ChatActivity for the new order.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.OrderEntity;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.adapter.WaitingPatientAdapter;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.util.List;

public class WaitingPatientFragment extends BaseListFragment implements OnItemChildClickListener {

    private PatientReportViewModel viewModel;
    /**
     * The row most recently clicked. The accept and reject handlers remove whatever row this holds
     * when their reply arrives, which links each click to its result.
     */
    private ReportPatientEntity reportPatientEntity;
    /**
     * Cached once in initData and sent with acceptOrder, whereas getData reads the user id again
     * on every request.
     */
    private String docterId;
    /**
     * The page most recently requested, read by the list observer so setData places the rows on
     * that page.
     */
    private int page;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waitting_patient;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new WaitingPatientAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        docterId = UserVoUtil.getUserInfo().getId();
        // Scoped to this fragment, so all three observers watch the same view model instance.
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);
        getPatientListObs();
        // Only these two child view ids trigger onItemChildClick, and both cases in its switch
        // handle them.
        mAdapter.addChildClickViewIds(R.id.tv_recive_ptt, R.id.tv_refuse_ptt);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void getPatientListObs() {
        viewModel.getPatientListObs().observe(this, new Observer<Resource<Result<List<ReportPatientEntity>>>>() {
            @Override
            public void onChanged(Resource<Result<List<ReportPatientEntity>>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<List<ReportPatientEntity>>>() {
                    @Override
                    public void onSuccess(Result<List<ReportPatientEntity>> data) {
                        List<ReportPatientEntity> result = data.getResult();
                        // A page with fewer than 20 rows ends the list: 20 rows leave more to
                        // load, 7 end it, and a null result never ends it.
                        setData(result, page, result != null && result.size() < 20);
                    }

                    @Override
                    public void onLoading(Result<List<ReportPatientEntity>> data) {
                        super.onLoading(data);
                        // Unlike the user chat list, the loading page appears for every page,
                        // including later ones.
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // A failed list request shows the error page.
                        showPageState(PageStatus.ERROR, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                });
            }
        });

        viewModel.getAcceptOrderRepositoryObs().observe(this, new Observer<Resource<Result<OrderEntity>>>() {
            @Override
            public void onChanged(Resource<Result<OrderEntity>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<OrderEntity>>() {
                    @Override
                    public void onSuccess(Result<OrderEntity> data) {
                        // Only a reply flagged successful removes the stored row. It then shows
                        // the empty page with text if no rows are left, shows a toast, posts event
                        // 16 carrying the removed entity, and opens chat with the uid and order
                        // code from the returned order.
                        if (data.isSuccess()) {
                            mAdapter.remove(reportPatientEntity);
                            if (mAdapter.getData().isEmpty()) {
                                showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                            }
                            //成功
                            ToastUtils.showLong("接单成功");
                            //这里需要传递数据
                            LiveDataBus.get().with("update_patient_app").postValue(new AnyEvent(16, reportPatientEntity));
                            //跳转到聊天界面
                            ChatActivity.actionStart(getContext(), data.getResult().getUid(), data.getResult().getOrderCode(), 1, true);
                        }
                    }

                    @Override
                    public void onLoading(Result<OrderEntity> data) {
                        super.onLoading(data);
                        // Accepting shows a loading dialog over the list instead of switching the
                        // page state.
                        WaitingPatientFragment.this.showLoading();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        WaitingPatientFragment.this.dismissLoading();
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        WaitingPatientFragment.this.dismissLoading();
                    }
                });
            }
        });

        // Only onSuccess is overridden here, so loading and errors for a reject use the callback's
        // default handling.
        viewModel.getRejectPersonObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        // The row is removed only when the reply is successful and its Boolean
                        // result is true.
                        if (data.isSuccess() && data.getResult()){
                            mAdapter.remove(reportPatientEntity);
                            if (mAdapter.getData().isEmpty()) {
                                showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                            }
                            //拒绝成功
                            ToastUtils.showLong("拒绝接收");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void getData(int page) {
        this.page = page;
        // Requests the page for the current user's id, with null and "3" as fixed arguments.
        viewModel.getPatientList(UserVoUtil.getUserInfo().getId(), null, page, "3");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(mRecyclerView);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes the adapter's data directly, and the row is stored before the
        // request so the reply handlers can remove it.
        reportPatientEntity = (ReportPatientEntity) mAdapter.getData().get(position);
        int personId = reportPatientEntity.getPersonId();
        String diseaseContent = reportPatientEntity.getJibing();
        String orderCode = reportPatientEntity.getOrderCode();
        // Accept sends the doctor id, person id, disease text and order code, while reject sends
        // only the order code.
        switch (view.getId()){
            case R.id.tv_recive_ptt:
                viewModel.acceptOrder(docterId,personId,diseaseContent,orderCode);
                break;
            case R.id.tv_refuse_ptt:
                viewModel.rejectPerson(orderCode);
                break;
        }
    }
}
