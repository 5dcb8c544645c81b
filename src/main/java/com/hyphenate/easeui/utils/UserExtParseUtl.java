/*
 * Reads and rewrites a JSON extension string through GsonUtils. The string holds a doctor-client
 * flag and a list of per-group entries that carry a group id and a nickname. Lookups parse the
 * string and take the first entry whose group id equals the one given. Updates change the parsed
 * object and serialize it back into a new string instead of editing the input. parseExt,
 * upDateNickName and getGroupUserNick catch every exception and return null. isDoctorClient and
 * upDoctorClient catch nothing, so their parse errors reach the caller.
 */
package com.hyphenate.easeui.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.model.GroupExtensionBaseBean;
import com.hyphenate.easeui.model.GroupExtensionBean;

import java.util.ArrayList;
import java.util.List;

public class UserExtParseUtl {

    /**
     * Returns null when the string parses to nothing, has no entry list, or has no matching group
     * id. Any exception during the scan also yields null, since a match breaks out before anything
     * else can throw.
     */
    public static GroupExtensionBean parseExt(String ext,String groupId){

        GroupExtensionBean groupExtensionBean=null;

        try{
            GroupExtensionBaseBean groupExtensionBaseBean= GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);
            if (groupExtensionBaseBean!=null){
                List<GroupExtensionBean> groupExtensionBeans=groupExtensionBaseBean.getGroupExtensionBeanList();
                if (groupExtensionBeans!=null){
                    for (GroupExtensionBean bean:groupExtensionBeans){
                        if (bean.getGroupId().equals(groupId)){
                            groupExtensionBean=bean;
                            break;
                        }
                    }
                }
            }
            return groupExtensionBean;


        }catch (Exception e){
            return groupExtensionBean;
        }

    }

    /**
     * Returns false when parsing yields no object, and the flag's value otherwise.
     */
    public static boolean isDoctorClient(String ext){

        GroupExtensionBaseBean groupExtensionBaseBean= GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);

        if (null!=groupExtensionBaseBean){
            return groupExtensionBaseBean.isDoctorClient();
        }else {
            return  false;
        }


    }

    /**
     * When the input parses to nothing, a fresh object is used, so the output holds the flag
     * alongside default values. Otherwise every other parsed field is carried into the output.
     */
    public static String upDoctorClient(boolean isDocClient,String ext){

        GroupExtensionBaseBean groupExtensionBaseBean= GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);
        String result;
        if (null!=groupExtensionBaseBean){
            groupExtensionBaseBean.setDoctorClient(isDocClient);
            result= GsonUtils.toJson(groupExtensionBaseBean);
        }else {
            groupExtensionBaseBean=new GroupExtensionBaseBean();
            groupExtensionBaseBean.setDoctorClient(isDocClient);
            result= GsonUtils.toJson(groupExtensionBaseBean);
        }
        return result;



    }


    /**
     * Renames the first matching entry, or appends a new entry if none matches, and creates the
     * list when it is missing. Example: ext list [{g1,"A"}] with ("B","g2") gives
     * [{g1,"A"},{g2,"B"}]. Returns null when the input parses to nothing or any step throws, so
     * the caller cannot tell these cases apart.
     */
    public static String upDateNickName(String newNickName,String groupId,String ext){

        String result = null;

        try{
            GroupExtensionBaseBean groupExtensionBaseBean= GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);
            if (groupExtensionBaseBean!=null){
               List<GroupExtensionBean> groupExtensionBeans=groupExtensionBaseBean.getGroupExtensionBeanList();
               if (groupExtensionBeans!=null){

                   boolean isUpdate=false;
                   for (GroupExtensionBean bean:groupExtensionBeans){
                       if (bean.getGroupId().equals(groupId)){
                           bean.setGroupUserNick(newNickName);
                           isUpdate=true;
                            break;
                       }
                   }
                   if (!isUpdate){
                       GroupExtensionBean newBean=new GroupExtensionBean();
                       newBean.setGroupId(groupId);
                       newBean.setGroupUserNick(newNickName);
                       groupExtensionBeans.add(newBean);
                   }

               }else {
                   groupExtensionBeans=new ArrayList<>();
                   GroupExtensionBean newBean=new GroupExtensionBean();
                   newBean.setGroupId(groupId);
                   newBean.setGroupUserNick(newNickName);
                   groupExtensionBeans.add(newBean);
               }
               // Needed so a list built in the else branch is stored on the object; for an
               // existing list it sets the same reference again.
               groupExtensionBaseBean.setGroupExtensionBeanList(groupExtensionBeans);
               result=GsonUtils.toJson(groupExtensionBaseBean);

            }
        }catch (Exception e){

        }
        return result;

    }

    /**
     * Returns the first matching entry's nickname, or null if no entry matches or parsing fails.
     */
    public static String getGroupUserNick(String groupId,String ext){
        String nick=null;

        try{
            GroupExtensionBaseBean groupExtensionBaseBean= GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);
            if (groupExtensionBaseBean!=null){
                List<GroupExtensionBean> groupExtensionBeans=groupExtensionBaseBean.getGroupExtensionBeanList();
                if (groupExtensionBeans!=null){
                    for (GroupExtensionBean bean:groupExtensionBeans){
                        if (bean.getGroupId().equals(groupId)){
                            nick=bean.getGroupUserNick();
                            break;
                        }
                    }
                }
            }

        }catch (Exception e){

        }
        return nick;
    }
}
