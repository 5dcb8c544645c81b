package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view (used for avatars and message pictures) that can clip its content to a circle or to
 * a rectangle with rounded corners.
 */
public class EaseImageView extends AppCompatImageView {

    public enum ShapeType {
        /** no clipping */
        NONE,
        /** a circle inside the view */
        ROUND,
        /** a rectangle with corners of the set radius */
        RECTANGLE
    }

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private ShapeType shapeType = ShapeType.NONE;
    private int radius;

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType == null ? ShapeType.NONE : shapeType;
        invalidate();
    }

    /**
     * Corner radius in pixels for {@link ShapeType#RECTANGLE}.
     */
    public void setRadius(int radius) {
        // A negative radius gives square corners.
        this.radius = Math.max(0, radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view with no size or no shape is drawn unclipped.
        if (shapeType == ShapeType.NONE || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // The clip covers only the content area inside the padding.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        clipPath.reset();
        if (shapeType == ShapeType.ROUND) {
            // The circle is centred, and its radius is half the shorter side. For example, content
            // of 40×30 px gives r = 15, a 30 px circle.
            float r = Math.min(bounds.width(), bounds.height()) / 2f;
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // The canvas is restored to this count so the clip does not apply to later drawing on the
        // same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
