/*
 * Binds one picture entry in a merged-forward message list. A multi-type adapter selects this
 * provider by view type 2, and convert then fills in the sender's avatar and nickname, the
 * timestamp and the picture. setAvatarAndNick serves both the full bind and the payload bind, and
 * the payload bind refreshes only the nickname.
 */
package com.sollario.doctor.chat.provider;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.hyphenate.easeui.widget.EaseImageView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.Date;
import java.util.List;

public class CombineImageProvider extends BaseItemProvider<EMMessage> {
    @Override
    public int getLayoutId() {
        return R.layout.ease_row_received_combie_picture;
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter routes items by this number, so it must differ from the type of
        // every other provider registered on the same adapter.
        return 2;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, EMMessage eMMessage) {
        EaseImageView imageView = baseViewHolder.getView(R.id.image);
        LinearLayout ll_loadingLayout = baseViewHolder.getView(R.id.ll_loading);
        // The loading indicator is always hidden, so no progress is shown while the picture loads.
        ll_loadingLayout.setVisibility(View.GONE);
        setAvatarAndNick(eMMessage, baseViewHolder.getView(R.id.tv_userid), baseViewHolder.getView(R.id.iv_userhead));
        int position = baseViewHolder.getAbsoluteAdapterPosition();
        baseViewHolder.setText(R.id.timestamp, EaseDateUtils.getTimestampString(getContext(), new Date(eMMessage.getMsgTime())));
        // The first row has no predecessor, so its avatar keeps whatever visibility the layout or
        // a recycled view left. Later rows hide the avatar when the previous entry has the same
        // sender; for example, two images in a row from one user show a single avatar.
        if (position > 0) {
            EMMessage prevMessage = (EMMessage) getAdapter().getItem(position - 1);
            if (prevMessage.getFrom().equals(eMMessage.getFrom())) {
                baseViewHolder.setVisible(R.id.iv_userhead, false);
            } else {
                baseViewHolder.setVisible(R.id.iv_userhead, true);
            }
        }

        // Sent messages keep the image size from the layout, while received ones take the size
        // that EaseImageUtils computes from the message.
        if (eMMessage.direct() == EMMessage.Direct.RECEIVE) {
            ViewGroup.LayoutParams layoutParams = EaseImageUtils.getImageShowSize(getContext(), eMMessage);
            final ViewGroup.LayoutParams l = imageView.getLayoutParams();
            l.width = layoutParams.width;
            l.height = layoutParams.height;
        }

        showImageView(eMMessage, imageView);
    }

    private void showImageView(EMMessage message, EaseImageView imageView){
        EaseImageUtils.showImage(getContext(), imageView, message);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, EMMessage data, int position) {
        super.onClick(baseViewHolder, view, data, position);
    }

    /**
     * The nickname and avatar come from DemoHelper's user for the sender, but only when an EaseIM
     * user provider is registered. Without a provider the nickname stays empty and no avatar is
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
                // An empty avatar, or no user at all, falls back to the base avatar URL built from
                // the sender ID.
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
            // When the nickname is just the username, the ID is queued on FetchUserInfoList and on
            // FetchUserExtList, the latter together with the message's recipient.
            if (user.getUsername().equals(user.getNickname())) {
                FetchUserInfoList.getInstance().addUserId(user.getUsername());
                FetchUserExtList.getInstance().addUserId(user.getUsername(),message.getTo());
            }
            // Writes the chosen nickname back onto the user object, and that value is empty when
            // no provider is registered. When the user is null, the nickname view is shown but its
            // text is left unchanged.
            user.setNickname(nickname);
            //将用户信息设置到UI上
            EaseUserUtils.setUserNick(user.getUsername(), tv_userid);
        }
    }

    /**
     * Partial rebind: each "nick" payload re-runs setAvatarAndNick with a null image view, so only
     * the nickname is refreshed and the avatar load is skipped. Other payloads are ignored.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, EMMessage eMMessage, List<?> data) {
        super.convert(baseViewHolder, eMMessage, data);
        if (data.isEmpty()) {
            super.convert(baseViewHolder, eMMessage, data);
            return;
        }

        TextView tv_userId = baseViewHolder.getView(R.id.tv_userid);
        for (Object payload : data) {
            switch (String.valueOf(payload)) {
                case "nick":
                    tv_userId.setVisibility(View.VISIBLE);
                    setAvatarAndNick(eMMessage, baseViewHolder.getView(R.id.tv_userid), null);
                    break;
                default:
                    break;
            }
        }
    }
}
