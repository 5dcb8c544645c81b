/*
 * Binds an entry whose body is itself a merged-forward message, selected by view type 4. convert
 * sets the sender's avatar and nickname and the timestamp, and hides the avatar under a
 * same-sender predecessor. For a combine body it shows the summary with emoji spans and a fixed
 * title. The payload overload refreshes only the nickname through setAvatarAndNick.
 */
package com.sollario.doctor.chat.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMCombineMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.hyphenate.easeui.widget.EaseImageView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.Date;
import java.util.List;

public class CombineInnerProvider extends BaseItemProvider<EMMessage> {
    @Override
    public int getLayoutId() {
        return R.layout.ease_row_received_inner_combine;
    }

    @Override
    public int getItemViewType() {
        // This is the routing key for the multi-type adapter and must not clash with other
        // providers' types, such as 2 in CombineImageProvider.
        return 4;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, EMMessage eMMessage) {
        TextView chatContent = baseViewHolder.getView(R.id.tv_chatcontent);
        TextView chatSummary = baseViewHolder.getView(R.id.tv_chat_summary);
        setAvatarAndNick(eMMessage, baseViewHolder.getView(R.id.tv_userid), baseViewHolder.getView(R.id.iv_userhead));
        baseViewHolder.setText(R.id.timestamp, EaseDateUtils.getTimestampString(getContext(), new Date(eMMessage.getMsgTime())));
        int position = baseViewHolder.getAbsoluteAdapterPosition();
        // Row 0 keeps the avatar visibility left by the layout or recycling. For later rows, two
        // consecutive entries from one sender show the avatar only on the first.
        if (position > 0) {
            EMMessage prevMessage = (EMMessage) getAdapter().getItem(position - 1);
            if (prevMessage.getFrom().equals(eMMessage.getFrom())) {
                baseViewHolder.setVisible(R.id.iv_userhead, false);
            } else {
                baseViewHolder.setVisible(R.id.iv_userhead, true);
            }
        }
        // Summary and title are set only for a combine body, so any other body leaves both text
        // views with their earlier, possibly recycled, text.
        if (eMMessage != null && eMMessage.getBody() instanceof EMCombineMessageBody) {
            EMCombineMessageBody combineBody = (EMCombineMessageBody) eMMessage.getBody();
            // The summary passes through EaseSmileUtils.getSmiledText and is stored as SPANNABLE
            // so the returned spans are kept.
            chatSummary.setText(EaseSmileUtils.getSmiledText(getContext(), combineBody.getSummary()), TextView.BufferType.SPANNABLE);
            chatContent.setText("群聊的聊天记录");

        }
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, EMMessage data, int position) {
        super.onClick(baseViewHolder, view, data, position);
    }

    /**
     * The user comes from DemoHelper for the sender. The nickname and avatar are read only when an
     * EaseIM user provider is registered; otherwise the nickname stays empty and nothing is
     * loaded.
     */
    protected void setAvatarAndNick(EMMessage message, TextView tv_userid, EaseImageView iv_userhead) {
        tv_userid.setVisibility(View.VISIBLE);
        EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
        EaseUser user =
                DemoHelper.getInstance().getUserInfo(message.getFrom());
        String nickname = "";
        if (userProvider != null) {
            if (user != null) {
                nickname = user.getNickname();
            }
            String avatarUrl;
            if (user != null) {
                avatarUrl = user.getAvatar();
                // An empty avatar, or a missing user, falls back to the base avatar URL derived
                // from the sender ID.
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = EaseCommonUtils.getBaseAvatarUrl(message.getFrom());
                }
            } else {
                avatarUrl = EaseCommonUtils.getBaseAvatarUrl(message.getFrom());
            }
            if (iv_userhead != null) {
                ImageLoaderUtil.getInstance().loadImage(getContext(), avatarUrl, iv_userhead, R.drawable.icon_g_default);
            }
        }

        if (user != null) {
            // A nickname identical to the username queues the ID on FetchUserInfoList and on
            // FetchUserExtList, the latter with the message's recipient.
            if (user.getUsername().equals(user.getNickname())) {
                FetchUserInfoList.getInstance().addUserId(user.getUsername());
                FetchUserExtList.getInstance().addUserId(user.getUsername(),message.getTo());
            }
            // Overwrites the user's nickname with the value chosen above, which is empty without a
            // provider. A null user leaves the nickname view visible with its old text.
            user.setNickname(nickname);
            //将用户信息设置到UI上
            EaseUserUtils.setUserNick(user.getUsername(), tv_userid);
        }
    }

    /**
     * Handles partial updates: a "nick" payload re-runs setAvatarAndNick with a null image view,
     * so the avatar load is skipped and only the nickname changes. Unknown payloads do nothing.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, EMMessage eMMessage, List<?> data) {
        super.convert(baseViewHolder, eMMessage, data);
        if (data.isEmpty()) {
            super.convert(baseViewHolder, eMMessage, data);
            return;
        }
        TextView tv_userHead = baseViewHolder.getView(R.id.tv_userid);
        for (Object payload : data) {
            switch (String.valueOf(payload)) {
                case "nick":
                    tv_userHead.setVisibility(View.VISIBLE);
                    setAvatarAndNick(eMMessage, baseViewHolder.getView(R.id.tv_userid), null);
                    break;
                default:
                    break;
            }
        }
    }
}
