/*
 * Lazily built singleton that hands group member and extension lists to FetchGroupUserDbList's
 * task queue rather than writing them itself. The two upsert methods differ only in where the
 * batch enters that queue: addUserTask or addFirstUserTask.
 */
package com.sollario.doctor.common.manager;

import android.content.Context;

import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.DemoDbHelper;
import com.hyphenate.easeui.room.FetchGroupUserDbList;
import com.hyphenate.easeui.room.entity.GroupUserEntity;

import java.util.List;

public class GroupUserModel {
    private static GroupUserModel instance;
    private Context mContext;

    private GroupUserModel(Context context){
        // Keeps the application context, so the singleton holds no reference to whatever activity
        // first called it.
        mContext = context.getApplicationContext();
    }

    public static GroupUserModel getInstance(Context context){
        if(instance == null){
            synchronized (DemoDbHelper.class){
                // Checked again under the lock so that two threads passing the first check
                // together still build only one instance.
                if(instance == null){
                    instance = new GroupUserModel(context);
                }
            }
        }
        // The context given on any later call is ignored, since the first one is kept.
        return instance;
    }


    //插入或更新离线用户指定字段及在线用户列表
    public void upsertGroupUsersAndExtensions(List<GroupUserEntity> groupUserEntities, List<GroupExtensionBean> groupExtensionBeans){
        FetchGroupUserDbList.getInstance().addUserTask(groupUserEntities,groupExtensionBeans);
    }

    //插入或更新离线用户指定字段及在线用户列表，在队列加入头部
    public void upsertGroupUsersAndExtensionsHighPriority(List<GroupUserEntity> groupUserEntities, List<GroupExtensionBean> groupExtensionBeans){
        FetchGroupUserDbList.getInstance().addFirstUserTask(groupUserEntities,groupExtensionBeans);
    }

}
