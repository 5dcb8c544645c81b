/*
 * Stand-in for FlowLayout (hongyangAndroid, not served by any registry here): a FlowLayout filled
 * from a TagAdapter, reporting taps on a tag with its position, written from the app's calls.
 * Setting an adapter replaces all the tags.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * The library reads max_select and toggles a tag's selection on tap; this stub keeps none.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
    }

    private <T> void addTag(TagAdapter<T> adapter, int position) {
        View tag = adapter.getView(this, position, adapter.getItem(position));
        if (tag.getParent() != null) {
            ((android.view.ViewGroup) tag.getParent()).removeView(tag);
        }
        tag.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(v, indexOfChild(v), this);
            }
        });
        addView(tag);
    }

    public interface OnTagClickListener {
        /** Return true when the tap was handled. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
