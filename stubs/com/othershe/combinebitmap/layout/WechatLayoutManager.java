/*
 * Stand-in for CombineBitmap (not served by any registry here): lays up to nine images out like a
 * WeChat group avatar on a Canvas, written from the app's calls. One image fills the square; two
 * to four go in a 2x2 grid, five to nine in a 3x3 grid; the rows are centered vertically and a
 * short first row is centered horizontally, with gapColor between the cells.
 */
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class WechatLayoutManager {

    public static final int MAX_COUNT = 9;

    /** Columns of the grid for this many images. */
    public int columns(int count) {
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    /** Side of one cell in pixels. */
    public int cellSize(int size, int gap, int count) {
        int columns = columns(count);
        return Math.max(1, (size - gap * (columns + 1)) / columns);
    }

    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int count = Math.min(bitmaps.length, MAX_COUNT);
        if (count == 0) {
            return result;
        }
        int columns = columns(count);
        int cell = cellSize(size, gap, count);
        int rows = (count + columns - 1) / columns;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int firstRowCount = count % columns == 0 ? columns : count % columns;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRowCount : columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            int y = top + row * (cell + gap);
            for (int column = 0; column < inRow; column++, index++) {
                Bitmap bitmap = bitmaps[index];
                if (bitmap == null) {
                    continue;
                }
                int x = left + column * (cell + gap);
                canvas.drawBitmap(bitmap, centerSquare(bitmap), new Rect(x, y, x + cell, y + cell), paint);
            }
        }
        return result;
    }

    /** The largest centered square of the bitmap, so faces are cropped rather than squeezed. */
    private static Rect centerSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
