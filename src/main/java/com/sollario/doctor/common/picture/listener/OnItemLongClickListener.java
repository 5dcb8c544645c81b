/*
 * Callback for a long press on a RecyclerView item, passing its holder, position and the pressed
 * view.
 */
package com.sollario.doctor.common.picture.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);

}
