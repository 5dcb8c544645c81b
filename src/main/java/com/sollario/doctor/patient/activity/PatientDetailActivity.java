/*
 * Shows one patient's details for the signed-in doctor: profile, labels, notes and a horizontal
 * list of past consultation records. The selected record fills the record fields and an image
 * grid. initIntent reads the patient id and the title, and initData registers the observers and
 * issues the first getPatientDetails request. Its result flows through bindPatientInfoUi into
 * bindOrderList, which selects the first record. The loaded entity gates the label and remark
 * edits. Label saves, deletions and patient-label changes arriving on LiveDataBus each trigger a
 * full reload of the details.
 */
package com.sollario.doctor.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.donkingliang.labels.LabelsView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.PatientDetailEntity;
import com.sollario.doctor.common.dialog.SetRemarkDialog;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.CenterLayoutManager;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.common.widget.HitemDecoration;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.patient.adapter.PatientDateAdapter;
import com.sollario.doctor.patient.adapter.PatientImgAdapter;
import com.sollario.doctor.patient.viewmodels.PatientReportViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：病人详情
 */
public class PatientDetailActivity extends BaseInitActivity {

    @BindView(R.id.label_view)
    LabelsView mLabelView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_adress)
    TextView mTvAddress;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_disease)
    TextView mTvDisease;
    @BindView(R.id.tv_inquiry_type)
    TextView tvVisitType;
    @BindView(R.id.tv_condition_des)
    TextView mTvConditionDes;
    @BindView(R.id.tv_handw)
    TextView mTvHandw;
    @BindView(R.id.tv_notes)
    TextView mTvNotes;
    @BindView(R.id.root_layout)
    ConstraintLayout mRootLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_help)
    TextView mTvhelp;
    @BindView(R.id.tv_sick_time)
    TextView mTvSickTime;
    @BindView(R.id.tv_allergy_his)
    TextView mTvAllergyHis;
    @BindView(R.id.mRecyclerView_pic)
    RecyclerView mRecyclerViewPic;
    private CenterLayoutManager layoutManager;
    private PatientDateAdapter mAdapter;
    private PatientImgAdapter mImgAdapter;
    private PatientReportViewModel viewModel;
    /**
     * Record currently shown. It is set to the first record after each load and replaced when a
     * date is tapped.
     */
    private PatientDetailEntity.OrderListBean mCurrentRecord;
    private String mPersonId;
    /**
     * Last successful detail response. It is null until the first load, which onViewClicked and
     * the note-save handler depend on.
     */
    private PatientDetailEntity patientDetailEntity;
    /**
     * Remark text kept between the save request and its result, so that the success handler can
     * display it.
     */
    private String mMarkText;
    private String mDoctorId;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registers the root layout with the base page-state handling that the showPageState calls
        // in initData switch between.
        bindPageState(mRootLayout);
        iniDateList();
        iniImageList();
    }

    private void iniDateList() {
        mAdapter = new PatientDateAdapter();
        mRecyclerView.addItemDecoration(new HitemDecoration((int) 10));
        layoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Scrolls the tapped date into view through the custom layout manager with a fresh
                // RecyclerView.State, then marks that position selected before the record is
                // rebound.
                layoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position);
                mAdapter.setSelectedPos(position);
                //时间点击事件
                PatientDetailEntity.OrderListBean dataBean = (PatientDetailEntity.OrderListBean) mAdapter.getData().get(position);
                mCurrentRecord = dataBean;
                bindPatientRecord(dataBean);
            }

        });
    }

    /**
     * 图片列表
     */
    private void iniImageList() {
        mImgAdapter = new PatientImgAdapter();
        // Images are laid out in five columns.
        mRecyclerViewPic.setLayoutManager(new FullyGridLayoutManager(this, 5));
        mRecyclerViewPic.setAdapter(mImgAdapter);
        mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The preview list is rebuilt from the grid's current paths on every tap, so the
                // tapped position opens the same image.
                PictureSelector
                        .create(PatientDetailActivity.this)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .isPreviewFullScreenMode(true)
                        .startActivityPreview(position, false, (ArrayList<LocalMedia>)toLoaclMediaList());
            }
        });


    }
    /**
     * Wraps each path string from the grid in a LocalMedia in the same order, so that positions
     * match between the grid and the preview.
     */
    private List<LocalMedia> toLoaclMediaList(){
        List<LocalMedia> list = new ArrayList<>();
        for (String datum : mImgAdapter.getData()) {
            LocalMedia media = new LocalMedia();
            media.setPath(datum);
            list.add(media);
        }
        return list;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Patient id used for the first detail request and for every reload triggered by the bus
        // events.
        mPersonId = intent.getStringExtra("personid");
        String persondname = intent.getStringExtra("persondname");
        mDoctorId = UserVoUtil.getUserInfo().getId();
        // A missing or empty name leaves the title blank.
        setTitle(TextUtils.isEmpty(persondname) ? "" : persondname);
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(PatientReportViewModel.class);

        //详情
        viewModel.getPatientDetailRepositoryObs().observe(this, new Observer<Resource<Result<PatientDetailEntity>>>() {
            @Override
            public void onChanged(Resource<Result<PatientDetailEntity>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<PatientDetailEntity>>() {
                    @Override
                    public void onSuccess(Result<PatientDetailEntity> data) {
                        // A result that reports failure leaves the previously bound data on
                        // screen.
                        if (data.isSuccess()) {
                            patientDetailEntity = data.getResult();
                            bindPatientInfoUi(patientDetailEntity);
                        }
                    }

                    @Override
                    public void onLoading(Result<PatientDetailEntity> data) {
                        super.onLoading(data);
                        // Page state follows the request: the loading view here, the error view on
                        // failure and the success view once loading ends.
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
            }
        });
        // The notes only change when the request succeeds and its Boolean result is true.
        viewModel.getSavePersonNotes().observe(this, booleanResource -> parseResource(booleanResource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                dismissLoading();
                // The notes text shown is the one the user entered; the name is reset to its plain
                // form because notes now have their own view, which is shown even if it was hidden
                // before.
                if (data.isSuccess() && data.getResult()) {
                    mTvNotes.setText(mMarkText);
                    mTvNotes.setVisibility(View.VISIBLE);
                    // patientDetailEntity is non-null here, because the dialog that starts the
                    // save only opens after a detail load.
                    String name = TextUtils.isEmpty(patientDetailEntity.getPersonName()) ? "" : patientDetailEntity.getPersonName();
                    mTvName.setText(name);
                }

            }

            @Override
            public void onLoading(Result<Boolean> data) {
                super.onLoading(data);
                showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
            }
        }));

        // The event carries a Boolean; only true triggers a reload.
        LiveDataBus.get().with("sava_person_lable", AnyEvent.class).observe(this, anyEvent -> {
            if (anyEvent == null) {
                return;
            }
            boolean discribe = (boolean) anyEvent.getDiscribe();
            if (discribe) {
                viewModel.getPatientDetails(mDoctorId, mPersonId);
            }

        });
        // Label deletions and saves from the label screens both reload the whole detail, since the
        // patient's label list may have changed.
        LiveDataBus.get().with("delete_lable", AnyEvent.class).observe(this, anyEvent -> {
            if (anyEvent == null) {
                return;
            }
            viewModel.getPatientDetails(mDoctorId, mPersonId);
        });
        LiveDataBus.get().with("save_lable", AnyEvent.class).observe(this, anyEvent -> {
            if (anyEvent == null) {
                return;
            }
            viewModel.getPatientDetails(mDoctorId, mPersonId);
        });
        // First load, using the doctor and patient ids set in initIntent.
        viewModel.getPatientDetails(mDoctorId, mPersonId);

    }

    //详情数据绑定
    private void bindPatientInfoUi(PatientDetailEntity data) {
        //备注
        String notes = null;
        // Without notes, the placeholder is appended to the name in the name view and the notes
        // view is hidden. For example, name X with empty notes shows X, a space and the
        // placeholder.
        if (TextUtils.isEmpty(data.getNotes())) {
            notes = "（未设置备注）";
        } else {
            notes = data.getNotes();
        }
        String personName = null;
        // A null or empty name becomes "", so the name view never shows "null".
        if (TextUtils.isEmpty(data.getPersonName())) {
            personName = "";
        } else {
            personName = data.getPersonName();
        }

        if (TextUtils.isEmpty(data.getNotes())) {
            mTvName.setText(personName + " " + notes);
            mTvNotes.setVisibility(View.GONE);
        } else {
            mTvName.setText(personName);
            mTvNotes.setText(notes);
            mTvNotes.setVisibility(View.VISIBLE);
        }
        // Any sex value other than "0", including an empty or null one, is shown as male.
        mTvGender.setText("0".equals(data.getSex()) ? "女" : "男");
        // For example, age "35" shows as 35 followed by the age suffix; an empty age shows
        // nothing.
        mTvAge.setText(TextUtils.isEmpty(data.getAge()) ? "" : data.getAge() + "岁");
        mTvAddress.setText(TextUtils.isEmpty(data.getArea()) ? "" : data.getArea());
        mTvPhoneNum.setText(TextUtils.isEmpty(data.getPhoneNumber()) ? "" : data.getPhoneNumber());

        ArrayList<String> labels = data.getLabelList();
        // An empty label list gets a placeholder entry added to the entity's own list, so the
        // label view shows that entry instead of nothing.
        if (labels.isEmpty()) {
            labels.add("未设置标签");
        }
        mLabelView.setLabels(labels);
        // Disease is first filled from the medical result. bindOrderList below then overwrites it
        // with the first record's value whenever any record exists.
        mTvDisease.setText(TextUtils.isEmpty(data.getMedicalResult()) ? "" : data.getMedicalResult());
        bindOrderList(data.getOrderList());
    }

    //选择某条记录
    private void bindPatientRecord(PatientDetailEntity.OrderListBean data) {
        String typeName = data.getTypeName();
        // For example, a type named Video with price 30 shows as "Video (30)".
        tvVisitType.setText(typeName + " (" + data.getPrice() + ")");
        mTvConditionDes.setText(TextUtils.isEmpty(data.getBingqing()) ? "" : data.getBingqing());
        mTvHandw.setText(TextUtils.isEmpty(data.getSgTz()) ? "" : data.getSgTz());
        // Replaces the disease text set from the profile with this record's value, or with "" when
        // the record has none.
        mTvDisease.setText(TextUtils.isEmpty(data.getJibing()) ? "" : data.getJibing());
        mTvhelp.setText(TextUtils.isEmpty(data.getBangzhu()) ? "" : data.getBangzhu());
        mTvSickTime.setText(TextUtils.isEmpty(data.getShichang()) ? "" : data.getShichang());
        mTvAllergyHis.setText(TextUtils.isEmpty(data.getGuomin()) ? "" : data.getGuomin());
        bindImageList(data.getImageList());

    }

    //诊疗记录
    private void bindOrderList(List<PatientDetailEntity.OrderListBean> data) {
        // The adapter receives the list before the check below, so the check only decides whether
        // a record is selected.
        mAdapter.setList(data);
        // The first record is selected by default when the list holds at least one record.
        if (data == null || data.isEmpty()) {
            return;
        }
        mCurrentRecord = data.get(0);
        bindPatientRecord(mCurrentRecord);
    }

    /**
     * A null image list clears the previous record's images.
     */
    private void bindImageList(List<String> data) {
        if (data != null){
            mImgAdapter.setList(data);
        } else {
            mImgAdapter.setList(new ArrayList<String>());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @OnClick({R.id.iv_lable_edit, R.id.img_edit})
    public void onViewClicked(View view) {
        // Both edits need the loaded detail.
        if (patientDetailEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_lable_edit:
                Intent intent = new Intent(this, SelectLabelGroupActivity.class);
                // Passes the whole loaded detail under "selectd" to the label-group screen.
                intent.putExtra("selectd", patientDetailEntity);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.img_edit:
                showEditDialog();
                break;
            default:
                break;
        }
    }

    public void showEditDialog() {
        SetRemarkDialog setRemarkDialog = new SetRemarkDialog(this);
        // The dialog is prefilled with the current notes, which may be empty.
        setRemarkDialog.setRemark(patientDetailEntity.getNotes());
        setRemarkDialog.setOnClickLisenner(remark -> {
            // Only a non-empty remark is saved; it is trimmed when sent but stored untrimmed for
            // display.
            if (!TextUtils.isEmpty(remark)) {
                mMarkText = remark;
                // The request sends the doctor id, the trimmed remark and the person id from the
                // loaded entity, not the id from the intent.
                viewModel.savePersonNote(mDoctorId, remark.trim(), patientDetailEntity.getPersonId());
            } else {
                ToastUtils.showToast("请输入备注");
            }

        });
        setRemarkDialog.show();
    }
}
