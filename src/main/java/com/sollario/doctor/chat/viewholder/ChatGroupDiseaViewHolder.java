/*
 * Opens a detail screen when a disease card message is tapped. The JSON under
 * group_disease_content is parsed into a card, and the card's type chooses the disease, symptom or
 * check detail screen. The chosen screen receives the card id as a string.
 */
package com.sollario.doctor.chat.viewholder;

import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.sollario.doctor.common.db.entity.DiseaCardBean;
import com.sollario.doctor.utils.IntentUtils;

/**
 * 疾病卡片
 */
public class ChatGroupDiseaViewHolder extends EaseChatRowViewHolder {


    public ChatGroupDiseaViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }


    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        String content = (String) message.getAttributes().get("group_disease_content");
        DiseaCardBean bean = GsonUtils.fromJson(content, DiseaCardBean.class);
        if (bean != null) {
            // Type values other than 0, 1 and 2 match no case, so the tap opens nothing.
            switch (bean.type) {
                //0-疾病 1-症状 2-检验检查
                case 0:
                    IntentUtils.startDiseaseDetailActivity(getContext(), String.valueOf(bean.id));
                    break;
                case 1:
                    IntentUtils.startSymptomDetailActivity(getContext(), String.valueOf(bean.id));
                    break;
                case 2:
                    IntentUtils.startDiseaseCheckDetailActivity(getContext(), String.valueOf(bean.id));
                    break;
            }
        }
    }
}
