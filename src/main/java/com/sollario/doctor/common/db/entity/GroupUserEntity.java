/*
 * Extends an EaseUser with group data: owner and selection flags, plus per-group values kept
 * inside the user's ext JSON string. parseList and parseParent copy the base user fields into new
 * instances. getGroupUserNick reads the per-group nickname out of ext, and clearGroupId rewrites
 * ext with one group's entry removed. The ext string is the shared state here, so after
 * clearGroupId runs, getGroupUserNick no longer finds a nickname for that group.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.GroupExtensionBaseBean;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.sollario.doctor.utils.UserExtParseUtl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupUserEntity extends EaseUser {


    /**
     * parseParent never sets these flags, so they start as false.
     */
    public boolean isOwner;
    public boolean isSelect;

    public GroupUserEntity() {
    }

    public GroupUserEntity(String username) {
        super(username);
    }

    /**
     * Null or empty input gives an empty list, never null. Otherwise the result holds one
     * converted user per input, in the same order.
     */
    public static List<GroupUserEntity> parseList(List<EaseUser> users) {
        List<GroupUserEntity> newList = new ArrayList<>();
        if (users != null && !users.isEmpty()) {
            for (EaseUser easeUser : users) {
                GroupUserEntity  groupUserEntity =parseParent(easeUser);
                newList.add(groupUserEntity);
            }
        }
        return newList;
    }

    /**
     * Only the listed fields are copied, and ext is passed along as the same string. isOwner and
     * isSelect stay false.
     */
    public static GroupUserEntity parseParent(EaseUser easeUser) {
        GroupUserEntity groupUserEntity = new GroupUserEntity();
        groupUserEntity.setUsername(easeUser.getUsername());
        groupUserEntity.setNickname(easeUser.getNickname());
        groupUserEntity.setAvatar(easeUser.getAvatar());
        groupUserEntity.setInitialLetter(easeUser.getInitialLetter());
        groupUserEntity.setContact(easeUser.getContact());
        groupUserEntity.setEmail(easeUser.getEmail());
        groupUserEntity.setGender(easeUser.getGender());
        groupUserEntity.setBirth(easeUser.getBirth());
        groupUserEntity.setPhone(easeUser.getPhone());
        groupUserEntity.setSign(easeUser.getSign());
        groupUserEntity.setExt(easeUser.getExt());
        return groupUserEntity;
    }



    /**
     * 获取群中的昵称
     */
    public String getGroupUserNick(String groupId){
        // The account nickname is the fallback when ext is empty, when ext has no entry for the
        // group, or when that entry's nick is empty. For example, with nickname "A" and a group
        // nick of "" the result is "A", while a group nick of "B" gives "B".
        String groupNick=getNickname();
        String ext = getExt();
        if(!TextUtils.isEmpty(ext)){
            GroupExtensionBean groupExtensionBean= UserExtParseUtl.parseExt(ext,groupId);
            if(groupExtensionBean!=null){
                //获取备注或群成员名称
                String groupUserNick = groupExtensionBean.getGroupUserNick();
                if(!TextUtils.isEmpty(groupUserNick)){
                    groupNick=groupUserNick;
                }
            }
        }
        return groupNick;
    }

    /**
     * 清除对应群的ext
     * @param groupid 对应清除的群
     */
    public void clearGroupId(String groupid){
        String ext = getExt();
        if(!TextUtils.isEmpty(ext)){
            // ext is parsed as a base bean that holds a list of per-group entries.
            GroupExtensionBaseBean groupExtensionBaseBean = GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);
            if(groupExtensionBaseBean!=null){
                List<GroupExtensionBean> groupExtensionBeanList = groupExtensionBaseBean.getGroupExtensionBeanList();
                GroupExtensionBean delExtension=null;
                if(groupExtensionBeanList!=null){
                    Iterator<GroupExtensionBean> iterator = groupExtensionBeanList.iterator();
                    // The loop stops at the first entry whose group id equals groupid, so only one
                    // entry is removed even if several share that id.
                    while(iterator.hasNext()){
                        GroupExtensionBean item = iterator.next();
                        if(item.getGroupId().equals(groupid)){
                            delExtension=item;
                            break;
                        }
                    }
                }
                // The match is removed after the loop ends, not during iteration, which is why it
                // is remembered in delExtension.
                if(delExtension!=null){
                    groupExtensionBeanList.remove(delExtension);
                }
                // ext is re-serialized and stored even when no entry matched.
                setExt(GsonUtils.toJson(groupExtensionBaseBean));
            }

        }
    }
}
