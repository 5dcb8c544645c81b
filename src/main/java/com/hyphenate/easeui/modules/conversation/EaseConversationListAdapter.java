package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.util.DensityUtil;

import java.util.Date;

/**
 * The rows of the conversation list: avatar, name, time and digest of the last message, and the
 * unread count (on the avatar or at the right, as the style says). Pinned rows have a grey
 * background.
 */
public class EaseConversationListAdapter extends EaseBaseRecyclerViewAdapter<EaseConversationInfo> {
    private EaseConversationSetStyle style = new EaseConversationSetStyle();

    public void setItemStyle(EaseConversationSetStyle style) {
        this.style = style == null ? new EaseConversationSetStyle() : style;
        notifyDataSetChanged();
    }

    public EaseConversationSetStyle getItemStyle() {
        return style;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(new ConversationRowView(parent.getContext()));
    }

    /**
     * The row view, built in code.
     */
    private static class ConversationRowView extends LinearLayout {
        final EaseImageView avatar;
        final TextView leftUnread;
        final TextView name;
        final TextView time;
        final TextView message;
        final TextView rightUnread;

        ConversationRowView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(12);
            setPadding(pad, dp(10), pad, dp(10));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            FrameLayout avatarBox = new FrameLayout(context);
            avatar = new EaseImageView(context);
            avatar.setBackgroundColor(Color.parseColor("#DDDDDD"));
            avatarBox.addView(avatar, new FrameLayout.LayoutParams(dp(48), dp(48)));
            leftUnread = unreadView(context);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            dotParams.gravity = Gravity.TOP | Gravity.END;
            avatarBox.addView(leftUnread, dotParams);
            addView(avatarBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            LayoutParams columnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            columnParams.leftMargin = dp(10);
            addView(column, columnParams);

            LinearLayout top = new LinearLayout(context);
            top.setOrientation(HORIZONTAL);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.BLACK);
            name.setSingleLine(true);
            name.setEllipsize(TruncateAt.END);
            top.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.GRAY);
            top.addView(time, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            column.addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout bottom = new LinearLayout(context);
            bottom.setOrientation(HORIZONTAL);
            bottom.setGravity(Gravity.CENTER_VERTICAL);
            message = new TextView(context);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TruncateAt.END);
            bottom.addView(message, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            rightUnread = unreadView(context);
            bottom.addView(rightUnread, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bottomParams.topMargin = dp(4);
            column.addView(bottom, bottomParams);
        }

        private TextView unreadView(Context context) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setMinWidth(dp(16));
            view.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(dp(8));
            view.setBackground(dot);
            view.setVisibility(GONE);
            return view;
        }

        private int dp(float value) {
            return DensityUtil.dip2px(getContext(), value);
        }
    }

    private class ConversationViewHolder extends ViewHolder<EaseConversationInfo> {
        private ConversationRowView row;

        ConversationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            row = (ConversationRowView) itemView;
        }

        @Override
        public void setData(EaseConversationInfo item, int position) {
            Context context = itemView.getContext();
            applyStyle();
            itemView.setBackgroundColor(item.isTop() ? Color.parseColor("#F2F2F2") : Color.WHITE);
            Object info = item.getInfo();
            if (!(info instanceof EMConversation)) {
                row.name.setText(info == null ? "" : String.valueOf(info));
                row.message.setText("");
                row.time.setText("");
                row.avatar.setImageDrawable(null);
                row.leftUnread.setVisibility(View.GONE);
                row.rightUnread.setVisibility(View.GONE);
                return;
            }
            EMConversation conversation = (EMConversation) info;
            String id = conversation.conversationId();
            String title = id;
            String avatarUrl = null;
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
                if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                    title = group.getGroupName();
                }
            } else {
                EaseUserProfileProvider provider = EaseIM.getInstance().getUserProvider();
                EaseUser user = provider == null ? null : provider.getUser(id);
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getNickname())) {
                        title = user.getNickname();
                    }
                    avatarUrl = user.getAvatar();
                }
            }
            row.name.setText(title);
            if (!TextUtils.isEmpty(avatarUrl)) {
                Glide.with(context).load(avatarUrl).into(row.avatar);
            } else {
                row.avatar.setImageDrawable(null);
            }

            EMMessage last = conversation.getLastMessage();
            if (last != null) {
                row.message.setText(EaseSmileUtils.getSmiledText(context,
                        EaseCommonUtils.getMessageDigest(last, context)), TextView.BufferType.SPANNABLE);
                row.time.setText(EaseDateUtils.getTimestampString(context, new Date(last.getMsgTime())));
            } else {
                row.message.setText("");
                row.time.setText("");
            }

            int unread = conversation.getUnreadMsgCount();
            TextView shown = style.getUnreadDotPosition() == EaseConversationSetStyle.UnreadDotPosition.LEFT
                    ? row.leftUnread : row.rightUnread;
            TextView other = shown == row.leftUnread ? row.rightUnread : row.leftUnread;
            other.setVisibility(View.GONE);
            if (unread > 0 && !style.isHideUnreadDot()) {
                shown.setText(unread > 99 ? "99+" : String.valueOf(unread));
                shown.setVisibility(View.VISIBLE);
            } else {
                shown.setVisibility(View.GONE);
            }
        }

        private void applyStyle() {
            if (style.getAvatarSize() > 0) {
                ViewGroup.LayoutParams params = row.avatar.getLayoutParams();
                int size = (int) style.getAvatarSize();
                if (params.width != size || params.height != size) {
                    params.width = size;
                    params.height = size;
                    row.avatar.setLayoutParams(params);
                }
            }
            row.avatar.setShapeType(style.getShapeType());
            row.avatar.setRadius(style.getAvatarRadius());
            if (style.getTitleTextColor() != 0) {
                row.name.setTextColor(style.getTitleTextColor());
            }
            if (style.getTitleTextSize() > 0) {
                row.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleTextSize());
            }
            if (style.getContentTextColor() != 0) {
                row.message.setTextColor(style.getContentTextColor());
            }
        }
    }
}
