/*
 * Stand-in for the MN camera scanner's QR code maker (not reachable here): draws a QR code made
 * with zxing (UTF-8, error correction level H so a centred logo still reads) into a Bitmap, with
 * the logo at a fifth of the width in the middle. Written from the app's calls.
 */
package com.maning.mlkitscanner.scan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class ZXingUtils {

    private static final int QUIET_ZONE = 4;

    /**
     * Returns null when the content is empty, the size is not positive or the content is too long
     * for any QR code version.
     */
    public static Bitmap createQRCodeImage(String content, int size, Bitmap logo) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, QUIET_ZONE);
        BitMatrix modules;
        try {
            modules = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        int width = modules.getWidth();
        int height = modules.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = modules.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            float logoW = width / 5f;
            float logoH = logoW * logo.getHeight() / logo.getWidth();
            float left = (width - logoW) / 2f;
            float top = (height - logoH) / 2f;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new RectF(left, top, left + logoW, top + logoH), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }
}
