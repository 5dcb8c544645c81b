/*
 * Static helpers that create a CustomProgressDialog, apply a message and a cancel flag, and show
 * or dismiss a ProgressDialog while guarding against a missing window. Creation already shows the
 * dialog, because CustomProgressDialog.createDialog calls show.
 */
package com.sollario.doctor.umeng;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 创建带图片的进度条
 *
 */
public class RequestProgressDialog {
    public static ProgressDialog createProgressDialog(Context context, int defaultImage,
                                                      String message, boolean isCanceled) {
        ProgressDialog pd = null;
        // A null context yields null rather than a dialog.
        if (context != null) {
            // Zero takes the one-argument factory; any other value is passed on as that factory's
            // int argument.
            if (defaultImage == 0) {
                pd = CustomProgressDialog.createDialog(context);
            } else {
                pd = CustomProgressDialog.createDialog(context,
                        defaultImage);
            }

            if (pd == null) {
                return null;
            }

            ((CustomProgressDialog) pd).setMessage(((CustomProgressDialog) pd),
                    message);
            // One flag controls both back-key cancelling and cancelling by a touch outside the
            // dialog.
            pd.setCancelable(isCanceled);
            pd.setCanceledOnTouchOutside(isCanceled);
        }
        return pd;
    }

    public static ProgressDialog createProgressDialog(Context context,
                                                      int defaultMessage, boolean isCanceled) {
        ProgressDialog pd = null;
        if (context != null) {
            // The resource id is resolved to text here, then passed on with image 0.
            pd = RequestProgressDialog.createProgressDialog(context, 0,
                    context.getString(defaultMessage), isCanceled);
        }

        return pd;

    }

    public static void dismissProgressDialog(ProgressDialog pd) {
        if (pd != null && pd.isShowing()) {
            // A dialog without a window is left alone; exceptions from dismiss are printed.
            if (pd.getWindow() == null) {
                return;
            }
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showProgressDialog(ProgressDialog pd) {
        if (pd != null && !pd.isShowing()) {
            try {
                if (pd.getWindow() == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Exceptions from show are swallowed without logging.
                pd.show();
            } catch (Exception e) {
            }
        }
    }
}
