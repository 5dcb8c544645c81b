/*
 * Gives every RecyclerView item the same bottom line, with a color and width fixed at
 * construction, built through the Y_DividerItemDecoration library.
 */
package com.sollario.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {

    /**
     * Passed as the line-width argument of setBottomSideLine.
     */
    private float widthdp;
    private int color;

    public DividerItemDecoration(Context context,float widthdp,int color) {
        super(context);
        this.widthdp = widthdp;
        this.color = color;
    }

    //这里是决定Item线的样式
    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The position is ignored, so every item gets an identical divider, including the last
        // one.
        Y_Divider divider = new Y_DividerBuilder()
                .setBottomSideLine(true, color, widthdp, 0, 0)
                .create();
        return divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only delegates, so the drawing is entirely the library's.
        super.onDraw(c, parent, state);
    }
}
