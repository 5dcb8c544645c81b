package com.hyphenate.easeui.model.styles;

import android.graphics.drawable.Drawable;

/**
 * How the rows of the message list are shown: avatar, nickname, time stamp and the text size and
 * colour of plain text bubbles. A value of 0 (or null) keeps the row's own default.
 */
public class EaseMessageListItemStyle {
    /**
     * Avatar and time stamp are on by default. Nicknames are off until set;
     * EaseChatMessageListLayout.init turns them on for non-single chats.
     */
    private boolean showAvatar = true;
    private boolean showUserNick;
    private boolean showTimestamp = true;
    private float textSize;
    /**
     * 0 means "keep the default", so a fully transparent colour (ARGB 0) cannot be asked for.
     */
    private int textColor;
    private Drawable avatarDefaultSrc;

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public boolean isShowTimestamp() {
        return showTimestamp;
    }

    public void setShowTimestamp(boolean showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Drawable getAvatarDefaultSrc() {
        return avatarDefaultSrc;
    }

    public void setAvatarDefaultSrc(Drawable avatarDefaultSrc) {
        this.avatarDefaultSrc = avatarDefaultSrc;
    }
}
