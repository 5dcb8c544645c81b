package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat screen: the newest messages of one conversation, oldest at the top
 * and newest at the bottom. Pulling down shows a page of older messages. Rows come from the
 * delegates added with {@link #addDelegate}; messages no delegate claims show as text.
 */
public class EaseChatMessageListLayout extends FrameLayout {
    private static final int PAGE_SIZE = 20;

    private final SwipeRefreshLayout srlRefresh;
    private final RecyclerView rvList;
    private final LinearLayoutManager layoutManager;
    private final EaseMessageAdapter messageAdapter;
    private final EaseMessageListItemStyle itemStyle = new EaseMessageListItemStyle();
    private String conversationId;
    private int chatType = EaseConstant.CHATTYPE_SINGLE;
    private EMConversation conversation;
    /**
     * Number of newest messages shown; starts at one page and grows by PAGE_SIZE per pull.
     */
    private int shownCount = PAGE_SIZE;

    public EaseChatMessageListLayout(@NonNull Context context) {
        this(context, null);
    }

    public EaseChatMessageListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseChatMessageListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        srlRefresh = new SwipeRefreshLayout(context);
        rvList = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        rvList.setLayoutManager(layoutManager);
        // No item animator, so full data replacements redraw without change animations.
        rvList.setItemAnimator(null);
        messageAdapter = new EaseMessageAdapter();
        messageAdapter.setItemStyle(itemStyle);
        rvList.setAdapter(messageAdapter);
        srlRefresh.addView(rvList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(srlRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        srlRefresh.setOnRefreshListener(this::loadMoreMessages);
    }

    /**
     * The conversation shown: its id and chat type (EaseConstant.CHATTYPE_*).
     */
    public void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
        // Dropped so the next getConversation opens the conversation with the new id and type.
        this.conversation = null;
        this.shownCount = PAGE_SIZE;
        // Nicknames show for group and chat room chats, not for one-to-one.
        itemStyle.setShowUserNick(chatType != EaseConstant.CHATTYPE_SINGLE);
    }

    /**
     * The conversation, made when it does not exist yet; null before {@link #init}.
     */
    public EMConversation getConversation() {
        if (conversation == null && conversationId != null) {
            // Any chat type other than group or chat room opens a one-to-one conversation.
            EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_GROUP
                    ? EMConversation.EMConversationType.GroupChat
                    : chatType == EaseConstant.CHATTYPE_CHATROOM
                    ? EMConversation.EMConversationType.ChatRoom
                    : EMConversation.EMConversationType.Chat;
            // The true argument creates an empty local conversation when none exists.
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId, type, true);
        }
        return conversation;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * Shows the newest page of messages and scrolls to the newest.
     */
    public void loadDefaultData() {
        shownCount = PAGE_SIZE;
        refreshToLatest();
    }

    /**
     * Reads the conversation's messages again (as many as are shown) and redraws the list, keeping
     * the scroll position.
     */
    public void refreshMessages() {
        runOnMain(() -> {
            messageAdapter.setData(currentMessages());
            srlRefresh.setRefreshing(false);
        });
    }

    /**
     * Like {@link #refreshMessages()}, then scrolls to the newest message.
     */
    public void refreshToLatest() {
        runOnMain(() -> {
            List<EMMessage> messages = currentMessages();
            messageAdapter.setData(messages);
            srlRefresh.setRefreshing(false);
            if (!messages.isEmpty()) {
                // Scrolls to the last index, the newest message.
                rvList.scrollToPosition(messages.size() - 1);
            }
        });
    }

    /**
     * Redraws the row of that message.
     */
    public void refreshMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        runOnMain(() -> {
            // -1 when the message is not in the shown range; then nothing is redrawn.
            int index = messageAdapter.indexOf(message.getMsgId());
            if (index >= 0) {
                messageAdapter.notifyItemChanged(index);
            }
        });
    }

    /**
     * Scrolls so the message with that id is visible (showing older pages when needed); answers
     * whether it was found.
     */
    public boolean moveToTarget(String msgId) {
        // Runs on the caller's thread and touches the adapter directly, so call it on the main
        // thread.
        EMConversation con = getConversation();
        if (con == null || msgId == null) {
            return false;
        }
        List<EMMessage> all = con.getAllMessages();
        for (int i = 0; i < all.size(); i++) {
            if (msgId.equals(all.get(i).getMsgId())) {
                // Widens the range to reach the target, e.g. 50 messages with the target at index
                // 10 need the newest 40: shownCount = max(20, 40) = 40.
                shownCount = Math.max(shownCount, all.size() - i);
                List<EMMessage> messages = currentMessages();
                messageAdapter.setData(messages);
                int index = messageAdapter.indexOf(msgId);
                if (index >= 0) {
                    layoutManager.scrollToPositionWithOffset(index, 0);
                }
                return true;
            }
        }
        return false;
    }

    private void loadMoreMessages() {
        EMConversation con = getConversation();
        int total = con == null ? 0 : con.getAllMsgCount();
        // Everything is already shown: stop the spinner and keep the page.
        if (shownCount >= total) {
            srlRefresh.setRefreshing(false);
            return;
        }
        // E.g. total 45 with 20 shown: before = 20, shownCount becomes 40, 40 messages are read,
        // added = 20.
        int before = Math.min(shownCount, total);
        shownCount += PAGE_SIZE;
        List<EMMessage> messages = currentMessages();
        messageAdapter.setData(messages);
        srlRefresh.setRefreshing(false);
        int added = messages.size() - before;
        if (added > 0) {
            // Index added - 1 is the newest of the older rows, so the row that was on top before
            // sits just below it and the user's place is kept. Nothing scrolls when no rows were
            // added.
            layoutManager.scrollToPositionWithOffset(added - 1, 0);
        }
    }

    private List<EMMessage> currentMessages() {
        EMConversation con = getConversation();
        if (con == null) {
            return new ArrayList<>();
        }
        List<EMMessage> all = con.getAllMessages();
        // E.g. 45 messages with shownCount 20: from = 25, giving indices 25..44.
        int from = Math.max(0, all.size() - shownCount);
        // Copied, so the adapter's list does not change when the conversation's list changes.
        return new ArrayList<>(all.subList(from, all.size()));
    }

    private void runOnMain(Runnable runnable) {
        EaseThreadManager.getInstance().runOnMainThread(runnable);
    }

    /**
     * Registers a kind of row; the first delegate (in the order added) that claims a message shows
     * it.
     */
    public EaseChatMessageListLayout addDelegate(EaseMessageAdapterDelegate<EMMessage, ?> delegate) {
        // Order matters: the first delegate added that claims a message shows it.
        messageAdapter.addDelegate(delegate);
        return this;
    }

    /**
     * Taps on the rows of delegates registered without a listener of their own.
     */
    public void setMessageListItemClickListener(MessageListItemClickListener listener) {
        messageAdapter.setListItemClickListener(listener);
    }

    public EaseMessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public EaseMessageListItemStyle getItemStyle() {
        return itemStyle;
    }

    /**
     * Whether received group messages show the sender's nickname.
     */
    public void showNickname(boolean show) {
        itemStyle.setShowUserNick(show);
        // Full redraw, since every row's nickname may change.
        messageAdapter.notifyDataSetChanged();
    }

    public RecyclerView getListView() {
        return rvList;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return srlRefresh;
    }

    /**
     * Messages currently in the list, oldest first.
     */
    public List<EMMessage> getMessages() {
        List<EMMessage> data = messageAdapter.getData();
        // A copy: changing it does not touch the list. Null adapter data gives an empty list.
        return data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /**
     * Hides the input method when the list is touched (the screen passes the hide action).
     */
    public void setOnListTouchListener(View.OnTouchListener listener) {
        rvList.setOnTouchListener(listener);
    }
}
