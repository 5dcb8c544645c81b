/*
 * Shows a group card in chat whose title is the gn field of a GroupCardBean parsed from the JSON
 * string in the message's group_content attribute.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.GroupCardBean;

public class ChatRowGroupCard extends EaseChatRow {

    private GroupCardBean linkBean;
    private TextView cardTitle;
    public ChatRowGroupCard(Context context, boolean isSender) {
        super(context, isSender);
    }
    @Override
    protected void onInflateView() {
        inflater.inflate(isSender ? R.layout.ease_row_sent_group_card : R.layout.ease_row_received_group_card, this);
    }
    @Override
    protected void onFindViewById() {
        cardTitle=findViewById(R.id.tv_card_title);
    }
    @Override
    protected void onSetUpView() {
        // The attribute is cast straight to String, so it must be stored as JSON text.
        String cardJsonStr = (String) message.getAttributes().get("group_content");
        linkBean = GsonUtils.fromJson(cardJsonStr, GroupCardBean.class);
        setUiData(linkBean);

    }
    /**
     * The title is replaced only when gn is non-empty; otherwise the view keeps its current text.
     */
    private void setUiData(GroupCardBean bean){
        String gn = bean.getGn();
        if (!TextUtils.isEmpty(gn)){
            cardTitle.setText(gn);
        }

    }

}
