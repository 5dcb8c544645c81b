/*
 * Extends EaseUser with selection and owner flags for group member lists. parseList and
 * parseParent turn plain EaseUser objects into this type by copying profile fields. The ext string
 * holds per-group JSON data: getGroupUserNick reads it through UserExtParseUtl, and clearGroupId
 * rewrites it through GsonUtils.
 */
package com.hyphenate.easeui.room.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.GroupExtensionBaseBean;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.ArrayList;
import java.util.List;

public class GroupUserEntity extends EaseUser {
    /**
     * Neither flag is set by any code here, so both start false after parsing.
     */
    public boolean isSelect;
    public boolean isOwner;

    public GroupUserEntity() {
    }

    public GroupUserEntity(String username) {
        super(username);
    }

    /**
     * Null or empty input gives a new empty list, never null; otherwise the result has one entry
     * per input user, in the same order.
     */
    public static List<GroupUserEntity> parseList(List<EaseUser> userList) {
        List<GroupUserEntity> groupUserList = new ArrayList<>();
        if (userList == null || userList.isEmpty()) {
            return groupUserList;
        }
        for (EaseUser user : userList) {
            groupUserList.add(parseParent(user));
        }
        return groupUserList;
    }

    /**
     * Copies only the fields listed below, one by one, so any EaseUser field not named here is
     * left at its default in the copy.
     */
    public static GroupUserEntity parseParent(EaseUser user) {
        GroupUserEntity groupUser = new GroupUserEntity();
        groupUser.setUsername(user.getUsername());
        groupUser.setNickname(user.getNickname());
        groupUser.setAvatar(user.getAvatar());
        groupUser.setInitialLetter(user.getInitialLetter());
        groupUser.setContact(user.getContact());
        groupUser.setEmail(user.getEmail());
        groupUser.setGender(user.getGender());
        groupUser.setBirth(user.getBirth());
        groupUser.setUserRole(user.getUserRole());
        groupUser.setPhone(user.getPhone());
        groupUser.setSign(user.getSign());
        groupUser.setExt(user.getExt());
        return groupUser;
    }

    /**
     * Falls back to the plain nickname when ext is empty, when no extension entry comes back for
     * this group, or when that entry's group nickname is empty.
     */
    public String getGroupUserNick(String groupId) {
        String nickName = getNickname();
        String ext = getExt();
        if (!TextUtils.isEmpty(ext)) {
            GroupExtensionBean groupExtensionBean = UserExtParseUtl.parseExt(ext, groupId);
            if (groupExtensionBean != null) {
                String groupUserNick = groupExtensionBean.getGroupUserNick();
                if (!TextUtils.isEmpty(groupUserNick)) {
                    nickName = groupUserNick;
                }
            }
        }
        return nickName;
    }

    public void clearGroupId(String groupid) {
        String extFromServer = getExt();
        if (!TextUtils.isEmpty(extFromServer)) {
            // Parses the whole ext JSON, which holds a list of per-group extension entries.
            GroupExtensionBaseBean groupExtensionBaseBean = GsonUtils.fromJson(extFromServer, GroupExtensionBaseBean.class);
            if (groupExtensionBaseBean != null) {
                List<GroupExtensionBean> groupExtensionBeanList = groupExtensionBaseBean.getGroupExtensionBeanList();
                GroupExtensionBean removeItem = null;
                if (groupExtensionBeanList != null) {
                    for (GroupExtensionBean item : groupExtensionBeanList) {
                        // Stops at the first entry whose id matches, so only one entry is removed
                        // even if the id appears more than once.
                        if (item.getGroupId().equals(groupid)) {
                            removeItem = item;
                            break;
                        }
                    }
                }
                if (removeItem != null) {
                    groupExtensionBeanList.remove(removeItem);
                }
                // Serializes and stores ext again even when nothing was removed, so ext is
                // rewritten in Gson's output form whenever it parses to a non-null object.
                String json = GsonUtils.toJson(groupExtensionBaseBean);
                setExt(json);
            }
        }
    }
}
