/*
 * Stand-in for MultiStatePage (not served by any registry here): builds the centered column (an
 * optional picture or spinner over a message) the built-in states show, written from the calls
 * the app makes through its base screens.
 */
package com.zy.multistatepage.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StateViews {

    private StateViews() {
    }

    static LinearLayout column(Context context, View top, CharSequence message) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        if (top != null) {
            column.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(0xFF999999);
            text.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = top == null ? 0 : (int) (12 * context.getResources().getDisplayMetrics().density);
            column.addView(text, params);
        }
        return column;
    }

    static ImageView icon(Context context, int iconRes) {
        if (iconRes == 0) {
            return null;
        }
        ImageView image = new ImageView(context);
        image.setImageResource(iconRes);
        return image;
    }
}
