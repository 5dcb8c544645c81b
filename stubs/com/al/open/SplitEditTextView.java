/*
 * Stand-in for SplitEditTextView (not served by any registry here): a numeric EditText for a
 * verification code drawn as a row of boxes, one digit per box, written from the app's calls. It
 * takes six digits (or the count in an inputCount attribute, looked up by name if the app declares
 * it); the box for the next digit is outlined in blue, and when the last box is filled the
 * listener gets the code.
 */
package com.al.open;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class SplitEditTextView extends AppCompatEditText {

    private static final int ACCENT = 0xFF1980FF;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int inputCount = 6;
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int countAttr = context.getResources().getIdentifier("inputCount", "attr", context.getPackageName());
        if (attrs != null && countAttr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{countAttr});
            inputCount = Math.max(1, array.getInt(0, inputCount));
            array.recycle();
        }
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputCount)});
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        if (text != null && text.length() == inputCount && lengthAfter > 0 && onInputListener != null) {
            onInputListener.onInputFinished(text.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tall enough for square-ish boxes when the layout leaves the height open.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), (int) dp(48)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        float gap = dp(8);
        float left = getPaddingLeft();
        float top = getPaddingTop() + boxPaint.getStrokeWidth();
        float bottom = getHeight() - getPaddingBottom() - boxPaint.getStrokeWidth();
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (inputCount - 1)) / inputCount;
        digitPaint.setTextSize(getTextSize());
        digitPaint.setTypeface(getTypeface());
        digitPaint.setColor(getCurrentTextColor());
        digitPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = digitPaint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < inputCount; i++) {
            float x = left + i * (width + gap);
            box.set(x + boxPaint.getStrokeWidth(), top, x + width - boxPaint.getStrokeWidth(), bottom);
            boxPaint.setColor(i == length && hasFocus() ? ACCENT : 0xFFCCCCCC);
            canvas.drawRoundRect(box, dp(4), dp(4), boxPaint);
            if (i < length) {
                canvas.drawText(text, i, i + 1, x + width / 2f, baseline, digitPaint);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
