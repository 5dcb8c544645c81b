/*
 * Builds a fixed-height title bar entirely in code: a back text at the start, a single-line title
 * centred in the whole bar, and a padded right layout at the end. The right layout's image and
 * text stay hidden until setRightTitle or setRightImageResource gives them content. A tap on the
 * back text goes to the back listener if one is set, otherwise to the hosting Activity. A tap on
 * the right layout goes to the right-click listener, and callers can also reach the right text and
 * layout directly to change them.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left, the title in the middle and a right layout holding an
 * image and a text. Its views are built in code.
 */
public class EaseTitleBar extends RelativeLayout {
    private final TextView leftText;
    private final TextView titleView;
    private final RelativeLayout rightLayout;
    private final ImageView rightImage;
    private final TextView rightText;
    private OnBackPressListener backPressListener;
    private OnRightClickListener rightClickListener;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp is converted to pixels once and used as the bar's minimum height and as the height
        // of each of its three children, so they all fill the bar.
        int height = dp(48);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        leftText = new TextView(context);
        leftText.setText("‹ 返回");
        leftText.setTextColor(Color.parseColor("#101010"));
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftText, leftParams);
        // Without a back listener, the tap falls back to onBackPressed only when the context is
        // itself an Activity; with a wrapped context the tap does nothing.
        leftText.setOnClickListener(v -> {
            if (backPressListener != null) {
                backPressListener.onBackPress(v);
            } else if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).onBackPressed();
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#101010"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // The title is centred against the whole bar, not between the side views, so it stays in
        // the middle whatever their widths.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new RelativeLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(dp(12), 0, dp(12), 0);
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(dp(24), dp(24));
        // Image and text are both centred on the same spot of the right layout.
        imageParams.addRule(CENTER_IN_PARENT);
        rightLayout.addView(rightImage, imageParams);
        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#101010"));
        rightText.setVisibility(GONE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        rightLayout.addView(rightText, textParams);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightLayout, rightParams);
        // The default handler only forwards to rightClickListener, which it reads at tap time, so
        // setOnRightClickListener takes effect whenever it is called.
        rightLayout.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onRightClick(v);
            }
        });
    }

    private int dp(int value) {
        // The cast truncates: at a density of 2.625, dp(12) gives 31.5, which becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightTitle(String title) {
        rightText.setText(title);
        // Setting a title also makes the text visible; it stays visible until someone calls
        // setVisibility on getRightText().
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTitleResource(int titleId) {
        setRightTitle(getContext().getString(titleId));
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public TextView getRightText() {
        return rightText;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * Replaces the constructor's handler on the right layout, so an OnRightClickListener set
     * before or after this is no longer called.
     */
    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        this.backPressListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }

    public interface OnBackPressListener {
        void onBackPress(View view);
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }
}
