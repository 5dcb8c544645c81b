package com.sollario.doctor.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list meant to sit inside a scrolling page: with wrap_content it lays out all its
 * items at their full height, and it does not scroll by itself, so drags scroll the page.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The list reports no vertical scrolling, so the enclosing page handles every drag.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
