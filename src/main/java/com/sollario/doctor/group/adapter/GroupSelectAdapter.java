/*
 * Builds the rows of a selectable group list. Each row shows the group's locally stored mark, or
 * its name if there is none, plus a grid avatar built from up to nine member avatars, plus a
 * selection marker that appears only in multi-select mode. Selection is a list of group IDs held
 * by the adapter: toggling one ID repaints only that row, while replacing the list or switching
 * mode repaints every row. Member IDs come from the group object, or from a list cached in
 * preferences when the object has none. Groups or members with no stored data are passed to the
 * FetchUserExtList and FetchGroupUserInfoList singletons. searchUser filters the current data by
 * mark first, then by name.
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

public class GroupSelectAdapter extends BaseQuickAdapter<EMGroup, BaseViewHolder> {

    /**
     * Holds group IDs, not user IDs: convert compares it with item.getGroupId(), and getPosition
     * matches on group IDs.
     */
    private List<String> selectedUsers = new ArrayList<>();
    private boolean isMultiSelect = false;

    public GroupSelectAdapter() {
        super(R.layout.item_group_select);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.isMultiSelect = multiSelect;
        // Entering multi-select starts from an empty selection. Leaving it keeps the IDs but hides
        // every marker, which is why all rows are refreshed.
        if (multiSelect) {
            selectedUsers.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the mark from the stored group extension record. When no record exists, it passes the
     * current user and the group to FetchUserExtList and returns null for now, so callers fall
     * back to the group name.
     */
    public String getGroupMark(String groupId) {
        GroupExtensionBean groupExtensionBean = PreferenceManager.getInstance().getGroup(groupId, getContext());
        String groupMark = null;
        if (groupExtensionBean != null) {
            groupMark = groupExtensionBean.getGroupMark();
        }else {
            FetchUserExtList.getInstance().addUserId(EMClient.getInstance().getCurrentUser(),groupId);
        }
        return groupMark;
    }


    @Override
    protected void convert(BaseViewHolder holder, EMGroup item) {
        // This is a provisional title; the try block at the end of convert overwrites it with the
        // mark when one is stored.
        holder.setText(R.id.name,item.getGroupName());
        ImageView mAvatar = holder.getView(R.id.avatar);
        ImageView selectImg = holder.getView(R.id.img_select_status);
        if (!isMultiSelect) {
            // 隐藏选择状态
            selectImg.setVisibility(View.GONE);
        } else {
            selectImg.setVisibility(View.VISIBLE);
            if (selectedUsers.contains(item.getGroupId())) {
                selectImg.setImageResource(R.mipmap.icon_selector_p);
            } else {
                selectImg.setImageResource(R.mipmap.icon_selector_n);
            }
        }

        List<String> urls = null;
        if (item != null) {
            urls = new ArrayList<>();
            List<String> members = item.getMembers();
            // With no members on the group object, the cached list is used. If that is also empty,
            // it is seeded with the owner and admins, and a full member fetch is requested for the
            // group.
            if (members.isEmpty()) {
                members = PreferenceManager.getInstance().getGroupUid(item.getGroupId(), App.getInstance());
                if (members.isEmpty()) {
                    // add owner and admin list
                    members.add(item.getOwner());
                    members.addAll(item.getAdminList());
                    FetchGroupUserInfoList.getInstance().addUserId(item.getGroupId());
                }
            } else {
                // Owner and admins are appended, then the size is compared with the cached list: a
                // larger list replaces the cache, otherwise the cached list is used. Example: 3
                // members plus owner plus 1 admin gives 5 entries against 4 cached, so the 5 are
                // saved.
                members.add(item.getOwner());
                members.addAll(item.getAdminList());
                if (members.size() > PreferenceManager.getInstance().getGroupUid(item.getGroupId(), App.getInstance()).size()) {
                    PreferenceManager.getInstance().saveGroupUid(item.getGroupId(), members, App.getInstance());
                } else {
                    members = PreferenceManager.getInstance().getGroupUid(item.getGroupId(), App.getInstance());
                }
            }

            // Appending owner and admins can create duplicate IDs, so the list goes through
            // delRepeat1 before avatars are chosen. Only the first nine entries become URLs, which
            // is the most the grid draws.
            List<String> urls1 = EaseCommonUtils.delRepeat1(members);
            for (int i = 0; i < 9; i++) {
                if (i >= urls1.size()) {
                    break;
                }
                String uid = urls1.get(i);
                urls.add(EaseCommonUtils.getBaseAvatarUrl(uid,item.getGroupId()));
            }
        }
        // The grid image is built only when at least one avatar URL exists; otherwise the
        // ImageView keeps whatever it showed before.
        if (urls != null && urls.size() > 0) {
            CombineBitmap.init(getContext())
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(40)
                    .setGap(2)
                    .setGroupId(item.getGroupId())
                    .setPlaceholder(R.drawable.icon_g_default) /** 默认图 */
                    .setGapColor(Color.parseColor("#dcdddf"))    /** 网格间距色 */
                    .setUrls(urls.toArray(new String[urls.size()]))
                    .setImageView(mAvatar)
                    .build();
        }
        try {
            // getGroupMark runs twice here, and each call can request a fetch when no record is
            // stored. Any exception is swallowed, leaving the name set at the top of convert.
            holder.setText(R.id.name,TextUtils.isEmpty(getGroupMark(item.getGroupId()))?item.getGroupName():getGroupMark(item.getGroupId()));
        }catch (Exception e){
        }
    }

    /**
     * 查询用户
     */
    public List<EMGroup> searchUser(String key) {
        List<EMGroup> searchResult = new ArrayList<>();
        // An empty key yields an empty list, not the whole data set.
        if (TextUtils.isEmpty(key)) {
            return searchResult;
        }

        List<EMGroup> datas = getData();
        if (datas == null || datas.isEmpty()) {
            return searchResult;
        }
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            EMGroup item = getData().get(i);
            String groupMark = getGroupMark(item.getGroupId());
            if (!android.text.TextUtils.isEmpty(groupMark)) {
                // A mark match wins, and the continue stops a group whose mark and name both match
                // from being added twice. Matching is case-sensitive.
                if (groupMark.contains(key)) {
                    searchResult.add(item);
                    continue;
                }
            }

            String name = item.getGroupName();
            if (name.contains(key)) {
                searchResult.add(item);
            }
        }
        return searchResult;
    }

    /**
     * Toggles one group ID and repaints only that row. getPosition returns -1 when the ID is not
     * in the current data.
     */
    public void updateSelectedUsers(String user) {
        if (selectedUsers.contains(user)) {
            selectedUsers.remove(user);
        } else {
            selectedUsers.add(user);
        }
        notifyItemChanged(getPosition(user));
    }

    public void updateSelectedUsers(List<String> users) {
        // A null or empty list is ignored, so this method cannot clear the selection; otherwise
        // the selection is replaced outright.
        if (users == null || users.isEmpty()) {
            return;
        }
        selectedUsers.clear();
        selectedUsers.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first row whose group ID matches, or -1.
     */
    private int getPosition(String groupId) {
        int position = -1;
        int len = getData().size();
        for (int i = 0; i < len; i++) {
            EMGroup entity = getData().get(i);
            if (entity.getGroupId().equals(groupId)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
