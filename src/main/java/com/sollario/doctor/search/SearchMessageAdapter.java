/*
 * Binds chat messages found by a search into rows showing a name, avatar, time, send-failure
 * marker and a text digest with the keyword highlighted. Group and chat-room messages look up the
 * sender's group nickname and avatar through DemoHelper, while one-to-one messages show a raw user
 * id. The digest is written inside a posted callback, so it is laid out after the row has a width
 * and uses whatever keyword is set when the callback runs.
 */
package com.sollario.doctor.search;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseEditTextUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.Date;

public class SearchMessageAdapter extends EaseBaseRecyclerViewAdapter<EMMessage> {
    /**
     * Null until setKeyword is called; each posted callback reads it when it runs, not when the
     * row is bound.
     */
    private String keyword = null;

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.demo_item_row_chat_history, parent, false);
        return new MessageViewHolder(view);
    }

    /**
     * Does not rebind rows; the caller must refresh the adapter for a new keyword to show.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private class MessageViewHolder extends ViewHolder<EMMessage> {
        private EaseImageView avatar;
        private TextView name;
        private TextView time;
        private ImageView msg_state;
        private TextView mentioned;
        private TextView message;

        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            avatar = (EaseImageView) findViewById(R.id.avatar);
            name = (TextView) findViewById(R.id.name);
            time = (TextView) findViewById(R.id.time);
            msg_state = (ImageView) findViewById(R.id.msg_state);
            mentioned = (TextView) findViewById(R.id.mentioned);
            message = (TextView) findViewById(R.id.message);
        }

        @Override
        public void setData(EMMessage message, int position) {
            EMMessage.ChatType chatType = message.getChatType();
            // May be null when no matching user is known; only the group branch checks for that.
            EaseUser user = DemoHelper.getInstance().getGroupUserById(message.getFrom());
            time.setText(EaseDateUtils.getTimestampString(mContext, new Date(message.getMsgTime())));
            if (chatType == EMMessage.ChatType.GroupChat || chatType == EMMessage.ChatType.ChatRoom) {
                String groupUser = null;
                String avatarPath = null;
                if(user != null){
                    GroupUserEntity groupUserEntity = GroupUserEntity.parseParent(user);
                    if(groupUserEntity != null){
                        // The nickname lookup is keyed by the message's recipient id.
                        groupUser = groupUserEntity.getGroupUserNick(message.getTo());
                        avatarPath = groupUserEntity.getAvatar();
                    }
                }

                // Falls back to the sender id when no nickname was found or it is empty.
                name.setText(TextUtils.isEmpty(groupUser) ? message.getFrom() : groupUser);
                ImageLoaderUtil.getInstance().loadImage(mContext, avatarPath, avatar);
            } else {
                // In one-to-one chats the name is the other party: the recipient id for outgoing
                // messages and the sender id for incoming ones; the avatar is not set in this branch.
                if (message.direct() == EMMessage.Direct.SEND) {
                    name.setText(message.getTo());
                } else {
                    name.setText(message.getFrom());
                }
            }
            // The failure icon shows only for outgoing messages in FAIL state; every other row
            // hides it, which also resets a recycled view.
            if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) {
                msg_state.setVisibility(View.VISIBLE);
            } else {
                msg_state.setVisibility(View.GONE);
            }
            String digest = EaseCommonUtils.getMessageDigest(message, mContext);
            Spannable span = EaseSmileUtils.getSmiledText(mContext, digest);
            // Only the plain text of the smiley-processed digest is kept; toString drops its
            // spans.
            String messageStr = span.toString();
            // Posting defers the work until the view has been laid out, so getWidth gives the real
            // width to ellipsize against rather than 0 on a freshly created row.
            this.message.post(() -> {
                        String content = EaseEditTextUtils.ellipsizeString(this.message,
                                messageStr, keyword, this.message.getWidth());
                        SpannableStringBuilder text = EaseEditTextUtils.highLightKeyword(mContext, content, keyword);
                        // When highlighting returns null, the full digest is shown rather than the
                        // ellipsized content.
                        if (text != null) {
                            this.message.setText(text);
                        } else {
                            this.message.setText(messageStr);
                        }
                    }
            );
        }
    }
}
