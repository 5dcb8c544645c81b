/*
 * A single shared wrapper around Umeng analytics. preInit and init both read the app key from the
 * UMENG_APPKEY placeholder through AppMetaDataHelper and pair it with a caller-supplied channel.
 * The event, sign-in and sign-off methods forward their arguments straight to MobclickAgent.
 */
package com.sollario.doctor.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.sollario.doctor.utils.AppMetaDataHelper;

import java.util.Map;

public class UAUmentUtil {

    private static UAUmentUtil util = null;

    /**
     * Creates the instance when none exists yet, then returns the stored one.
     */
    public static UAUmentUtil getInstance() {

        if (util == null) {
            synchronized (UAUmentUtil.class) {
                util = new UAUmentUtil();
            }
        }
        return util;
    }

    public void init(Context appcontext,String channel) {
        //初始化友盟
        UMConfigure.setLogEnabled(false);
        // Logging is switched off just before this call, and the device type passed is phone.
        UMConfigure.init(appcontext, AppMetaDataHelper.getInstance().getPlaceholderValue("UMENG_APPKEY"), channel,
                UMConfigure.DEVICE_TYPE_PHONE, "");
        //自动检测，自动统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public void preInit(Context appcontext,String channel){
        UMConfigure.preInit(appcontext,
                AppMetaDataHelper.getInstance().getPlaceholderValue("UMENG_APPKEY"), channel);
    }

    public void onKillProcess(Context mContext) {
        MobclickAgent.onKillProcess(mContext);
    }
    public void onActivityResume(Context mContext) {
    }


    public void onActivityPause(Context mContext) {
    }

    public void onFragmentResume(String fragmentCode) {
    }

    public void onFragmentPause(String fragmentCode) {
    }

    //常规统计
    public void onUmengEvent(Context mContext, String eventID, String lable) {
        // Forwards one event id with a single string label.
        MobclickAgent.onEvent(mContext, eventID, lable);
    }

    public void onUmengEvent(Context mContext,String eventID,Map<String,String> map){
        // Forwards an event id with key-value attributes.
        MobclickAgent.onEvent(mContext,eventID,map);
    }

    //自定义账号统计
    public void onProfileSignIn(String userID) {

        // Reports this user id as signed in, with no provider given.
        MobclickAgent.onProfileSignIn(userID);
    }

    public void onProfileSignIn(String provider,String userID){
        // Same as above, with the account provider named.
        MobclickAgent.onProfileSignIn(provider,userID);
    }

    //退出登录统计
     public void umengSignOff() {
        MobclickAgent.onProfileSignOff();
    }


}
