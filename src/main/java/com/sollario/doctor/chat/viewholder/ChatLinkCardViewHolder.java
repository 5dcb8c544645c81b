/*
 * Opens a link card's URL in an external browser when its bubble is tapped. The card JSON is read
 * from the link_content attribute.
 */
package com.sollario.doctor.chat.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.sollario.doctor.model.LinkCardBean;

/**
 * 链接卡片消息
 */
public class ChatLinkCardViewHolder extends EaseChatRowViewHolder {

    public ChatLinkCardViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        String content = (String) message.getAttributes().get("link_content");
        LinkCardBean linkCardBean = GsonUtils.fromJson(content, LinkCardBean.class);
        if (linkCardBean != null) {
            // Any exception from parsing or launching is swallowed, for example when no app can
            // handle the intent, so a failed open leaves the chat unchanged.
            try {
                openBrowser(linkCardBean.getUrl());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 打开浏览器
     *
     * @param url
     */
    private void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only http and https are accepted, compared case-insensitively. A URL with any other
        // scheme, or none, returns without opening anything.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE restricts resolution to activities that accept links opened from a
        // browser context.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        getContext().startActivity(intent);
    }

}
