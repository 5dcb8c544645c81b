/*
 * Binds the members of a group-removal list as avatar-only items with rounded corners, and returns
 * their usernames on request. The avatar comes from the stored profile when there is one, or from
 * a base avatar URL built from the username.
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

public class RemoveGroupUserHAdapter extends BaseQuickAdapter<GroupUserEntity, BaseViewHolder> {

    public RemoveGroupUserHAdapter() {
        super(R.layout.item_group_remove);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserEntity entity) {
        String lowerCase = entity.getUsername();
        ImageView ivAvatar = helper.getView(R.id.avatar);
        // No image load starts when no profile provider is registered. A profile with an empty
        // avatar falls back to the base URL built from its username, and the image is drawn with
        // corner radius 5.
        if (EaseIM.getInstance().getUserProvider() != null) {
            EaseUser userInfo = DemoHelper.getInstance().getUserInfo(lowerCase);
            String avatar = "";
            if (userInfo != null) {
                avatar = userInfo.getAvatar();
                if (TextUtils.isEmpty(avatar)) {
                    avatar = EaseCommonUtils.getBaseAvatarUrl(userInfo.getUsername());
                }
            } else {
                avatar = EaseCommonUtils.getBaseAvatarUrl(lowerCase);
            }
            ImageLoaderUtil.getInstance().loadImageConers(getContext(), avatar, 5, ivAvatar, R.drawable.ease_default_avatar);
        }

    }

    /**
     * Collects usernames in adapter order; an empty adapter gives an empty list.
     */
    public List<String> getGroupmebmers() {
        List<GroupUserEntity> data = getData();
        List<String> groupMembers = new ArrayList<>();
        for (GroupUserEntity member : data) {
            groupMembers.add(member.getUsername());
        }
        return groupMembers;
    }
}
