package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.hyphenate.easeui.utils.MD5;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.group.GroupHelper;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.List;

/**
 * Member rows of one group (all members, the mute list or the black list): avatar, the name the
 * member uses in this group and a badge for the owner and the admins. A "nick" payload rebinds the
 * name only.
 */
public class GroupAllUserAdapter extends BaseQuickAdapter<GroupUserEntity, BaseViewHolder> {
    private final String groupId;

    public GroupAllUserAdapter(String groupId) {
        super(R.layout.item_group_all_user);
        this.groupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupUserEntity item) {
        String username = item.getUsername();
        ImageView avatar = holder.getView(R.id.avatar);
        EaseUser user = DemoHelper.getInstance().getUserInfo(username);
        // A stored profile's avatar wins over the row's own, even when it is empty. An empty
        // result falls back to the base avatar of the user name.
        String avatarUrl = user != null ? user.getAvatar() : item.getAvatar();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = EaseCommonUtils.getBaseAvatarUrl(username);
        }
        ImageLoaderUtil.getInstance().loadImageConers(getContext(), avatarUrl, 5, avatar, R.drawable.ease_default_avatar);

        // The group is read on each bind, so a new owner or admin shows after the next refresh.
        EMGroup group = DemoHelper.getInstance().getGroupManager().getGroup(groupId);
        TextView tvOwner = holder.getView(R.id.tv_owner);
        if (GroupHelper.isOwner(group, username)) {
            tvOwner.setVisibility(View.VISIBLE);
            tvOwner.setBackgroundResource(R.drawable.ease_user_style);
            tvOwner.setText("群主");
        } else if (GroupHelper.isAdmin(group, username)) {
            tvOwner.setVisibility(View.VISIBLE);
            tvOwner.setBackgroundResource(R.drawable.ease_user_style1);
            tvOwner.setText("管理员");
        } else {
            // Rows are recycled, so the badge is hidden explicitly for plain members. Otherwise an
            // earlier owner's or admin's badge would stay on the row.
            tvOwner.setVisibility(View.GONE);
        }

        // A nickname equal to the user name means no profile is known yet, so both the profile
        // and this member's settings in the group are queued for a fetch.
        if (TextUtils.equals(username, item.getNickname())) {
            FetchUserInfoList.getInstance().addUserId(username);
            FetchUserExtList.getInstance().addUserId(username, groupId);
        }
        setName(holder.getView(R.id.name), username);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupUserEntity item, List<?> payloads) {
        // Only the name is rebound, so the avatar and badge don't reload when a nickname arrives.
        if (payloads.contains("nick")) {
            setName(holder.getView(R.id.name), item.getUsername());
        }
    }

    /**
     * The member's nickname in this group when set, else the profile nickname, else the user name.
     */
    private void setName(TextView tvName, String username) {
        // The key is the MD5 of the group id followed by the user name, so the same user can carry
        // a different name in each group.
        GroupExtensionBean ext = DemoHelper.getInstance().getGroupUserExtList(MD5.encrypt2MD5(groupId + username));
        if (ext != null && !TextUtils.isEmpty(ext.getGroupUserNick())) {
            tvName.setText(ext.getGroupUserNick());
        } else {
            EaseUserUtils.setUserNick(username, tvName);
        }
    }

    /**
     * Rebinds the name of the member with this user name; unknown names are ignored.
     */
    public void notifyItem(String username) {
        List<GroupUserEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(username, data.get(i).getUsername())) {
                // Positions count the headers too. Every row with this name is notified, not only
                // the first.
                notifyItemChanged(i + getHeaderLayoutCount(), "nick");
            }
        }
    }
}
