/*
 * Shows the current user's patient list for the value "4" and opens a chat for the tapped patient.
 * getData asks PatientReportViewModel for a page and records its number. The list observer passes
 * the rows and that number to setData, moving the page state through loading, error and success. A
 * second observer watches the order-info LiveData, and an "update_patient_app" event on
 * LiveDataBus restarts the list from page 0. initData creates the view model and registers these
 * observers, and getData depends on it having run.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.sollario.doctor.home.adapter.WaitingPatientingAdapter;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.util.List;

public class PatientingFragment extends BaseListFragment implements OnItemClickListener {

    /**
     * Created in initData; getData dereferences it.
     */
    private PatientReportViewModel viewModel;
    /**
     * Page of the latest request, read in onSuccess because the result carries no page; getData's
     * parameter of the same name shadows it.
     */
    private int page;

    @Override
    protected void initData() {
        super.initData();
        // Uses mAdapter, which must already be set when this method runs.
        mAdapter.setOnItemClickListener( this );
        viewModel = new ViewModelProvider( this ).get(PatientReportViewModel.class);
        getPatientListObs();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new WaitingPatientingAdapter();
    }

    @Override
    protected void getData(int page) {
        this.page = page;
        // The null and "4" are fixed arguments; only the user id and the page change between
        // requests.
        viewModel.getPatientList(UserVoUtil.getUserInfo().getId(),null,page,"4");
    }

    private void getPatientListObs() {
        // Observed with the fragment itself as owner, so updates stop once the fragment is
        // destroyed.
        viewModel.getPatientListObs().observe(this, new Observer<Resource<Result<List<ReportPatientEntity>>>>() {
            @Override
            public void onChanged( Resource<Result<List<ReportPatientEntity>>> resource) {
                parseResource( resource, new OnResourceParseCallback<Result<List<ReportPatientEntity>>>(){
                    @Override
                    public void onSuccess(Result<List<ReportPatientEntity>> result) {
                        List<ReportPatientEntity> reportPatientEntities = result.getResult();
                        //设置列表数据源
                        setData( reportPatientEntities, page, reportPatientEntities != null && reportPatientEntities.size() < 20 );

                    }

                    @Override
                    public void onLoading( Result<List<ReportPatientEntity>> result) {
                        super.onLoading( result );
                        // The loading state is shown on every request, including requests for
                        // later pages.
                        showPageState(PageStatus.LODING, null, 0 ,true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError( code, msg );
                        showPageState(PageStatus.ERROR, null, 0 ,true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0 ,true);
                    }
                });
            }
        });

        // Each callback here only defers to the default handling in OnResourceParseCallback; a
        // successful result changes nothing on screen.
        viewModel.getWzInfoObs().observe( this,resource -> {
            parseResource( resource, new OnResourceParseCallback<Result<OrderEntity>>() {
                @Override
                public void onSuccess(Result<OrderEntity> result) {
                    if (result.isSuccess()) {
                    }
                }

                @Override
                public void onLoading( Result<OrderEntity> result) {
                    super.onLoading( result );
                }

                @Override
                public void onError(  int code,  String msg) {
                    super.onError( code, msg );
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                }
            });
        } );

        //用来接收事件派发的改变就诊状态,刷新请求
        LiveDataBus.get().with( "update_patient_app", AnyEvent.class).observe( this, new Observer<AnyEvent>() {
            @Override
            public void onChanged(AnyEvent anyEvent) {
                // A null event triggers no reload.
                if(anyEvent == null){
                    return;
                }
                //重置当前页为0
                resetPage();

                //改变就诊状态后刷新界面

                viewModel.getPatientList(UserVoUtil.getUserInfo().getId(),null,page = 0,"4");

            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView( savedInstanceState );
        bindPageState(mRecyclerView);
    }

    @Override
    public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast throws ClassCastException if the adapter holds anything else; the uid and order
        // code become the chat's arguments.
        ReportPatientEntity patientEntity = (ReportPatientEntity) adapter.getData().get( position );
        ChatActivity.actionStart( getContext(), patientEntity.getUid(), patientEntity.getOrderCode(), 1,false );
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as PatientEndFragment.
        return R.layout.fragment_waitting_patient;
    }
}
