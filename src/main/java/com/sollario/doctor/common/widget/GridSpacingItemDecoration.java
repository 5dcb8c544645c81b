package com.sollario.doctor.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a vertical grid: every column ends up the same width, and with
 * includeEdge the outer edges get the same gap as the inside.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    /**
     * @param spanCount   the grid's column count; must match its layout manager
     * @param spacing     the gap in pixels
     * @param includeEdge whether the left, right and top edges also get a gap
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        // A count below 1 is raised to 1, so the divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item that is being removed has no adapter position and gets no gaps.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Every item is assumed to take one span; items with a wider span put the columns off.
        int column = position % spanCount;
        // Each column gives up the same total (spacing * (spanCount + 1) / spanCount with edges,
        // spacing * (spanCount - 1) / spanCount without), split between its two sides.
        if (includeEdge) {
            // For example, with 3 columns, a 30 px spacing and includeEdge, the left and right
            // gaps are 30 and 10, then 20 and 20, then 10 and 30. Each column gives up 40 px.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With the same numbers without edges, the gaps are 0 and 20, then 10 and 10, then 20
            // and 0. Each column gives up 20 px.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
