/*
 * Lets the doctor choose which of their labels apply to one patient and save that choice. The
 * patient arrives in the selectd extra, and its label ids become the starting selection. initData
 * then loads the doctor's labels through PatientReportViewModel and marks only the ids that still
 * exist. The title-bar save button sends the adapter's selected labels with the patient's person
 * id, and on success the screen posts on the sava_person_lable bus and closes; label add and
 * delete events from other screens arrive on LiveDataBus and update the adapter.
 */
package com.sollario.doctor.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.db.entity.PatientDetailEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.adapter.SelectLableAdapter;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectLabelGroupActivity extends BaseInitActivity implements OnItemChildClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cl_no_setting)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.view_conner)
    View mViewConner;
    @BindView(R.id.constraintLayout1)
    ConstraintLayout mRoot;

    /**
     * Holds the label rows and the selection; created in initView and used by the observers and
     * click handlers.
     */
    SelectLableAdapter mSelectLableAdapter;

    private PatientDetailEntity patientDetailEntity;
    /**
     * Label ids already attached to the patient, taken from the intent extra.
     */
    private List<String> labelStrList;
    private PatientReportViewModel viewModel;
    private String mDoctorId;


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("选择分组标签");
        getTitleBar().setRightTitle("保存");
        // Relies on viewModel and mDoctorId, which are set in initData, and on the patient read in
        // initIntent.
        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.savePersonLabs(mDoctorId, mSelectLableAdapter.getLabels(), patientDetailEntity.getPersonId());
            }
        });
        mSelectLableAdapter = new SelectLableAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSelectLableAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mSelectLableAdapter);
        // labelStrList comes from initIntent, which has to run first; a patient with no labels
        // starts with the no-setting row selected.
        if (labelStrList.isEmpty()) {
            resetLabel();
        }

        // Binds the loading, success and error overlay that the label-list observer switches with
        // showPageState.
        bindPageState(mRoot);

    }


    @Override
    protected void initData() {
        super.initData();
        mDoctorId = UserVoUtil.getUserInfo().getId();
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);
        // On success, the patient's ids are matched against the returned labels so that only
        // existing ones are preselected. The page state follows the loading, finish and error
        // callbacks.
        viewModel.getLabelRepositoryObs().observe(this,
                resource -> parseResource(resource, new OnResourceParseCallback<Result<List<LabelEntity>>>() {
                    @Override
                    public void onSuccess(Result<List<LabelEntity>> result) {
                        if (result.isSuccess()) {
                            List<LabelEntity> webLabelEntityList = result.getResult();
                            List<String> localList = getMyLabel(result.getResult());
                            mSelectLableAdapter.setSelectedList(localList);
                            mSelectLableAdapter.setList(webLabelEntityList);
                        }
                    }

                    @Override
                    public void onLoading(Result<List<LabelEntity>> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        showPageState(PageStatus.ERROR, null, 0, true);
                    }
                }));
        viewModel.getSavePersonLabs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                // Closes only when the call succeeded and the result is true; otherwise the screen
                // stays open. The posted event carries code 14 and the boolean result.
                if (result.isSuccess() && result.getResult()) {
                    ToastUtils.showLong("保存成功");
                    LiveDataBus.get().with("sava_person_lable").postValue(new AnyEvent(14, result.getResult()));
                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }

            @Override
            public void onLoading(Result<Boolean> data) {
                super.onLoading(data);
                showLoading();
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                dismissLoading();
            }
        }));
        // Starts the label fetch whose result the first observer above handles.
        viewModel.getLabelList(mDoctorId);

        // 新增某个标签
        LiveDataBus.get().with("save_lable", AnyEvent.class).observe(this, anyEvent -> {
            // Null events are ignored; the payload is cast to LabelEntity, so senders must put one
            // there.
            if (anyEvent == null) return;
            LabelEntity labelEntity = (LabelEntity) anyEvent.getDiscribe();
            mSelectLableAdapter.addLable(labelEntity);

        });

        // 删除某个标签
        LiveDataBus.get().with("delete_lable", AnyEvent.class).observe(this, anyEvent -> {
            if (anyEvent == null) return;
            LabelEntity labelEntity = (LabelEntity) anyEvent.getDiscribe();
            mSelectLableAdapter.delLable(labelEntity);
        });
    }

    /**
     * Keeps each patient label id that matches an id in the fetched list, in the patient's order.
     * Example: patient ids a and b with fetched ids b and c give just b. A fetched list holding
     * the same id twice would add that id twice.
     */
    private List<String> getMyLabel(List<LabelEntity> labelEntityList) {
        List<String> contentList = new ArrayList<>();
        for (String labelStr : labelStrList) {
            for (LabelEntity content : labelEntityList) {
                if (TextUtils.equals(labelStr, content.getId())) {
                    contentList.add(labelStr);
                }
            }
        }
        return contentList;
    }


    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        patientDetailEntity = (PatientDetailEntity) intent.getSerializableExtra("selectd");
        // The extra must be present, because both fields are read straight from it.
        labelStrList = patientDetailEntity.getLabelId();
    }

    @OnClick({R.id.cl_no_setting, R.id.tvAddGroup, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_no_setting:
                resetLabel();
                break;
            case R.id.tvAddGroup:
                //跳转到分组编辑标签
                Intent intent = new Intent(this, EditSelectLabelActivity.class);
                // Passes the current adapter list under mylable, the key SearchLableActivity
                // reads; the cast succeeds only if that list is Serializable.
                intent.putExtra("mylable", (Serializable) mSelectLableAdapter.getData());
                ActivityUtils.startActivity(intent);
                break;
            case R.id.et_search:
                Intent intent1 = new Intent(this, SearchLableActivity.class);
                intent1.putExtra("mylable", (Serializable) mSelectLableAdapter.getData());
                ActivityUtils.startActivity(intent1);
                break;
        }
    }

    /**
     * 取消已选的标签
     */
    private void resetLabel() {
        // Marks the no-setting row selected and shows its corner marker, while the adapter drops
        // every chosen label.
        mConstraintLayout.setSelected(true);
        mSelectLableAdapter.resetLable();
        mViewConner.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_label;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Passes the tapped row's label id and position to the adapter, then checks getLabels.
        // Empty text means nothing is chosen, so the no-setting row is selected again; otherwise
        // that row is deselected and its marker hidden.
        mSelectLableAdapter.addSeLetedPos(mSelectLableAdapter.getData().get(position).getId(), position);
        if (TextUtils.isEmpty(mSelectLableAdapter.getLabels())) {
            resetLabel();
        } else {
            mConstraintLayout.setSelected(false);
            mViewConner.setVisibility(View.INVISIBLE);
        }
    }


}
