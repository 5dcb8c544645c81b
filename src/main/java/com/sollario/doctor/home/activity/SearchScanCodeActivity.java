/*
 * Searches the current doctor's patients by keyword and lets the doctor accept or refuse each
 * listed row. A tap on the search button resets paging and requests page 0 from
 * PatientReportViewModel. Later pages arrive through getData from the BaseListActivity paging.
 * Both feed the one list observer, which hands the rows to setData. A click on accept or refuse
 * stores the tapped row in reportPatientEntity. The matching result observer then changes that
 * row's status and posts an AnyEvent on the "update_patient" bus, and the bus observer registered
 * here turns event 16 or 17 into an adapter status update by person id. initData must run before
 * any search, because it creates the view model and registers every observer.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.noober.background.view.BLEditText;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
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

public class SearchScanCodeActivity extends BaseListActivity implements OnItemChildClickListener {

    @BindView(R.id.et_search)
    BLEditText etSearch;
    @BindView(R.id.tv_result_num)
    TextView tvResultNum;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.constraint)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Last trimmed search text. It stays null until the first search, so paging requests nothing
     * before then.
     */
    private String keyWords;
    /**
     * Page of the most recent request. The list observer runs later and passes this value to
     * setData along with the rows.
     */
    private int page;

    private PatientReportViewModel viewModel;
    /**
     * Row tapped most recently. The accept and refuse observers change and post this object, so a
     * result that arrives after another tap acts on the newer row.
     */
    private ReportPatientEntity reportPatientEntity;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ScanCodePatientAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scancode_patient;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("搜索患者");
        bindPageState(mConstraintLayout);

        etSearch.setText("");
        etSearch.requestFocus();
        // The keyboard is shown 200 ms after the focus request above rather than at once.
        new Handler().postDelayed(
                KeyboardUtils::showSoftInput, 200
        );
    }


    @Override
    protected void getData(int page) {
        // Stored before the request so the asynchronous list observer reports the same page number
        // to setData.
        this.page = page;
        // With no keyword yet, paging calls do nothing, so scrolling before a search sends no
        // request.
        if (!TextUtils.isEmpty(keyWords)) {
            viewModel.getPatientList(UserVoUtil.getUserInfo().getId(), keyWords, page,
                    "2");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must come before getPatientListObs, which observes LiveData owned by this model.
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);
        getPatientListObs();
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    private void getPatientListObs() {
        viewModel.getPatientListObs().observe(this, res -> {


            parseResource(res, new OnResourceParseCallback<Result<List<ReportPatientEntity>>>() {
                @Override
                public void onSuccess(Result<List<ReportPatientEntity>> data) {
                    List<ReportPatientEntity> list = data.getResult();
                    // Fewer than 20 rows marks the last page. For example, 20 rows may have more
                    // after them, while 7 rows end the list. A null list passes false.
                    setData(list, page, list != null && list.size() < 20);
                }

                @Override
                public void onLoading(Result<List<ReportPatientEntity>> data) {
                    super.onLoading(data);
                    // The list request uses the full-page state, while accept and refuse use the
                    // loading dialog instead.
                    showPageState(PageStatus.LODING, null, 0, true);

                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    showPageState(PageStatus.ERROR, null, 0, true);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });
        });

        viewModel.getAcceptOrderRepositoryObs().observe(this, res -> {
            parseResource(res, new OnResourceParseCallback<Result<OrderEntity>>() {
                @Override
                public void onSuccess(Result<OrderEntity> data) {
                    if (data.isSuccess()) {
                        // The row came from mAdapter.getData(), so this changes the same object
                        // the adapter holds.
                        reportPatientEntity.setOrderStatus("2");
                        List<ReportPatientEntity> list = mAdapter.getData();
                        if (list.isEmpty()) {
                            showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                        }

                        ToastUtils.showLong("接单成功");
                        // Event 16 reaches the bus observer below, which also marks the row by
                        // person id.
                        LiveDataBus.get().with("update_patient")
                                .postValue(new AnyEvent(16, reportPatientEntity));
                    }
                }

                @Override
                public void onLoading(Result<OrderEntity> data) {
                    super.onLoading(data);
                    // Accept shows a blocking dialog rather than the page state. onError and
                    // hideLoading both dismiss it.
                    showLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    dismissLoading();
                }
            });

        });
        // Refusal marks the row "4" and posts event 17 only when the result is true.
        viewModel.getRejectPersonObs().observe(this, res -> parseResource(res, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                if (data.isSuccess()) {
                    if (data.getResult()) {
                        // Status "4" is set only when the server result is true. A successful call
                        // with a false result changes nothing and shows no message.
                        reportPatientEntity.setOrderStatus("4");
                        List<ReportPatientEntity> list = mAdapter.getData();
                        if (list.isEmpty()) {
                            showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                        }

                        ToastUtils.showLong("拒绝接收");
                        LiveDataBus.get().with("update_patient")
                                .postValue(new AnyEvent(17, reportPatientEntity));
                    }
                }
            }
        }));

        LiveDataBus.get().with("update_patient", AnyEvent.class)
                .observe(this, event -> {
                    if (event == null) return;
                    // Assumes every event on this key carries a ReportPatientEntity; the cast and
                    // getPersonId depend on that.
                    ReportPatientEntity entity = (ReportPatientEntity) event.getDiscribe();
                    int fromId = event.getFromID();
                    int persionId = entity.getPersonId();
                    // Local cast of the adapter field so updateStatus can be called.
                    ScanCodePatientAdapter mAdapter = (ScanCodePatientAdapter) this.mAdapter;
                    // Only ids 16 and 17 change rows; other event ids on this key are ignored.
                    switch (fromId) {
                        case 16:
                            mAdapter.updateStatus(persionId, "2", "2");
                            break;
                        case 17:
                            mAdapter.updateStatus(persionId, "4", "2");
                            break;
                    }
                });
    }


    @OnClick(R.id.tv_search)
    public void onClick() {
        // page is set to 0 after resetPage so the observer passes 0 to setData for this fresh
        // result set.
        resetPage();
        page = 0;
        // Empties the adapter's backing list directly before the new search.
        mAdapter.getData().clear();
        KeyboardUtils.hideSoftInput(this); //隐藏输入床
        // Trimmed, so input made only of spaces counts as empty and shows the prompt toast instead
        // of searching.
        keyWords = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWords)) {
            viewModel.getPatientList(UserVoUtil.getUserInfo().getId(), keyWords, page,
                    "2");
        } else {
            com.sollario.doctor.common.utils.ToastUtils.showToast("请输入搜索关键字");
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        List<ReportPatientEntity> list = mAdapter.getData();
        // position indexes the adapter's list. The row is kept for the result observers that run
        // later.
        reportPatientEntity = list.get(position);
        int personId = reportPatientEntity.getPersonId();
        String jibingCode = reportPatientEntity.getJibing();
        String orderCode = reportPatientEntity.getOrderCode();
        String doctorId = UserVoUtil.getUserInfo().getId();
        // Only the two action views start a request. For any other child view, the row is still
        // stored but nothing is sent.
        switch (view.getId()) {
            case R.id.tv_recive:
                viewModel.acceptOrder(doctorId, personId, jibingCode, orderCode);
                break;
            case R.id.tv_refuse:
                viewModel.rejectPerson(orderCode);
                break;
        }
    }
}
