/*
 * Runs an XXPermissions request for one activity and a fixed permission array, and reports the
 * result through a two-method listener. The constructor builds a settings dialog once. Each
 * requstPermission call asks the system and, shortly after launch, shows an explanation overlay.
 * Each grant or denial callback dismisses that overlay. A permanent denial then opens the settings
 * dialog, and any other denial shows a toast. setMessage and setIsShow are read at request time,
 * so they should be set before requesting.
 */
package com.sollario.doctor.common.permission;

import android.app.Activity;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.dialog.PermissionsInsDialog;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.common.dialog.DoubleDialog;

import java.util.List;

public class RxPremissionsHelper {
    private Activity activity;
    private DoubleDialog alertDialog;
    private String[] permissions;
    /**
     * Controls both the explanation overlay and the settings dialog.
     */
    private boolean isShowDialog = true;
    /**
     * Holds the most recent overlay so that the result callbacks can dismiss it.
     */
    private PermissionsInsDialog dialog;
    private RequstPermissionLisenner requstPermissionLisenner;

    public interface RequstPermissionLisenner{

        /**
         * 获取权限通过
         */
        void granted();

        /**
         * 获取权限拒绝
         */
        void refuse();
    }

    public RxPremissionsHelper(Activity activity, String[] permissions, RequstPermissionLisenner requstPermissionLisenner){
        this.requstPermissionLisenner = requstPermissionLisenner;
        this.activity = activity;
        this.permissions = permissions;
        creatAlertDialog(activity);

    }

    /**
     * Read when the dialog is built, and again on each denial for the dialog text or the toast.
     */
    private String message;//弹出框消息提示信息

    public void setMessage(String msg){
     message = msg;
    }


    public void setIsShow(boolean isState ){
        this.isShowDialog = isState;
    }



    protected void showPermissionIns(String title , String ins,int drawableResources){
        if(!isShowDialog){
            return;
        }
        dialog = new PermissionsInsDialog(activity);
        dialog.setIns(ins);
        dialog.setTitle(title);
        dialog.setIcon(drawableResources);
        new XPopup.Builder(activity)
                .asCustom(dialog)
                .show();
    }

    public void requstPermission(String title , String ins,int drawableResources){
        // A one-element array lets the delayed lambda and the callbacks share a flag, and each
        // request gets a fresh one.
        boolean[] isRefuse = {false};//权限拒绝了，但是勾选了不再提示
        XXPermissions.with(activity).permission(permissions).interceptor(new IPermissionInterceptor() {
            @Override
            public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
                // After 200 ms the overlay is shown only if no permanent denial has arrived in the
                // meantime.
                new Handler().postDelayed(() -> {
                    if(!isRefuse[0]){
                        showPermissionIns(title,ins,drawableResources);
                    }},200
                );
                // The default launch still runs, so the system prompt appears as usual.
                IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
            }
        }).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if(dialog != null){
                    dialog.dismiss();
                }
                // A partial grant, where all is false, is reported as refuse.
                if(all){
                    requstPermissionLisenner.granted();
                }else{
                    requstPermissionLisenner.refuse();
                }

            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if(dialog != null){
                    dialog.dismiss();
                }
                if (never) {
                    isRefuse[0] = true;
                    // The showing check keeps the dialog from opening twice.
                    if(isShowDialog && alertDialog != null && !alertDialog.isShowing()){
                        alertDialog.setMessage(getMessage());
                        alertDialog.show();
                    }
                }else{
                    ToastUtils.showLong("获取"+getMessage()+"权限失败");
                }
                // Refuse fires for both kinds of denial.
                requstPermissionLisenner.refuse();

            }
        });
    }





    private void creatAlertDialog(Activity activity){
        // A null activity leaves alertDialog null, so onDenied skips showing the dialog.
        if(activity == null){
            return;
        }
        if (alertDialog == null){
            alertDialog = new DoubleDialog(activity);
            alertDialog.setTitle("权限要求").setMessage(getMessage()).setNagtiveText("去设置").setInnerListener(new DoubleDialog.InnerListener() {
                @Override
                public void ok() {
                    // Opens the permission settings page for the same permissions this helper
                    // requested.
                    XXPermissions.startPermissionActivity(RxPremissionsHelper.this.activity , RxPremissionsHelper.this.permissions);
                }
            });
        }
    }

    public String getMessage() {
        return message;
    }

}
