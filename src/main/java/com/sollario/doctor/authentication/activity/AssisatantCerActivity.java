/*
 * Gathers an assistant's name, a doctor's phone number and a head image, then passes them on in a
 * RequstAssisatant. The phone watcher asks UserViewModel to match a doctor, and the observer
 * writes the match into the tvDoctor label. That label also serves as the match flag that
 * reqeustParams checks. The picked image goes to analyticalSelectResults, then to
 * ChangeAvataActivity, and comes back through onActivityResult. Next step opens
 * AssisaIdCardUpLoadActivity only when every check passes.
 */
package com.sollario.doctor.authentication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.bean.RequstAssisatant;
import com.sollario.doctor.common.db.entity.DoctorBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.utils.video.InputUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.login.activity.OnLineActivity;
import com.sollario.doctor.me.activity.AssisaIdCardUpLoadActivity;
import com.sollario.doctor.me.activity.ChangeAvataActivity;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 助理证件
 */
public class AssisatantCerActivity extends BaseAuthenticationActivity {

    @BindView(R.id.et_hos_name)
    AppCompatEditText tvAssisatantName;
    @BindView(R.id.et_dept_name)
    AppCompatEditText tvDoctorPhone;
    @BindView(R.id.iv_doctor)
    ImageView ivDoctor;
    /**
     * Shows "关联医生：" followed by the matched doctor's name; the bare prefix means no doctor is
     * matched.
     */
    @BindView(R.id.tv_doctor)
    BLTextView tvDoctor;

    private UserViewModel userViewModel;
    private RequstAssisatant requstAssisatant;

    /**
     * Character limit for the name field, enforced by the watcher in initView.
     */
    private int maxSize = 16;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assisatant_cer;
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

        setTitle("医疗执业资质认证");

        InputUtil.setEditTextInputSpeChat(tvAssisatantName);
        tvAssisatantName.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the full current text so afterTextChanged can check its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = tvAssisatantName.getSelectionStart();
                selectionEnd = tvAssisatantName.getSelectionEnd();

                // Typing a 17th character at the end gives a cursor at 17; deleting range 16 to 17
                // restores 16 characters. setText fires the watcher again, but 16 is within the
                // limit, so it does not repeat.
                if (temp.length() > maxSize) {
                    ToastUtils.showToast("最多输入" + maxSize + "个字符或汉字");
                    s.delete(selectionStart - 1, selectionEnd);
                    tvAssisatantName.setText(s);
                    tvAssisatantName.setSelection(s.length());
                }
            }
        });

        tvDoctorPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is reset on every edit, so a match for an earlier number does not stay
                // after the number changes.
                tvDoctor.setText("关联医生：");
                // A lookup is sent only at exactly 11 characters and only if the number passes the
                // strict mobile-number check.
                if (s != null && s.length() == 11) {
                    String phone = s.toString();
                    if (RegexUtils.isMobileExact(phone)) {
                        userViewModel.checkDoctorNumber(phone);
                    } else {
                        ToastUtils.showToast("您输入的手机格式不正确,请重新输入");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        requstAssisatant = new RequstAssisatant();

        // Starts with the stored user's avatar; a picked image replaces it later through
        // onActivityResult.
        ImageLoaderUtil.getInstance().loadImageCircle(this, UserVoUtil.getUserInfo().getHeadImgUrl(), ivDoctor, R.mipmap.icon_default);

        // If the doctor's name is missing or empty, a toast appears and the label stays bare, so
        // next step is still blocked. A failed Result shows its message instead.
        userViewModel.checkDoctorObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<DoctorBean>>() {
            @Override
            public void onSuccess(Result<DoctorBean> data) {
                if (data.isSuccess()) {
                    DoctorBean doctorBean = data.getResult();
                    if (doctorBean != null) {
                        if (!TextUtils.isEmpty(doctorBean.getDoctorName())) {
                            tvDoctor.setText("关联医生：" + doctorBean.getDoctorName());
                        } else {
                            ToastUtils.showToast("未匹配到相关医生");
                        }
                    } else {
                        ToastUtils.showToast("未匹配到相关医生");
                    }
                } else {
                    ToastUtils.showToast(data.getMsg());
                }
            }

        }));
    }

    @OnClick({R.id.iv_doctor, R.id.tv_service, R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_doctor:
                // The picker sends its selection back through launcherResult, and it reaches
                // analyticalSelectResults.
                PhotoHelper.getInstance().openPictre(this, true, true, true, 1, null, launcherResult);
                break;
            case R.id.btn_next_step:
                if (reqeustParams()) {
                    Intent intent = new Intent(this, AssisaIdCardUpLoadActivity.class);
                    // Hands on the request object that reqeustParams has just filled in;
                    // headImgUrl holds whatever the image flow last stored.
                    intent.putExtra("assisa", requstAssisatant);
                    ActivityUtils.startActivity(intent);
                }
                break;
            case R.id.tv_service:
                ActivityUtils.startActivity(OnLineActivity.class);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. Name and phone are written
     * into requstAssisatant only after every check passes.
     */
    private boolean reqeustParams() {
        String assiasantName = tvAssisatantName.getText().toString();
        if (TextUtils.isEmpty(assiasantName)) {
            ToastUtils.showToast("请输入助理姓名");
            return false;
        }

        String phone = tvDoctorPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入医生手机号");
            return false;
        }

        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return false;
        }

        // Matching the bare prefix means the lookup has not returned a doctor name for the current
        // number.
        if (TextUtils.equals(tvDoctor.getText().toString(), "关联医生：")) {
            ToastUtils.showToast("未匹配到相关医生");
            return false;
        }

        requstAssisatant.name = assiasantName;
        requstAssisatant.doctorPhoneNumber = phone;

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used when ChangeAvataActivity is started below. A null Intent
        // leaves the earlier path in place.
        if (requestCode == 100 && data != null) {
            requstAssisatant.headImgUrl = data.getStringExtra("imgPath");
            ImageLoaderUtil.getInstance().loadImageCircle(this, requstAssisatant.headImgUrl, ivDoctor, R.mipmap.icon_default);
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        super.analyticalSelectResults(result);

        // Missing dimensions are read from the file itself, using the image or video reader that
        // matches the MIME type.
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

            // A compressed file takes priority over a cropped one. Only an untouched original is
            // converted from its Uri to a file path.
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCut() && media.isCompressed()) {
                // 裁剪过,也压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else if (!media.isCut() && media.isCompressed()) {
                // 没裁剪过,但压缩过
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                path = UserInfoRepository.getRealPathFromUri(App.getInstance(), Uri.parse(path));
            }

            // Every selected item overwrites headImgUrl and opens its own editor, so the last one
            // wins.
            requstAssisatant.headImgUrl = path;

            Intent intent = new Intent(this, ChangeAvataActivity.class);
            intent.putExtra("imgPath", requstAssisatant.headImgUrl);
            intent.putExtra("editType", 2);
            ActivityUtils.startActivityForResult(this, intent, 100);
        }
    }
}
