/*
 * Shows a drawable through an image matrix built from two parts: a base matrix that fits and
 * centers the picture in the padded area, and a user matrix that pinch, drag and double-tap
 * gestures change. Touch events go to a scale detector for pinches and to a gesture detector for
 * drag, double tap and click. Every change to the user matrix goes through applyMatrix, which
 * corrects the translation so the picture stays over the view and then sets the combined matrix. A
 * new drawable or a new frame resets both matrices, so any zoom is lost.
 */
package com.hyphenate.easeui.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for looking at a picture: the picture starts fitted and centered, two fingers zoom
 * it (1x to 4x), one finger moves a zoomed picture, and a double tap switches between fitted and
 * 2x.
 */
public class EasePhotoView extends AppCompatImageView {

    /**
     * Pinches clamp the user scale to MIN_SCALE..MAX_SCALE, and MIN_SCALE is exactly the fitted
     * size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    /** the fitted, centered placement of the picture */
    private final Matrix baseMatrix = new Matrix();
    /** the user's zoom and movement on top of baseMatrix */
    private final Matrix suppMatrix = new Matrix();
    /**
     * A reused scratch matrix holding the base followed by the user matrix; applyMatrix recomputes
     * it and hands it to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * The drawable's bounds mapped through drawMatrix, which is where the picture lands in the
     * view; the edge correction uses it.
     */
    private final RectF displayRect = new RectF();
    /**
     * Buffer that getScale fills through Matrix.getValues.
     */
    private final float[] values = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This calls super directly because the overridden setScaleType also forces MATRIX;
        // ImageView applies the matrix from setImageMatrix only under MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // The resulting scale is clamped, not the factor. At scale 3.5 with factor 1.5 the
                // target is min(4, 5.25) = 4, so postScale uses 4 / 3.5 ≈ 1.143 around the focus
                // point.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture, so
                // scrolls and double taps can be recognized.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                    return false;
                }
                // distanceX and distanceY are the last position minus the current one, so they are
                // negated to move the picture with the finger; applyMatrix then pulls it back if
                // an edge would leave the view.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Anything below 2x, including a pinch between 1x and 2x, goes to 2x, and anything
                // else returns to 1x. At 3x the factor is 1/3, at 1x it is 2, applied around the
                // tap point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float scale = getScale();
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap timeout, so a double tap
                // does not also click.
                return performClick();
            }
        });
    }

    /**
     * The view always places the picture itself; other scale types are ignored.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture needs a new fit, and the previous zoom is discarded.
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of size or position refits; an unchanged layout pass keeps the user's
        // zoom.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // a zoomed picture keeps the gesture; a fitted one lets a pager take the swipe
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        // Both detectors must see every event: |= still calls the gesture detector when the scale
        // detector returns true, where || would skip it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** the user's zoom on top of the fitted size */
    private float getScale() {
        // Reading MSCALE_X alone is enough because the user matrix only gets uniform scales and
        // translations, so this is the zoom factor, and 1 after a reset.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        if (baseMatrix == null) {
            // called from the super constructor, before the fields exist
            return;
        }
        // Both matrices start from identity, so with no drawable, no size yet or no intrinsic size
        // the picture is drawn untransformed.
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth,
                    getPaddingTop() + viewHeight);
            // CENTER scales uniformly to fit the whole picture and centers it. A 2000x1000 picture
            // in a 1000x1000 area gets scale 0.5 and is drawn 1000x500, starting 250 down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture over the view (no empty border where it is larger than the view,
     * centered where it is smaller) and shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The correction is measured where the current combined matrix puts the picture and is
            // added to the user matrix, leaving the base fit untouched.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float dx = offset(displayRect.left, displayRect.right, getPaddingLeft(), getWidth() - getPaddingRight());
            float dy = offset(displayRect.top, displayRect.bottom, getPaddingTop(), getHeight() - getPaddingBottom());
            suppMatrix.postTranslate(dx, dy);
        }
        // The matrix is rebuilt after the correction so the one shown includes it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis. A picture smaller than the view is centered: 200..700 in
     * 0..1000 gives 0 + 250 - 200 = 50. A larger one closes a gap at the start (100..2100 in
     * 0..1000 gives -100) or at the end; otherwise there is no shift.
     */
    private static float offset(float start, float end, float viewStart, float viewEnd) {
        float size = end - start;
        float viewSize = viewEnd - viewStart;
        if (size <= viewSize) {
            return viewStart + (viewSize - size) / 2f - start;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0;
    }
}
