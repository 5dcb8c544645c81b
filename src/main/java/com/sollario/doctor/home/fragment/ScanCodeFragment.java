/*
 * Lists the current doctor's report patients page by page and lets the doctor accept or refuse an
 * order from buttons inside each list item. getData records the page and asks
 * PatientReportViewModel for it, and the list observer registered from initData passes each result
 * to setData with that page. onItemChildClick stores the tapped entity in reportPatientEntity and
 * sends an accept or reject request. The matching observer sets that entity's order status to "2"
 * or "4" and posts event 16 or 17 on the "update_patient" bus. The bus observer then asks the
 * adapter to update the row by person id.
 */
package com.sollario.doctor.home.fragment;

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
import com.sollario.doctor.common.db.entity.OrderEntity;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.adapter.ScanCodePatientAdapter;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.util.List;

public class ScanCodeFragment extends BaseListFragment implements OnItemChildClickListener {
    private PatientReportViewModel viewModel;

    /**
     * Page most recently requested by getData, read back by the list observer so each result is
     * handed to setData as the page it answers.
     */
    private int page;

    /**
     * Entity of the most recently tapped item; the accept and reject observers update and
     * broadcast whichever entity this holds when the response arrives.
     */
    private ReportPatientEntity reportPatientEntity;
    /**
     * Read from the "search_kind" argument in initView and used for requests, for the "2" checks
     * and for adapter status updates.
     */
    private String mSearchKind;

    /**
     * The framework recreates fragments through this constructor and then restores the saved
     * arguments, so search_kind still reaches initView.
     */
    public ScanCodeFragment() {
    }

    /**
     * mSearchKind is compared with "2" and passed to the list request and to updateStatus, so it
     * must not be null. It is kept in the arguments, so a fragment the system recreates has it too.
     */
    public ScanCodeFragment(String mSearchKind) {
        Bundle args = new Bundle();
        args.putString("search_kind", mSearchKind);
        setArguments(args);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Arguments must be set before initView runs, since getString is called on them directly.
        mSearchKind = getArguments().getString("search_kind");
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ScanCodePatientAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Scoped to this fragment, so the view model and its observable data live as long as this
        // fragment instance.
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);

        // Registers all four observers before any click can trigger an accept or reject request.
        getPatientListObs();
        // Taps on item child views (the accept and refuse buttons) are routed to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);

    }

    private void getPatientListObs() {
        viewModel.getPatientListObs().observe(this, resource -> {

            parseResource(resource, new OnResourceParseCallback<Result<List<ReportPatientEntity>>>() {
                @Override
                public void onSuccess(Result<List<ReportPatientEntity>> result) {

                    List<ReportPatientEntity> result1 = result.getResult();
                    // The last flag is true when the page holds fewer than 20 entries: 15 entries
                    // gives true and exactly 20 gives false. A null list gives false.
                    setData(result1, page, result1 == null ? false : result1.size() < 20);
                }

                @Override
                public void onLoading(Result<List<ReportPatientEntity>> data) {
                    super.onLoading(data);
                    // Each list request shows the full-page loading state, even when earlier pages
                    // are already shown.
                    showPageState(PageStatus.LODING, null, 0, true);
                }

                @Override
                public void onError(int status, String message) {
                    super.onError(status, message);
                    showPageState(PageStatus.ERROR, null, 0, true);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });

        });


        // Handles the accept-order response for the entity stored by the last click.
        viewModel.getAcceptOrderRepositoryObs().observe(this, resourceResource -> {
            parseResource(resourceResource, new OnResourceParseCallback<Result<OrderEntity>>() {
                @Override
                public void onSuccess(Result<OrderEntity> result) {
                    if (result.isSuccess()) {
                        // "2" is the accepted status, the same value the bus observer applies for
                        // event 16.
                        reportPatientEntity.setOrderStatus("2");
                        // Redraws immediately only for search kind "2". For other kinds the row
                        // change comes from updateStatus when the bus event arrives.
                        if (mSearchKind.equals("2")) {
                            mAdapter.notifyDataSetChanged();

                        }
                        // If the adapter holds no rows, the empty placeholder is shown.
                        if (mAdapter.getData().isEmpty()) {
                            showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                        }
                        ToastUtils.showLong("接单成功");
                        // Posted on the shared key, so this fragment's own bus observer also
                        // receives it, along with any other observer of "update_patient".
                        LiveDataBus.get().with("update_patient").postValue(new AnyEvent(16,reportPatientEntity));

                    }
                }

                @Override
                public void onLoading(Result<OrderEntity> data) {
                    super.onLoading(data);
                    // Accept uses a loading dialog rather than a page state, so the list stays
                    // visible while the request runs.
                    showLoading();
                }

                @Override
                public void onError(int status, String message) {
                    super.onError(status, message);
                    dismissLoading();
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    dismissLoading();
                }
            });


        });

        // Handles the refuse response. No onLoading override is given here, so refusing shows no
        // loading dialog.
        viewModel.getRejectPersonObs().observe(this, resourceResource -> {
            parseResource(resourceResource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> result) {
                    if (result.isSuccess()) {
                        // The "refused" status, toast and event 17 need a true result.
                        if (result.getResult()) {
                            // "4" is the refused status, matching the bus observer's handling of
                            // event 17.
                            reportPatientEntity.setOrderStatus("4");
                            if (mSearchKind.equals("2")) {
                                mAdapter.notifyDataSetChanged();

                            }
                            if (mAdapter.getData().isEmpty()) {
                                showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                            }
                            ToastUtils.showLong("拒绝接收");
                            LiveDataBus.get().with("update_patient").postValue(new AnyEvent(17,reportPatientEntity));
                        }

                    }
                }
            });


        });

        // 16 = order accepted, 17 = order refused
        LiveDataBus.get().with("update_patient", AnyEvent.class).observe(this,anyEvent -> {
            // A null event is ignored.
            if (anyEvent == null) {
                return;
            }
            // Every event posted on this key must carry a ReportPatientEntity, or this cast
            // throws.
            ReportPatientEntity entity=(ReportPatientEntity) anyEvent.getDiscribe();
            int fromID=anyEvent.getFromID();
            int personId=entity.getPersonId();
            ScanCodePatientAdapter patientAdapter=((ScanCodePatientAdapter)mAdapter);
            // Only IDs 16 and 17 change rows. Any other fromID is ignored.
            switch (fromID){
                case 17:
                    patientAdapter.updateStatus(personId,"4",mSearchKind);
                    break;
                case 16:
                    patientAdapter.updateStatus(personId,"2",mSearchKind);
                    break;
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_patient;
    }

    @Override
    protected void getData(int page) {
        this.page = page;

        // Requests the logged-in doctor's patients for this page with a null second argument.
        // viewModel must already be assigned by initData.
        viewModel.getPatientList(UserVoUtil.getUserInfo().getId(), null, page, mSearchKind);

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        // The position indexes the adapter's current data, and the item it selects is kept for the
        // response observers.
        reportPatientEntity = (ReportPatientEntity) mAdapter.getData().get(position);

        int id = reportPatientEntity.getPersonId();
        String disCode = reportPatientEntity.getJibing();
        String orderCode = reportPatientEntity.getOrderCode();
        String doctorid = UserVoUtil.getUserInfo().getId();
        // Only the accept and refuse views send requests. Other child views only update
        // reportPatientEntity.
        switch (view.getId()) {
            case R.id.tv_recive:
                viewModel.acceptOrder(doctorid, id, disCode, orderCode);
                break;
            case R.id.tv_refuse:
                viewModel.rejectPerson(orderCode);
                break;
        }
    }


}
