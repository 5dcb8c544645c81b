/*
 * Shows the doctor's card with avatar, name and hospital plus department, and a QR code. It also
 * offers saving the card as an image and two invitation-card flows. initData registers observers,
 * builds the permission helper and requests the user. The user observer fills the card, draws the
 * QR bitmap and drives the page state through onLoading, onError and hideLoading. The print and
 * group-card buttons both call dpGuDotor after setting clickAction, so the shared observer knows
 * which screen to open with the first group in the result. Saving renders the card layout to a
 * bitmap on an IO thread and reports the outcome on the main thread.
 */
package com.sollario.doctor.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.maning.mlkitscanner.scan.utils.ZXingUtils;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DoctorSaneerBean;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.permission.RxPremissionsHelper;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import java.io.File;

public class MyQrCodeActivity extends BaseInitActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.constraintLayout)
    ConstraintLayout viewScreen;
    @BindView(R.id.img_doctor_avatar)
    ImageView imgAvatar;
    @BindView(R.id.root_layout)
    ConstraintLayout constraintLayout;

    private UserViewModel userViewModel;
    private UserVo userVo;
    /**
     * Set to 1 by the print button and 2 by the group-card button. While it keeps its initial 0, a
     * dpGuDotor result opens nothing.
     */
    private int clickAction;
    private String QrCodeUrl;

    private String[] savePermission;
    private RxPremissionsHelper rxPremissionsHelper;
    /**
     * Holds the QR image last drawn. saveToAlm captures the whole card into its own local bitmap
     * instead.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myqr_code;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModelObs();
        //动态权限申请
        savePermission = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        // When permission is granted the helper runs saveToAlm; a refusal does nothing.
        rxPremissionsHelper = new RxPremissionsHelper(this, savePermission, new RxPremissionsHelper.RequstPermissionLisenner() {
            @Override
            public void granted() {
                saveToAlm();
            }

            @Override
            public void refuse() {
            }
        });
        rxPremissionsHelper.setIsShow(false);
        rxPremissionsHelper.setMessage(getResources().getString(R.string.read_never));
        // Starts the getUserObs chain that fills the card and drives the page state.
        userViewModel.getUser();

    }

    private void setRightInvalid() {
        // The right title text is set only when inviteDoctor equals "0". The click listener in
        // initView checks the same condition.
        if ("0".equals(UserVoUtil.getUserInfo().getInviteDoctor())) {
            setRightText("邀请医生入驻");
        }
    }

    public void viewModelObs() {
        userViewModel.dpGuDotorObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<DoctorSaneerBean>>() {
            @Override
            public void onSuccess(Result<DoctorSaneerBean> result) {
                // A screen opens only for a successful result with a non-empty group list, and
                // only the first group is used. If that entry or the user info is null, nothing
                // happens. An empty list or a failed result shows the create-a-group toast.
                if (result.isSuccess()) {
                    DoctorSaneerBean bean = result.getResult();
                    if (bean.getGroupList() != null && bean.getGroupList().size() > 0) {
                        GroupChatBean data = bean.getGroupList().get(0);
                        if (data != null && UserVoUtil.getUserInfo() != null) {
                            if (clickAction == 1) {
                                IntentUtils.startPrintCodeActivity(MyQrCodeActivity.this, UserVoUtil.getUserInfo(), data);
                            } else if (clickAction == 2) {
                                IntentUtils.startGroupInvaluCardActivity(MyQrCodeActivity.this, data);
                            }
                        }
                    } else {
                        ToastUtils.showLong("请返回首页创建群聊后，再创建邀请卡");
                    }
                } else {
                    ToastUtils.showLong("请返回首页创建群聊后，再创建邀请卡");
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        }));
        //获取用户信息
        userViewModel.getUserObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
                @Override
                public void onSuccess(Result<UserInfoEntity> result) {
                    if (result.isSuccess()) {
                        userVo = result.getResult().getData();
                        // Missing parts of the hospital line become "". For example, hospital "A"
                        // with no department shows "A".
                        String name = userVo.getName();
                        String hosName = userVo.getHospitalName();
                        hosName = TextUtils.isEmpty(hosName) ? "" : hosName;
                        String depName = userVo.getDeptName();
                        depName = TextUtils.isEmpty(depName) ? "" : depName;
                        hosName = hosName + depName;
                        String logoUrl = UserVoUtil.getUserInfo().getHeadImgUrl();
                        // If the provider is set and the EaseUser exists, its avatar is used, or
                        // the base avatar when that is empty. If the provider is set but the user
                        // is not found, headImgUrl stays. With no provider, the base avatar is
                        // used.
                        if (EaseIM.getInstance().getUserProvider() != null) {
                            EaseUser easeUser = DemoHelper.getInstance().getUserInfo(UserVoUtil.getUserInfo().getUid());
                            if (easeUser != null) {
                                //如果有头像先匹配 没有则替换
                                logoUrl = easeUser.getAvatar();
                                if (TextUtils.isEmpty(logoUrl)) {
                                    logoUrl = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid(), null);
                                }
                            }
                        } else {
                            logoUrl = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid(), null);
                        }

                        ImageLoaderUtil.getInstance().loadImage(MyQrCodeActivity.this, logoUrl, imgAvatar, R.drawable.icon_g_default);
                        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
                        tvHosName.setText(!TextUtils.isEmpty(hosName) ? hosName : "");
                    }
                    // This runs whether or not the result succeeded. The payload is the JSON of a
                    // GroupBean holding the user id and st=1, encoded at size 500 with the app
                    // logo bitmap passed to the encoder.
                    GroupBean groupBean = new GroupBean();
                    groupBean.setId(UserVoUtil.getUserInfo().getId());
                    groupBean.setSt(1);
                    bitmap = ZXingUtils.createQRCodeImage("https://qrcode.example/web/group.html?q=" + GsonUtils.toJson(groupBean), 500, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo));
                    imgQrCode.setImageBitmap(bitmap);

                }

                @Override
                public void onLoading(Result<UserInfoEntity> data) {
                    super.onLoading(data);
                    // The whole page shows LODING while the request runs, and hideLoading below
                    // restores SUCESS.
                    showPageState(PageStatus.LODING, null, 0, true);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    // Retry simply calls getUser again, which runs through this same observer.
                    showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                        @Override
                        public void retry() {
                            userViewModel.getUser();
                        }
                    });
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });
        });
    }

    @OnClick({R.id.tv_save_qrcode, R.id.tv_print, R.id.tv_shen_qing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_qrcode://保存到相册
                // Without the permission, an explanation dialog is shown first. Otherwise the
                // helper requests the permission and, on grant, saves the card.
                if (!XXPermissions.isGranted(MyQrCodeActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    showPermisonDialog();
                } else {
                    rxPremissionsHelper.requstPermission(getResources().getString(R.string.read_title), getResources().getString(R.string.read_ins), R.mipmap.icon_file);
                }
                break;
            case R.id.tv_print://下载邀请卡
                // clickAction is set before the request because the shared dpGuDotor observer
                // reads it when the response arrives. Without user info, no request is sent.
                clickAction = 1;
                if (UserVoUtil.getUserInfo() != null) {
                    userViewModel.dpGuDotor(UserVoUtil.getUserInfo().getId(), 0);
                }
                break;
            case R.id.tv_shen_qing://创建群邀请卡
                clickAction = 2;
                if (UserVoUtil.getUserInfo() != null) {
                    userViewModel.dpGuDotor(UserVoUtil.getUserInfo().getId(), 0);
                }
                break;
        }
    }

    private void showPermisonDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.read_title))
                .setMessage(getResources().getString(R.string.read_ins_read))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The positive button goes through the same helper request as the save
                        // button; the negative button only closes the dialog.
                        rxPremissionsHelper.requstPermission(getResources().getString(R.string.read_title), getResources().getString(R.string.read_ins), R.mipmap.icon_file);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void saveToAlm() {
        EaseThreadManager.getInstance().runOnIOThread(new Runnable() {
            @Override
            public void run() {
                // Captures viewScreen, the card layout with the avatar, names and QR code, not
                // just the QR image.
                Bitmap bitmap = ImageUtils.view2Bitmap(viewScreen);
                // Saved as PNG. The true argument asks ImageUtils to recycle the bitmap after
                // saving. A null File means the save failed.
                final File saved = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG, true);
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(saved != null ? "已保存到相册" : "保存失败");
                    }
                });
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我的二维码");
        setRightInvalid();
        getTitleBar().setRightLayoutClickListener(v -> {
            // Guarded by the same "0" check as setRightInvalid, so a tap does nothing when no
            // right text was set.
            if ("0".equals(UserVoUtil.getUserInfo().getInviteDoctor())) {
                IntentUtils.startAdDocQrCodeActivity(MyQrCodeActivity.this);
            }

        });
        // Page states from showPageState are drawn over the root layout.
        bindPageState(constraintLayout);
    }
}
