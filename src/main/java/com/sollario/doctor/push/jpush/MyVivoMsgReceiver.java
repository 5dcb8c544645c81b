/*
 * Handles clicks on vivo push notifications by reading the parameter map carried by the
 * notification.
 */
package com.sollario.doctor.push.jpush;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.push.platform.vivo.EMVivoMsgReceiver;
import com.vivo.push.model.UPSNotificationMessage;

import java.util.Map;

public class MyVivoMsgReceiver extends EMVivoMsgReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Map<String, String> params = message.getParams();
        // Only a non-empty map is read; the keys t, f, g, m and e are fetched, but only e is
        // logged, under the tag onNotifyMessageArrived.
        if (!params.isEmpty()) {
            //聊天页面对应的字段为 群id:g，单聊id:f
            String chatType = params.get("t");//消息类型 单聊、群聊
            String from = params.get("f");//单聊消息对方用户id
            String gid = params.get("g");//群id
            String otherMsg = params.get("m");//其他消息
            String easeEventStr = params.get("e");
            LogUtils.e("onNotifyMessageArrived", easeEventStr);
        }

    }
}
