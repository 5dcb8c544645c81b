/*
 * Edits a group's description. On start it reads a group id from the launching intent, asks
 * UserViewModel for the group's info, and fills the text field from the entity's goodat value once
 * it has loaded. The title bar's right action writes the edited text back into that same entity
 * and submits it through saveGroup. A successful save closes the screen, and an unsuccessful one
 * shows the server message. The fetch's loading and error states drive the page-state overlay, and
 * the import action copies the signed-in user's goodat into the field.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.CreatGroupBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.zy.multistatepage.state.ErrorState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class GroupDesActivity extends BaseInitActivity {
    @BindView(R.id.et_des)
    EditText etGroupDes;
    @BindView(R.id.rootview)
    ConstraintLayout rootview;
    /**
     * Read from the "group_id" intent extra, and reused by the error retry to fetch again.
     */
    private String groupId;
    /**
     * Stays null until a successful fetch. The confirm handler changes goodat on this same object
     * and resends it, so every other field goes back to the server exactly as it was loaded.
     */
    private RequstGpReportEntity requstGpReport;
    private UserViewModel userViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_des;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(rootview);
        setTitle("修改群描述");
        setRightText("确定");
        // Tapping confirm before the group info has loaded does nothing, since requstGpReport is
        // still null. Empty text is rejected with a toast rather than saved.
        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String description = etGroupDes.getText().toString();
                if (requstGpReport == null) return;
                if (!TextUtils.isEmpty(description)) {
                    requstGpReport.goodat = description;
                    userViewModel.saveGroup(requstGpReport);
                } else {
                    ToastUtils.showShort("请输入群描述");
                }
            }
        });
    }

    /**
     * Holds every timer subscription started by delayAction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs the runnable on the main thread after a delay in milliseconds, using an RxJava timer
     * whose subscription is kept in disposables.
     */
    private void delayAction(long delay, Runnable runnable) {
        disposables.add(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    runnable.run();
                }));
    }

    @Override
    protected void initData() {
        super.initData();
        // This is null if the extra is absent, and it is passed to getGroupInfo as it stands.
        groupId = getIntent().getStringExtra("group_id");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.getGroupInfoObs().observe(this, new Observer<Resource<Result<RequstGpReportEntity>>>() {
            @Override
            public void onChanged(Resource<Result<RequstGpReportEntity>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<RequstGpReportEntity>>() {
                    @Override
                    public void onSuccess(Result<RequstGpReportEntity> data) {
                        // A response whose Result is not successful is ignored, so the field stays
                        // unfilled and requstGpReport stays null, which makes the confirm action
                        // do nothing.
                        if (data.isSuccess()) {
                            requstGpReport = data.getResult();
                            setEtGroupDes();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The page is swapped for an error state whose retry calls getGroupInfo
                        // again with the same groupId.
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                userViewModel.getGroupInfo(groupId);
                            }
                        });
                    }

                    @Override
                    public void onLoading(Result<RequstGpReportEntity> data) {
                        super.onLoading(data);
                        // While the fetch runs, the page shows its loading state, and hideLoading
                        // switches it back to the content.
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                });
            }
        });
        userViewModel.getGroupInfo(groupId);
        // The save result either closes the activity or, when Result reports failure, shows its
        // message in a long toast. A "submitting" dialog is shown while loading and dismissed on
        // both error and hideLoading.
        userViewModel.saveGroupObs().observe(this, new Observer<Resource<Result<CreatGroupBean>>>() {
            @Override
            public void onChanged(Resource<Result<CreatGroupBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<CreatGroupBean>>() {
                    @Override
                    public void onSuccess(Result<CreatGroupBean> data) {
                        if (data.isSuccess()) {
                            finish();
                        } else ToastUtils.showLong(data.getMsg());
                    }

                    @Override
                    public void onLoading(Result<CreatGroupBean> data) {
                        super.onLoading(data);
                        showLoading("提交中");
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
            }
        });
    }

    /**
     * The field is only overwritten when goodat is non-empty, so an empty description leaves
     * whatever is already typed. After 500 ms the field takes focus, the cursor moves to the end
     * of the text (12 characters gives selection 12, and empty text gives 0), and the soft
     * keyboard opens.
     */
    private void setEtGroupDes() {
        if (!TextUtils.isEmpty(requstGpReport.goodat))
            etGroupDes.setText(requstGpReport.goodat);
        delayAction(500, () -> {
            etGroupDes.requestFocus();
            etGroupDes.setSelection(TextUtils.isEmpty(etGroupDes.getText()) ? 0 : etGroupDes.getText().length());
            KeyboardUtils.showSoftInput(GroupDesActivity.this);
        });
    }

    /**
     * Reached through the binding's debouncing listener. It replaces the field with the signed-in
     * user's goodat, or with empty text when that is empty, then puts the cursor at the end. Any
     * exception thrown along the way is swallowed.
     */
    @OnClick(R.id.tv_import)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_import) {
            try {
                etGroupDes.setText(TextUtils.isEmpty(UserVoUtil.getUserInfo().getGoodat()) ? "" : UserVoUtil.getUserInfo().getGoodat());
                etGroupDes.setSelection(TextUtils.isEmpty(etGroupDes.getText()) ? 0 : etGroupDes.getText().length());
            } catch (Exception e) {
            }
        }
    }
}
