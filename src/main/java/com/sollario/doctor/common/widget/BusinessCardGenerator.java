/*
 * Renders a fixed-size white portrait bitmap with a centered bold title, an optional QR code and
 * two numbered text lines below it. Callers set the QR content and the type first, then call
 * generateBusinessCard, which asks generateQRCode for the code image. The type only decides
 * whether a logo is decoded and passed to ZXingUtils. When no QR bitmap is produced, the heading
 * and steps move up to start at y 600.
 */
package com.sollario.doctor.common.widget;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.maning.mlkitscanner.scan.utils.ZXingUtils;
import com.sollario.doctor.R;

import java.io.Serializable;

public class BusinessCardGenerator {
    /**
     * Canvas size in pixels, kept as float for the drawing math and cast to int when the bitmap is
     * created; the text x of 1050 used below is half of WIDTH.
     */
    private static final float WIDTH = 2100;  // 确保是整数值
    private static final float HEIGHT = 2970; // 确保是整数值
    private Application  application;
    /**
     * Side of the square QR in pixels, used both to generate it and to center it: (2100 - 1200) /
     * 2 = 450 from the left.
     */
    private float qrCodeSize = 1200;

    private String qrCodeContent;

    private Type type;

    public enum Type implements Serializable {
        QR_CODE_DOCTOR,
        QR_CODE_GROUP,
        QR_CODE_NONE
    }

    public BusinessCardGenerator(Application application) {
        this.application = application;
    }

    // 设置二维码内容
    public void setQrCodeContent(String content) {
        this.qrCodeContent = content;
    }

    // 设置要显示的类型
    public void setType(Type type) {
        this.type = type;
    }


    // 生成名片 Bitmap
    public Bitmap generateBusinessCard() {
        Bitmap bitmap = Bitmap.createBitmap((int) WIDTH, (int) HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 填充背景色
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);  // 背景色
        canvas.drawRect(0, 0, WIDTH, HEIGHT, backgroundPaint);

        // 添加文字
        Paint textTitlePaint = new Paint();
        textTitlePaint.setColor(Color.BLACK);  // 文字颜色
        textTitlePaint.setTextSize(120);  // 设置文字大小
        textTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);  // 设置文字加粗
        textTitlePaint.setTextAlign(Paint.Align.CENTER); // 居中显示

        float temY = 400;

        // With CENTER alignment, x is the midpoint of the text, so 1050 centers it on the canvas;
        // 400 is the baseline, not the top.
        canvas.drawText("扫码进群，回家还能问医生", 1050, temY, textTitlePaint);  // 绘制标题
        // 添加一个单独的二维码
        Bitmap qrCodeBitmap = generateQRCode();

        // Starts at zero and becomes the QR's top edge (600) only when a code exists.
        float yTop = 00;
        if (qrCodeBitmap != null) {
            yTop += 600;
            float qrCodeLeft = (WIDTH - qrCodeSize) / 2;
            canvas.drawBitmap(qrCodeBitmap, qrCodeLeft, yTop, null);  // 绘制二维码
        }

        Paint paintStartStep = new Paint();
        paintStartStep.setColor(Color.BLACK);  // 文字颜色
        paintStartStep.setTextSize(120);  // 设置文字大小
        paintStartStep.setTypeface(Typeface.DEFAULT_BOLD);  // 设置文字加粗
        paintStartStep.setTextAlign(Paint.Align.CENTER); // 居中显示
        // With a QR the heading baseline is 600 + 1200 + 150 = 1950, so the steps land at 2250 and
        // 2400; without one the heading is at 600 and the steps at 900 and 1050.
        if (qrCodeBitmap != null) {
            yTop += qrCodeSize + 150;
        } else {
            yTop = 600;
        }
        canvas.drawText("进群步骤", 1050, yTop, paintStartStep);
        Paint paintSteps = new Paint();
        paintSteps.setColor(Color.BLACK);  // 文字颜色
        paintSteps.setTextSize(85);  // 设置文字大小
        // Step lines are left-aligned at x 300, unlike the centered title and heading.
        paintSteps.setTextAlign(Paint.Align.LEFT); // 左对齐
        yTop = yTop + 300;
        canvas.drawText("1. 手机应用市场搜索下载\"就医号\"APP", 300, yTop, paintSteps);  // 绘制文字
        yTop = yTop + 150;
        canvas.drawText("2. 打开\"就医号\"APP，扫上方二维码进群", 300, yTop, paintSteps);  // 绘制文字

        return bitmap;
    }

    // 生成单个二维码 Bitmap
    private Bitmap generateQRCode() {
        Bitmap logo = null;
        try {
            // DOCTOR and GROUP both decode the same logo; QR_CODE_NONE or an unset type leaves
            // logo null, so the code is built without one.
            if (type == Type.QR_CODE_DOCTOR) {
                logo = BitmapFactory.decodeResource(application.getResources(), R.mipmap.icon_logo_c);
            } else if (type == Type.QR_CODE_GROUP) {
                logo = BitmapFactory.decodeResource(application.getResources(), R.mipmap.icon_logo_c);
            }
            // 传递 qrCodeSize，类型为 int
            return ZXingUtils.createQRCodeImage(qrCodeContent, (int) qrCodeSize, logo);
        } catch (Exception e) {
            // Any exception from decoding or encoding ends here, and the caller then lays out the
            // card as if there were no QR.
            e.printStackTrace();
            return null;  // 二维码生成失败
        }
    }
}
