package com.sollario.doctor.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid meant to sit inside a scrolling page: with wrap_content it lays out all its rows at their
 * full size, and it does not scroll by itself, so drags scroll the page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * A vertical grid of spanCount columns.
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        // The parent's two-argument constructor gives a vertical grid.
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Both directions report false, so the RecyclerView never takes a drag from the page around
     * it.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
