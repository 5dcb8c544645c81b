// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMCustomConversationFilter;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and their messages, kept in memory for each signed-in user. Sending puts the
 * message in its conversation with status SUCCESS; a test delivers an incoming message with
 * {@link #deliverIncomingMessage(EMMessage)}.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private synchronized Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        String key = user != null ? user : "";
        Map<String, EMConversation> map = conversationsByUser.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversationsByUser.put(key, map);
        }
        return map;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        if (id == null) {
            return null;
        }
        Map<String, EMConversation> map = conversations();
        EMConversation conversation = map.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type != null ? type : EMConversation.EMConversationType.Chat);
            map.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    /** Does nothing more: every conversation is already in memory. */
    public void loadAllConversations() {
    }

    /** The service keeps the conversations in this same memory, so they are handed back as they are. */
    public void asyncFetchConversationsFromServer(EMValueCallBack<Map<String, EMConversation>> callBack) {
        callBack.onSuccess(getAllConversations());
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation removed = conversations().remove(id);
        if (removed != null && deleteMessages) {
            removed.clearAllMessages();
        }
        return removed != null;
    }

    public void asyncFilterConversationsFromDB(EMCustomConversationFilter filter, boolean cleanConversationsCache,
                                               EMValueCallBack<List<EMConversation>> callBack) {
        List<EMConversation> kept = new ArrayList<>();
        for (EMConversation conversation : getAllConversations().values()) {
            if (filter == null || filter.filter(conversation)) {
                kept.add(conversation);
            }
        }
        if (callBack != null) {
            callBack.onSuccess(kept);
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    private EMConversation conversationFor(EMMessage message) {
        return getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true);
    }

    /** Sends the message: it is stored in its conversation as SUCCESS and its callback told. */
    public void sendMessage(EMMessage message) {
        // Unlike the real SDK, which sends the message over the network and reports to the
        // callback later on another thread, this stub marks it SUCCESS and calls onProgress and
        // onSuccess before sendMessage returns.
        EMCallBack callback = message.getMessageStatusCallback();
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || message.conversationId() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(user == null ? EMError.USER_NOT_LOGIN : EMError.MESSAGE_INVALID,
                        user == null ? "not logged in" : "no recipient");
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        conversationFor(message).put(message);
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
    }

    /** Stores the message in its conversation as it is, without sending it. */
    public void saveMessage(EMMessage message) {
        if (message != null && message.conversationId() != null) {
            conversationFor(message).put(message);
        }
    }

    /** A message of the signed-in user's conversations, or null. */
    public EMMessage getMessage(String messageId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Here the read receipt only sets the local acked and unread flags on the stored message,
     * while the real SDK sends the receipt to the other party.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMMessage message = getMessage(messageId);
        if (message == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "message not found: " + messageId);
        }
        message.setAcked(true);
        message.setUnread(false);
    }

    /** The thumbnail is the image itself, so it is there whenever the image has an address. */
    public void downloadThumbnail(EMMessage message) {
        // Nothing is fetched in this stub, unlike the real SDK, which downloads the thumbnail
        // file; the status follows only whether a thumbnail URL is set.
        if (message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            body.setThumbnailDownloadStatus(body.getThumbnailUrl() != null
                    ? EMFileMessageBody.EMDownloadStatus.SUCCESSED : EMFileMessageBody.EMDownloadStatus.FAILED);
            EMCallBack callback = message.getMessageStatusCallback();
            if (callback != null) {
                if (body.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
                    callback.onSuccess();
                } else {
                    callback.onError(EMError.GENERAL_ERROR, "no thumbnail");
                }
            }
        }
    }

    /** Hands back the messages a COMBINE message was made from, as far as they are still known. */
    public void downloadAndParseCombineMessage(EMMessage message, EMValueCallBack<List<EMMessage>> callBack) {
        if (!(message != null && message.getBody() instanceof EMCombineMessageBody)) {
            callBack.onError(EMError.MESSAGE_INVALID, "not a combined message");
            return;
        }
        List<EMMessage> result = new ArrayList<>();
        for (String id : ((EMCombineMessageBody) message.getBody()).getOriginalMessageIdList()) {
            EMMessage original = EMMessage.byId(id);
            if (original != null) {
                result.add(original);
            }
        }
        callBack.onSuccess(result);
    }

    public void recallMessage(EMMessage message) throws HyphenateException {
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation == null || conversation.getMessage(message.getMsgId(), false) == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "message not found");
        }
        conversation.removeMessage(message.getMsgId());
        for (EMMessageListener listener : listeners) {
            listener.onMessageRecalled(Collections.singletonList(message));
        }
    }

    public void asyncRecallMessage(EMMessage message, EMCallBack callBack) {
        try {
            recallMessage(message);
            callBack.onSuccess();
        } catch (HyphenateException e) {
            callBack.onError(e.getErrorCode(), e.getMessage());
        }
    }

    public void asyncPinMessage(String messageId, EMCallBack callBack) {
        setPinned(messageId, true, callBack);
    }

    public void asyncUnPinMessage(String messageId, EMCallBack callBack) {
        setPinned(messageId, false, callBack);
    }

    private void setPinned(String messageId, boolean pin, EMCallBack callBack) {
        EMMessage message = getMessage(messageId);
        if (message == null) {
            callBack.onError(EMError.MESSAGE_INVALID, "message not found: " + messageId);
            return;
        }
        EMMessagePinInfo info = pin
                ? new EMMessagePinInfo(EMClient.getInstance().getCurrentUser(), System.currentTimeMillis()) : null;
        message.setPinInfo(info);
        callBack.onSuccess();
        for (EMMessageListener listener : listeners) {
            listener.onMessagePinChanged(messageId, message.conversationId(),
                    pin ? EMMessagePinInfo.PinOperation.PIN : EMMessagePinInfo.PinOperation.UNPIN, info);
        }
    }

    /** The pinned messages of a conversation, the latest pinned first. */
    public void asyncGetPinnedMessagesFromServer(String conversationId, EMValueCallBack<List<EMMessage>> callBack) {
        List<EMMessage> pinned = new ArrayList<>();
        EMConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.pinnedInfo() != null) {
                    pinned.add(message);
                }
            }
        }
        pinned.sort((a, b) -> Long.compare(b.pinnedInfo().pinTime(), a.pinnedInfo().pinTime()));
        callBack.onSuccess(pinned);
    }

    /**
     * For a test: the message arrives for the signed-in user as if another party had sent it. It
     * is stored unread in its conversation and the message listeners are told.
     */
    public void deliverIncomingMessage(EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(true);
        if (message.getTo() == null) {
            message.setTo(EMClient.getInstance().getCurrentUser());
        }
        saveMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }
}
