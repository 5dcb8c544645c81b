/*
 * Shows an avatar image and lets the user pick a replacement, in a mode taken from the intent's
 * editType extra. In EDIT_CER mode the picked path is only kept, and it is returned to the caller
 * as the IMG_PATH result when the right title is tapped again. In EDIT_USER mode the path is
 * uploaded with a doctor or assistant save request, chosen by the stored user's role. On success
 * the user is reloaded and the new head image URL is pushed to the profile manager, group user
 * attributes, stored UserVo and local group user table, and the activity then finishes with
 * RESULT_CODE. Picking goes through PhotoHelper and an activity-result launcher registered in
 * initView.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.bean.RequstAssisatant;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.RequstDoctor;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.manager.GroupUserModel;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.Arrays;

public class ChangeAvataActivity extends BaseInitActivity {


    public static final String IMG_PATH = "imgPath";
    public static final String EDIT_TYPE = "editType";
    /**
     * The two modes are EDIT_USER = 1 and EDIT_CER = 2. A missing extra reads as -1, and then
     * tapping the right title does nothing.
     */
    public static final int EDIT_USER = 0x01;
    public static final int EDIT_CER = 0x02;
    public int editType;
    /**
     * Holds the incoming image path at first, and in EDIT_CER mode it is replaced by the picked
     * path.
     */
    private String imgPath;

    @BindView(R.id.image)
    EasePhotoView image;

    private ActivityResultLauncher<Intent> launcherResult;
    private UserViewModel userViewModel;
    private RequstDoctor mRequstDoctor;
    private RequstAssisatant mRequstAssisatant;
    /**
     * Custom result 101, distinct from RESULT_OK, used only when the EDIT_USER flow finishes.
     */
    public static final int RESULT_CODE = 101;
    private GroupUserViewModel groupUserViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chage_avata;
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

        // The AndroidX result API requires registration before the activity reaches STARTED, so
        // the launcher is created during view setup.
        launcherResult = createActivityResultLauncher();
        setTitle("头像");
        image.setImageResource(R.mipmap.icon_default);
        getTitleBar().setRightTitle("更换头像");
        getTitleBar().setRightLayoutClickListener(v -> {
            // With no stored path the first tap opens the picker, then analyticalSelectResults
            // sets imgPath, and the next tap returns it with RESULT_OK. If the intent already
            // carried a path, the first tap returns it immediately.
            if (editType == EDIT_CER) {
                if (TextUtils.isEmpty(imgPath)) {
                    PhotoHelper.getInstance().openPictre(this, true, true, true, 1, null, launcherResult);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(ChangeAvataActivity.IMG_PATH, imgPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (editType == EDIT_USER) {
                //选择图片
                PhotoHelper.getInstance().openPictre(this, true, true, true, 1, null, launcherResult);
            }

        });
    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Cancelled or failed picks are ignored.
                    if (result.getResultCode() == RESULT_OK) {
                        ArrayList<LocalMedia> intentResults = PictureSelector.obtainSelectorList(result.getData());
                        analyticalSelectResults(intentResults);
                    }
                });

        return launcher;
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia data : result) {
            // Missing dimensions are read from the file itself, using image or video size
            // depending on the MIME type.
            if (data.getWidth() == 0 || data.getHeight() == 0) {
                if (PictureMimeType.isHasImage(data.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getBaseContext(), data.getPath());
                    data.setWidth(imageExtraInfo.getWidth());
                    data.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(data.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getBaseContext(), data.getPath());
                    data.setWidth(videoExtraInfo.getWidth());
                    data.setHeight(videoExtraInfo.getHeight());
                }
            }
            // Picks the final file: cut and not compressed gives the cut path. Neither cut nor
            // compressed gives the original, converted from a URI to a real path. Any compressed
            // result gives the compressed path.
            String path = "";
            if (data.isCut() && !data.isCompressed()) {
                // 裁剪过
                path = data.getCutPath();
            } else if (!data.isCut() && !data.isCompressed()) {
                // 原图
                path = data.getPath();
                path = UserInfoRepository.getRealPathFromUri(App.getInstance(), Uri.parse(path));
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = data.getCompressPath();
            }
            // Runs once for each selected item, so each item triggers its own upload.
            setRightText("完成");
            uploadHeadImg(path);
        }
    }

    private void uploadHeadImg(String path) {

        // EDIT_CER only remembers the path, with no upload.
        if (editType == EDIT_CER) {
            imgPath = path;
        } else if (editType == EDIT_USER) {
            // The doctor role is checked before the assistant role, and a user with neither role
            // uploads nothing. The id and status are copied from the stored user into the shared
            // request object on every upload.
            if (UserVoUtil.getUserInfo().isAddDoctor()) {
                mRequstDoctor.id = UserVoUtil.getUserInfo().getId();
                mRequstDoctor.doctorStatus = UserVoUtil.getUserInfo().getDoctorStatus();
                userViewModel.saveDoctor(GsonUtils.toJson(mRequstDoctor), path, null, null, null);
            } else if (UserVoUtil.getUserInfo().isDcasst()) {
                mRequstAssisatant.id = UserVoUtil.getUserInfo().getId();
                mRequstAssisatant.assistantStatus = UserVoUtil.getUserInfo().getAssistantStatus();
                userViewModel.saveAssistant(GsonUtils.toJson(mRequstAssisatant), path, null, null);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here because uploadHeadImg writes into them, so a pick result must not arrive
        // before initData has run.
        mRequstDoctor = new RequstDoctor();
        mRequstAssisatant = new RequstAssisatant();

        groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.getUserObs().observe(this, it -> {
            parseResource(it, new OnResourceParseCallback<Result<UserInfoEntity>>() {
                @Override
                public void onSuccess(Result<UserInfoEntity> data) {
                    if (data.isSuccess()) {
                        // Only the avatar is updated, because the uuid argument is null and the
                        // nickname branch is skipped.
                        upOwnDataCmd(null, data.getResult().getData().getHeadImgUrl());
                    }
                }
            });
        });

        userViewModel.saveDoctorObs().observe(this, it -> {
            parseResource(it, new OnResourceParseCallback<Result<UserVo>>() {
                @Override
                public void onSuccess(Result<UserVo> data) {
                    if (data.isSuccess()) {
                        // Reloading the user fires the getUserObs observer, which continues the
                        // avatar update with the new head image URL.
                        userViewModel.getUser();
                    } else {
                        ToastUtils.showLong(data.message);
                    }
                }

                @Override
                public void onLoading(Result<UserVo> data) {
                    super.onLoading(data);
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
                    ToastUtils.showLong(msg);
                }
            });
        });

        userViewModel.saveAssistantObs().observe(this, new Observer<Resource<Result<UserVo>>>() {
            @Override
            public void onChanged(Resource<Result<UserVo>> it) {
                parseResource(it, new OnResourceParseCallback<Result<UserVo>>() {
                    @Override
                    public void onSuccess(Result<UserVo> data) {
                        if (data.isSuccess()) {
                            userViewModel.getUser();

                            // The assistant path also redraws the image right away from the
                            // uid-based avatar URL, before the reload completes.
                            ImageLoaderUtil.getInstance().loadImage(ChangeAvataActivity.this, EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid()), image, R.drawable.icon_g_default);
                        } else {
                            ToastUtils.showLong(data.message);
                        }
                    }

                    @Override
                    public void onLoading(Result<UserVo> data) {
                        super.onLoading(data);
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
                        ToastUtils.showLong(msg);
                    }
                });
            }
        });

        // A missing IMG_PATH leaves imgPath null, which counts as empty for the EDIT_CER check.
        imgPath = getIntent().getStringExtra(IMG_PATH);
        editType = getIntent().getIntExtra(EDIT_TYPE, -1);

        ImageLoaderUtil.getInstance().loadImage(this, imgPath, image);
        //设置右标题
        if (editType == EDIT_CER) {
            setRightText("完成");
        }

    }

    /**
     * Each argument is handled on its own, and an empty or null value skips its branch.
     */
    private void upOwnDataCmd(String uuid, String avatarUrl) {
        if (!TextUtils.isEmpty(uuid)) {
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(uuid);
            groupUserViewModel.updateOwnInfoByAttributeNick(uuid, new EMValueCallBack<String>() {
                public void onError(int i, String s) {
                }

                public void onSuccess(String s) {
                }
            });
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            // Appends "?t=" plus the current milliseconds, so each update yields a different URL
            // and loaders keyed on the URL fetch the new image.
            String finalAvatarUrl = avatarUrl + "?t=" + System.currentTimeMillis();
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(finalAvatarUrl);
            groupUserViewModel.updateOwnInfoByAttrAvatar(finalAvatarUrl, new EMValueCallBack<String>() {
                @Override
                public void onError(int i, String s) {

                }
                @Override
                public void onSuccess(String s) {
                    //自己的信息
                    EaseUser easeUser = DemoHelper.getInstance().getGroupUserById(DemoHelper.getInstance().getCurrentUser());
                    GroupUserEntity groupUserEntity;
                    if (easeUser != null) {
                        easeUser.setAvatar(finalAvatarUrl);
                        groupUserEntity = GroupUserEntity.parseParent(easeUser);
                    } else {
                        groupUserEntity = new GroupUserEntity();
                        groupUserEntity.setAvatar(finalAvatarUrl);
                        groupUserEntity.setUsername(DemoHelper.getInstance().getCurrentUser());

                    }
                    // Persists the new URL in the stored user info so later reads of UserVoUtil
                    // see it.
                    UserVo localUserVo = UserVoUtil.getUserInfo();
                    localUserVo.setHeadImgUrl(finalAvatarUrl);
                    UserVoUtil.saveUserInfo(localUserVo);
                    groupUserEntity.setUserRole(localUserVo.getUserRole());
                    GroupUserModel.getInstance(App.getInstance()).upsertGroupUsersAndExtensionsHighPriority(Arrays.asList(groupUserEntity), null);

                    // UI work and finish are posted to the main thread through EaseThreadManager.
                    EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderUtil.getInstance().loadImage(ChangeAvataActivity.this, EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid()), image);
                            Intent intent = new Intent();
                            // In EDIT_USER mode imgPath still holds the incoming path, not the
                            // uploaded one.
                            intent.putExtra(ChangeAvataActivity.IMG_PATH, imgPath);
                            // Finishes with RESULT_CODE (101), not RESULT_OK, so callers must
                            // check for 101 to detect this outcome.
                            setResult(RESULT_CODE, intent);
                            finish();
                        }
                    });

                }
            });
        }

    }

}
