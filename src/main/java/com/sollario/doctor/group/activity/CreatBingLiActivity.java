/*
 * Collects a new medical record on one screen and submits it. initData creates
 * mRequestMedicalRecord with the user's uid and a default sex, and the radio group, the two date
 * pickers and the save check then fill it in. Images come back from PhotoHelper through
 * launcherResult into mGridImageAdapter, capped at maxSelectNum. PDFs come back from the system
 * content picker into gridPdfAdapter, capped at maxFileNum and maxFileSize. Tapping the title
 * bar's right text runs checkPrams and then commitData, which hands the JSON, images and files to
 * UserViewModel. The observer set up in iniViewModelObserver gets the reply, posts the saved
 * record on EventBus and closes the screen.
 */
package com.sollario.doctor.group.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CreatBingLiActivity extends BaseInitActivity {

    @BindView(R.id.mRecyclerImg)
    RecyclerView mRecyclerImg;
    /**
     * Birthday picker, built on the first tap in showBrithDay and reused after that, so its range
     * and start date are fixed at that first build.
     */
    private TimePickerView timePickerView;
    @BindView(R.id.tv_bl_birthday)
    TextView mTvBlBrithday;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.rg_sex)
    RadioGroup mRgBlSex;
    @BindView(R.id.et_bl_name)
    EditText mEtBlName;
    @BindView(R.id.et_bl_personname)
    EditText mEtBlPersonName;
    //本次就诊时间选择器
    private TimePickerView visitPickerView;
    //图片适配器
    private GridImageAdapter mGridImageAdapter;
    //图片
    private final List<LocalMedia> mData = new ArrayList<>();
    //最多上传图片数量
    private int maxSelectNum = 9;
    //最多上传文件数量
    private int maxFileNum = 3;
    //基本病例描述
    @BindView(R.id.bl_et)
    EditText etBlDes;
    @BindView(R.id.tv_delete)
    TextView tvDel;
    @BindView(R.id.mRecyclerFile)
    RecyclerView mRecyclerFile;
    //添加病例请求参数
    private RequestMedicalRecord mRequestMedicalRecord;
    private UserViewModel userViewModel;
    /**
     * Holds the timer subscriptions started by delayAction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    //最大文件的大小 20M
    private int maxFileSize = 20;
    private GridPdfAdapter gridPdfAdapter;
    //打开相册返回
    private ActivityResultLauncher<Intent> launcherResult;
    //pdf文件返回
    private static final int PICK_PDF_REQUEST = 100;

    @BindView(R.id.tv_img_num)
    TextView tvImgNum;

    @BindView(R.id.tv_file_num)
    TextView tvFileNum;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化详情信息
        mRequestMedicalRecord = new RequestMedicalRecord();
        // The record is tied to the logged-in user's uid from UserVoUtil.
        mRequestMedicalRecord.uid = UserVoUtil.getUserInfo().getUid();
        //默认为男
        mRequestMedicalRecord.sex = "男";

    }

    /**
     * Opens a full-screen preview of the adapter's current items, starting at the tapped position.
     * A delete inside the preview removes the same index from the adapter, notifies the removal
     * and refreshes the counter, which keeps the grid and the preview list in step.
     */
    private void openPicturePreview(int position, GridImageAdapter gridImageAdapter) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int p) {
                        gridImageAdapter.remove(p);
                        gridImageAdapter.notifyItemRemoved(p);
                        setImgNum();
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                        return false;
                    }
                })
                .startActivityPreview(position, true, gridImageAdapter.getData());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList needs an ArrayList, so mData is copied into one; iniImageAdapter
        // reads it back after the activity is recreated.
        outState.putParcelableArrayList("selectorList", new ArrayList<>(mData));
    }

    /**
     * Builds the four-column image grid with 8dp spacing, attaches the adapter to mData and wires
     * preview, add and delete actions.
     */
    private void iniImageAdapter(Bundle savedInstanceState) {
        // 4列
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);

        mRecyclerImg.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerImg.getItemAnimator();
        // The animator can be absent; when it is present, the cast assumes the RecyclerView
        // default, which is a SimpleItemAnimator.
        if (itemAnimator != null) {
            // 防止刷新闪烁
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        //加间距
        mRecyclerImg.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        mGridImageAdapter = new GridImageAdapter(this, mData);
        mGridImageAdapter.setSelectMax(maxSelectNum);
        mRecyclerImg.setAdapter(mGridImageAdapter);
        // Only on recreation: refills mData, the list given to the adapter, with the images saved
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            ArrayList<LocalMedia> list = savedInstanceState.getParcelableArrayList("selectorList");
            if (list != null) {
                mData.clear();
                mData.addAll(savedInstanceState.getParcelableArrayList("selectorList"));
            }
        }

        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // 预览图片、视频、音频
                openPicturePreview(position, mGridImageAdapter);

            }

            @Override
            public void openPicture() {
                // Passes the current adapter data, the limit and launcherResult, so the picker's
                // answer arrives in createActivityResultLauncher's callback.
                PhotoHelper.getInstance().openPictre(CreatBingLiActivity.this, false, false, true, maxSelectNum, mGridImageAdapter.getData(), launcherResult);
            }

            @Override
            public void deleteItem() {
                // Keeps the "n/9" counter in step after the adapter removes an image itself.
                setImgNum();
            }
        });

    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // The launcher must be registered before the activity reaches STARTED; initView calls this
        // during setup, which meets that rule.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled or failed pick leaves the current images unchanged.
            if (result.getResultCode() == RESULT_OK) {
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                analyticalSelectResults(selectList);
            }
        });
    }

    /**
     * Replaces the whole list instead of appending. When the new list reaches the limit, one item
     * beyond the old count is removed. For example, 5 old images and 9 new ones notify 6 removals
     * and 9 insertions, while 5 old and 7 new notify 5 removals and 7 insertions.
     */
    public void updateAdapterData(GridImageAdapter adapter, ArrayList<LocalMedia> newData) {
        boolean isAddMaxAdd = newData.size() == adapter.getSelectMax();
        int oldCount = adapter.getData().size();
        adapter.notifyItemRangeRemoved(0, isAddMaxAdd ? oldCount + 1 : oldCount);
        adapter.getData().clear();
        adapter.getData().addAll(newData);
        adapter.notifyItemRangeInserted(0, newData.size());
        setImgNum();
    }

    private void setImgNum() {
        // For example, 4 images give "4/9".
        String textNum = mGridImageAdapter.getData().size() + "/" + maxSelectNum;
        tvImgNum.setText(textNum);
    }

    private void setFileNum() {
        // For example, 2 PDFs give "2/3".
        String textNum = gridPdfAdapter.getData().size() + "/" + maxFileNum;
        tvFileNum.setText(textNum);
    }

    /**
     * Fills in a zero width or height by reading the image or video size from the file path; items
     * whose MIME type is neither keep their zero sizes. Then swaps the whole selection into the
     * grid.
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
        runOnUiThread(() -> {

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_bingli;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The view model is scoped to this activity, so its medicalRecordObs outlives
        // configuration changes.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observer is registered before any save can start, so no reply is missed.
        iniViewModelObserver();
        // Created before iniImageAdapter, whose openPicture callback reads launcherResult.
        launcherResult = createActivityResultLauncher();
        setDefaultTitle();
        setTitle("添加病历");
        //设置保存
        setRightText("保存");
        //图片-适配器
        iniImageAdapter(savedInstanceState);
        //pdf适配器
        iniFileAdapter();
        // The delete control is not offered when creating a record.
        tvDel.setVisibility(View.GONE);
        // The "保存" text on the right of the title bar is the only path to submission.
        getTitleBar().setRightLayoutClickListener((View v) -> checkPrams());
        // Writes the chosen sex into the request; if the user never touches the group, the "男" set
        // in initData is sent. Any other checked id is ignored.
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
        // Waits 500 ms before opening the keyboard for mEtBlName, which setDefaultTitle has just
        // focused.
        delayAction(500, () -> KeyboardUtils.showSoftInput(this));
    }

    //执行延迟任务
    private void delayAction(long delay, Runnable run) {
        // The timer's emission is moved to the main thread before run executes, so the Runnable
        // may touch views. The subscription is kept in disposables.
        disposables.add(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    run.run();
                }));
    }

    private void iniViewModelObserver() {
        // Handles the reply to medicalRecordSave, and the loading dialog from commitData is closed
        // on every path.
        userViewModel.medicalRecordObs().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<Result<MedicalRecordData>>() {
                    @Override
                    public void onSuccess(Result<MedicalRecordData> result) {
                        dismissLoading();
                        if (result.isSuccess()) {
                            MedicalRecordData medicalRecordData = result.getResult();
                            // Expects the returned medicalDate to hold epoch milliseconds as
                            // digits, and rewrites it as "yyyy年MM月dd日" before other screens
                            // receive it.
                            medicalRecordData.setMedicalDate(TimeUtils.millis2String(Long.parseLong(medicalRecordData.getMedicalDate()), "yyyy年MM月dd日"));
                            // Event code 11 carries the saved record to EventBus subscribers
                            // before the screen finishes.
                            EventBus.getDefault().post(new AnyEvent(11, medicalRecordData));
                            ToastUtils.showLong("提交成功");
                            finish();
                        } else {
                            // A server-side failure only shows its message; the screen stays open
                            // with the entered data, so the user can retry.
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoading();
                        ToastUtils.showLong(msg);
                    }
                }));
    }

    /**
     * 设置默认的病历名称
     */
    private void setDefaultTitle() {
        // Suggests "我的病历 " followed by today's date in yyyy-MM-dd format, so the name check passes
        // unless the user clears the field.
        mEtBlName.setText("我的病历 " + TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
        mEtBlName.requestFocus();
        // Puts the cursor after the suggested text so typing extends it.
        mEtBlName.setSelection(mEtBlName.getText().length());
    }

    /**
     * 初始化pdf适配器
     */
    private void iniFileAdapter() {
        gridPdfAdapter = new GridPdfAdapter();
        mRecyclerFile.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerFile.setAdapter(gridPdfAdapter);
        // Child clicks are delivered only for ids registered here, so the preview and delete icons
        // must both be listed.
        gridPdfAdapter.addChildClickViewIds(R.id.img_preview, R.id.img_del);
        gridPdfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.img_del:
                        // Removing a file lowers the count, so the next selectPdfFile call can
                        // open the picker again.
                        gridPdfAdapter.removeAt(position);
                        setFileNum();
                        break;
                    case R.id.img_preview:
                        // Only the stored file name is passed to the preview screen, not the
                        // absolute path.
                        previewPdf(gridPdfAdapter.getItem(position).getFileName());
                        break;
                }
            }
        });
    }

    private void previewPdf(String filename) {
        IntentUtils.startPdfPreviewActivity(this, filename);
    }

    /**
     * ButterKnife routes these three views here; the title bar save is wired separately in
     * initView.
     */
    @OnClick({R.id.img_add_pdf, R.id.tv_visit_time, R.id.tv_bl_birthday})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_pdf:
                selectPdfFile();
                break;
            case R.id.tv_bl_birthday:
                showBrithDay(null);
                break;
            case R.id.tv_visit_time:
                //本次就诊时间
                showVisitDate(null);
                break;
            default:
                break;
        }
    }

    /**
     * Both callers pass null, so the first build starts on today. The allowed range runs from the
     * same day 100 years back to the moment of the first build. The date argument is used only on
     * that first build.
     */
    private void showBrithDay(String date) {
        KeyboardUtils.hideSoftInput(this);
        Calendar nowCalendar = Calendar.getInstance();
        int nowYear = nowCalendar.get(Calendar.YEAR);
        //选择最小年份
        Calendar minCalendar = Calendar.getInstance();
        // Only the year changes, so the lower bound keeps today's month and day.
        minCalendar.set(Calendar.YEAR, nowYear - 100);
        if (timePickerView == null) {
            timePickerView = new TimePickerBuilder(CreatBingLiActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date selectDate, View v) {
                    mTvBlBrithday.setText(TimeUtils.date2String(selectDate, "yyyy-MM-dd"));
                    // The picked date is stored as text in yyyy-MM-dd format; checkPrams only
                    // tests that it is not empty.
                    mRequestMedicalRecord.birthday  = TimeUtils.date2String(selectDate, "yyyy-MM-dd");
                }
            })
                    .setCancelColor(Color.parseColor("#1980ff"))
                    .setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setRangDate(minCalendar, nowCalendar)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            if (!TextUtils.isEmpty(date)) {
                Calendar now = Calendar.getInstance();
                now.setTime(TimeUtils.string2Date(date, "yyyy-MM-dd"));
                timePickerView.setDate(now);
            } else {
                Calendar now = Calendar.getInstance();
                timePickerView.setDate(now);
            }
        }
        timePickerView.show();
    }


    /**
     * date:yyyy-MM-dd
     * 显示就诊时间
     */
    private void showVisitDate(String date) {
        KeyboardUtils.hideSoftInput(this);
        Calendar nowCalendar = Calendar.getInstance();
        int nowYear = nowCalendar.get(Calendar.YEAR);
        //选择最小年份
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, nowYear - 100);
        if (visitPickerView == null) {
            visitPickerView = new TimePickerBuilder(CreatBingLiActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date selectDate, View v) {
                    tvVisitTime.setText(TimeUtils.date2String(selectDate, "yyyy-MM-dd"));
                    // Sent to the server in yyyy-MM-dd format, while the reply's medicalDate is
                    // read as milliseconds in iniViewModelObserver.
                    mRequestMedicalRecord.medicalDate  = TimeUtils.date2String(selectDate, "yyyy-MM-dd");
                }
            })
                    .setCancelColor(Color.parseColor("#1980ff"))
                    .setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setRangDate(minCalendar, nowCalendar)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            if (!TextUtils.isEmpty(date)) {
                Calendar now = Calendar.getInstance();
                now.setTime(TimeUtils.string2Date(date, "yyyy-MM-dd"));
                visitPickerView.setDate(now);
            } else {
                Calendar now = Calendar.getInstance();
                visitPickerView.setDate(now);
            }
        }
        visitPickerView.show();
    }

    /**
     * 选择pdf文件
     */
    private void selectPdfFile() {
        // The limit is checked before launching, so a fourth file is refused with a toast instead
        // of being picked and then dropped.
        if (gridPdfAdapter != null) {
            if (gridPdfAdapter.getData().size() < maxFileNum) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                try {
                    // If no app can handle a PDF content request, the ActivityNotFoundException is
                    // caught and nothing happens.
                    fileActivityResultLauncher.launch(intent);
                } catch (ActivityNotFoundException ex) {
                }
            } else {
                ToastUtils.showLong("最多选择三个文件");
            }
        }
    }

    //pdf文件返回
    private ActivityResultLauncher<Intent> fileActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        try {
                            Uri uri = result.getData().getData();// 获取pdf文件的uri
                            // PdfUtil turns the returned content Uri into a file path. Any
                            // exception from here on, including a null Intent or path, is caught
                            // and the pick is dropped without a message.
                            String filePath = PdfUtil.getPath(CreatBingLiActivity.this, uri);// 获取pdf文件的path
                            File file = new File(filePath);// 创建一个pdf文件对象
                            if (PdfUtil.isPdfFile(file)) {
                                // Oversized files are rejected with a toast and not added, so the
                                // count stays the same.
                                if (PdfUtil.getPdfFileMb(file) > maxFileSize) {
                                    showToast("文件大小不能超过" + maxFileSize + "MB");
                                    return;
                                }
                                // Only the name, size and absolute path are recorded; the upload
                                // list later comes from gridPdfAdapter.getfiles().
                                PdfInfoBean infoBean = new PdfInfoBean();
                                infoBean.setFileName(file.getName());
                                infoBean.setFileSize(PdfUtil.getPdfFileSize(file));
                                infoBean.setFilePath(file.getAbsolutePath());
                                gridPdfAdapter.addData(infoBean);
                                setFileNum();
                            } else {
                                ToastUtils.showLong("该文件不是pdf文件，请选择正确的文件");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast: record
     * name, person name, birthday, visit date, then description. Images and PDFs are optional. The
     * record name and person name are written into the request as soon as each passes, so a failed
     * attempt can leave them partly filled; the next attempt overwrites them.
     */
    private void checkPrams() {
        String name = mEtBlName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请输入病历名称");
            return;
        }

        mRequestMedicalRecord.recordName  = name;
        String personname = mEtBlPersonName.getText().toString().trim();
        String des = etBlDes.getText().toString().trim();

        if (TextUtils.isEmpty(personname)) {
            ToastUtils.showLong("请输入您的姓名");
            return;
        }

        mRequestMedicalRecord.personName  = personname;

        if (TextUtils.isEmpty(mRequestMedicalRecord.birthday)) {
            ToastUtils.showLong("请选择生日");
            return;
        }

        if (TextUtils.isEmpty(mRequestMedicalRecord.medicalDate)) {
            ToastUtils.showLong("请选择就诊日期");
            return;
        }
        if (TextUtils.isEmpty(des)) {
            ToastUtils.showLong("请输入基本病情描述");
            return;
        }

        mRequestMedicalRecord.description  = des;
        // Gson serializes the filled request; the images and files travel separately in
        // commitData.
        commitData(GsonUtils.toJson(mRequestMedicalRecord));
    }

    private void commitData(String json) {
        // Shows the upload hint; it stays up until the observer's onSuccess or onError dismisses
        // it.
        showLoading(getString(R.string.upload_hint), false);
        // Sends the JSON, the current image list and the PDF files; the outcome arrives through
        // medicalRecordObs.
        userViewModel.medicalRecordSave(json, mGridImageAdapter.getData(), gridPdfAdapter.getfiles());
    }
}
