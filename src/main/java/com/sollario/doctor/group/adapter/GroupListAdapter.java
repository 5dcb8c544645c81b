package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.hyphenate.easeui.utils.MD5;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.List;

/**
 * The member grid of the group screen: members (item type 1) and, last, the tile (item type 2,
 * view riv_add) that GroupManagerActivity opens member removal with. A "nick" payload rebinds a
 * member's name only.
 */
public class GroupListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private String groupId;

    public GroupListAdapter() {
        addItemType(1, R.layout.item_group_list_user);
        addItemType(2, R.layout.item_group_list_icon);
    }

    /**
     * Names are looked up in this group's member settings, so it must be set before binding.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The tile carries no member, so it returns before any profile lookup.
        if (item.getItemType() == 2) {
            holder.setText(R.id.riv_add, "−");
            return;
        }
        // An item of type 1 that is not an EaseUser is left as the layout draws it.
        if (!(item instanceof EaseUser)) {
            return;
        }
        EaseUser member = (EaseUser) item;
        String username = member.getUsername();
        EaseUser user = DemoHelper.getInstance().getUserInfo(username);
        // A stored profile's avatar wins over the item's own, even when empty. An empty result
        // falls back to the base avatar of the user name.
        String avatarUrl = user != null ? user.getAvatar() : member.getAvatar();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = EaseCommonUtils.getBaseAvatarUrl(username);
        }
        ImageView avatar = holder.getView(R.id.avatar);
        ImageLoaderUtil.getInstance().loadImageConers(getContext(), avatarUrl, 5, avatar, R.drawable.ease_default_avatar);
        // A nickname equal to the user name marks a member with no profile yet. Both the profile
        // and this group's member settings are queued, using the group id set earlier.
        if (TextUtils.equals(username, member.getNickname())) {
            FetchUserInfoList.getInstance().addUserId(username);
            FetchUserExtList.getInstance().addUserId(username, groupId);
        }
        setName(holder.getView(R.id.name), username);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item, List<?> payloads) {
        // Only members have a name to rebind; a payload aimed at the tile does nothing.
        if (payloads.contains("nick") && item instanceof EaseUser) {
            setName(holder.getView(R.id.name), ((EaseUser) item).getUsername());
        }
    }

    /**
     * The member's nickname in this group when set, else the profile nickname, else the user name.
     */
    private void setName(TextView tvName, String username) {
        // Same key as the member list adapter: MD5 of the group id followed by the user name.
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
        List<MultiItemEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity item = data.get(i);
            if (item instanceof EaseUser && TextUtils.equals(username, ((EaseUser) item).getUsername())) {
                // Positions count the headers. Every matching row is notified.
                notifyItemChanged(i + getHeaderLayoutCount(), "nick");
            }
        }
    }
}
