/*
 * Binds each group member row in a multi-select list. A row shows a role badge for the owner or an
 * admin, a check icon driven by the entity's isSelect flag, an avatar and a name. The group is
 * looked up once from its id in the constructor, and every bind checks roles against that group
 * through GroupHelper. Binding also writes the resolved nickname back into the entity and queues
 * members whose nickname still equals their username for a profile fetch. searchUser filters the
 * current data by profile nickname.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.hyphenate.easeui.widget.EaseImageView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.group.GroupHelper;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupSelectUserAdapter extends BaseQuickAdapter<GroupUserEntity, BaseViewHolder> {

    private List<EaseUser> selectedUsers = new ArrayList<>();
    private final EMGroup group;

    public RemoveGroupSelectUserAdapter(String groupId) {
        super(R.layout.item_group_user_select);
        group = DemoHelper.getInstance().getGroupManager().getGroup(groupId);
    }

    /**
     * Runs on every full bind and changes the entity as it goes: owners get isSelect set to true,
     * and the nickname is replaced by the profile nickname when a profile is found.
     */
    @Override
    protected void convert(BaseViewHolder helper, GroupUserEntity entity) {
        TextView tv_owner = helper.getView(R.id.tv_owner);


        String lowerCase = entity.getUsername();
        String nickname = entity.getNickname();
        EaseImageView ivAvatar = helper.getView(R.id.avatar);
        TextView tvName = helper.getView(R.id.name);


        String username = entity.getUsername();
        // A member who is both owner and admin ends up with the admin background and label,
        // because the admin branch runs second and overwrites the owner one.
        boolean isOwner = GroupHelper.isOwner(group, username) || GroupHelper.isAdmin(group, username);
        helper.setVisible(R.id.tv_owner, isOwner);
        if (GroupHelper.isOwner(group, username)) {
            tv_owner.setBackgroundResource(R.drawable.ease_user_style);
            tv_owner.setText("群主");
            // Owner rows are forced to selected, so the check icon below always draws checked for
            // them.
            entity.isSelect = true;
        }
        if (GroupHelper.isAdmin(group, username)) {
            tv_owner.setBackgroundResource(R.drawable.ease_user_style1);
            tv_owner.setText("管理员");
        }

        ImageView imgSelect = helper.getView(R.id.img_select_status);
        if (entity.isSelect) {
            imgSelect.setImageResource(R.mipmap.icon_selector_p);
        } else {
            imgSelect.setImageResource(R.mipmap.icon_selector_n);
        }

        // A username with a slash that contains the current user's id is reduced to that id for
        // the profile lookup and the name view; for example, with current user u1, "u1/2" becomes
        // "u1".
        if (lowerCase.contains("/")) {
            if (lowerCase.contains(EMClient.getInstance().getCurrentUser())) {
                lowerCase = EMClient.getInstance().getCurrentUser();
            }

        }


        // The avatar loads only when a user profile provider is registered. Its URL comes from the
        // stored profile, or from a base avatar URL built from the username when there is no
        // profile or the profile's avatar is empty.
        if (EaseIM.getInstance().getUserProvider() != null) {
            EaseUser userInfo = DemoHelper.getInstance().getUserInfo(lowerCase);
            String avatar = "";
            if (userInfo != null) {
                nickname = userInfo.getNickname();
                avatar = userInfo.getAvatar();
                if (TextUtils.isEmpty(avatar)) {
                    avatar = EaseCommonUtils.getBaseAvatarUrl(userInfo.getUsername());
                }
            } else {
                avatar = EaseCommonUtils.getBaseAvatarUrl(lowerCase);
            }
            ImageLoaderUtil.getInstance().loadImage(getContext(), avatar, ivAvatar, R.drawable.icon_g_default);
        }

        if (lowerCase.contains("/")) {
            if (lowerCase.contains(EMClient.getInstance().getCurrentUser())) {
                String userCode = "/" + lowerCase.split("/")[1];
                nickname = nickname + userCode;
            }
        }
        // A username equal to the nickname means no display name is known yet, so the id is queued
        // for a profile fetch.
        if (entity.getUsername().equals(entity.getNickname())) {
            FetchUserInfoList.getInstance().addUserId(entity.getUsername());
        }
        entity.setNickname(nickname);


        // The name view is filled by the user utility from the id, not from the nickname worked
        // out above.
        EaseUserUtils.setUserNick(lowerCase, tvName);

    }

    /**
     * 搜索用户
     */
    public List<GroupUserEntity> searchUser(String searchContent) {
        List<GroupUserEntity> searchs = new ArrayList<>();
        EaseUserProfileProvider ease = EaseIM.getInstance().getUserProvider();
        List<GroupUserEntity> data = getData();

        if (TextUtils.isEmpty(searchContent)) {
            return searchs;
        }
        // An empty query returns an empty list, not every member. A member with no profile, or any
        // member when no provider is registered, never matches. Matching is a case-sensitive
        // substring test on the profile nickname, and results keep adapter order.
        for (int i = 0; i < data.size(); i++) {
            GroupUserEntity curUser = data.get(i);
            if (ease != null) {
                EaseUser friend = ease.getUser(curUser.getUsername());
                if (friend != null) {
                    if (friend.getNickname().contains(searchContent)) {
                        searchs.add(curUser);
                    }
                }

            }

        }

        return searchs;
    }

    // Partial (payload) updates leave the item view unchanged
    @Override
    protected void convert(BaseViewHolder helper, GroupUserEntity entity, List<?> payloads) {
    }
}
