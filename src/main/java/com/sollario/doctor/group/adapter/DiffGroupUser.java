/*
 * Tells DiffUtil how to compare rows of a multi-type list holding EaseUser entries, using the
 * username as the identity of a row.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.easeui.domain.EaseUser;

public class DiffGroupUser extends DiffUtil.ItemCallback<MultiItemEntity> {
    @Override
    public boolean areItemsTheSame(MultiItemEntity oldItem, MultiItemEntity newItem) {
        // Two rows are the same item only when they share a view type and both are EaseUser
        // objects with equal usernames; any other pair never matches, so DiffUtil treats it as a
        // removal plus an insertion.
        if (oldItem.getItemType() == newItem.getItemType() && oldItem instanceof EaseUser && newItem instanceof EaseUser) {
            EaseUser oldNolUser = (EaseUser) oldItem;
            EaseUser newUser = (EaseUser) newItem;
            return oldNolUser.getUsername().equals(newUser.getUsername());
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(MultiItemEntity oldItem, MultiItemEntity newItem) {
        // Contents count as unchanged whenever the usernames match, so changes to other EaseUser
        // fields do not cause a rebind.
        EaseUser oldUser=(EaseUser)oldItem;
        EaseUser newUser=(EaseUser)newItem;
        return TextUtils.equals(newUser.getUsername(),oldUser.getUsername());
    }
}
