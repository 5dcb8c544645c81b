package com.sollario.doctor.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * A gap between the items of a horizontal list; the first item keeps the list's left edge.
 */
public class HitemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    /**
     * @param spacing 间距 DP
     */
    public HitemDecoration(int spacing) {
        // Converted to pixels once, using the density at construction time.
        this.spacing = ConvertUtils.dp2px(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = 0;
        // Only items after the first get the gap on their left. An item without an adapter
        // position (-1) gets none.
        outRect.left = itemPosition > 0 ? spacing : 0;
    }
}
