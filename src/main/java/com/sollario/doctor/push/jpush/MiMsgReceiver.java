package com.sollario.doctor.push.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.push.platform.mi.EMMiMsgReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MiMsgReceiver extends EMMiMsgReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Content that is not valid JSON throws, and the message is then ignored rather than
        // propagated out of the click callback.
        String content = message.getContent();
        try {
            // 校验内容是否为合法 JSON
            new JSONObject(content);
            // Only reached once the parse has succeeded, so the content has already been checked
            // as JSON.
            if (!TextUtils.isEmpty(content)) {
                PushHelper.getInstance().handNotifyDataOnline(content, context);
            }
        } catch (JSONException e) {
            // Not JSON: nothing to handle for this message.
            return;
        }
    }
}
