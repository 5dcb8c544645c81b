package com.hyphenate.easeui.modules.conversation.model;

import com.hyphenate.easeui.widget.EaseImageView;

/**
 * How the rows of the conversation list look: avatar size, shape and corner radius (pixels),
 * title colour and the unread mark (hidden or not, left on the avatar or right of the row).
 * A size or colour of 0 keeps the row's default.
 */
public class EaseConversationSetStyle {
    /**
     * LEFT puts the mark on the avatar and RIGHT puts it at the end of the row.
     */
    public enum UnreadDotPosition { LEFT, RIGHT }

    private float avatarSize;
    /**
     * A style that never sets a shape still gives round avatars, not square ones.
     */
    private EaseImageView.ShapeType shapeType = EaseImageView.ShapeType.ROUND;
    /**
     * This is only a radius in pixels. A value of 0 keeps the row's default, like the other sizes.
     */
    private int avatarRadius;
    /**
     * Colours are ARGB ints. Because 0 means keep the default, fully transparent black cannot be
     * chosen here.
     */
    private int titleTextColor;
    private float titleTextSize;
    private int contentTextColor;
    private boolean hideUnreadDot;
    /**
     * RIGHT is the default. It applies only while hideUnreadDot is false.
     */
    private UnreadDotPosition unreadDotPosition = UnreadDotPosition.RIGHT;

    public float getAvatarSize() {
        return avatarSize;
    }

    public void setAvatarSize(float avatarSize) {
        this.avatarSize = avatarSize;
    }

    public EaseImageView.ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(EaseImageView.ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public void setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public boolean isHideUnreadDot() {
        return hideUnreadDot;
    }

    public void setHideUnreadDot(boolean hideUnreadDot) {
        this.hideUnreadDot = hideUnreadDot;
    }

    public UnreadDotPosition getUnreadDotPosition() {
        return unreadDotPosition;
    }

    public void setUnreadDotPosition(UnreadDotPosition unreadDotPosition) {
        this.unreadDotPosition = unreadDotPosition;
    }
}
