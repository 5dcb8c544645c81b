/*
 * Stand-in for LabelsView (not served by any registry here): a ViewGroup of text labels laid in
 * wrapped rows, tappable for selection, written from the app's calls. Layouts may set these
 * attributes if the app declares them (they are looked up by name): selectType (none, single,
 * single_irrevocably or multi, as a string, or 1 to 4 as an enum; default none), maxSelect (0 = no
 * limit), labelTextColor, labelTextSize, labelBackground, labelTextPadding, wordMargin,
 * lineMargin. Without them the labels are 14sp grey text in rounded outlines that turn blue when
 * selected.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LabelsView extends ViewGroup {

    public enum SelectType {
        NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI
    }

    private static final int ACCENT = 0xFF1980FF;
    private static final String[] ATTRS = {"selectType", "maxSelect", "labelTextColor", "labelTextSize",
            "labelBackground", "labelTextPadding", "wordMargin", "lineMargin"};

    private final List<Object> labels = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private ColorStateList textColor;
    private float textSize;
    private int backgroundRes;
    private int textPaddingH;
    private int textPaddingV;
    private int wordMargin;
    private int lineMargin;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ACCENT, 0xFF666666});
        textSize = sp(14);
        textPaddingH = dp(10);
        textPaddingV = dp(5);
        wordMargin = dp(8);
        lineMargin = dp(8);
        readAttributes(context, attrs);
    }

    /** Reads the optional attributes by name, for those the app declares. */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String pkg = context.getPackageName();
        int[] ids = new int[ATTRS.length];
        int found = 0;
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", pkg);
            if (ids[i] != 0) {
                found++;
            }
        }
        if (found == 0) {
            return;
        }
        int[] sorted = new int[found];
        int next = 0;
        for (int id : ids) {
            if (id != 0) {
                sorted[next++] = id;
            }
        }
        // obtainStyledAttributes wants the attribute ids in ascending order.
        Arrays.sort(sorted);
        TypedArray array = context.obtainStyledAttributes(attrs, sorted);
        try {
            for (int i = 0; i < ATTRS.length; i++) {
                if (ids[i] == 0) {
                    continue;
                }
                int index = Arrays.binarySearch(sorted, ids[i]);
                if (!array.hasValue(index)) {
                    continue;
                }
                switch (ATTRS[i]) {
                    case "selectType":
                        selectType = parseSelectType(array, index);
                        break;
                    case "maxSelect":
                        maxSelect = array.getInt(index, 0);
                        break;
                    case "labelTextColor":
                        ColorStateList colors = array.getColorStateList(index);
                        if (colors != null) {
                            textColor = colors;
                        }
                        break;
                    case "labelTextSize":
                        textSize = array.getDimension(index, textSize);
                        break;
                    case "labelBackground":
                        backgroundRes = array.getResourceId(index, 0);
                        break;
                    case "labelTextPadding":
                        textPaddingH = textPaddingV = array.getDimensionPixelSize(index, textPaddingH);
                        break;
                    case "wordMargin":
                        wordMargin = array.getDimensionPixelSize(index, wordMargin);
                        break;
                    case "lineMargin":
                        lineMargin = array.getDimensionPixelSize(index, lineMargin);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            array.recycle();
        }
    }

    private static SelectType parseSelectType(TypedArray array, int index) {
        TypedValue value = new TypedValue();
        array.getValue(index, value);
        if (value.type == TypedValue.TYPE_STRING && value.string != null) {
            try {
                return SelectType.valueOf(value.string.toString().trim().toUpperCase(java.util.Locale.ROOT));
            } catch (IllegalArgumentException e) {
                return SelectType.NONE;
            }
        }
        int number = array.getInt(index, 1);
        return number >= 1 && number <= 4 ? SelectType.values()[number - 1] : SelectType.NONE;
    }

    /** Shows these labels, replacing the old ones; nothing is selected afterwards. */
    public void setLabels(List<String> labels) {
        this.labels.clear();
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            this.labels.add(labels.get(i));
            addView(createLabel(labels.get(i)));
        }
    }

    /** The data of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add((T) labels.get(i));
            }
        }
        return selected;
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setGravity(Gravity.CENTER);
        label.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
        label.setBackground(backgroundRes != 0 ? getContext().getDrawable(backgroundRes) : defaultBackground());
        label.setOnClickListener(this::onLabelClick);
        return label;
    }

    private Drawable defaultBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, outline(ACCENT));
        states.addState(new int[]{}, outline(0xFFDDDDDD));
        return states;
    }

    private GradientDrawable outline(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(4));
        drawable.setStroke(Math.max(1, dp(1)), color);
        return drawable;
    }

    private void onLabelClick(View label) {
        boolean selected = label.isSelected();
        switch (selectType) {
            case SINGLE:
            case SINGLE_IRREVOCABLY:
                if (selected && selectType == SelectType.SINGLE_IRREVOCABLY) {
                    return;
                }
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
                label.setSelected(!selected);
                break;
            case MULTI:
                if (!selected && maxSelect > 0 && getSelectLabelDatas().size() >= maxSelect) {
                    return;
                }
                label.setSelected(!selected);
                break;
            case NONE:
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int width = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + wordMargin + width > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (lineWidth == 0) {
                lines++;
                lineWidth = width;
            } else {
                lineWidth += wordMargin + width;
            }
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lines > 0 ? lineHeight : 0;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
