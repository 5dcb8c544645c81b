/*
 * Puts a message list above an input bar and links both to a message presenter and to the chat
 * SDK. Typed text goes from the bar to the presenter, which answers through the IHandleMessageView
 * methods here. Those methods refresh the list and pass results to the OnChatLayoutListener.
 * Between attach and detach, an SDK message listener keeps only this conversation's messages and
 * updates the list, marking arriving ones read. init must run first, since both loading and
 * message matching need the conversation id.
 */
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.RelativeLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.modules.chat.interfaces.OnAddMsgAttrsBeforeSendEvent;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.chat.presenter.EaseHandleMessagePresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat screen's body: the message list of one conversation (newest at the bottom) above an
 * input bar that sends text. Call {@link #init(String, int)}, register the row delegates on
 * {@link #getChatMessageListLayout()}, then {@link #loadDefaultData()}. While attached to a window
 * it follows the chat SDK's messages: arriving messages of the conversation are shown (and marked
 * read), recalled or read ones redrawn.
 */
public class EaseChatLayout extends RelativeLayout implements EaseHandleMessagePresenterImpl.IHandleMessageView,
        MessageListItemClickListener {
    private final EaseChatMessageListLayout messageListLayout;
    private final EaseChatInputMenu inputMenu;
    private final EaseHandleMessagePresenterImpl presenter = new EaseHandleMessagePresenterImpl();
    private String conversationId;
    private int chatType = EaseConstant.CHATTYPE_SINGLE;
    private OnChatLayoutListener listener;
    private OnAddMsgAttrsBeforeSendEvent sendAttrsEvent;
    /**
     * Records whether messageListener is registered, so repeated attach and detach add and remove
     * it only once.
     */
    private boolean listening;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The listener is registered with the chat manager as a whole, so each batch is
            // filtered to this conversation; a batch with none of its messages is ignored.
            List<EMMessage> mine = ofThisConversation(messages);
            if (mine.isEmpty()) {
                return;
            }
            // Marking read, the refresh and the listener call all run on the main thread.
            // refreshToLatest scrolls to the newest message so the arrivals are in view.
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                EMConversation conversation = getConversation();
                if (conversation != null) {
                    for (EMMessage message : mine) {
                        // Each arriving message is marked read, so it does not count as unread
                        // while this screen shows it.
                        conversation.markMessageAsRead(message.getMsgId());
                    }
                }
                messageListLayout.refreshToLatest();
                if (listener != null) {
                    listener.onMessageReceived(mine);
                }
            });
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            // Read receipts and recalls redraw the list in place without scrolling;
            // refreshMessages moves to the main thread itself.
            if (!ofThisConversation(messages).isEmpty()) {
                messageListLayout.refreshMessages();
            }
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            if (!ofThisConversation(messages).isEmpty()) {
                messageListLayout.refreshMessages();
            }
        }
    };

    public EaseChatLayout(@NonNull Context context) {
        this(context, null);
    }

    public EaseChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputMenu = new EaseChatInputMenu(context);
        // The input bar needs an id before the list's ABOVE rule can point at it.
        inputMenu.setId(View.generateViewId());
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(inputMenu, inputParams);

        messageListLayout = new EaseChatMessageListLayout(context);
        messageListLayout.setId(View.generateViewId());
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.addRule(ABOVE, inputMenu.getId());
        // Added at index 0, so it draws under the input bar, and sized to fill the height above
        // the bar.
        addView(messageListLayout, 0, listParams);

        messageListLayout.setMessageListItemClickListener(this);
        inputMenu.setOnSendListener(this::sendTextMessage);
        // Attached in the constructor so presenter callbacks can reach this view from the start.
        presenter.attachView(this);
    }

    /**
     * The conversation of this screen: the user, group or room id and its chat type
     * (EaseConstant.CHATTYPE_*).
     */
    public void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
        // The presenter and the list both take the id and type. ofThisConversation matches
        // incoming messages against conversationId, so nothing arrives live before this call.
        presenter.setupWithToUser(chatType, conversationId);
        messageListLayout.init(conversationId, chatType);
    }

    /**
     * Shows the newest messages and marks the conversation read.
     */
    public void loadDefaultData() {
        EMConversation conversation = getConversation();
        if (conversation != null) {
            // Every message of the conversation counts as read once the screen loads, whether or
            // not it falls in the first page.
            conversation.markAllMessagesAsRead();
        }
        messageListLayout.loadDefaultData();
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    public EaseHandleMessagePresenterImpl getPresenter() {
        return presenter;
    }

    public EMConversation getConversation() {
        // The list holds the conversation and creates it on first use; it is null before init.
        return messageListLayout.getConversation();
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * Registers a kind of message row (shorthand for the message list's addDelegate).
     */
    public void addDelegate(EaseMessageAdapterDelegate<EMMessage, ?> delegate) {
        messageListLayout.addDelegate(delegate);
    }

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.listener = listener;
    }

    public void setOnAddMsgAttrsBeforeSendEvent(OnAddMsgAttrsBeforeSendEvent sendAttrsEvent) {
        this.sendAttrsEvent = sendAttrsEvent;
    }

    /**
     * Sends a text message to this conversation.
     */
    public void sendTextMessage(String content) {
        presenter.sendTextMessage(content);
    }

    /**
     * Sends a message to this conversation (its chat type is set to the conversation's) and shows
     * it.
     */
    public void sendMessage(EMMessage message) {
        presenter.sendMessage(message);
    }

    /**
     * Sends the message again (after a failure).
     */
    public void resendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // The status goes back to CREATE, the state of a new unsent message, before the same
        // message object is handed to the presenter again.
        message.setStatus(EMMessage.Status.CREATE);
        presenter.sendMessage(message);
    }

    /**
     * Removes a message from the conversation and the list.
     */
    public void deleteMessage(EMMessage message) {
        EMConversation conversation = getConversation();
        if (conversation != null && message != null) {
            // Removed by id from the conversation, then the list is read again from it, so the row
            // disappears.
            conversation.removeMessage(message.getMsgId());
            messageListLayout.refreshMessages();
        }
    }

    /**
     * Shows or hides the input bar (e.g. while messages are being multi-selected).
     */
    public void setInputMenuVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space.
        inputMenu.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!listening) {
            // Registered on attach and removed on detach, so a layout off the window gets no SDK
            // callbacks and the chat manager does not keep holding it.
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            listening = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listening) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            listening = false;
        }
        super.onDetachedFromWindow();
    }

    private List<EMMessage> ofThisConversation(List<EMMessage> messages) {
        List<EMMessage> mine = new ArrayList<>();
        // A null batch or an uninitialised layout gives an empty list. For example, with
        // conversationId "a", a batch from "a", "b" and a null entry yields only the "a" message.
        if (messages == null || conversationId == null) {
            return mine;
        }
        for (EMMessage message : messages) {
            if (message != null && conversationId.equals(message.conversationId())) {
                mine.add(message);
            }
        }
        return mine;
    }

    // ---- sending results (presenter) ----

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        // Lets the host add attributes to each message before it is sent; with no handler the
        // message goes out as built.
        if (sendAttrsEvent != null) {
            sendAttrsEvent.addMsgAttrsBeforeSend(message);
        }
    }

    @Override
    public void sendMessageFinish(EMMessage message) {
        // Success and failure both redraw to the newest message so the row shows its new status;
        // they differ only in the listener call.
        messageListLayout.refreshToLatest();
        if (listener != null) {
            listener.onChatSuccess(message);
        }
    }

    @Override
    public void sendMessageFail(EMMessage message, int code, String error) {
        messageListLayout.refreshToLatest();
        if (listener != null) {
            listener.onChatError(code, error, message);
        }
    }

    @Override
    public void createMessageError(int code, String message) {
        // A message that could not be built never reaches the list, so only the listener hears of
        // it.
        if (listener != null) {
            listener.onChatError(code, message);
        }
    }

    // ---- taps on the rows (message list) ----

    @Override
    public boolean onBubbleClick(EMMessage message) {
        // With no listener the tap is reported as not handled (false).
        return listener != null && listener.onBubbleClick(message);
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        return listener != null && listener.onBubbleLongClick(v, message);
    }

    @Override
    public void onUserAvatarClick(String username) {
        if (listener != null) {
            listener.onUserAvatarClick(username);
        }
    }

    @Override
    public void onUserAvatarLongClick(String username) {
        if (listener != null) {
            listener.onUserAvatarLongClick(username);
        }
    }

    @Override
    public boolean onResendClick(EMMessage message) {
        // Resend taps are always handled here and answer true, whatever listener is set.
        resendMessage(message);
        return true;
    }
}
