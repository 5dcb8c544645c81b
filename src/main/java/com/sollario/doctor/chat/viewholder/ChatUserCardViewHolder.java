/*
 * Holds user card rows. create wraps a chatRowUserCard view. A tap on a custom message with the
 * event "userCard" reads uid, avatar and nickname from its params. For a uid other than the
 * current user, it takes the cached user, or builds one from the card fields when none is cached.
 * It then marks that user as contact 0 when the model lists the uid as a contact, and 3 otherwise.
 */
package com.sollario.doctor.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.util.EMLog;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.chat.views.chatRowUserCard;

import java.util.Map;

public class ChatUserCardViewHolder extends EaseChatRowViewHolder {


    public ChatUserCardViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }

    public static  ChatUserCardViewHolder create(ViewGroup parent, boolean isSender,
                                                MessageListItemClickListener itemClickListener) {
        View itemView = new chatRowUserCard(parent.getContext(), isSender);
        return new ChatUserCardViewHolder(itemView, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // Non-custom messages, and custom messages with any other event, are ignored apart from
        // the base handling.
        if(message.getType() == EMMessage.Type.CUSTOM){
            EMCustomMessageBody messageBody = (EMCustomMessageBody) message.getBody();
            if(messageBody.event().equals("userCard")){
                Map<String, String> map = messageBody.getParams();
                String uId = map.get("uid");
                String avatar = map.get("avatar");
                String nick = map.get("nickname");
                if(uId != null && uId.length() > 0){
                    // A card for the signed-in user is skipped.
                    if(!uId.equals(EMClient.getInstance().getCurrentUser())){
                        EaseUser user = DemoHelper.getInstance().getUserInfo(uId);
                        // The card's avatar and nickname are used only when no cached user exists.
                        // A cached user keeps its own values.
                        if(user == null){
                            user = new EaseUser(uId);
                            user.setAvatar(avatar);
                            user.setNickname(nick);
                        }
                        if(DemoHelper.getInstance().getModel().isContact(uId)){
                            user.setContact(0);
                        }else{
                            user.setContact(3);
                        }
                    }
                }else{
                    // A missing or empty uid is only logged.
                    EMLog.e("ChatUserCardViewHolder", "onBubbleClick uId is empty");
                }
            }
        }
    }
}
