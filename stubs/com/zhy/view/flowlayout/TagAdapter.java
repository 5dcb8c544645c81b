/*
 * Stand-in for FlowLayout (hongyangAndroid, not served by any registry here): the adapter that
 * turns each item of a list into a tag view for a TagFlowLayout, written from the app's calls.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's adapter also has notifyDataChanged.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view for one item; parent is the TagFlowLayout that will hold it. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
