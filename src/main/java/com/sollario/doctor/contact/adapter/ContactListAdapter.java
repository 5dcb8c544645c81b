/*
 * Turns EaseUser items into rows: getViewHolder inflates contact_list_adapter_item whatever the
 * view type, and the holder finds its avatar and name views in initView and fills them in setData
 * for each bound item.
 */
package com.sollario.doctor.contact.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseImageView;
import com.sollario.doctor.R;

/**
 * A list of users: avatar and nickname (the user id when there is no nickname).
 */
public class ContactListAdapter extends EaseBaseRecyclerViewAdapter<EaseUser> {

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params but not attached (false), because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_adapter_item, parent, false);
        return new ContactViewHolder(view);
    }

    private static class ContactViewHolder extends EaseBaseRecyclerViewAdapter.ViewHolder<EaseUser> {
        private EaseImageView avatar;
        private TextView name;

        ContactViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            avatar = findViewById(R.id.avatar);
            name = findViewById(R.id.name);
        }

        @Override
        public void setData(EaseUser item, int position) {
            // TextUtils.isEmpty catches both null and "", so a user with either kind of nickname
            // shows its username.
            name.setText(TextUtils.isEmpty(item.getNickname()) ? item.getUsername() : item.getNickname());
            // A recycled row gets a new Glide load into the same view. The default avatar shows
            // while it loads and again if it fails.
            Glide.with(avatar)
                    .load(item.getAvatar())
                    .placeholder(R.drawable.ease_default_avatar)
                    .error(R.drawable.ease_default_avatar)
                    .into(avatar);
        }
    }
}
