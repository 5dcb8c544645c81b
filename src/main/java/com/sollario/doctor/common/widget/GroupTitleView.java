/*
 * A LinearLayout that inflates R.layout.view_title into itself. When it is created from XML, it
 * sets the tv_title text from the first attribute of the PayTitle styleable. Every constructor
 * funnels into init, so code-created instances keep the layout's own text.
 */
package com.sollario.doctor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollario.doctor.R;

// 自定义控件类
public class GroupTitleView extends LinearLayout {

    private TextView titleTextView;

    public GroupTitleView(Context context) {
        super(context);
        init(null, 0);
    }

    public GroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GroupTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // attachToRoot true adds the layout's views under this view, which lets findViewById
        // locate tv_title.
        LayoutInflater.from(getContext()).inflate(R.layout.view_title, this, true);

        titleTextView = findViewById(R.id.tv_title);

        if (attrs != null) {
            // 获取自定义属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PayTitle, defStyleAttr, 0);
            // Index 0 is the first attribute declared in PayTitle; the array is recycled right
            // after reading, and a missing value leaves the layout text unchanged.
            String title = typedArray.getString(0);
            typedArray.recycle();

            // 设置标题文字
            if (title != null) {
                titleTextView.setText(title);
            }
        }
    }
}
