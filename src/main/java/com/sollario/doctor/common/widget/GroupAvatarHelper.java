/*
 * Builds a square group avatar from image URLs. A background AsyncTask downloads at most the first
 * nine URLs, drops any that fail, and combineBitmaps picks a layout by how many remain: full, side
 * by side, one over two, 2x2, or 3x3. Each tile is center-cropped to the tile's aspect ratio
 * before scaling. The callback receives the result on the main thread, or null if an exception
 * escapes the background work.
 */
package com.sollario.doctor.common.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GroupAvatarHelper {

    // 创建群头像（异步加载图片）
    public static void createGroupAvatar(final List<String> urls,final int size, Callback callback) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    // Nine matches the cell count of the 3x3 grid layout.
                    int maxCount = 9;

                    for (String url : subList(urls, maxCount)) {
                        Bitmap bitmap = downloadBitmap(url);
                        // Failed downloads are skipped, so the layout follows the number of
                        // successful images and later images move up to fill the gap.
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }

                    return combineBitmaps(bitmaps,size);
                } catch (Exception e) {
                    // Catches, for example, a null URL list, so the callback gets null instead of
                    // the task crashing.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // Runs on the main thread; callers must handle a null avatar.
                callback.onComplete(result);
            }
        }.execute();
    }

    // 下载图片
    private static Bitmap downloadBitmap(String urlString) {
        try {
            URL url = new URL(urlString);
            // The stream is closed either way; any bad URL or I/O error returns null through the
            // outer catch.
            try (InputStream inputStream = url.openStream()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            return null;
        }
    }

    // 拼接图片
    private static Bitmap combineBitmaps(List<Bitmap> bitmaps,int size) {
        Bitmap combined = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);

        switch (bitmaps.size()) {
            case 1:
                drawSingle(bitmaps.get(0), canvas,size);
                break;
            case 2:
                drawDual(bitmaps, canvas,size);
                break;
            case 3:
                drawTriple(bitmaps, canvas,size);
                break;
            case 4:
                drawQuad(bitmaps, canvas,size);
                break;
            // Covers zero images, which leaves a blank transparent bitmap, and five to nine
            // images, which fill grid cells in order and leave the rest empty.
            default:
                drawGrid(bitmaps, canvas,size);
        }
        return combined;
    }

    // 1张图片
    private static void drawSingle(Bitmap bitmap, Canvas canvas,int size) {
        Rect destRect = new Rect(0, 0, size, size);
        drawScaledBitmap(bitmap, canvas, destRect);
    }

    // 2张图片（左右）
    private static void drawDual(List<Bitmap> bitmaps, Canvas canvas,int size) {
        // Rect1 为左边区域，Rect2 为右边区域
        Rect rect1 = new Rect(0, 0, size / 2, size);  // 左半边
        // Integer halving means an odd size gives the right half one more pixel: size 101 gives
        // 0..50 and 50..101.
        Rect rect2 = new Rect(size / 2, 0, size,size);  // 右半边

        // 绘制左半部分
        drawScaledBitmap(bitmaps.get(0), canvas, rect1);

        // 绘制右半部分
        drawScaledBitmap(bitmaps.get(1), canvas, rect2);
    }

    // 3张图片（上1下2）
    private static void drawTriple(List<Bitmap> bitmaps, Canvas canvas,int size) {
        int half = size/2;

        // 上半部分：绘制第一张图（占满上半区域）
        Rect rect1 = new Rect(0, 0, size, half);
        drawScaledBitmap(bitmaps.get(0), canvas, rect1);

        // 下半部分：绘制第二张和第三张（各占一半）
        Rect rect2 = new Rect(0, half, half, size);
        Rect rect3 = new Rect(half, half, size, size);

        drawScaledBitmap(bitmaps.get(1), canvas, rect2);

        drawScaledBitmap(bitmaps.get(2), canvas, rect3);
    }


    // 4张图片（田字格）
    private static void drawQuad(List<Bitmap> bitmaps, Canvas canvas,int size) {
        int half = size/2;
        Rect[] rects = new Rect[]{
                new Rect(0, 0, half, half),
                new Rect(half, 0, size, half),
                new Rect(0, half, half, size),
                new Rect(half, half, size, size),
        };
        for (int i = 0; i < 4; i++) {
            drawScaledBitmap(bitmaps.get(i), canvas, rects[i]);
        }
    }

    // 9宫格（3x3）
    private static void drawGrid(List<Bitmap> bitmaps, Canvas canvas,int size) {
        // Cells are size / 3 rounded down, so size 100 gives 33-pixel cells and a 1-pixel empty
        // strip on the right and bottom.
        int maxGridSize = size / 3;
        // The list never holds more than nine here, so the min only guards the cell count.
        for (int i = 0; i < Math.min(9, bitmaps.size()); i++) {
            int x = (i % 3) * maxGridSize;
            int y = (i / 3) * maxGridSize;
            Rect rect = new Rect(x, y, x + maxGridSize, y + maxGridSize);
            drawScaledBitmap(bitmaps.get(i), canvas, rect);
        }
    }

    /**
     * Crops the centered region of the source that matches the target's aspect ratio so nothing
     * is stretched; a 200x100 image drawn into a square uses x 50..150, y 0..100.
     */
    private static void drawScaledBitmap(Bitmap bitmap, Canvas canvas, Rect rect) {
        // The emptiness check also keeps rect.width() and rect.height() positive for the divisions
        // below.
        if (bitmap == null || rect.isEmpty()) return;

        // 按目标区域比例计算裁剪宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        // The long cast keeps width * height from overflowing int, and the floor of 1 avoids a
        // zero-size source; a 100x300 image into a square gives cropHeight 100, so y 100..200 is
        // used.
        int cropHeight = Math.max(1, (int) ((long) width * rect.height() / rect.width()));
        // The source is too short for the target ratio, so the full height is used and the width
        // is narrowed instead.
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.max(1, (int) ((long) height * rect.width() / rect.height()));
        }

        // 从中心裁剪出与目标区域同比例的部分
        int startX = (width - cropWidth) / 2;
        int startY = (height - cropHeight) / 2;
        Rect srcRect = new Rect(startX, startY, startX + cropWidth, startY + cropHeight);

        canvas.drawBitmap(bitmap, srcRect, rect, null);
    }

    private static <T> List<T> subList(List<T> list, int max) {
        // Lists shorter than max are returned whole.
        return list.subList(0, Math.min(list.size(), max));
    }

    // 回调接口
    public interface Callback {
        /**
         * Called on the main thread with the combined bitmap or null.
         */
        void onComplete(Bitmap avatar);
    }
}
