/*
 * Stand-in for Y_DividerItemDecoration (not served by any registry here): the line drawn under one
 * list item (color, width and the gaps at its ends, in dp), written from the app's calls.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    final boolean hasBottomLine;
    final int bottomColor;
    final float bottomWidthDp;
    final float bottomStartPaddingDp;
    final float bottomEndPaddingDp;

    Y_Divider(boolean hasBottomLine, int bottomColor, float bottomWidthDp, float bottomStartPaddingDp,
              float bottomEndPaddingDp) {
        this.hasBottomLine = hasBottomLine;
        this.bottomColor = bottomColor;
        this.bottomWidthDp = bottomWidthDp;
        this.bottomStartPaddingDp = bottomStartPaddingDp;
        this.bottomEndPaddingDp = bottomEndPaddingDp;
    }
}
