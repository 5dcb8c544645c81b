/*
 * Shows the signed-in user's certification details (hospital, department and title) from the user
 * info cached in UserVoUtil, and lets the user change the title. initData copies the cached status
 * and id into mRequstDoctor and registers two observers on UserViewModel. Tapping tv_title_edit
 * opens a one-column picker. The picked title goes into mRequstDoctor, and a confirm dialog then
 * sends the whole object as JSON through saveDoctor. A successful save calls getUser, whose
 * observer writes the returned title into tvDocName; for assistant accounts bindData hides the
 * three detail rows instead.
 */
package com.sollario.doctor.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.BaseAuthenticationActivity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

public class MyCerDataActivity extends BaseAuthenticationActivity {


    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    /**
     * These three row containers are the ones bindData hides for an assistant account.
     */
    @BindView(R.id.constraintLayout1)
    ConstraintLayout constraintLayout1;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;

    /**
     * Created in initData, so it must exist before the save dialog's confirm button calls
     * saveDoctor on it.
     */
    private UserViewModel userViewModel;


    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Seeds the request with the cached doctor status and id so a later save sends them along
        // with the title; the title itself is only filled in by the picker.
        mRequstDoctor.doctorStatus = UserVoUtil.getUserInfo().getDoctorStatus();
        mRequstDoctor.id = UserVoUtil.getUserInfo().getId();

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Fires after getUser, which this class calls only after a successful save, so the label
        // then shows the title the server returned.
        userViewModel.getUserObs().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(Result<UserInfoEntity> result) {
                        tvDocName.setText(result.getResult().getData().getTitle());
                    }
                })
        );
        userViewModel.saveDoctorObs().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<Result<UserVo>>() {
                    @Override
                    public void onSuccess(Result<UserVo> result) {
                        // A resource can reach onSuccess while the result itself reports failure;
                        // in that case the server message is shown and no reload happens.
                        if (result.isSuccess()) {
                            userViewModel.getUser();
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    // A loading dialog covers the save request; it is dismissed both when loading
                    // ends and on error, so a failed request does not leave it on screen.
                    @Override
                    public void onLoading(Result<UserVo> result) {
                        super.onLoading(result);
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
                })
        );
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("认证资料");
        // Fills the labels from cached user info straight away rather than waiting for any network
        // reply.
        bindData();
    }

    private void bindData() {
        // isAddDoctor is checked first, so a user with both flags gets the doctor branch. A user
        // with neither flag keeps the layout as inflated.
        if (UserVoUtil.getUserInfo().isAddDoctor()) {
            //是医生
            String hosptialName = UserVoUtil.getUserInfo().getHospitalName();
            String deptName = UserVoUtil.getUserInfo().getDeptName();
            String docName = UserVoUtil.getUserInfo().getTitle();
            tvHosName.setText(hosptialName);
            tvDeptName.setText(deptName);
            tvDocName.setText(docName);
        } else if (UserVoUtil.getUserInfo().isDcasst()) {

            constraintLayout1.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);

            //是助理
            //隐藏医院，科室
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cer_data;
    }

    @OnClick({R.id.constraintLayout5, R.id.constraintLayout6, R.id.tv_title_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.constraintLayout5:
                // The identity-card screen opens only when UserVoUtil.isCer() is true; otherwise
                // the tap does nothing, while the qualification screen below opens
                // unconditionally.
                if (UserVoUtil.isCer()) {
                    ActivityUtils.startActivity(MyIdCardActivity.class);
                }
                break;
            case R.id.constraintLayout6:
                ActivityUtils.startActivity(QualificationActivity.class);
                break;
            case R.id.tv_title_edit:
                showGenderPicker();
                break;
        }
    }


    /**
     * Built on first use and then reused, so the item list and the initial selection are applied
     * once per activity instance; later opens keep the picker's last state.
     */
    private OptionsPickerView<String> pvOptions;

    private void showGenderPicker() {
        //条件选择器
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                // Only the first-level index is used, looked up in the inherited options1Items
                // list. The picked text becomes the pending title, and nothing is sent until the
                // dialog is confirmed.
                mRequstDoctor.title = tx;
                showSaveHintDialog();
            })
                    .setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            // Pre-selects the title currently on screen by exact text match in options1Items; an
            // empty label leaves the picker's default selection.
            String currentStrSel = tvDocName.getText().toString();
            if (!TextUtils.isEmpty(currentStrSel)) {
                int locationIndex = options1Items.indexOf(currentStrSel);
                pvOptions.setSelectOptions(locationIndex);
            }
            pvOptions.setPicker(options1Items);
        }
        pvOptions.show();
    }


    private void showSaveHintDialog() {
        // Cancel is given no callback, so only the confirm button leads to a save.
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "是否保存？", "取消", "确定",
                        () -> {
                            // Serializes all of mRequstDoctor, so status, id and the new title
                            // travel together; the four trailing arguments are passed as null.
                            userViewModel.saveDoctor(GsonUtils.toJson(mRequstDoctor), null, null, null,null);
                        }, null, false, R.layout.common_confirm)
                .show();

    }
}
