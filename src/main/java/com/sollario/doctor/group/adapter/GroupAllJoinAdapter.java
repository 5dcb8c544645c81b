/*
 * Binds the list of joined chat groups. Each row shows the group name or its local mark, the
 * member count, a combined avatar of up to nine members, a VIP badge and the current user's role.
 * Member ids come from the EMGroup, from a cached uid list in PreferenceManager, or from the owner
 * and admins as a last resort. Missing data is requested by queuing ids with
 * FetchGroupUserInfoList or FetchUserExtList. notityItem and removGroup find a group by id to
 * refresh or drop its row.
 */
package com.sollario.doctor.group.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.FetchGroupUserInfoList;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：群聊列表adapter
 */
public class GroupAllJoinAdapter extends BaseQuickAdapter<EMGroup, BaseViewHolder> {

    public GroupAllJoinAdapter() {
        super(R.layout.item_join_group);
    }

    /**
     * 获取群聊标识
     */
    public String getGroupMark(String groupid) {
        // Returns the cached mark. When no extension bean is cached, it queues the current user
        // and the group id with FetchUserExtList and returns null.
        String groupMark = null;
        GroupExtensionBean group = PreferenceManager.getInstance().getGroup(groupid,getContext());
        if (group!=null){
            groupMark = group.getGroupMark();
        }else {
            FetchUserExtList.getInstance().addUserId(EMClient.getInstance().getCurrentUser(),groupid);
        }
        return groupMark;
    }

    @Override
    protected void convert(BaseViewHolder holder, EMGroup emGroup) {
        holder.setText(R.id.tv_groupname, emGroup.getGroupName());
        ImageView imageView = holder.getView(R.id.img_avatar);

        ImageView vip = holder.getView(R.id.tv_vip);
        boolean vipGroup = PreferenceManager.getInstance().isVipGroup(emGroup.getGroupId(), App.getInstance());
        vip.setVisibility(vipGroup?View.VISIBLE:View.GONE);
        //sp获取群聊信息
        List<String> avatarslist = null;

        if (emGroup != null) {
            avatarslist = new ArrayList<>();
            // 使用群聊缓存群聊id
            List<String> userNamelist = emGroup.getMembers();
            // When the member list is empty, the cached uid list is used. If that is also empty,
            // the list falls back to the owner and admins, and a member fetch is queued for this
            // group.
            if (userNamelist.isEmpty()) {
                userNamelist = PreferenceManager.getInstance().getGroupUid(emGroup.getGroupId(),App.getInstance());
                if (userNamelist.isEmpty()){
                    userNamelist.add(emGroup.getOwner());
                    userNamelist.addAll(emGroup.getAdminList());
                    FetchGroupUserInfoList.getInstance().addUserId(emGroup.getGroupId());
                }
            } else {
                // When members are known, the owner and admins are appended. The list is saved
                // only if it has more entries than the cache, otherwise the cached list is used;
                // for example, 5 members plus the owner and 1 admin give 7 entries, which replace
                // a cache of 6 but not a cache of 8.
                userNamelist.add(emGroup.getOwner());
                userNamelist.addAll(emGroup.getAdminList());
                if (userNamelist.size() > PreferenceManager.getInstance().getGroupUid(emGroup.getGroupId(),App.getInstance()).size()) {// 有成员更新则更新群成员uid（群成员有更新）
                    PreferenceManager.getInstance().saveGroupUid(emGroup.getGroupId(), userNamelist, App.getInstance());
                }else {//使用缓存数据
                    userNamelist = PreferenceManager.getInstance().getGroupUid(emGroup.getGroupId(),App.getInstance());
                }
            }

            //去重
            List<String> noRepeat = EaseCommonUtils.delRepeat1(userNamelist);
            // The count is taken after duplicates are removed, since the owner and admins may
            // already be in the member list.
            holder.setText(R.id.tv_group_count, getContext().getString(R.string.group_member,"" + noRepeat.size()));
            // Only the first nine distinct ids get avatar URLs, so 12 members give 9 tiles and 4
            // members give 4.
            for (int i = 0; i < 9; i++) {
                if (i < noRepeat.size()) {
                    String  imagePath = EaseCommonUtils.getBaseAvatarUrl(noRepeat.get(i),emGroup.getGroupId());

                    avatarslist.add(imagePath);
                }
            }
        }

        if (avatarslist != null &&avatarslist.size()>0) {
            // Combines the avatar URLs into one image with size 40, gap 2, a grey gap color and
            // the default group icon as placeholder, keyed by the group id.
            CombineBitmap.init(getContext())
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(40)
                    .setGap(2)
                    .setGroupId(emGroup.getGroupId())
                    .setPlaceholder(R.drawable.icon_g_default)
                    .setGapColor(Color.parseColor("#dcdddf"))
                    .setUrls(avatarslist.toArray(new String[avatarslist.size()]))
                    .setImageView(imageView)
                    .build();
        }

        String userName = EMClient.getInstance().getCurrentUser();

        try {
            // With a non-empty mark, the row shows the mark as its name and the original group
            // name in the mark line; otherwise the mark line is hidden and the plain name stays.
            // Exceptions here are swallowed, so a failure leaves the name set earlier.
            holder.setGone(R.id.mark, TextUtils.isEmpty(getGroupMark(emGroup.getGroupId())));
            holder.setText(R.id.tv_groupname, !TextUtils.isEmpty(getGroupMark(emGroup.getGroupId())) ? getGroupMark(emGroup.getGroupId()) : emGroup.getGroupName());
            holder.setText(R.id.mark, !TextUtils.isEmpty(getGroupMark(emGroup.getGroupId())) ? getContext().getString(R.string.group_orignle,emGroup.getGroupName()) : "");
        } catch (Exception e) {
        }

        // Admin is checked before owner. A user who is neither gets the role label hidden and
        // returns early, while the two role cases reach the final line that makes the label
        // visible again on a recycled row.
        if (emGroup.getAdminList().contains(userName)) {
            holder.setBackgroundResource(R.id.tv_sytle, R.drawable.ease_user_style1);
            holder.setText(R.id.tv_sytle, "管理员");
        } else {
            if (userName.equals(emGroup.getOwner())) {
                holder.setBackgroundResource(R.id.tv_sytle, R.drawable.ease_user_style);
                holder.setText(R.id.tv_sytle, "群主");
            } else {
                holder.setGone(R.id.tv_sytle,true);
                return;
            }
        }

        holder.setGone(R.id.tv_sytle,false);

    }

    /**
     * Refreshes only the first row whose group id matches; an unknown id does nothing.
     */
    public void notityItem(String groupId) {
        List<EMGroup> list = getData();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).getGroupId().equals(groupId)) {
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * 根据groupid移除群聊Item
     */
    public void removGroup(String groupId) {
        // Removes the first group whose id matches through the base adapter's remove; an unknown
        // id is ignored.
        List<EMGroup> list = getData();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).getGroupId().equals(groupId)) {
                remove(getItem(i));
                break;
            }
        }
    }

}
