/*
 * Stand-in for Y_DividerItemDecoration (not served by any registry here): a
 * RecyclerView.ItemDecoration that asks the subclass for each item's divider, leaves room for it
 * under the item and draws it there, written from the app's calls.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The divider of the item at this adapter position. */
    public abstract Y_Divider getDivider(int itemPosition);

    /**
     * Reserves only bottom space; the library also offsets left, top and right lines.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Y_Divider divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        if (divider != null && divider.hasBottomLine) {
            outRect.set(0, 0, 0, px(divider.bottomWidthDp));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Y_Divider divider = getDivider(position);
            if (divider == null || !divider.hasBottomLine) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            float left = child.getLeft() - params.leftMargin + px(divider.bottomStartPaddingDp) + child.getTranslationX();
            float right = child.getRight() + params.rightMargin - px(divider.bottomEndPaddingDp) + child.getTranslationX();
            paint.setColor(divider.bottomColor);
            c.drawRect(left, top, right, top + px(divider.bottomWidthDp), paint);
        }
    }

    /** dp to pixels, at least one pixel for any positive width. */
    private int px(float dp) {
        if (dp <= 0) {
            return 0;
        }
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return Math.max(1, Math.round(value));
    }
}
