/*
 * Shows group members for a single pick, tracked as the index selectedInde. For each row, convert
 * resolves the avatar from DemoHelper's user info and writes a resolved nickname back into the
 * entity. Entries whose nickname still equals their username are sent to FetchUserInfoList and
 * FetchUserExtList. getSelectUser and isExitSelect instead read each entity's own isSelect flag,
 * which this adapter never sets.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupAdminAdapter extends BaseQuickAdapter<GroupUserEntity, BaseViewHolder> {
    /**
     * Index into getData(); -1 means nothing is picked.
     */
    private int selectedInde = -1;
    /**
     * Passed to FetchUserExtList for unresolved members, so it should be set before rows are
     * bound.
     */
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public RemoveGroupAdminAdapter() {
        super(R.layout.item_group_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupUserEntity item) {
        String username = item.getUsername();
        String nickname = item.getNickname();
        ImageView mAvatar = holder.getView(R.id.avatar);
        TextView mName = holder.getView(R.id.name);
        ImageView selectImg = holder.getView(R.id.img_select_status);
        if (selectedInde == holder.getAbsoluteAdapterPosition()) {
            selectImg.setImageResource(R.mipmap.icon_selector_p);
        } else {
            selectImg.setImageResource(R.mipmap.icon_selector_n);
        }
        // A username containing "/" and the current user ID is looked up as the current user; the
        // part after the slash is appended to the nickname later. Example: "u1/pad" with current
        // user "u1" is looked up as "u1" and shown as nickname + "/pad".
        if (username.contains("/") && username.contains(EMClient.getInstance().getCurrentUser())) {
            username = EMClient.getInstance().getCurrentUser();
        }

        // An avatar is loaded only when a user provider is registered. It uses the profile avatar,
        // falling back to the base avatar URL for the username when there is no profile or its
        // avatar is empty.
        if (EaseIM.getInstance().getUserProvider() != null) {
            EaseUser user = DemoHelper.getInstance().getUserInfo(username);
            String avatar;
            if (user != null) {
                nickname = user.getNickname();
                avatar = user.getAvatar();
                if (TextUtils.isEmpty(avatar)) {
                    avatar = EaseCommonUtils.getBaseAvatarUrl(user.getUsername());
                }
            } else {
                avatar = EaseCommonUtils.getBaseAvatarUrl(username);
            }
            ImageLoaderUtil.getInstance().loadImageConers(getContext(), avatar, 5, mAvatar, R.drawable.ease_default_avatar);
        }

        if (username.contains("/") && username.contains(EMClient.getInstance().getCurrentUser())) {
            String[] split = username.split("/");
            nickname += "/" + split[1];
        }
        // A nickname equal to the username is taken to mean no profile has arrived yet, so both
        // user info and group-specific extension data are requested.
        if (item.getUsername().equals(item.getNickname())) {
            FetchUserInfoList.getInstance().addUserId(item.getUsername());
            FetchUserExtList.getInstance().addUserId(item.getUsername(), groupId);
        }
        // Writing the resolved nickname back means later binds stop re-requesting once a real
        // nickname differs from the username.
        item.setNickname(nickname);
        // The text view is filled by EaseUserUtils from the username, not from the nickname
        // computed above.
        EaseUserUtils.setUserNick(username, mName);
    }

    /**
     * 查询用户
     */
    public List<GroupUserEntity> searchUser(String key) {
        // Only members with a profile from the user provider can match; matching is on the profile
        // nickname and is case-sensitive. An empty key returns an empty list.
        List<GroupUserEntity> searchResult = new ArrayList<>();
        EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();

        List<GroupUserEntity> datas = getData();

        if (TextUtils.isEmpty(key)) {
            return searchResult;
        }

        for (int i = 0; i < datas.size(); i++) {
            GroupUserEntity item = datas.get(i);
            if (userProvider != null) {
                EaseUser easeUser = userProvider.getUser(item.getUsername());
                if (easeUser != null) {
                    String name = easeUser.getNickname();
                    if (name.contains(key)) {
                        searchResult.add(item);
                    }
                }
            }
        }
        return searchResult;
    }

    public void updateSelecIndex(int selectedInde) {
        // Every row is refreshed because the previous index is not kept.
        this.selectedInde = selectedInde;
        notifyDataSetChanged();
    }

    public GroupUserEntity getGroupUserEntity() {
        // Returns the entity at the picked index via the base adapter's getItem.
        return getItem(selectedInde);
    }

    /**
     * 获取选中的用户
     */
    public List<GroupUserEntity> getSelectUser() {
        // Collects entities whose isSelect flag is true; this is separate from selectedInde.
        List<GroupUserEntity> userEntities = getData();
        List<GroupUserEntity> selectUser = new ArrayList<>();
        for (int i = 0; i < userEntities.size(); i++) {
            GroupUserEntity groupUserEntity = userEntities.get(i);
            if (groupUserEntity.isSelect) {
                selectUser.add(groupUserEntity);
            }
        }
        return selectUser;
    }

    /**
     * 是否包含有被选中的
     */
    public boolean isExitSelect() {
        // Stops at the first entity with isSelect set.
        List<GroupUserEntity> userEntities = getData();
        for (int i = 0; i < userEntities.size(); i++) {
            GroupUserEntity groupUserEntity = userEntities.get(i);
            if (groupUserEntity.isSelect) {
                return true;
            }
        }
        return false;
    }

    public void resetSelected() {
        // Does not refresh the list; rows keep their old marker until the caller notifies the
        // adapter.
        selectedInde = -1;
    }
}
