/*
 * Shows one medical record loaded through UserViewModel: patient name and sex, an age derived from
 * the birthday, the visit date, the description, and lists of image and file attachments. It also
 * lets the user edit, send, share or sync the record. initData reads the launch extras, attaches
 * LiveData observers, sets up the share row and the title-bar action, then calls getData. The
 * record observer stores the response in result and binds it into the views, and every click
 * handler reads that shared field. Share and sync requests open a loading dialog that their
 * observers dismiss on success or on error, and an EventBus event with id 13 reloads the record.
 */
package com.sollario.doctor.group.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cc.shinichi.library.tool.ui.ToastUtil;

import com.blankj.utilcode.util.TimeUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.utils.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.MedicalRecordData;
import com.sollario.doctor.common.db.entity.SendBingLiBean;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.common.widget.FullyLinearLayoutManager;
import com.sollario.doctor.group.GroupHelper;
import com.sollario.doctor.group.adapter.GridShowAdapter;
import com.sollario.doctor.group.adapter.GridShowFileAdapter;
import com.sollario.doctor.home.activity.MyBingLiActivity;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.quickanswer.BindEventBus;
import com.sollario.doctor.utils.IntentUtils;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BingLiDetailActivity extends BaseInitActivity {

    @BindView(R.id.tv_name)
    TextView tvNameSex;
    @BindView(R.id.age)
    TextView tvAge;
    @BindView(R.id.view_inlline_timeday)
    TextView tvTime;
    @BindView(R.id.tv_rec_content)
    TextView tvdiseaDes;
    @BindView(R.id.tv_img)
    TextView tvImgNum;
    @BindView(R.id.tv_file)
    TextView tvFileNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerViewImg;
    @BindView(R.id.mRecyclerViewFile)
    RecyclerView mRecyclerFile;
    @BindView(R.id.tv_empty_img)
    TextView tvEmptyImg;
    @BindView(R.id.tv_empty_file)
    TextView tvEmptyFile;
    @BindView(R.id.tv_edit_medical)
    TextView tvEditMedical;
    @BindView(R.id.empty_visit)
    ConstraintLayout mEmptyVisit;
    @BindView(R.id.root_layout)
    ConstraintLayout mRootLayout;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.constraintLayout_share)
    ConstraintLayout mConstraintLayoutShare;
    private UserViewModel viewUserModel;
    private GridShowAdapter gridShowImgAdapter;
    private GridShowFileAdapter gridShowFileAdapter;
    /**
     * True when the activity was opened from a one-to-one chat. It hides the share row and makes
     * the title-bar action send the record at once instead of opening a send-type chooser.
     */
    private boolean sigleChat;
    /**
     * Filled from the "group_id" extra. It is used as the group id for the admin/owner check and
     * the member picker, and as the second allowed uid in sendBingLiMsg.
     */
    private String conversationId;
    /**
     * When true, enables the edit link and the title-bar send action, and turns the share row into
     * share-with-patient instead of sync-to-me.
     */
    private boolean isEdit;
    private String medicalId;
    private String formId;
    private String mUids;
    /**
     * A preset recipient uid. When it is non-empty, sharing goes straight to the confirm dialog;
     * otherwise a group member picker is opened first.
     */
    private String shareId;
    private String selectShareId;

    /**
     * The last record that loaded successfully. It stays null until the first successful response,
     * which is why every handler checks it before use.
     */
    private MedicalRecordData result;
    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires. The picker returns the chosen member's uid in the
     * "uids" extra, and that uid opens the share confirmation for this record.
     */
    private ActivityResultLauncher<Intent> memberPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    selectShareId = data.getStringExtra("uids");
                    showShareDialog(selectShareId, BingLiDetailActivity.this.result.getRecordName());
                }
            }
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingli_detail;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("病历详情");
        // Registers the root layout as the container whose loading, empty and error states the
        // later showPageState calls switch.
        bindPageState(mRootLayout);

    }

    @Override
    protected void initData() {
        super.initData();
        viewUserModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        // Observers are attached before getData sends the first request, so its response has a
        // listener.
        iniViewModelObs();
        conversationId = getIntent().getStringExtra("group_id");
        medicalId = getIntent().getStringExtra("medical_id");
        formId = getIntent().getStringExtra("form_id");
        sigleChat = getIntent().getBooleanExtra("chat_type", false);
        mUids = getIntent().getStringExtra("uids");
        isEdit = getIntent().getBooleanExtra("medical_isedit", false);
        shareId = getIntent().getStringExtra("share_id");
        // Must run after conversationId, sigleChat, isEdit and shareId are read, because
        // setShareText branches on all four.
        setShareText();

        if (isEdit) {
            tvEditMedical.setVisibility(View.VISIBLE);
            tvEditMedical.setOnClickListener(v -> {
                if (result != null) {
                    IntentUtils.startEditBingLiActivityy(this, result);
                }
            });
            // In a single chat this sends the record directly; otherwise it opens the send-type
            // chooser with the group id and the record's id and name.
            getTitleBar().setRightLayoutClickListener(v -> {
                if (result != null) {
                    if (sigleChat) {
                        sendBingLiMsg();
                    } else {
                        IntentUtils.startSelectSendTypeActivity(this, conversationId, result.getId(), result.getRecordName());
                    }
                }
            });
        }
        getData();
    }

    /**
     * Hides the share row in a single chat, or when the current user is neither admin nor owner of
     * group conversationId. Otherwise it chooses the label and action. With isEdit and an empty
     * shareId, a tap opens the member picker. With isEdit and a shareId, a tap confirms sharing to
     * that uid. With isEdit false, a tap syncs the record to the user's own records.
     */
    private void setShareText() {
        if (sigleChat) {
            mConstraintLayoutShare.setVisibility(View.GONE);
            return;
        }
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
        boolean admin = GroupHelper.isAdmin(group);
        boolean owner = GroupHelper.isOwner(group);
        if (!admin && !owner) {
            mConstraintLayoutShare.setVisibility(View.GONE);
            return;
        }
        String text = "";
        if (isEdit) {
            text = TextUtils.isEmpty(shareId) ? "共享病历给指定患者" : "共享病历给当前患者";
        } else {
            text = "将病历同步给我";
        }
        tvShare.setText(text);
        tvShare.setOnClickListener(v -> {
            // Taps that arrive before the record has loaded are ignored, because share and sync
            // both need result's id.
            if (result == null) return;
            if (isEdit) {
                if (!TextUtils.isEmpty(shareId)) {
                    showShareDialog(shareId, result.getRecordName());
                } else {
                    startSelectSingleActivity();
                }

            } else {
                syncToMe();
            }
        });
    }

    /**
     * 同步到我的个人病历中
     */
    private void syncToMe() {
        // The loading dialog stays up until the medicalRecordSyncObs observer dismisses it on
        // success or on error.
        showLoading("同步中...", false);
        viewUserModel.medicalRecordSync(formId, result.getId());
    }

    /**
     * Looks up uid among the group users held by DemoHelper; if that lookup returns null, no
     * dialog is shown. An empty nickname is shown as an empty name, and confirming starts the
     * share request.
     */
    private void showShareDialog(String uid, String recordName) {
        EaseUser easeUser = DemoHelper.getInstance().getGroupUserById(uid);
        if (easeUser != null) {
            String name = TextUtils.isEmpty(easeUser.getNickname()) ? "" : easeUser.getNickname();
            String content = "将" + recordName + "共享给用户" + name;

            new XPopup.Builder(this)
                    .asConfirm("温馨提示", content, "取消", "确定", () -> syncBingLiRecordToUser(uid), null, false, R.layout.common_confirm)
                    .show();
        }
    }

    private void syncBingLiRecordToUser(String uid) {
        showLoading("共享中...", false);
        // The reply arrives through medicalRecordShareObs, which dismisses this loading dialog.
        viewUserModel.medicalRecordShare(result.getId(), uid);
    }

    /**
     * Attaches three observers: one for the record load and one each for the share and sync
     * replies. Each observer unwraps its Resource through parseResource callbacks.
     */
    private void iniViewModelObs() {
        viewUserModel.getMedicalRecordObs().observe(this, new Observer<Resource<Result<MedicalRecordData>>>() {
            @Override
            public void onChanged(Resource<Result<MedicalRecordData>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<MedicalRecordData>>() {
                    @Override
                    public void onSuccess(Result<MedicalRecordData> result) {
                        // A response counts as loaded only when isSuccess is true and the payload
                        // is non-null; every other case shows the "no data" empty page.
                        if (result.isSuccess()) {
                            BingLiDetailActivity.this.result = result.getResult();
                            if (BingLiDetailActivity.this.result != null) {
                                showPageState(PageStatus.SUCESS, null, 0, true);
                                // The "send" title text appears only for an editable record opened
                                // from a conversation.
                                if (isEdit && !TextUtils.isEmpty(BingLiDetailActivity.this.conversationId)) {
                                    setRightText("发送");
                                }
                                bindUiData(BingLiDetailActivity.this.result);

                            } else {
                                showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                            }
                        } else {
                            showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Code 5608 is shown as a successful page with the empty-visit view made
                        // visible. Any other error shows the error page, whose retry action calls
                        // getData again.
                        if (code == 5608) {
                            showPageState(PageStatus.SUCESS, null, 0, true);
                            mEmptyVisit.setVisibility(View.VISIBLE);
                        } else {
                            showPageState(PageStatus.ERROR, null, 0, true, () -> {
                                getData();
                            });
                        }
                    }

                    @Override
                    public void onLoading(Result<MedicalRecordData> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                    }
                });
            }
        });
        viewUserModel.medicalRecordShareObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        // Share success dismisses the loading dialog and shows a long toast;
                        // errors only dismiss the dialog after the default handling.
                        dismissLoading();
                        ToastUtil.getInstance()._long(BingLiDetailActivity.this, "共享成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoading();
                    }
                });

            }
        });
        viewUserModel.medicalRecordSyncObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        dismissLoading();
                        ToastUtil.getInstance()._long(BingLiDetailActivity.this, "同步成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Allows the current user's uid and conversationId, in that order, to see the record, and
     * posts the bean as AnyEvent id 14 for an EventBus subscriber to deliver. It then finishes
     * MyBingLiActivity and this activity through the app's lifecycle callbacks.
     */
    private void sendBingLiMsg() {
        List<String> mList = new ArrayList<>();
        SendBingLiBean sendBingLiBean = new SendBingLiBean();
        mList.add(UserVoUtil.getUserInfo().getUid());
        mList.add(conversationId);
        sendBingLiBean.setAllowUidList(mList);
        sendBingLiBean.setId(result.getId());
        sendBingLiBean.setMedicalName(result.getRecordName());
        sendBingLiBean.setUid(UserVoUtil.getUserInfo().getUid());
        EventBus.getDefault().post(new AnyEvent(14, sendBingLiBean));

        App.getInstance().getLifecycleCallbacks().finishTarget(MyBingLiActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(BingLiDetailActivity.class);

    }

    /**
     * Fires the request without returning anything; the record arrives in the getMedicalRecordObs
     * observer. It is called on start, on error retry and on event 13.
     */
    private void getData() {
        viewUserModel.getMedicalRecord(medicalId, mUids);
    }


    /**
     * Birthday and medical date are strings holding epoch milliseconds. The birthday is formatted
     * as yyyy-MM-dd before covertAge parses it back. Attachment URLs are joined with semicolons.
     * Each adapter is created once and later refilled in place, so a reload does not add another
     * item decoration.
     */
    private void bindUiData(MedicalRecordData data) {

        tvNameSex.setText(getString(R.string.name_sex, data.getPersonName(), data.getSex()));
        tvAge.setText(covertAge(TimeUtils.millis2String(Long.parseLong(data.getBirthday()), "yyyy-MM-dd")));
        tvTime.setText(TimeUtils.millis2String(Long.parseLong(data.getMedicalDate()), "yyyy-MM-dd"));
        tvdiseaDes.setText(data.getDescription());
        String reportImgUrl = data.getReportImgUrl();
        if (!TextUtils.isEmpty(reportImgUrl)) {
            tvEmptyImg.setVisibility(View.INVISIBLE);
            // String.split drops trailing empty parts, so "a.jpg;b.jpg;" gives 2 entries and the
            // count label shows 2.
            String[] split = reportImgUrl.split(";");
            tvImgNum.setText(getString(R.string.img_num, split.length));
            if (gridShowImgAdapter == null) {
                setImgDataAdapter(Arrays.asList(split));
            } else {
                if (gridShowImgAdapter != null) {
                    gridShowImgAdapter.getData().clear();
                    gridShowImgAdapter.getData().addAll(Arrays.asList(split));
                    gridShowImgAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Clears any earlier list so that a reload with no images does not leave stale
            // thumbnails on screen.
            tvImgNum.setText("图片资料:");
            tvEmptyImg.setVisibility(View.VISIBLE);
            if (gridShowImgAdapter != null) {
                gridShowImgAdapter.getData().clear();
                gridShowImgAdapter.notifyDataSetChanged();
            }
        }
        String reportFileUrl = data.getReportFileUrl();
        if (!TextUtils.isEmpty(reportFileUrl)) {
            tvEmptyFile.setVisibility(View.INVISIBLE);
            String[] split = reportFileUrl.split(";");
            tvFileNum.setText(getString(R.string.file_num, split.length));

            if (gridShowFileAdapter == null) {
                setFileDataAdatper(Arrays.asList(split));
            } else {
                if (gridShowFileAdapter != null) {
                    gridShowFileAdapter.getData().clear();
                    gridShowFileAdapter.getData().addAll(Arrays.asList(split));
                    gridShowFileAdapter.notifyDataSetChanged();
                }

            }


        } else {
            tvFileNum.setText("文件资料:");
            tvEmptyFile.setVisibility(View.VISIBLE);
            if (gridShowFileAdapter != null) {
                gridShowFileAdapter.getData().clear();
                gridShowFileAdapter.notifyDataSetChanged();
            }
        }

    }

    private void setImgDataAdapter(List<String> data) {
        // A four-column grid with 8dp spacing; change animations are disabled so that refilled
        // items redraw without the cross-fade.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
        mRecyclerViewImg.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerViewImg.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerViewImg.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        gridShowImgAdapter = new GridShowAdapter(this, data);
        mRecyclerViewImg.setAdapter(gridShowImgAdapter);
        // A tap opens the full-screen preview of all loaded images, starting at the tapped one.
        gridShowImgAdapter.setOnItemClickListener((v, position) -> {
            openPicturePreview(position);
        });
    }

    /**
     * A vertical list in which tapping an entry opens the PDF preview for that URL.
     */
    private void setFileDataAdatper(List<String> data) {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        mRecyclerFile.setLayoutManager(manager);
        gridShowFileAdapter = new GridShowFileAdapter(this, data);
        mRecyclerFile.setAdapter(gridShowFileAdapter);
        gridShowFileAdapter.setOnItemClickListener((v, position) -> {
            IntentUtils.startPdfPreviewActivity(this,gridShowFileAdapter.getData().get(position));
        });
    }

    /**
     * Parses the yyyy-MM-dd string and takes the Period from it to today in the system zone. A
     * birthday 3 years 9 months ago has getYears 3, so the age string gets 3. A birthday 7 months
     * ago has 0 years, so the month string gets 7. Below API 26, or when parsing fails, it returns
     * null.
     */
    private String covertAge(String timeDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Period p = Period.between(
                        sdf.parse(timeDate).toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
                if (p.getYears() > 0) {
                    return getString(R.string.age, p.getYears());
                } else {
                    return getString(R.string.age_month, p.getMonths());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delivered on the main thread. Only events with fromID 13 reload the record; all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVisitEvent(AnyEvent event) {
        if (event.getFromID() == 13) {
            getData();
        }
    }

    /**
     * Wraps every loaded image URL in a LocalMedia so the preview can swipe through the whole
     * list, opening at position. The download button is shown, delete does nothing, and long-press
     * returns false.
     */
    private void openPicturePreview(int position) {
        List<LocalMedia> selectList = new ArrayList<>();
        if (gridShowImgAdapter != null) {
            List<String> data = gridShowImgAdapter.getData();

            for (int index = 0; index < data.size(); index++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(data.get(index));
                selectList.add(localMedia);
            }
        }
        PictureSelector.create(BingLiDetailActivity.this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .isHidePreviewDownload(false)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {

                        return false;
                    }
                }).startActivityPreview(position, false, (ArrayList<LocalMedia>) selectList);
    }

    /**
     * Opens the member picker for this group; the picked uid comes back through
     * memberPickLauncher. If no activity can handle the intent, the exception is caught and
     * nothing happens.
     */
    private void startSelectSingleActivity() {
        Intent intent = new Intent(this, GroupUserSelectSingleActivity.class);
        intent.putExtra("group_id", conversationId);
        try {
            memberPickLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
