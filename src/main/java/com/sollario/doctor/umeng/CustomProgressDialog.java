/*
 * A progress dialog whose content is replaced by a custom layout holding an animated image and an
 * optional message. createDialog shows the dialog first and only then sets the content view, so
 * the returned dialog is already visible. startAnimation and setMessage then look up views in that
 * layout and do nothing when the view is absent.
 */
package com.sollario.doctor.umeng;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollario.doctor.R;

/**
 * 自定义ProgressDialog
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context,
                                                    int message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context,
                R.style.CustomProgressDialog);

        try {
            // Exceptions from show or inflate are only printed, and the dialog is still returned,
            // possibly without the custom layout.
            if (!dialog.isShowing()) {
                dialog.show();
            }

            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_customprogress, null);

            dialog.setContentView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        startAnimation(dialog);

        return dialog;
    }


    public static CustomProgressDialog createDialog(Context context) {
        return createDialog(context, 0);
    }

    /**
     * 动画
     */
    public static void startAnimation(CustomProgressDialog dialog) {

        if (dialog == null) {
            return;
        }

        ImageView imageView = (ImageView) dialog
                .findViewById(R.id.load_animi);

        if (imageView == null) {
            return;
        }

        // The image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anima = (AnimationDrawable) imageView
                .getBackground();
        anima.start();
    }

    /**
     * [设置文本]
     *
     */
    public CustomProgressDialog setMessage(final CustomProgressDialog dialog, String str) {

        // Acts on the dialog argument rather than on this instance, and returns it for chaining.
        TextView tvMessage = (TextView) dialog
                .findViewById(R.id.id_tv_loadingmsg);

        // Null or empty text hides the message view.
        if (tvMessage != null && !TextUtils.isEmpty(str)) {

            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(str);

        } else if (tvMessage != null) {
            tvMessage.setVisibility(View.GONE);
        }

        return dialog;
    }
}
