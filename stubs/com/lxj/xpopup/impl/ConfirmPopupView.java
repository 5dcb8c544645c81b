/*
 * Stand-in for XPopup (not served by any registry here): a centered popup with a title, a message
 * and cancel / confirm buttons, written from the app's calls. It shows the app's layout when one
 * is given (its views named tv_title, tv_content, tv_cancel and tv_confirm are filled and wired,
 * any of them may be missing), else a layout built in code. A button runs its listener, then the
 * popup closes.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A centered confirm popup that fills and wires its title, message and button views in onCreate;
 * each button runs its listener and then closes the popup.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {

    protected static final int ACCENT_COLOR = 0xFF1980FF;

    protected int bindLayoutId;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence hint;
    protected CharSequence cancelText;
    protected CharSequence confirmText;
    protected boolean isHideCancel;
    protected TextView tv_title;
    protected TextView tv_content;
    protected TextView tv_cancel;
    protected TextView tv_confirm;
    /** The built-in layout's column, where subclasses add their own views; null with an app layout. */
    protected LinearLayout defaultBody;

    /**
     * @param bindLayoutId the app's layout for this popup, or 0 for the built-in one
     */
    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /** Hides the cancel button, leaving only confirm. */
    public ConfirmPopupView setHideCancel(boolean hideCancel) {
        this.isHideCancel = hideCancel;
        return this;
    }

    @Override
    protected View createContent() {
        if (bindLayoutId != 0) {
            return super.createContent();
        }
        return buildDefaultContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) {
            tv_title = ViewIds.find(this, "tv_title");
            tv_content = ViewIds.find(this, "tv_content");
            tv_cancel = ViewIds.find(this, "tv_cancel");
            tv_confirm = ViewIds.find(this, "tv_confirm");
        }
        if (tv_title != null) {
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
            } else {
                tv_title.setText(title);
            }
        }
        if (tv_content != null) {
            if (TextUtils.isEmpty(content)) {
                tv_content.setVisibility(GONE);
            } else {
                tv_content.setText(content);
            }
        }
        if (tv_cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }
            if (isHideCancel) {
                tv_cancel.setVisibility(GONE);
            }
            tv_cancel.setOnClickListener(this);
        }
        if (tv_confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                tv_confirm.setText(confirmText);
            }
            tv_confirm.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // Confirm always closes the popup in this stub, whatever the builder's autoDismiss
            // setting; XPopup's ConfirmPopupView closes it after confirm only when autoDismiss is
            // on.
            dismiss();
        }
    }

    protected boolean isDark() {
        return popupInfo != null && popupInfo.isDarkTheme;
    }

    protected int textColor() {
        return isDark() ? Color.WHITE : 0xFF222222;
    }

    /** Title, message and a row of buttons on a rounded card. */
    private View buildDefaultContent() {
        Context context = getContext();
        int pad = XPopupUtils.dp2px(context, 20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, XPopupUtils.dp2px(context, 8));
        card.setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.8f));
        GradientDrawable background = new GradientDrawable();
        background.setColor(isDark() ? 0xFF333333 : Color.WHITE);
        float radius = popupInfo != null && popupInfo.borderRadius > 0
                ? popupInfo.borderRadius : XPopupUtils.dp2px(context, 10);
        background.setCornerRadius(radius);
        card.setBackground(background);

        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setTextColor(textColor());
        tv_title.setGravity(Gravity.CENTER);
        card.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_content = new TextView(context);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_content.setTextColor(isDark() ? 0xFFDDDDDD : 0xFF555555);
        tv_content.setLineSpacing(0, 1.2f);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = XPopupUtils.dp2px(context, 12);
        card.addView(tv_content, contentParams);
        defaultBody = card;

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = XPopupUtils.dp2px(context, 16);
        card.addView(buttons, buttonsParams);
        tv_cancel = button(context, "取消", isDark() ? 0xFFAAAAAA : 0xFF999999);
        buttons.addView(tv_cancel);
        tv_confirm = button(context, "确定", ACCENT_COLOR);
        buttons.addView(tv_confirm);
        return card;
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int h = XPopupUtils.dp2px(context, 14);
        int v = XPopupUtils.dp2px(context, 10);
        button.setPadding(h, v, h, v);
        return button;
    }
}
