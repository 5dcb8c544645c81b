/*
 * Holds group announcement rows. It adds nothing to EaseTextViewHolder, so binding and clicks
 * behave as for plain text rows.
 */
package com.sollario.doctor.chat.viewholder;

import android.view.View;

import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseTextViewHolder;

/**
 * 诊所公告
 */
public class ChatGroupPublicViewHolder extends EaseTextViewHolder {


    public ChatGroupPublicViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }


}
