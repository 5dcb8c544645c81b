/*
 * Binds each picked group by collecting its owner, admins and members and dropping repeats. The
 * first nine users become per-group avatar URLs, and CombineBitmap composes them into one grid
 * image in the row's ImageView.
 */
package com.sollario.doctor.group.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of the picked groups, each drawn as the grid of its first members' avatars.
 */
public class GroupPickHAdapter extends BaseQuickAdapter<EMGroup, BaseViewHolder> {

    public GroupPickHAdapter() {
        super(R.layout.item_group_remove);
    }

    @Override
    protected void convert(BaseViewHolder holder, EMGroup item) {
        ImageView avatar = holder.getView(R.id.avatar);
        // Owner first, then admins and members, at most nine tiles.
        List<String> members = new ArrayList<>();
        members.add(item.getOwner());
        members.addAll(item.getAdminList());
        members.addAll(item.getMembers());
        // Repeats are dropped because a user can be in more than one of the three lists.
        List<String> uids = EaseCommonUtils.delRepeat1(members);
        List<String> urls = new ArrayList<>();
        // A group with 12 distinct users yields nine URLs; a group with three users yields three.
        for (int i = 0; i < uids.size() && i < 9; i++) {
            urls.add(EaseCommonUtils.getBaseAvatarUrl(uids.get(i), item.getGroupId()));
        }
        // Each bind builds the combined image again from the group's current lists.
        CombineBitmap.init(getContext())
                .setLayoutManager(new WechatLayoutManager())
                .setSize(40)
                .setGap(2)
                .setGroupId(item.getGroupId())
                .setPlaceholder(R.drawable.icon_g_default)
                .setGapColor(Color.parseColor("#dcdddf"))
                .setUrls(urls.toArray(new String[0]))
                .setImageView(avatar)
                .build();
    }
}
