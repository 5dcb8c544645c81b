package com.sollario.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The group-name text of the free doctor-group rows (item_doc_group). It adds nothing to an
 * AppCompatTextView; the layouts refer to it by this name.
 */
public class MyTextView extends AppCompatTextView {

    /**
     * Code-only construction; no attributes are applied.
     */
    public MyTextView(Context context) {
        super(context);
    }

    /**
     * The inflater calls this constructor for the layouts that name this class.
     */
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
