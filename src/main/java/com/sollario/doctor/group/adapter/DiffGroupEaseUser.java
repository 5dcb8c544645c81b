/*
 * DiffUtil callback that matches group members by username. Contents count as equal when username,
 * avatar and ext are all equal and the nickname has not gone from empty to non-empty.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.hyphenate.easeui.room.entity.GroupUserEntity;

public class DiffGroupEaseUser extends DiffUtil.ItemCallback<GroupUserEntity> {
    @Override
    public boolean areItemsTheSame(GroupUserEntity oldItem, GroupUserEntity newItem) {
        return oldItem.getUsername().equals(newItem.getUsername());
    }

    @Override
    public boolean areContentsTheSame(GroupUserEntity oldItem, GroupUserEntity newItem) {
        // treated as different when a nickname newly appears
        boolean changed = (!TextUtils.isEmpty(oldItem.getNickname()) || TextUtils.isEmpty(newItem.getNickname()));
        // Example: old nickname "", new "n" makes changed false, so the row is redrawn. Old "a",
        // new "b" keeps changed true; a nickname change alone is not compared here.
        return TextUtils.equals(newItem.getUsername(), oldItem.getUsername())
                && TextUtils.equals(newItem.getAvatar(), oldItem.getAvatar())
                && TextUtils.equals(newItem.getExt(), oldItem.getExt())
                && changed;
    }
}
