/*
 * Lets the doctor create a new group label or rename an existing one, then saves it through
 * PatientReportViewModel. When the intent carries a "label" extra, that entity is edited and its
 * name prefilled; otherwise initData creates a fresh entity. In both cases the signed-in user's id
 * is stamped on it as doctorId before any save. Tapping save sends the trimmed input as the label
 * name. A successful result shows a toast, closes the screen and broadcasts the saved label on the
 * "save_lable" bus channel, which the label list and patient detail screens observe.
 */
package com.sollario.doctor.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.io.Serializable;

/**
 * 功能：新增标签
 */
public class AddLabelActivity extends BaseInitActivity {


    @BindView(R.id.et_input)
    EditText mEditText;

    private PatientReportViewModel viewModel;
    private String doctorId;
    /**
     * Label being saved, shared by initIntent, initData and saveLabel: either the entity passed in
     * for editing or a new one.
     */
    private LabelEntity mRequstLabelEntity;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("选择分组标签");
    }

    @Override
    protected void initData() {
        super.initData();
        // An entity already taken from the intent is kept, so an edit updates that label instead
        // of creating another.
        if (mRequstLabelEntity == null) {
            mRequstLabelEntity = new LabelEntity();
        }
        doctorId = UserVoUtil.getUserInfo().getId();
        mRequstLabelEntity.doctorId = doctorId;
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);
        // Observed with this activity as lifecycle owner, so results stop arriving once the screen
        // is destroyed.
        viewModel.getSaveDoctorLabelRepositoryObs().observe(this, new Observer<Resource<Result<LabelEntity>>>() {
            @Override
            public void onChanged(Resource<Result<LabelEntity>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<LabelEntity>>() {

                    @Override
                    public void onSuccess(Result<LabelEntity> data) {
                        // A response that parses but reports failure shows nothing and leaves the
                        // screen open for another try.
                        if (data.isSuccess()) {
                            ToastUtils.showLong("保存成功");
                            finish();
                            // Event code 12 tags a saved label. It can still be posted after
                            // finish() because finish only schedules the close.
                            // EditSelectLabelActivity updates its list on this channel, and
                            // PatientDetailActivity reloads on it.
                            LiveDataBus.get().with("save_lable").postValue(new AnyEvent(12,data.getResult()));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoading();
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
                });
            }
        });
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        Serializable serializableExtra = intent.getSerializableExtra("label");
        if (serializableExtra != null) {
            // The cast expects a LabelEntity under "label", as EditSelectLabelActivity sends.
            // mEditText must already be bound here for the prefill.
            mRequstLabelEntity = (LabelEntity) serializableExtra;
            mEditText.setText(mRequstLabelEntity.name);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_label;
    }

    @OnClick({R.id.tv_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_save) {
            saveLabel();
        }
    }

    private void saveLabel() {
        String inputInfo = mEditText.getText().toString().trim();
        // Input that trims to empty, such as only spaces, is rejected with a toast and no request
        // is sent.
        if (TextUtils.isEmpty(inputInfo)) {
            ToastUtils.showLong("请输入表情名称");
            return;
        }
        // Only the name is replaced; the rest of the entity is sent as it was received or created.
        mRequstLabelEntity.name = inputInfo;
        viewModel.saveDoctorLable(mRequstLabelEntity);
    }

}
