/*
 * Opens the medical record detail screen when a medical record message is tapped. The JSON in
 * medical_content is parsed, and the allowed viewer ids are joined with semicolons. The screen
 * also receives the record id, both message parties, and whether the current user is the record
 * owner. It is also told whether the message comes from a one-to-one chat.
 */
package com.sollario.doctor.chat.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.sollario.doctor.common.db.entity.SendBingLiBean;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.utils.IntentUtils;

import java.util.List;

public class ChatMedicalViewHolder extends EaseChatRowViewHolder {

    /**
     * Holds the bean parsed on the most recent tap, and is overwritten each time.
     */
    private SendBingLiBean medicalBean;

    public ChatMedicalViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        String content = (String) message.getAttributes().get("medical_content");
        medicalBean = GsonUtils.fromJson(content, SendBingLiBean.class);
        if (medicalBean == null) {
            return;
        }
        String uId = medicalBean.getUid();
        List<String> viewers = medicalBean.getAllowUidList();
        // With a null or empty viewer list, no screen is opened.
        if (viewers != null && !viewers.isEmpty()) {
            StringBuffer idSb = new StringBuffer();
            for (String viewer : viewers) {
                // For viewers ["a", "b"] this builds "a;b;", and the trailing semicolon is removed
                // below to give "a;b".
                idSb.append(viewer).append(";");
            }
            String idStr = idSb.toString();
            if (!TextUtils.isEmpty(idStr)) {
                idStr = idStr.substring(0, idStr.length() - 1);
            }
            IntentUtils.startBingLiDetailActivity(getContext(), idStr, medicalBean.getId(),
                    message.getTo(), message.getFrom(),
                    UserVoUtil.getUserInfo().getUid().equals(uId), message.getChatType() == EMMessage.ChatType.Chat, null);
        }

    }

}
