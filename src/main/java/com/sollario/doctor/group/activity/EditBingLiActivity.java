/*
 * Lets the user edit an existing medical record that arrives as the serializable "medical" extra,
 * and save or delete it. Input listeners, the sex radio group and two date pickers keep a
 * RequestMedicalRecord (mRequestMedicalRecord) in step with the form. An image grid
 * (GridImageAdapter) and a PDF list (GridPdfAdapter) hold the attachments, fed by the picture
 * selector and the system file picker. On save, checkPrams validates the fields, joins the
 * attachment paths and sends the JSON through UserViewModel. The LiveData observers set up in
 * initView react to the save or delete result by posting an EventBus event and closing the screen.
 * initView must run before initData, because initData fills both adapters.
 */
package com.sollario.doctor.group.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.MedicalRecordData;
import com.sollario.doctor.common.db.entity.PdfInfoBean;
import com.sollario.doctor.common.db.entity.RequestMedicalRecord;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.picture.GridImageAdapter;
import com.sollario.doctor.common.utils.PdfUtil;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.common.widget.FullyLinearLayoutManager;
import com.sollario.doctor.group.adapter.GridPdfAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EditBingLiActivity extends BaseInitActivity {
    private static final int PICK_PDF_REQUEST = 100;
    @BindView(R.id.et_bl_name)
    EditText mEtBlName;
    @BindView(R.id.et_bl_personname)
    EditText mEtBlPersonName;
    @BindView(R.id.tv_bl_birthday)
    TextView mTvBlBrithday;
    @BindView(R.id.rg_sex)
    RadioGroup mRgBlSex;
    @BindView(R.id.bl_et)
    EditText etBlDes;
    @BindView(R.id.mRecyclerImg)
    RecyclerView mRecyclerImg;
    @BindView(R.id.mRecyclerFile)
    RecyclerView mRecyclerFile;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tv_file_num)
    TextView tvFileNum;
    @BindView(R.id.tv_delete)
    TextView tvDel;
    /**
     * Both pickers are built lazily on first use and then reused, so each keeps the range and last
     * selection from its first build.
     */
    private TimePickerView timePickerView, visitPickerView;
    /**
     * Request body sent on save: it starts as a copy of the loaded record and is overwritten field
     * by field as the user edits.
     */
    private RequestMedicalRecord mRequestMedicalRecord;
    private MedicalRecordData medicalRecordData;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Upper limit in megabytes, compared against PdfUtil.getPdfFileMb for each picked PDF.
     */
    private int maxFileSize = 20;
    /**
     * Backing list handed to GridImageAdapter at construction; it is also what onSaveInstanceState
     * writes out.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Passed to GridImageAdapter.setSelectMax and, through getMaxSelect, to the picture selector.
     */
    private int maxSelectNum = 9;
    private UserViewModel userViewModel;
    private GridPdfAdapter gridPdfAdapter;
    /**
     * selectPdfFile compares the current PDF count against this before opening the file picker.
     */
    private int maxFileNum = 3;
    /**
     * Holds the timers started by delayAction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Registered in a field initializer so the launcher exists before the activity is started, as
     * androidx requires. A picked URI is resolved to a file path, checked to be a PDF and checked
     * for size before it is appended to the PDF list. If resolving or reading the file throws, the
     * list stays as it was.
     */
    private ActivityResultLauncher<Intent> fileActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            Uri data = result.getData().getData();
                            String path = PdfUtil.getPath(EditBingLiActivity.this, data);
                            File file = new File(path);
                            if (PdfUtil.isPdfFile(file)) {
                                // The check is strictly greater-than: a 20 MB file is accepted and
                                // a 20.5 MB file is rejected.
                                if (PdfUtil.getPdfFileMb(file) > maxFileSize) {
                                    showToast("文件大小不能超过" + maxFileSize + "MB");
                                    return;
                                }
                                PdfInfoBean bean = new PdfInfoBean();
                                bean.setFileName(file.getName());
                                bean.setFileSize(PdfUtil.getPdfFileSize(file));
                                bean.setFilePath(file.getAbsolutePath());
                                gridPdfAdapter.addData(bean);
                                setFileNum();
                            } else {
                                ToastUtils.showLong("该文件不是pdf文件，请选择正确的文件");
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            }
    );

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The record must be present; every line below dereferences it.
        medicalRecordData = (MedicalRecordData) getIntent().getSerializableExtra("medical");
        mRequestMedicalRecord = new RequestMedicalRecord();
        // Copying the loaded values means a save without edits still sends the original name,
        // dates, sex and description. The attachment URL fields are not copied; checkPrams fills
        // them at save time.
        mRequestMedicalRecord.uid = UserVoUtil.getUserInfo().getUid();
        mRequestMedicalRecord.id = medicalRecordData.getId();
        mRequestMedicalRecord.personName = medicalRecordData.getPersonName();
        mRequestMedicalRecord.recordName = medicalRecordData.getRecordName();
        mRequestMedicalRecord.sex = medicalRecordData.getSex();
        mRequestMedicalRecord.medicalDate = medicalRecordData.getMedicalDate();
        mRequestMedicalRecord.birthday = medicalRecordData.getBirthday();
        mRequestMedicalRecord.description = medicalRecordData.getDescription();
        // The watchers are attached after this call, so the setText calls inside setUidate do not
        // fire them.
        setUidate(medicalRecordData);
        mEtBlName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change overwrites the field with the whole current text, so the request
                // always matches the box.
                mRequestMedicalRecord.recordName = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtBlPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mRequestMedicalRecord.personName = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etBlDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mRequestMedicalRecord.description = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etBlDes.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Returning true for Enter consumes both its down and up events, so the
                // description cannot receive line breaks from the Enter key.
                return i == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * Fills the form from the loaded record. Birthday and medical date arrive as millisecond
     * strings, which are parsed with Long.parseLong and formatted as yyyy-MM-dd. The request keeps
     * the millisecond form until a picker replaces it with a yyyy-MM-dd string, so a save can send
     * either format.
     */
    private void setUidate(MedicalRecordData recordData) {
        mEtBlName.setText(recordData.getRecordName());
        mEtBlPersonName.setText(recordData.getPersonName());
        String date = TimeUtils.millis2String(Long.parseLong(recordData.getBirthday()), "yyyy-MM-dd");
        mTvBlBrithday.setText(date);
        String sex = recordData.getSex();
        // Checking a button fires the listener set in initView, which writes the matching sex
        // value into the request. Any value other than the two known ones is shown as the first
        // option and therefore saved as that option.
        switch (sex) {
            case "男":
                mRgBlSex.check(R.id.rb_man);
                break;
            case "女":
                mRgBlSex.check(R.id.rb_wuman);
                break;
            default:
                mRgBlSex.check(R.id.rb_man);
        }
        String visDate = TimeUtils.millis2String(Long.parseLong(recordData.getMedicalDate()), "yyyy-MM-dd");
        tvVisitTime.setText(visDate);
        etBlDes.setText(recordData.getDescription());
        setPicListData(recordData);
        setFileListData(recordData);
    }

    /**
     * Turns the ';'-separated reportFileUrl into PDF entries named after the text following the
     * last '/'. For example, "x/a.pdf;y/b.pdf" gives two entries named a.pdf and b.pdf, with no
     * size set. The counter is refreshed even when there is nothing to add.
     */
    private void setFileListData(MedicalRecordData recordData) {
        String reportFileUrl = recordData.getReportFileUrl();
        if (!TextUtils.isEmpty(reportFileUrl)) {
            List<String> pdfFileUrls = Arrays.asList(reportFileUrl.split(";"));
            List<PdfInfoBean> pdfBeans = new ArrayList<>();
            if (pdfFileUrls != null && !pdfFileUrls.isEmpty()) {
                for (String fileUrl : pdfFileUrls) {
                    PdfInfoBean pdfFile = new PdfInfoBean();
                    pdfFile.setFilePath(fileUrl);
                    String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                    pdfFile.setFileName(fileName);
                    pdfBeans.add(pdfFile);
                }
            }

            gridPdfAdapter.addData(pdfBeans);
        }
        setFileNum();
    }

    /**
     * Each ';'-separated image URL becomes a LocalMedia holding only a path. The items are
     * appended straight into the adapter's data list and the adapter is then notified, so the grid
     * shows the existing images.
     */
    private void setPicListData(MedicalRecordData recordData) {
        String reportImgUrl = recordData.getReportImgUrl();
        if (!TextUtils.isEmpty(reportImgUrl)) {
            List<String> picUrls = Arrays.asList(reportImgUrl.split(";"));
            List<LocalMedia> picSelects = new ArrayList<>();
            if (picUrls != null && !picUrls.isEmpty()) {
                for (String imgUrl : picUrls) {
                    LocalMedia mLocalMedia = new LocalMedia();
                    mLocalMedia.setPath(imgUrl);
                    picSelects.add(mLocalMedia);
                }
            }
            mGridImageAdapter.getData().addAll(picSelects);
            mGridImageAdapter.notifyItemRangeChanged(0, picSelects.size());
        }
        setImgNum();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current image selection under "selectorList"; iniImageAdapter reads it back
        // after recreation.
        outState.putParcelableArrayList("selectorList", new ArrayList<>(mData));
    }

    /**
     * Four-column grid with 8 dp spacing. Change animations are switched off, so range-change
     * notifications redraw items without a cross-fade.
     */
    private void iniImageAdapter(Bundle savedInstanceState) {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        mRecyclerImg.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerImg.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        int spanCount = 4;
        mRecyclerImg.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                DensityUtil.dip2px(this, 8), false));
        mGridImageAdapter = new GridImageAdapter(this, mData);
        mGridImageAdapter.setSelectMax(maxSelectNum);
        mRecyclerImg.setAdapter(mGridImageAdapter);
        // A restored selection replaces the contents of mData after the adapter is created,
        // reusing the same list instance.
        if (savedInstanceState != null) {
            ArrayList<LocalMedia> list = savedInstanceState.getParcelableArrayList("selectorList");
            if (list != null) {
                mData.clear();
                mData.addAll(savedInstanceState.getParcelableArrayList("selectorList"));
            }
        }
        // Tapping an image opens the preview. The add cell opens the selector with the current
        // maximum and files, and its result comes back through launcherResult to
        // analyticalSelectResults. A delete inside the grid only needs the counter refreshed.
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                openPicturePreview(position, mGridImageAdapter);
            }

            @Override
            public void openPicture() {
                PhotoHelper.getInstance().openPictre(EditBingLiActivity.this, false
                        , false, true
                        , mGridImageAdapter.getMaxSelect(), mGridImageAdapter.getfiles(), launcherResult);
            }

            @Override
            public void deleteItem() {
                setImgNum();
            }
        });

    }

    /**
     * Full-screen preview of the adapter's data starting at position. Deleting in the preview
     * removes the same index from the grid and updates the counter. Returning false from the
     * long-press callback leaves the default download handling in place.
     */
    private void openPicturePreview(int position, GridImageAdapter gridImageAdapter) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                        gridImageAdapter.remove(position);
                        gridImageAdapter.notifyItemRemoved(position);
                        setImgNum();
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(position, true, gridImageAdapter.getData());
    }


    /**
     * Called from initView during creation, because activity result registration has to happen
     * before the activity is started.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // 图片选择结果回调
                        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                        analyticalSelectResults(selectList);
                    }
                });
    }

    /**
     * Replaces the grid contents with the full new selection. When the selection reaches the
     * maximum, one extra position is reported as removed. For example, with a maximum of 9, 4 old
     * items and 9 new ones, removal of positions 0–4 is notified, the files are cleared and the 9
     * are added. Insertion is then notified starting at getUrlList().size().
     */
    public void updateAdapterData(GridImageAdapter adapter, ArrayList<LocalMedia> selectList) {
        boolean modifiedDelete = selectList.size() == adapter.getSelectMax();
        int oldSize = adapter.getData().size();
        adapter.notifyItemRangeRemoved(0, modifiedDelete ? oldSize + 1 : oldSize);
        adapter.clearFiles();
        adapter.getData().addAll(selectList);
        adapter.notifyItemRangeInserted(adapter.getUrlList().size(), selectList.size());
        setImgNum();
    }

    private void setImgNum() {
        // The denominator is fixed text and is not read from maxSelectNum.
        tvImgNum.setText(mGridImageAdapter.getData().size() + "/9");
    }

    private void setFileNum() {
        tvFileNum.setText(gridPdfAdapter.getData().size() + "/3");
    }

    /**
     * Fills in width and height only for items where either is 0, by probing the file as an image
     * or a video according to its MIME type. Other types are left untouched before the grid is
     * replaced.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getBaseContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getBaseContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
        }
        updateAdapterData(mGridImageAdapter, result);
        runOnUiThread(() -> {});
    }

    /**
     * Order matters here. The view model and its observers come first, then the image launcher,
     * and the adapters must exist before initData fills them. The soft keyboard is requested 500
     * ms later through delayAction.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        iniViewModelObserver();
        launcherResult = createActivityResultLauncher();
        setTitle("编辑病历");
        setRightText("保存");
        iniImageAdapter(savedInstanceState);
        iniFileAdapter();
        tvDel.setVisibility(View.VISIBLE);
        // The title bar's right text acts as the save button.
        getTitleBar().setRightLayoutClickListener(v -> {
            checkPrams();
        });
        mRgBlSex.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_man:
                    mRequestMedicalRecord.sex = "男";
                    break;
                case R.id.rb_wuman:
                    mRequestMedicalRecord.sex = "女";
                    break;
            }
        });
        delayAction(500, () -> KeyboardUtils.showSoftInput(EditBingLiActivity.this));
    }

    private void iniViewModelObserver() {
        // Save result: on success, the medical date is reformatted from milliseconds to the
        // yyyy年MM月dd日 pattern. The returned record is then posted as an AnyEvent with code 13 and
        // the screen closes. A failure or error shows the server message and keeps the form open.
        userViewModel.medicalRecordObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<MedicalRecordData>>() {
                @Override
                public void onSuccess(Result<MedicalRecordData> result) {
                    dismissLoading();
                    if (result.isSuccess()) {
                        MedicalRecordData mData = result.getResult();
                        mData.setMedicalDate(TimeUtils.millis2String(Long.parseLong(mData.getMedicalDate()), "yyyy年MM月dd日"));
                        EventBus.getDefault().post(new AnyEvent(13, mData));
                        ToastUtils.showLong("提交成功");
                        finish();
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                    ToastUtils.showLong(msg);
                }
            });
        });

        // Delete result: on success, an AnyEvent with code 12 carrying the record id is posted.
        // The open BingLiDetailActivity is finished as well, and then this screen.
        userViewModel.medicalRecordDelObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> result) {
                    dismissLoading();
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new AnyEvent(12, medicalRecordData.getId()));
                        App.getInstance().getLifecycleCallbacks().finishTarget(BingLiDetailActivity.class);
                        finish();
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                    ToastUtils.showLong(msg);
                }
            });
        });
    }

    /**
     * Vertical PDF list with delete and preview child clicks. Preview passes the stored path when
     * the adapter's isURi accepts it, and otherwise passes the file name.
     */
    private void iniFileAdapter() {
        gridPdfAdapter = new GridPdfAdapter();
        mRecyclerFile.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerFile.setAdapter(gridPdfAdapter);
        gridPdfAdapter.addChildClickViewIds(R.id.img_preview, R.id.img_del);
        gridPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.img_del:
                        gridPdfAdapter.removeAt(position);
                        setFileNum();
                        break;
                    case R.id.img_preview:
                        if (gridPdfAdapter.isURi(gridPdfAdapter.getItem(position).getFilePath())) {
                            previewPdf(gridPdfAdapter.getItem(position).getFilePath());
                        } else {
                            previewPdf(gridPdfAdapter.getItem(position).getFileName());
                        }
                        break;
                }
            }
        });
    }

    private void previewPdf(String path) {
        IntentUtils.startPdfPreviewActivity(this, path);
    }

    @OnClick({R.id.tv_bl_birthday, R.id.img_add_pdf, R.id.tv_visit_time, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bl_birthday:
                showBrithDay(null);
                break;
            case R.id.img_add_pdf:
                selectPdfFile();
                break;
            case R.id.tv_delete:
                showShareDialog();
                break;
            case R.id.tv_visit_time:
                showVisitDate(null);
                break;
        }
    }

    /**
     * Birthday picker limited to the same calendar date 100 years ago up to now, with both bounds
     * taken when the picker is first built. The caller passes null, so the first selection is
     * today rather than the loaded birthday. A pick updates the label and stores a yyyy-MM-dd
     * string in the request.
     */
    private void showBrithDay(String date) {
        KeyboardUtils.hideSoftInput(this);
        Calendar now = Calendar.getInstance();
        int defaultSelectYear = now.get(Calendar.YEAR);
        Calendar minRange = Calendar.getInstance();
        minRange.set(Calendar.YEAR, defaultSelectYear - 100);
        if (null == timePickerView) {
            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mTvBlBrithday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                    mRequestMedicalRecord.birthday = TimeUtils.date2String(date, "yyyy-MM-dd");
                }
            }).setCancelColor(Color.parseColor("#1980ff"))
                    .setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setRangDate(minRange, now)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            if (!TextUtils.isEmpty(date)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.string2Date(date, "yyyy-MM-dd"));
                timePickerView.setDate(calendar);
            } else {
                Calendar selectDate = Calendar.getInstance();
                timePickerView.setDate(selectDate);
            }
        }
        timePickerView.show();
    }

    /**
     * Visit-date picker with the same 100-year range and build-once behaviour as the birthday
     * picker. A pick writes a yyyy-MM-dd string to medicalDate.
     */
    private void showVisitDate(String date) {
        KeyboardUtils.hideSoftInput(this);
        Calendar now = Calendar.getInstance();
        int defaultSelectYear = now.get(Calendar.YEAR);
        Calendar minRange = Calendar.getInstance();
        minRange.set(Calendar.YEAR, defaultSelectYear - 100);
        if (null == visitPickerView) {
            visitPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tvVisitTime.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                    mRequestMedicalRecord.medicalDate = TimeUtils.date2String(date, "yyyy-MM-dd");
                }
            }).setCancelColor(Color.parseColor("#1980ff"))
                    .setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setRangDate(minRange, now)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            if (!TextUtils.isEmpty(date)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.string2Date(date, "yyyy-MM-dd"));
                visitPickerView.setDate(calendar);
            } else {
                Calendar selectDate = Calendar.getInstance();
                visitPickerView.setDate(selectDate);
            }
        }
        visitPickerView.show();
    }

    /**
     * Observable.timer waits on RxJava's computation scheduler, and observeOn moves the action
     * back to the main thread so it can touch views. The subscription is kept in disposables.
     */
    private void delayAction(long delayMillis, Runnable action) {
        disposables.add(Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> action.run()));
    }

    /**
     * Opens the system content picker filtered to application/pdf only while fewer than three PDFs
     * are listed. If no app can handle the intent, nothing happens.
     */
    private void selectPdfFile() {
        if (gridPdfAdapter != null) {
            if (gridPdfAdapter.getData().size() < maxFileNum) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                try {
                    fileActivityResultLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else {
                ToastUtils.showLong("最多选择三个文件");
            }
        }

    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty one with its own
     * message. Images and PDFs are optional. The joined attachment URLs are written into the
     * request before it is serialized and submitted.
     */
    private void checkPrams() {
        if (isEmptyChar(mRequestMedicalRecord.recordName)) {
            ToastUtils.showLong("请输入病历名称");
            return;
        }
        if (isEmptyChar(mRequestMedicalRecord.personName)) {
            ToastUtils.showLong("请输入您的姓名");
            return;
        }

        if (isEmptyChar(mRequestMedicalRecord.birthday)) {
            ToastUtils.showLong("请选择生日");
            return;
        }
        if (isEmptyChar(mRequestMedicalRecord.medicalDate)) {
            ToastUtils.showLong("请选择就诊日期");
            return;
        }
        if (isEmptyChar(mRequestMedicalRecord.description)) {
            ToastUtils.showLong("请输入基本病情描述");
            return;
        }

        setReuqetImgUrl();
        setReuqetFileUrl();
        LogUtils.eTag("edit_bingli", GsonUtils.toJson(mRequestMedicalRecord));
        commitData(GsonUtils.toJson(mRequestMedicalRecord));


    }

    private boolean isEmptyChar(String data) {
        return TextUtils.isEmpty(data);
    }


    /**
     * Joins image paths with ';' and drops the trailing separator. For example, paths a.jpg and
     * b.jpg give "a.jpg;b.jpg". With no images, reportImgUrl is left unchanged.
     */
    private void setReuqetImgUrl() {
        List<LocalMedia> imgList = mGridImageAdapter.getUrlList();
        StringBuffer buffer = new StringBuffer();
        for (LocalMedia cMedia : imgList) {
            buffer.append(cMedia.getPath());
            buffer.append(";");
        }
        String imgUrl = buffer.toString();
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
            mRequestMedicalRecord.reportImgUrl = imgUrl;
        }
    }

    /**
     * Same joining for the PDF URLs from getFileUrlList; with none, reportFileUrl is left
     * unchanged.
     */
    private void setReuqetFileUrl() {
        List<String> fileList = gridPdfAdapter.getFileUrlList();
        StringBuffer buffer = new StringBuffer();
        for (String file : fileList) {
            buffer.append(file);
            buffer.append(";");
        }
        String fileUrl = buffer.toString();
        if (!TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            mRequestMedicalRecord.reportFileUrl = fileUrl;
        }
    }

    private void commitData(String medicalString) {
        // Sends the JSON together with the grid's files and the PDF file paths. The outcome
        // arrives through medicalRecordObs in iniViewModelObserver.
        showLoading(getString(R.string.upload_hint), false);
        userViewModel.medicalRecordSave(medicalString, mGridImageAdapter.getfiles(), gridPdfAdapter.getFilePathList());

    }

    private void deleteMedicalRecord() {
        // The outcome arrives through medicalRecordDelObs, which closes this screen and the detail
        // screen on success.
        showLoading(getString(R.string.delete_hint), false);
        userViewModel.medicalRecordDel(medicalRecordData.getId());
    }

    private void showShareDialog() {
        // Deletion runs only from the confirm button; the cancel listener is null, so cancelling
        // just closes the dialog.
        new XPopup.Builder(this).asConfirm("温馨提示", "确定要删除该病历吗？",
                "取消", "确定",
                () -> {
                    deleteMedicalRecord();
                }, null, false, R.layout.common_confirm).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_bingli;
    }

}
