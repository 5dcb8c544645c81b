/*
 * Shows a medical-record chat message. It parses the JSON in the message's "medical_content"
 * attribute into a SendBingLiBean and puts the record's medical name into the single text view,
 * inside the sent or received layout chosen by isSender.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SendBingLiBean;

/**
 * 病历消息
 *
 */
public class ChatRowMedical extends EaseChatRow {

    private TextView medicalName;

    private SendBingLiBean medicalBean;

    public ChatRowMedical(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(isSender ? R.layout.ease_row_sent_medical : R.layout.ease_row_received_medical,
                this);
    }

    @Override
    protected void onFindViewById() {

        medicalName = findViewById(R.id.tv_medical_name);

    }

    @Override
    protected void onSetUpView() {
        String medicalStr = (String) message.getAttributes().get("medical_content");

        // The parsed bean is kept in a field, though only its name is displayed.
        medicalBean = GsonUtils.fromJson(medicalStr, SendBingLiBean.class);

        medicalName.setText(medicalBean.getMedicalName());

    }


}
