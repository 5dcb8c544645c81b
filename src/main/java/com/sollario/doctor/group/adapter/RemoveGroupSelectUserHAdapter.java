/*
 * Binds the members of a group-removal list as avatar-only items loaded as circles, and returns
 * their usernames on request. The avatar comes from the stored user profile when there is one, or
 * else from a base avatar URL built from the username.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupSelectUserHAdapter extends BaseQuickAdapter<GroupUserEntity, BaseViewHolder> {

    public RemoveGroupSelectUserHAdapter() {
        super(R.layout.item_group_remove);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserEntity entity) {
        String lowerCase = entity.getUsername();
        ImageView ivAvatar = helper.getView(R.id.avatar);
        // With no profile provider registered, no image load starts for this row.
        if (EaseIM.getInstance().getUserProvider() != null) {
            EaseUser userInfo = DemoHelper.getInstance().getUserInfo(lowerCase);
            String avatar = "";
            // A profile with an empty avatar falls back to the base URL built from the profile's
            // own username.
            if (userInfo != null) {
                avatar = userInfo.getAvatar();
                if (TextUtils.isEmpty(avatar)) {
                    avatar = EaseCommonUtils.getBaseAvatarUrl(userInfo.getUsername());
                }
            } else {
                avatar = EaseCommonUtils.getBaseAvatarUrl(lowerCase);
            }
            ImageLoaderUtil.getInstance().loadImageCircle(getContext(), avatar, ivAvatar, R.drawable.icon_g_default);
        }

    }

    /**
     * Collects usernames in adapter order; an empty adapter gives an empty list.
     */
    public ArrayList<String> getGroupmebmers() {
        List<GroupUserEntity> data = getData();
        ArrayList<String> groupMembers = new ArrayList<>();
        for (GroupUserEntity member : data) {
            groupMembers.add(member.getUsername());
        }
        return groupMembers;
    }
}
