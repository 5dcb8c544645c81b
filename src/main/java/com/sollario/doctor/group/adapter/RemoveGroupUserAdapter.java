/*
 * Binds member rows for a removal list that tracks selection through each entity's isSelect flag,
 * showing a rounded-corner avatar and a name. Unlike the select adapters it shows no role badge.
 * It takes the group id through setGroupId and passes it along when queuing members with unknown
 * names for an extended-info fetch. searchUser filters the current data by profile nickname.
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

public class RemoveGroupUserAdapter extends BaseQuickAdapter<GroupUserEntity, BaseViewHolder> {

    private List<EaseUser> selectedUsers = new ArrayList<>();
    private String groupId;

    public RemoveGroupUserAdapter() {
        super(R.layout.item_group_select);
    }

    /**
     * Call this before rows bind, because the id is handed to the extended-info fetch queue; until
     * then it is null.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserEntity entity) {


        String lowerCase = entity.getUsername();
        String nickname = entity.getNickname();
        ImageView ivAvatar = helper.getView(R.id.avatar);
        TextView tvName = helper.getView(R.id.name);


        ImageView imgSelect = helper.getView(R.id.img_select_status);
        // The icon follows the entity's flag only, so a toggle shows only after the row is
        // rebound.
        if (entity.isSelect) {
            imgSelect.setImageResource(R.mipmap.icon_selector_p);
        } else {
            imgSelect.setImageResource(R.mipmap.icon_selector_n);
        }

        // A slash username containing the current user's id is reduced to that id; with current
        // user u1, "u1/2" becomes "u1".
        if (lowerCase.contains("/")) {
            if (lowerCase.contains(EMClient.getInstance().getCurrentUser())) {
                lowerCase = EMClient.getInstance().getCurrentUser();
            }

        }


        // With no provider registered nothing loads. Otherwise the URL comes from the profile, or
        // a base avatar URL when the profile is missing or has no avatar, and it is drawn with
        // corner radius 5.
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
            ImageLoaderUtil.getInstance().loadImageConers(getContext(), avatar, 5, ivAvatar, R.drawable.ease_default_avatar);
        }

        if (lowerCase.contains("/")) {
            if (lowerCase.contains(EMClient.getInstance().getCurrentUser())) {
                String userCode = "/" + lowerCase.split("/")[1];
                nickname = nickname + userCode;
            }
        }
        // A member still named by its id is queued twice: once for the basic profile and once for
        // extended info tied to this group.
        if (entity.getUsername().equals(entity.getNickname())) {
            FetchUserInfoList.getInstance().addUserId(entity.getUsername());
            FetchUserExtList.getInstance().addUserId(entity.getUsername(), groupId);
        }
        entity.setNickname(nickname);


        // The name view is filled from the id by the user utility, not from the nickname worked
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

        // An empty query returns an empty list. Only members whose profile nickname contains the
        // query, case-sensitive, are kept, in adapter order.
        if (TextUtils.isEmpty(searchContent)) {
            return searchs;
        }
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
}
