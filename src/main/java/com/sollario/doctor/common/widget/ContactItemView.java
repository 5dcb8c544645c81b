/*
 * Lays out a square icon and a name side by side, with the same 15dp used for the side padding and
 * for the gap between them. Both constructors run init, so the two child views exist before
 * setImage or setName is called. Callers fill the row through those two setters.
 */
package com.sollario.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.sollario.doctor.R;

/**
 * One fixed row of the contact list header: an icon and a name side by side, built in code.
 */
public class ContactItemView extends LinearLayout {
    private static final int ICON_DP = 40;
    private static final int PADDING_DP = 15;

    private ImageView avatar;
    private TextView name;

    public ContactItemView(Context context) {
        this(context, null);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(PADDING_DP);
        setPadding(padding, 0, padding, 0);

        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatar, new LayoutParams(dp(ICON_DP), dp(ICON_DP)));

        name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(ContextCompat.getColor(context, R.color.c_101010));
        name.setSingleLine(true);
        // A width of 0 with weight 1 gives the name whatever width is left after the icon and its
        // margin, and single-line text keeps a long name from making the row taller.
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = dp(PADDING_DP);
        addView(name, nameParams);
    }

    public void setImage(@DrawableRes int resId) {
        avatar.setImageResource(resId);
    }

    public void setName(CharSequence text) {
        name.setText(text);
    }

    /**
     * Converts dp to pixels and truncates the result, e.g. 15dp at density 3.0 gives 45 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
