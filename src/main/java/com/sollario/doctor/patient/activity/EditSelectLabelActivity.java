/*
 * Shows the doctor's group labels, received as the "mylable" list, and lets each one be edited or
 * deleted. Tapping a delete icon stores that label in mLabelEntity, stamps the signed-in user's id
 * on it and asks PatientReportViewModel to delete it. A successful result removes that same stored
 * label from the adapter and posts a "delete_lable" event. The edit icon and the add button both
 * open AddLabelActivity, with or without the label as the "label" extra. A "save_lable" event
 * coming back from that screen is handed to the adapter's updateLabel.
 */
package com.sollario.doctor.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.adapter.EditLableAdapter;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：编辑标签列表
 */
public class EditSelectLabelActivity extends BaseInitActivity implements OnItemChildClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<LabelEntity> entities;
    private EditLableAdapter editLableAdapter;
    /**
     * Label from the most recent item click. The delete result handler removes whatever this holds
     * when the response arrives.
     */
    private LabelEntity mLabelEntity;
    private PatientReportViewModel viewModel;
    /**
     * Labels received under "mylable"; initView hands them to the adapter, and the field is null
     * when the extra is absent.
     */
    private ArrayList<LabelEntity> patientDetailEntity;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Unchecked cast: the extra must be an ArrayList of LabelEntity, or reading it fails here.
        patientDetailEntity = (ArrayList<LabelEntity>) intent.getSerializableExtra("mylable");
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);
        viewModel.getDelLabelRepositoryObs().observe(this, new Observer<Resource<Result<LabelEntity>>>() {
            @Override
            public void onChanged(Resource<Result<LabelEntity>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<LabelEntity>>() {
                    @Override
                    public void onSuccess(Result<LabelEntity> data) {
                        // The indicator is dismissed before success is checked, so a response that
                        // reports failure still clears it.
                        dismissLoading();
                        if (data.isSuccess()) {
                            // Removes by object, using the entity stored at click time rather than
                            // a position, so earlier removals do not shift the target.
                            editLableAdapter.remove(mLabelEntity);
                            // Event code 13 carries the deletion result; PatientDetailActivity
                            // reloads its details when it sees this channel.
                            LiveDataBus.get().with("delete_lable").postValue(new AnyEvent(13,data.getResult()));
                        }
                    }

                    @Override
                    public void onLoading(Result<LabelEntity> data) {
                        super.onLoading(data);
                        showLoading();
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoading();

                    }
                });
            }
        });
        // Saves from AddLabelActivity, both new labels and renames, arrive here. The null check
        // skips the update if the adapter from initView does not exist yet.
        LiveDataBus.get().with("save_lable", AnyEvent.class).observe(this, anyEvent -> {
            if (anyEvent == null) {
                return;
            }
            LabelEntity discribe = (LabelEntity) anyEvent.getDiscribe();
            if (editLableAdapter != null) {
                editLableAdapter.updateLabel(discribe);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("选择分组标签");
        editLableAdapter = new EditLableAdapter();
        // Routes taps on the item icons to onItemChildClick below.
        editLableAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(editLableAdapter);
        editLableAdapter.setList(patientDetailEntity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_lable;
    }


    @OnClick({R.id.tv_add})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_add) {
            // Opened without an extra, so AddLabelActivity builds a fresh entity and saves a new
            // label.
            ActivityUtils.startActivity(AddLabelActivity.class);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes the adapter's current data. The entity is stored before branching
        // so that the delete result later knows which item to remove.
        mLabelEntity = editLableAdapter.getData().get(position);
        int id = view.getId();
        switch (id) {
            case R.id.img_delet:
                // The doctor id is written onto the object held in the adapter's list, and that
                // object is sent as the delete request.
                mLabelEntity.doctorId = UserVoUtil.getUserInfo().getId();
                viewModel.deleteLable(mLabelEntity);
                break;
            case R.id.img_edit:
                Intent intent = new Intent(this, AddLabelActivity.class);
                // AddLabelActivity prefills its input from this label and saves it as an edit.
                intent.putExtra("label", mLabelEntity);
                ActivityUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
