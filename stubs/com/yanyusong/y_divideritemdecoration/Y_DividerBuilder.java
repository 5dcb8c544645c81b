/*
 * Stand-in for Y_DividerItemDecoration (not served by any registry here): builds the divider of
 * one item, written from the app's calls.
 */
package com.yanyusong.y_divideritemdecoration;

/**
 * Bottom only; the library also builds left, top and right lines.
 */
public class Y_DividerBuilder {

    private boolean hasBottomLine;
    private int bottomColor;
    private float bottomWidthDp;
    private float bottomStartPaddingDp;
    private float bottomEndPaddingDp;

    /**
     * A line under the item: its color, its width in dp, and how far in dp it stops short of the
     * item's start and end.
     */
    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp,
                                              float endPaddingDp) {
        this.hasBottomLine = isHave;
        this.bottomColor = color;
        this.bottomWidthDp = widthDp;
        this.bottomStartPaddingDp = startPaddingDp;
        this.bottomEndPaddingDp = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(hasBottomLine, bottomColor, bottomWidthDp, bottomStartPaddingDp, bottomEndPaddingDp);
    }
}
