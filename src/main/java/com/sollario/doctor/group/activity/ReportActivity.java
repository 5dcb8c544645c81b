/*
 * Builds and submits a report against either a user or a group. The target type, id and name come
 * from the launching Intent. The user picks a category from a label list and types a description,
 * which `onTextChanged` copies into the shared `requstReport` on every edit. Up to `maxSelectNum`
 * media chosen through the picker launcher are shown in a grid and are kept across recreation
 * under "selectorList". On commit, `setRequstReport` fills in the target fields and the category,
 * the input is checked, and the request is sent as JSON with the media list to `viewModel.juBao`.
 * The `getJuBao` observer shows loading and, when the status is "0", a dialog whose button
 * finishes the screen.
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.donkingliang.labels.LabelsView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.JuBaoResult;
import com.sollario.doctor.common.db.entity.RequstReport;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.picture.GridImageAdapter;
import com.sollario.doctor.common.picture.MyExternalPreviewEventListener;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportActivity extends BaseInitActivity implements TextWatcher {


    /**
     * Used for both the submit call `juBao` and the LiveData whose updates drive the loading
     * indicator and the success dialog.
     */
    private UserViewModel viewModel;
    @BindView(R.id.label_doctitle)
    LabelsView labelDoctitle;
    @BindView(R.id.et_input)
    BLEditText etInput;

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Copies the whole current text, not just the changed range, so `description` always equals
     * the field's content after each edit; `requstReport` is created in `initView` before this
     * listener is added, so it is never null here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        requstReport.description = s.toString();
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    /**
     * One request object is reused for every commit: `description` is written by the text watcher,
     * and the other fields are refilled by `setRequstReport` on each tap of commit.
     */
    private RequstReport requstReport;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv)
    TextView tv;
    private String id;
    private ActivityResultLauncher<Intent> mRequestPhotoLauncher;
    private GridImageAdapter mZmAdapter;
    /**
     * The same list is handed to the adapter constructor; saved state is written into it, and
     * `updateAdapterData` clears and refills it through `adapter.getData()`.
     */
    private final List<LocalMedia> mDataZm = new ArrayList<>();
    /**
     * The same cap goes to both `setSelectMax` on the adapter and the picker call, so the grid and
     * the picker agree on the limit of 3.
     */
    private int maxSelectNum = 3;
    @BindView(R.id.tv_commit)
    BLTextView tvCommit;
    private String nickName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read from the "report" extra; if that extra is absent, it is null, no branch in
     * `setTypeHint` or `setRequstReport` matches, and the title stays unset and `targetType` keeps
     * its previous value.
     */
    private REPORTTYPE currentReport;
    @BindView(R.id.tv_selec_type)
    TextView tvSelecType;


    /**
     * Sent as a Serializable extra under "report"; Java enums are Serializable, so the cast in
     * `initView` restores the same constant.
     */
    public enum REPORTTYPE {
        USER,
        GROUP
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        requstReport = new RequstReport();
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        setTitle("举报");
        currentReport = (REPORTTYPE) getIntent().getSerializableExtra("report");
        id = getIntent().getStringExtra("id");
        nickName = getIntent().getStringExtra("name");
        // The launcher is registered during setup, because the Activity Result API only accepts
        // registration before the activity is started.
        mRequestPhotoLauncher = createActivityResultLauncher();

        // Depends on `currentReport` and `nickName`, so it must run after the extras above are
        // read.
        setTypeHint();
        iniImageAdapter(savedInstanceState);
        iniLable();
        etInput.addTextChangedListener(this);
        viewModel.getJuBao().observe(this, new Observer<Resource<Result<JuBaoResult>>>() {
            @Override
            public void onChanged(Resource<Result<JuBaoResult>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<JuBaoResult>>() {

                    @Override
                    public void onSuccess(Result<JuBaoResult> data) {
                        // A dialog appears only when the call succeeded and the status is "0"; any
                        // other status leaves the screen open with no message from this callback.
                        if (data.isSuccess()) {
                            // Calling `equals` on the literal avoids a NullPointerException when
                            // the status is null.
                            if ("0".equals(data.getResult().getJubaoStatus())) {
                                showSuccessDialog();
                            }
                        }

                    }

                    @Override
                    public void onLoading(Result<JuBaoResult> data) {
                        super.onLoading(data);
                        showLoading();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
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

    private void showSuccessDialog() {
        // Touching outside does not dismiss the popup, so the confirm button, which finishes this
        // activity, is the way back.
        new XPopup.Builder(this).dismissOnTouchOutside(false).asConfirm("提交成功", "我们已经收到你的举报资料，我们将尽快核实，请耐心等待", null, "返回上一级", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }, true).show();
    }

    private void iniLable() {
        // The order of the string-array resource is the order the labels are shown in.
        final List<String> list = Arrays.asList(getResources().getStringArray(R.array.array_report));
        labelDoctitle.setLabels(list);
    }

    /**
     * Only the first selected label is used. When nothing is selected, `typeName` becomes null, so
     * `onClick` rejects the report. A group target maps to `targetType` 0 and a user target to 1.
     */
    private void setRequstReport() {
        requstReport.targetId = id;
        final List<String> selectLabelDatas = labelDoctitle.getSelectLabelDatas();
        if (selectLabelDatas != null && selectLabelDatas.size() > 0) {
            requstReport.typeName = selectLabelDatas.get(0);
        } else {
            requstReport.typeName = null;
        }
        if (currentReport == REPORTTYPE.GROUP) {
            requstReport.targetType = 0;
        } else if (currentReport == REPORTTYPE.USER) {
            requstReport.targetType = 1;
        }
        requstReport.targetName = nickName;
    }

    //设置提示信息
    private void setTypeHint() {
        if (currentReport == REPORTTYPE.GROUP) {
            tvTitle.setText("举报群：" + nickName);

        } else if (currentReport == REPORTTYPE.USER) {
            tvTitle.setText("举报个人：" + nickName);
        }
    }

    private void iniImageAdapter(Bundle savedInstanceState) {
        // A four-column vertical grid; the spacing decoration below uses the same column count,
        // with 8dp between cells converted to pixels.
        FullyGridLayoutManager mAlbumLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mAlbumLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations means a rebound cell is redrawn in place instead of
        // cross-fading.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        mZmAdapter = new GridImageAdapter(this, mDataZm);
        mZmAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mZmAdapter);
        //处理屏幕旋转后的数据丢失
        if (savedInstanceState != null) {
            // Restores the selection saved by `onSaveInstanceState` under the same key, writing
            // into the list the adapter already holds.
            final ArrayList<LocalMedia> localMedia = savedInstanceState.getParcelableArrayList("selectorList");
            if (localMedia != null) {
                mDataZm.clear();
                mDataZm.addAll(localMedia);
            }
        }
        mZmAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                openPicturePreview(position, mZmAdapter);
            }

            @Override
            public void openPicture() {
                // Gives the picker the current grid data and the same maximum, so the picker knows
                // what is already chosen.
                PhotoHelper.getInstance().openPictre(ReportActivity.this, false, false, true, maxSelectNum, mZmAdapter.getData(), mRequestPhotoLauncher);
            }

            @Override
            public void deleteItem() {

            }
        });
    }


    /**
     * Replaces the grid contents with `result`. When the new count equals the select max, one more
     * row than the old data size is reported as removed: with a max of 3, old size 2 and new size
     * 3, rows 0 to 2 are removed and 3 are inserted; with a new size of 2, only 2 are removed.
     */
    public void updateAdapterData(GridImageAdapter adapter, ArrayList<LocalMedia> result) {
        boolean isAddMeida = result.size() == adapter.getSelectMax();
        int oldSize = adapter.getData().size();
        adapter.notifyItemRangeRemoved(0, isAddMeida ? oldSize + 1 : oldSize);
        adapter.getData().clear();
        adapter.getData().addAll(result);
        adapter.notifyItemRangeInserted(0, result.size());

    }

    /**
     * 预览图片
     */
    private void openPicturePreview(int position, GridImageAdapter adapter) {
        // Opens a full-screen preview at the tapped position over the adapter's current list, with
        // preview events sent to a listener that holds the adapter.
        PictureSelector.create(ReportActivity.this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new MyExternalPreviewEventListener(adapter))
                .startActivityPreview(position, true, adapter.getData());

    }


    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // Only RESULT_OK is handled, so a cancelled pick leaves the grid unchanged.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            final int resultCode = result.getResultCode();
            if (resultCode == RESULT_OK) {
                analyticalSelectResults(PictureSelector.obtainSelectorList(result.getData()));
            }
        });
    }


    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Media reported with a zero width or height get their size read from the file. Images
            // and videos use their own readers, and media of any other type keeps the zero value.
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
        // The picker result replaces the previous grid contents; it is not appended to them.
        updateAdapterData(mZmAdapter, result);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a copy of the list under "selectorList", the key that `iniImageAdapter` reads back
        // after recreation.
        if (mZmAdapter != null && mZmAdapter.getData() != null) {
            outState.putParcelableArrayList("selectorList", new ArrayList<>(mZmAdapter.getData()));
        }
    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        // The request is refreshed first, so the category check sees the label selected right now;
        // the first failed check shows a toast and stops the submit.
        setRequstReport();
        if (TextUtils.isEmpty(requstReport.typeName)) {
            ToastUtils.showToast("请选择举报类型");
            return;
        }
        if (TextUtils.isEmpty(requstReport.description)) {
            ToastUtils.showToast("请描述一下你要举报的内容");
            return;
        }
        // The request fields go as JSON, and the media list is passed separately.
        viewModel.juBao(GsonUtils.toJson(requstReport), mZmAdapter.getData());
    }


}
