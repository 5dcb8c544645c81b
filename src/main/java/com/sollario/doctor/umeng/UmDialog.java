/*
 * Keeps at most one progress dialog, which RequestProgressDialog builds on the first show and
 * which is dropped on hide, so subclasses can show a loading indicator while asynchronous work
 * runs.
 */
package com.sollario.doctor.umeng;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * umentShare专用dialog
 */
public class UmDialog {

    final String TAG = "UmDialog";

    private ProgressDialog progressDialog;

    protected void showProgressDialog(Context context, int msgResId) {
        if (progressDialog == null) {
            progressDialog = RequestProgressDialog.createProgressDialog(context, msgResId, true);
            if (progressDialog != null) {
                progressDialog.setCanceledOnTouchOutside(true);
            }
        } else {
            hideProgressDialog();
        }
        RequestProgressDialog.showProgressDialog(progressDialog);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            RequestProgressDialog.dismissProgressDialog(progressDialog);
            // Clearing the field means the next showProgressDialog call builds a new dialog.
            progressDialog = null;
        }
    }
}
