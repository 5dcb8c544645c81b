/*
 * Doctor basic-information certification screen: it collects avatar, name, hospital, department,
 * title, strengths and introduction into the inherited mRequstDoctor, then hands it to the ID-card
 * upload screen once the checks pass. When UserVoUtil.isErrors() is true or the stored doctor
 * status is "3", the form and mRequstDoctor are prefilled from the stored user. Each field comes
 * back by its own path: the title from a picker over options1Items, hospital and department from
 * the base's result routing, and strengths and introduction from an editor screen under
 * RESULT_CODE. The avatar comes from the photo picker and then an avatar editor under request code
 * 100.
 */
package com.sollario.doctor.authentication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.utils.video.InputUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.login.activity.OnLineActivity;
import com.sollario.doctor.me.activity.ChangeAvataActivity;
import com.sollario.doctor.me.activity.DocIdCardUpLoadActivity;
import com.sollario.doctor.me.activity.EditUserInfoActivity;
import com.sollario.doctor.utils.IntentUtils;
import com.sollario.doctor.utils.ToastUtils;

import java.util.ArrayList;

public class DctorCerActivity extends BaseAuthenticationActivity {
    /**
     * These fields are filled by the ButterKnife binding for this layout, so they are only valid
     * after binding.
     */
    @BindView(R.id.iv_doctor)
    ImageView ivDoctor;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.et_hos_name)
    TextView etHosName;
    @BindView(R.id.et_dept_name)
    TextView etDeptName;
    @BindView(R.id.tv_good_content)
    AppCompatTextView tvGoodAt;
    @BindView(R.id.tv_instruction)
    AppCompatTextView tvInstruction;
    @BindView(R.id.tv_title_select)
    TextView tvTitleSelect;

    /**
     * Built on first use and then reused, so its option list and initial selection are the ones
     * present when it was first shown.
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Maximum name length in chars; typing past it shows a toast and removes the extra char.
     */
    private int maxSize = 16;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dctorc_cer;
    }


    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("基本信息认证");
    }

    @Override
    protected void initData() {
        super.initData();
        // The prefill copies every field except the name into mRequstDoctor, so validation sees
        // them even if the user changes nothing. The name text is set before the watcher is
        // attached, and chekParams reads it back from the field instead.
        if (UserVoUtil.isErrors() || TextUtils.equals("3", UserVoUtil.getUserInfo().getDoctorStatus())) {
            ImageLoaderUtil.getInstance().loadImageCircle(this, userVo.getHeadImgUrl(), ivDoctor, R.mipmap.icon_default);
            etHosName.setText(userVo.getHospitalName());
            etDeptName.setText(userVo.getDeptName());
            etNickName.setText(TextUtils.isEmpty(userVo.getName()) ? "" : userVo.getName());
            tvTitleSelect.setText(userVo.getTitle());
            tvGoodAt.setText(userVo.getGoodat());
            tvInstruction.setText(userVo.getIntroduction());
            mRequstDoctor.id = userVo.getId();
            mRequstDoctor.goodat = userVo.getGoodat();
            mRequstDoctor.introduction = userVo.getIntroduction();
            mRequstDoctor.hospitalName = userVo.getHospitalName();
            mRequstDoctor.deptName = userVo.getDeptName();
            mRequstDoctor.title = userVo.getTitle();
            mRequstDoctor.doctorStatus = userVo.getDoctorStatus();
        } else {
            // Other users see only their stored avatar, and every other field starts empty.
            ImageLoaderUtil.getInstance().loadImageCircle(this, UserVoUtil.getUserInfo().getHeadImgUrl(), ivDoctor, R.mipmap.icon_default);
        }
        InputUtil.setEditTextInputSpeChat(etNickName);
        etNickName.addTextChangedListener(new TextWatcher() {


            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mRequstDoctor.name equal to the field text after every edit, including the
                // text set again below.
                mRequstDoctor.name = s.toString();
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etNickName.getSelectionStart();
                selectionEnd = etNickName.getSelectionEnd();
                // Example: with 16 chars and the cursor at the end, typing a 17th char puts the
                // selection at 17, so s.delete(16, 17) removes the char just typed and the length
                // is 16 again.
                if (temp.length() > maxSize) {
                    ToastUtils.showToast("最多输入" + maxSize + "个字符或汉字");
                    s.delete(selectionStart - 1, selectionEnd);
                    // Setting the text runs this watcher again, but the length is now within the
                    // limit, so nothing more is deleted; the cursor is then moved to the end.
                    etNickName.setText(s);
                    etNickName.setSelection(s.length());
                }

            }
        });
    }


    @OnClick({R.id.iv_doctor, R.id.tv_next_step, R.id.et_hos_name, R.id.et_dept_name, R.id.tv_title_select, R.id.tv_edit, R.id.tv_edit_introduction, R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_doctor:
                // The picker reports back through launcherResult, so the chosen image arrives in
                // analyticalSelectResults.
                PhotoHelper.getInstance().openPictre(this, true, true,
                        true, 1, null, launcherResult);
                break;
            case R.id.tv_next_step:
                // mRequstDoctor is passed as the doctor extra only after chekParams succeeds; a
                // failed check has already shown its toast.
                if (chekParams()) {
                    Intent intent = new Intent(this, DocIdCardUpLoadActivity.class);
                    intent.putExtra("doctor", mRequstDoctor);
                    ActivityUtils.startActivity(intent);
                }
                break;
            case R.id.et_hos_name:
                IntentUtils.startSearchHospitalActivity(this);
                break;
            case R.id.et_dept_name:
                IntentUtils.startDeptSubClassActivity(this);
                break;
            case R.id.tv_title_select:
                // Hides the keyboard so it does not cover the title picker.
                KeyboardUtils.hideSoftInput(this);
                showGenderPicker();
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                // The current text is sent only when it is not empty; edit_type tells
                // onActivityResult which field the returned result fills.
                if (!TextUtils.isEmpty(mRequstDoctor.goodat)) {
                    intent.putExtra("good_content", mRequstDoctor.goodat);
                }
                intent.putExtra("edit_type", GOODAT);
                intent.putExtra("user_info", 200);
                ActivityUtils.startActivityForResult(this, intent, RESULT_CODE);
                break;
            case R.id.tv_edit_introduction:
                Intent intent2 = new Intent(this, EditUserInfoActivity.class);
                if (!TextUtils.isEmpty(mRequstDoctor.introduction)) {
                    intent2.putExtra("good_content", mRequstDoctor.introduction);
                }
                intent2.putExtra("edit_type", INSTRUCTION);
                intent2.putExtra("user_info", 800);
                ActivityUtils.startActivityForResult(this, intent2, RESULT_CODE);
                break;
            case R.id.tv_service:
                ActivityUtils.startActivity(OnLineActivity.class);
                break;
        }
    }



    /**
     * 条件选择器
     */
    private void showGenderPicker() {
        if (pvOptions == null) {
            // options1 is the selected index into options1Items; the other two levels are unused
            // because only one list is set.
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String title = options1Items.get(options1);
                tvTitleSelect.setText(title);
                mRequstDoctor.title = title;
            }).setContentTextSize(18).setSubmitColor(Color.parseColor("#1980ff")).setSubCalSize(16).setTitleText("请选择").setTitleSize(16)
                    .build();

            // Preselects the row that matches the title already shown, such as a prefilled one.
            String prestr = tvTitleSelect.getText().toString();
            if (!TextUtils.isEmpty(prestr)) {
                int spot = options1Items.indexOf(prestr);
                pvOptions.setSelectOptions(spot);
            }
            pvOptions.setPicker(options1Items);
        }
        pvOptions.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, so the base's hospital and department routing also applies here; the
        // avatar path is taken whenever data is present, whatever the result code.
        if (requestCode == 100) {
            if (data != null) {
                mRequstDoctor.avatar = data.getStringExtra("imgPath");
                ImageLoaderUtil.getInstance().loadImageCircle(this, mRequstDoctor.avatar, ivDoctor, R.mipmap.icon_default);
            }

        } else if (requestCode == RESULT_CODE) {
            if (data != null) {
                // A missing edit_type gives -1, which matches neither field, so the result is
                // ignored.
                int editType = data.getIntExtra("edit_type", -1);
                if (editType == GOODAT) {
                    mRequstDoctor.goodat = data.getStringExtra("result");
                    tvGoodAt.setText(mRequstDoctor.goodat);
                } else if (editType == INSTRUCTION) {
                    mRequstDoctor.introduction = data.getStringExtra("result");
                    tvInstruction.setText(mRequstDoctor.introduction);
                }
            }
        }
    }

    /**
     * Called by the base for a successful request code 102; stores the name that is shown and the
     * id that goes with the request.
     */
    @Override
    protected void selectDeptName(String deptName, String deptSubclassId) {
        super.selectDeptName(deptName, deptSubclassId);
        etDeptName.setText(deptName);
        mRequstDoctor.deptName = deptName;
        mRequstDoctor.deptSubclassId = deptSubclassId;
    }

    /**
     * Called by the base for a successful request code 101, in the same way as the department.
     */
    @Override
    protected void selectHospital(String hospitalName, String joinHospitalId) {
        super.selectHospital(hospitalName, joinHospitalId);
        etHosName.setText(hospitalName);
        mRequstDoctor.hospitalName = hospitalName;
        mRequstDoctor.joinHospitalId = joinHospitalId;
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        super.analyticalSelectResults(result);
        for (LocalMedia media : result) {
            // Missing dimensions are read from the file itself, by image or video MIME type; any
            // other type keeps zero.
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
            String realPath;
            // 裁剪过
            if (media.isCut() && !media.isCompressed()) {
                realPath = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                String path = media.getPath();
                realPath = UserInfoRepository.getRealPathFromUri(App.getInstance(), Uri.parse(path));
            } else {
                realPath = media.getCompressPath();
            }
            mRequstDoctor.avatar = realPath;
            Intent intent = new Intent(this, ChangeAvataActivity.class);
            intent.putExtra("imgPath", mRequstDoctor.avatar);
            intent.putExtra("editType", EDIT_CER);
            // Each item opens the avatar editor under request code 100, and its result replaces
            // mRequstDoctor.avatar and the shown image in onActivityResult.
            ActivityUtils.startActivityForResult(this, intent, 100);
        }
    }

    private boolean chekParams() {
        // Users not yet certified must fill all six fields. They are checked in the order name,
        // hospital, department, title, strengths, introduction, and the first empty one shows its
        // toast and fails the check.
        if (!UserVoUtil.isCer()) {
            mRequstDoctor.name = etNickName.getText().toString().trim();
            if (TextUtils.isEmpty(mRequstDoctor.name)) {
                com.blankj.utilcode.util.ToastUtils.showLong("请填写您的姓名");
                return false;
            }
            if (TextUtils.isEmpty(mRequstDoctor.hospitalName)) {
                com.blankj.utilcode.util.ToastUtils.showLong("请填写您所在医院");
                return false;
            }
            if (TextUtils.isEmpty(mRequstDoctor.deptName)) {
                com.blankj.utilcode.util.ToastUtils.showLong("请填写您所在科室");
                return false;
            }
            if (TextUtils.isEmpty(mRequstDoctor.title)) {
                com.blankj.utilcode.util.ToastUtils.showLong("请选择您的职称");
                return false;
            }
            if (TextUtils.isEmpty(mRequstDoctor.goodat)) {
                com.blankj.utilcode.util.ToastUtils.showLong("请填写您的擅长");
                return false;
            }
            if (TextUtils.isEmpty(mRequstDoctor.introduction)) {
                com.blankj.utilcode.util.ToastUtils.showLong("请填写您的简介");
                return false;
            }
            return true;
        } else {
            // Certified users whose status is not "3" pass without checks; status "3" requires
            // only strengths and introduction.
            if (!"3".equals(UserVoUtil.getUserInfo().getDoctorStatus())) {
                UserVoUtil.isErrors();
                return true;
            } else {
                if (TextUtils.isEmpty(mRequstDoctor.goodat)) {
                    com.blankj.utilcode.util.ToastUtils.showLong("请填写您的擅长");
                    return false;
                }
                if (TextUtils.isEmpty(mRequstDoctor.introduction)) {
                    com.blankj.utilcode.util.ToastUtils.showLong("请填写您的简介");
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Starts the screen with no extras, since all initial state comes from the stored user in
     * initData.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, DctorCerActivity.class);
        context.startActivity(intent);
    }
}
