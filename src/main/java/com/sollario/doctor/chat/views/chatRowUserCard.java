/*
 * Draws a user card chat row. It inflates chat_row_user_card, finds the avatar and nickname views,
 * then onSetUpView reads uid, nickname and avatar from the params of a custom message body. A body
 * of another type, or a null params map, leaves all three values null. The row then shows an empty
 * name and the default avatar.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.R;

import java.util.Map;

/**
 * 个人名片：custom message "userCard" whose params carry uid, nickname and avatar.
 */
public class chatRowUserCard extends EaseChatRow {

    /**
     * Both views are set by onFindViewById, and onSetUpView relies on them being set before it
     * runs.
     */
    private EaseImageView avatarView;
    private TextView nicknameView;

    public chatRowUserCard(Context context, boolean isSender) {
        super(context, isSender);
    }

    public chatRowUserCard(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_row_user_card, this);
    }

    @Override
    protected void onFindViewById() {
        avatarView = findViewById(R.id.iv_user_card_avatar);
        nicknameView = findViewById(R.id.tv_user_card_nickname);
    }

    @Override
    protected void onSetUpView() {
        // These start null so that every missing source falls through to the same fallbacks below.
        String uid = null;
        String nickname = null;
        String avatar = null;
        if (message.getBody() instanceof EMCustomMessageBody) {
            Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
            if (params != null) {
                uid = params.get("uid");
                nickname = params.get("nickname");
                avatar = params.get("avatar");
            }
        }
        // Without a nickname the card shows the user id.
        nicknameView.setText(TextUtils.isEmpty(nickname) ? (uid == null ? "" : uid) : nickname);
        // An avatar URL that is null or fails to load shows ease_default_avatar through the error
        // drawable.
        Glide.with(context)
                .load(avatar)
                .placeholder(R.drawable.ease_default_avatar)
                .error(R.drawable.ease_default_avatar)
                .into(avatarView);
    }
}
