/*
 * The app's own popup telling why a permission is asked (the served picture selector has no such
 * class): a card at the top of the screen with an icon, a title and the reason, built from
 * android's own views in code, written from the app's calls.
 */
package com.luck.picture.lib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Text and icon may be set before or after the popup builds its content. The setters store the
 * values, and bind copies them into the views once createContent has created them.
 */
public class PermissionsInsDialog extends BasePopupView {

    private String title;
    private String ins;
    private int iconRes;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvIns;

    public PermissionsInsDialog(@NonNull Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
        // The views exist only after createContent, so before that the value is only kept; bind
        // refreshes the title, reason and icon together.
        if (tvTitle != null) {
            bind();
        }
    }

    public void setIns(String ins) {
        this.ins = ins;
        if (tvIns != null) {
            bind();
        }
    }

    /**
     * 0 hides the icon.
     */
    public void setIcon(int drawableRes) {
        this.iconRes = drawableRes;
        if (ivIcon != null) {
            bind();
        }
    }

    @Override
    protected View createContent() {
        Context context = getContext();
        // One 12dp value pads the card and also gives its outer margin and the gap after the icon.
        int pad = dp(12);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        card.setBackground(bg);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(pad, pad, pad, pad);
        card.setLayoutParams(cardParams);

        ivIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        iconParams.rightMargin = pad;
        card.addView(ivIcon, iconParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 gives the text column the width left after the icon, so a long
        // reason wraps inside the card.
        card.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(tvTitle);

        tvIns = new TextView(context);
        tvIns.setTextColor(Color.DKGRAY);
        tvIns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams insParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        insParams.topMargin = dp(4);
        texts.addView(tvIns, insParams);

        // Fills the new views with any values set before the content existed.
        bind();
        return card;
    }

    @Override
    protected FrameLayout.LayoutParams createPopupLayoutParams() {
        // The popup is full width and placed at the top, where ScrollAlphaFromTop slides it in.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScrollAlphaFromTop;
    }

    private void bind() {
        tvTitle.setText(title);
        // A null or empty title removes the title line so the reason sits alone beside the icon;
        // the reason's view is never hidden, even when its text is null.
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        tvIns.setText(ins);
        if (iconRes != 0) {
            ivIcon.setImageResource(iconRes);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 2.75, 12dp gives 33
     * px and 4dp gives 11 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
