/*
 * Binds a tag as the push alias through the igexin PushManager and later unbinds it, keeping the
 * bind's sequence number in preferences so deleteTags can pass it back.
 */
package com.sollario.doctor.push.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.easeui.utils.PreferenceManager;
import com.igexin.sdk.PushManager;

public class JpushUtil {
    public static void setTags(String tag, Context context) {
        if(!TextUtils.isEmpty(tag)) {
            // The current time in milliseconds serves as this bind's sequence number.
            String sn = String.valueOf(System.currentTimeMillis());
            //绑定别名
            PushManager.getInstance().bindAlias(context, tag, sn);
            PreferenceManager.getInstance().setGtSn(sn);
        }
    }

    public static void deleteTags(String tag, Context context) {
        if (!TextUtils.isEmpty(tag)) {
            String gtSn = PreferenceManager.getInstance().getGtSn();
            if (!TextUtils.isEmpty(gtSn)){
                PushManager.getInstance().unBindAlias(context, tag, true, gtSn);
                // Clearing the stored number makes a repeated delete do nothing until setTags
                // binds again.
                PreferenceManager.getInstance().setGtSn("");
            }
        }
    }
}
