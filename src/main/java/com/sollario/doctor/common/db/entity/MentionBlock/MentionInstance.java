/*
 * Holds the mention state for one chat input field: conversation type, target id, the EditText and
 * its list of mention blocks.
 */
package com.sollario.doctor.common.db.entity.MentionBlock;

import android.widget.EditText;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public class MentionInstance {
    public EMConversation.EMConversationType conversationType;
    public String targetId ;
    public EditText inputEditText;
    public List<MentionBlock> mentionBlocks;

}
