/*
 * Shows a disease card in chat, filled from the JSON string in the message's group_disease_content
 * attribute, with the disease name as the title and the content as the description.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.DiseaCardBean;

public class ChatRowDiseaCard extends EaseChatRow {
    private TextView cardTitle;
    private TextView cardDesc;
    public ChatRowDiseaCard(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(isSender ? R.layout.ease_row_sent_disea_card : R.layout.ease_row_received_disea_card, this);
    }

    @Override
    protected void onFindViewById() {
        cardTitle=findViewById(R.id.tv_title);
        cardDesc=findViewById(R.id.tv_desc);
    }

    @Override
    protected void onSetUpView() {
        // The attribute must be a String holding JSON for DiseaCardBean; any other type fails the
        // cast.
        String cardJsonStr = (String) message.getAttributes().get("group_disease_content");
        DiseaCardBean bean = GsonUtils.fromJson(cardJsonStr, DiseaCardBean.class);
        setUiData(bean);
    }

    /**
     * Each field is set only when non-empty, so a missing value leaves whatever text the view
     * already had.
     */
    private void setUiData(DiseaCardBean bean){
        String diseaName = bean.diseaName;
        if (!TextUtils.isEmpty(diseaName)) {
            cardTitle.setText(diseaName);
        }

        String content = bean.content;
        if (!TextUtils.isEmpty(content)){
            cardDesc.setText(content);
        }
    }
}
