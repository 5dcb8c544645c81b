package com.sollario.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured divider after each item of a linear list, below it in a vertical list and to its
 * right in a horizontal one. The first headerCount and the last footerCount adapter items (a
 * header view, a load-more footer) get none. Nothing is drawn until setParam gives a size.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int orientation;
    private final int headerCount;
    private final int footerCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerSize;
    private int startInset;
    private int endInset;

    /**
     * @param orientation the list's orientation, LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     * @param headerCount leading items without a divider
     * @param footerCount trailing items without a divider
     */
    public SpacesItemDecoration(Context context, int orientation, int headerCount, int footerCount) {
        // Keeps the application context, so the decoration does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.orientation = orientation;
        // Negative counts are treated as 0.
        this.headerCount = Math.max(0, headerCount);
        this.footerCount = Math.max(0, footerCount);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param colorRes    the divider colour
     * @param size        the divider thickness in pixels
     * @param startInset  dp left clear at the divider's start (left in a vertical list, top in a
     *                    horizontal one)
     * @param endInset    dp left clear at its end
     */
    public void setParam(@ColorRes int colorRes, int size, float startInset, float endInset) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        // A negative size is treated as 0, which turns the divider off.
        this.dividerSize = Math.max(0, size);
        this.startInset = dip2px(startInset);
        this.endInset = dip2px(endInset);
    }

    /**
     * dp to whole pixels for this screen, rounded.
     */
    public int dip2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 1.5 dp at density 3
        // gives 4.5 + 0.5, which becomes 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        // For example, with 10 items, 1 header and 1 footer, positions 1 to 8 get a divider.
        return position >= headerCount && position < adapter.getItemCount() - footerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // outRect is reused between items, so it is cleared before any offset is set.
        outRect.set(0, 0, 0, 0);
        // Before setParam, or with a size of 0, items get no offset.
        if (dividerSize == 0 || !hasDivider(view, parent)) {
            return;
        }
        // Any orientation other than HORIZONTAL is handled as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = dividerSize;
        } else {
            outRect.bottom = dividerSize;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dividerSize == 0) {
            return;
        }
        // Only the children now attached are drawn; each is tested again against the header and
        // footer counts.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The translation is included, so the divider follows an item while it is
                // animating.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                int top = parent.getPaddingTop() + startInset;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - endInset;
                c.drawRect(left, top, left + dividerSize, bottom, paint);
            } else {
                // The divider starts just past the item's bottom margin, inside the offset set in
                // getItemOffsets.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                int left = parent.getPaddingLeft() + startInset;
                int right = parent.getWidth() - parent.getPaddingRight() - endInset;
                c.drawRect(left, top, right, top + dividerSize, paint);
            }
        }
    }
}
