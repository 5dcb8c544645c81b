/*
 * Chooses a certification prompt from the cached user info. Doctor verification is checked first,
 * then assistant verification, and otherwise a generic not-certified prompt is shown. By the
 * dialog texts, status "0" means under review and "2" means rejected. The confirm handler reads
 * the user info again when clicked. It then routes to doctor re-upload, assistant re-submission or
 * the QR authorization page, but only when isUSER() is true.
 */
package com.sollario.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.common.utils.UserVoUtil;

/**
 * 认证Dialog管理类
 */
public class CerDialogManager {

    /**
     * 统一弹窗调用入口
     */
    public static void showCerDialog(Context context) {
        // 逻辑分支判断
        if (UserVoUtil.getUserInfo().isAddDoctorVer()) {
            // Any doctor status other than "0" or "2" shows no dialog.
            if (TextUtils.equals("0", UserVoUtil.getUserInfo().getDoctorStatus())) {
                // A null cancel label with isOnlyOne true gives a single button, and its confirm
                // starts nothing for status "0".
                showConfirmDialog(context, "您的资质还在审核中，请耐心等待", "好的", null, true);
            } else if (TextUtils.equals("2", UserVoUtil.getUserInfo().getDoctorStatus())) {
                // The rejection text comes from the stored error message.
                showConfirmDialog(context, UserVoUtil.getUserInfo().getErrorMsg(), "重新上传资料", "暂不", false);
            }
        } else if (UserVoUtil.getUserInfo().isDcasstVer()) {
            if (TextUtils.equals("0", UserVoUtil.getUserInfo().getAssistantStatus())) {
                showConfirmDialog(context, "您的资质还在审核中，请耐心等待", "好的", null, true);
            } else if (TextUtils.equals("2", UserVoUtil.getUserInfo().getAssistantStatus())) {
                showConfirmDialog(context, "您提交的资料可能有误，审核未通过", "重新提交", "暂不", false);
            }
        } else {
            // Used when neither verification flag is set.
            showConfirmDialog(context, "您还未通过认证，请补充资料后使用该功能", "去认证", "暂不", false);
        }
    }

    /**
     * 静态跳转逻辑
     */
    public static void jumpToCerActivity(Context context) {
        // 跳转到认证页
        IntentUtils.startDoctorAuthIdentityActivity((Activity) context);
    }

    /**
     * The cancel action is empty, so cancel only closes the popup.
     */
    private static void showConfirmDialog(Context context, String desc, String confirm, String cancel, boolean isOnlyOne) {
    new XPopup.Builder(context)
            .asConfirm("温馨提示", desc,
            cancel, confirm,
            () -> {
                // The user info is read at click time, not when the dialog opened; if isUSER() is
                // false, confirm only closes the popup.
                if (UserVoUtil.getUserInfo().isUSER()) {
                    if (UserVoUtil.getUserInfo().isAddDoctorVer()) {
                        if( TextUtils.equals("2", UserVoUtil.getUserInfo().getDoctorStatus())){
                            DctorCerActivity.startAction(context);
                        }

                    } else if (UserVoUtil.getUserInfo().isDcasstVer()) {
                        if( TextUtils.equals("2", UserVoUtil.getUserInfo().getAssistantStatus())){
                            IntentUtils.startAssisatantCerActivity(context);
                        }
                    } else {
                        // The context is cast to Activity, so this path needs an Activity context.
                        IntentUtils.startQrCodeAuthorActivity((Activity)context);
                    }
                }
            }, () -> {
            },isOnlyOne,R.layout.common_confirm)
            .show();
    }
}
