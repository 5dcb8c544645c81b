/*
 * DiffUtil callback that matches groups by id and counts them as unchanged when their member
 * counts are equal. Any other change, with the same member count, does not redraw the row.
 */
package com.sollario.doctor.group.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hyphenate.chat.EMGroup;

public class DiffEaseGroup extends DiffUtil.ItemCallback<EMGroup> {
    @Override
    public boolean areItemsTheSame(EMGroup oldItem, EMGroup newItem) {
        return oldItem.getGroupId().equals(newItem.getGroupId());
    }
    @Override
    public boolean areContentsTheSame(EMGroup oldItem, EMGroup newItem) {
        return oldItem.getMembers().size() == newItem.getMembers().size();
    }
}
