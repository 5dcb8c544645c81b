/*
 * Binds the admin grid. Each item's type chooses its layout: the two action tiles only get "−" or
 * "+", and an admin row gets its avatar and the name it uses in this group. setGroupId must come
 * before binding, because the group id keys both the member-settings lookup and the fetch queue. A
 * type-1 item that is not an EaseUser is left unbound.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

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

/**
 * The admin grid: admins (item type 1), then the remove tile (type 2) and the add tile (type 3),
 * both with the view riv_add (GroupAdminManagerActivity opens removal for type 2, adding for 3).
 */
public class GroupListAdminAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Joined with a user name and hashed with MD5 to find that member's settings in this group.
     */
    private String groupId;

    public GroupListAdminAdapter() {
        addItemType(1, R.layout.item_group_list_user);
        // Both action tiles share one layout and differ only in the sign put on riv_add.
        addItemType(2, R.layout.item_group_list_icon);
        addItemType(3, R.layout.item_group_list_icon);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == 2) {
            holder.setText(R.id.riv_add, "−");
            return;
        }
        if (item.getItemType() == 3) {
            holder.setText(R.id.riv_add, "+");
            return;
        }
        if (!(item instanceof EaseUser)) {
            return;
        }
        EaseUser member = (EaseUser) item;
        String username = member.getUsername();
        EaseUser user = DemoHelper.getInstance().getUserInfo(username);
        // A stored profile wins even when its avatar is empty; in that case the base URL derived
        // from the user name is used, not the row's own avatar.
        String avatarUrl = user != null ? user.getAvatar() : member.getAvatar();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = EaseCommonUtils.getBaseAvatarUrl(username);
        }
        ImageView avatar = holder.getView(R.id.avatar);
        ImageLoaderUtil.getInstance().loadImageConers(getContext(), avatarUrl, 5, avatar, R.drawable.ease_default_avatar);
        // A nickname equal to the user name marks a member whose profile is not loaded yet, so the
        // profile and this member's group settings are queued for fetching.
        if (TextUtils.equals(username, member.getNickname())) {
            FetchUserInfoList.getInstance().addUserId(username);
            FetchUserExtList.getInstance().addUserId(username, groupId);
        }
        // The nickname set for this group wins, and otherwise EaseUserUtils.setUserNick fills the
        // name. There is no partial rebind here, so a fetched name shows only when the row is
        // bound again.
        GroupExtensionBean ext = DemoHelper.getInstance().getGroupUserExtList(MD5.encrypt2MD5(groupId + username));
        if (ext != null && !TextUtils.isEmpty(ext.getGroupUserNick())) {
            holder.setText(R.id.name, ext.getGroupUserNick());
        } else {
            EaseUserUtils.setUserNick(username, holder.getView(R.id.name));
        }
    }
}
