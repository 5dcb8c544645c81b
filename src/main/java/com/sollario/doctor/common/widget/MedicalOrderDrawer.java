/*
 * Draws a landscape order card. The background image is stretched over a 2970x1400 canvas, then
 * the band between x 140 and 1200 gets the doctor name and title, department, hospital and a
 * 600-pixel QR code for groupContent, all centered horizontally. Names come from the constructor,
 * and setGroupContent must be called before createFollowUpOrder to give the QR its content. Text
 * sizes are converted from sp with the device's display metrics, so the pixel size of the text
 * changes with density while the canvas size does not.
 */
package com.sollario.doctor.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import com.maning.mlkitscanner.scan.utils.ZXingUtils;
import com.sollario.doctor.App;
import com.sollario.doctor.R;

public class MedicalOrderDrawer {

    private Paint textPaint;
    private Paint textPaintDoctorName;
    private Context mContext;
    private String doctorName;
    private String doctorTitle;
    private String mHosName;
    private String mDeptName;


    private static final int CANVAS_WIDTH = 2970;
    private static final int CANVAS_HEIGHT = 1400;

    private String groupContent;

    public MedicalOrderDrawer(Context context, String doctorName, String doctorTitle, String hospital, String dept) {
        this.mContext = context;
        this.doctorName = doctorName;
        this.doctorTitle = doctorTitle;
        this.mHosName = hospital;
        this.mDeptName = dept;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(spToPx(22));


        textPaintDoctorName = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaintDoctorName.setColor(Color.BLACK);
        textPaintDoctorName.setTextSize(spToPx(32));
    }

    public void setGroupContent(String groupContent) {
        this.groupContent = groupContent;
    }

    /**
     * This context is used only to load the background; text sizing uses the constructor's
     * context.
     */
    public Bitmap createFollowUpOrder(Context context) {
        // RGB_565 stores no alpha, which is acceptable because the background covers every pixel.
        Bitmap bitmap = Bitmap.createBitmap(CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // 背景图
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_medical_card);
        // Scaling to the exact canvas size makes the following source and destination rects
        // identical, so the draw is 1:1.
        background = Bitmap.createScaledBitmap(background, CANVAS_WIDTH, CANVAS_HEIGHT, true);
        canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()),
                new Rect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT), null);


        // 绘制左侧信息区
        drawLeftArea(canvas);

        return bitmap;
    }

    private void drawLeftArea(Canvas canvas) {
        int areaLeft = 140;
        int areaRight = 1200;


        // y values are text baselines: name at 300, department at 420, hospital at 540, and the
        // QR's top edge at 600.
        int y = 300;

        // 1. 医生信息
        drawDoctorAndTitle(canvas, areaLeft, areaRight, y, textPaintDoctorName, textPaint);
        y += 120;

        // 2. 科室信息
        drawDeptInfo(canvas, areaLeft, areaRight, y, textPaint);
        y += 120;


        drawHospitalInfo(canvas, areaLeft, areaRight, y, textPaint);
        // The QR starts only 60 pixels below the hospital baseline, so larger text can sit close
        // to the code.
        y += 60;

        // 5. 二维码
        drawQrCodeInfo(canvas, areaLeft, areaRight, y);
    }


    private void drawQrCodeInfo(Canvas canvas, int areaLeft, int areaRight, int y) {
        Bitmap qrBitmap = generateQRCode(groupContent, 600, R.mipmap.icon_logo_c);
        // Centers the 600-pixel code in the band: 140 + (1060 - 600) / 2 = 370.
        int qrX = areaLeft + (areaRight - areaLeft - 600) / 2;
        canvas.drawBitmap(qrBitmap, qrX, y, null);
    }


    private void drawDeptInfo(Canvas canvas, int areaLeft, int areaRight, int y, Paint paint) {
        drawCenterText(canvas, mDeptName, areaLeft, areaRight, y, paint);
    }

    private void drawHospitalInfo(Canvas canvas, int areaLeft, int areaRight, int y, Paint paint) {
        drawCenterText(canvas, mHosName, areaLeft, areaRight, y, paint);
    }


    private void drawDoctorAndTitle(Canvas canvas, int areaLeft, int areaRight, int y, Paint firstPaint, Paint secondPaint) {
        // The name and title are measured with different paints (32sp and 22sp) and centered as
        // one unit on a shared baseline; widths 300 and 200 give startX = 140 + (1060 - 500) / 2 =
        // 420.
        float firstWidth = firstPaint.measureText(doctorName);
        float secondWidth = secondPaint.measureText(doctorTitle);

        float totalWidth = firstWidth + secondWidth;
        float startX = areaLeft + (areaRight - areaLeft - totalWidth) / 2f;

        float firstY = y;

        canvas.drawText(doctorName, startX, firstY, firstPaint);
        canvas.drawText(doctorTitle, startX + firstWidth, firstY, secondPaint);
    }

    private void drawCenterText(Canvas canvas, String text, int areaLeft, int areaRight, int y, Paint paint) {
        float textWidth = paint.measureText(text);
        // Text wider than the band gives x below areaLeft, so it overflows evenly on both sides.
        float x = areaLeft + (areaRight - areaLeft - textWidth) / 2f;
        canvas.drawText(text, x, y, paint);
    }

    private int spToPx(int sp) {
        // Scales by the device's font scale factor and truncates; at a factor of 3, 22sp becomes
        // 66 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
    }

    private Bitmap generateQRCode(String content, int size, int logoId) {

        try {
            // The logo is loaded through the App instance rather than mContext; any failure is
            // printed and null is returned.
            Bitmap logoBitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), logoId);
            return ZXingUtils.createQRCodeImage(content, size, logoBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
