/*
 * RecyclerView item decoration that converts a spacing given in dp to pixels when constructed;
 * getItemOffsets then sets the bottom, top, left and right offsets to zero for every item, whether
 * or not it is at adapter position 0.
 */
package com.sollario.doctor.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class VitemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    /**
     * @param spacing 间距 DP
     */
    public VitemDecoration(int spacing) {
        // Converted once here, so callers pass dp and the stored field is always in pixels.
        this.spacing = ConvertUtils.dp2px(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //获取item view 在 adapter 中的位置
        int itemPosition = parent.getChildAdapterPosition(view);

        outRect.bottom = 0;
        outRect.top = 0;
        outRect.left = 0;
        if (itemPosition == 0) {
            outRect.right = 0;
        } else {
            outRect.right =  0;
        }
    }
}
