// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The messages exchanged with one peer, group or room, oldest first. */
public class EMConversation {
    /**
     * Keeps a conversation's messages in one in-memory list sorted by time: put inserts each new
     * message after the last one that is not newer, and every read, count, mark and search works
     * on that list under the conversation's lock. The real SDK stores messages in a local
     * database, and there getAllMessages gives only the messages loaded into memory. Here it gives
     * every message put so far, and searchMsgFromDB scans the list rather than querying a
     * database.
     */
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    public enum EMSearchDirection { UP, DOWN }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversationType.ChatRoom;
        }
        return EMConversationType.Chat;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized String getExtField() {
        return extField;
    }

    public synchronized void setExtField(String extField) {
        this.extField = extField;
    }

    /** Adds the message in time order, or leaves it in place when it is already here. */
    synchronized void put(EMMessage message) {
        if (messages.contains(message)) {
            return;
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(messageId)) {
                if (markAsRead) {
                    message.setUnread(false);
                }
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread() && message.direct() == EMMessage.Direct.RECEIVE) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public void markMessageAsRead(String messageId) {
        getMessage(messageId, true);
    }

    /**
     * Up to maxCount messages of the given type (and sender, when given) strictly before (UP) or
     * after (DOWN) the time stamp, the nearest ones, returned oldest first. A time stamp of 0 or
     * less means now.
     */
    public List<EMMessage> searchMsgFromDB(EMMessage.Type type, long timeStamp, int maxCount, String from,
                                           EMSearchDirection direction) {
        return search(type, null, timeStamp, maxCount, from, direction);
    }

    /** As the typed search, over text messages whose text holds the keywords. */
    public List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from,
                                           EMSearchDirection direction) {
        return search(EMMessage.Type.TXT, keywords, timeStamp, maxCount, from, direction);
    }

    private synchronized List<EMMessage> search(EMMessage.Type type, String keywords, long timeStamp, int maxCount,
                                                String from, EMSearchDirection direction) {
        long time = timeStamp > 0 ? timeStamp : Long.MAX_VALUE;
        boolean up = direction != EMSearchDirection.DOWN;
        List<EMMessage> found = new ArrayList<>();
        for (int k = 0; k < messages.size() && found.size() < maxCount; k++) {
            EMMessage message = messages.get(up ? messages.size() - 1 - k : k);
            boolean inRange = up ? message.getMsgTime() < time : message.getMsgTime() > time;
            if (!inRange || message.getType() != type) {
                continue;
            }
            if (from != null && !from.isEmpty() && !from.equals(message.getFrom())) {
                continue;
            }
            if (keywords != null) {
                EMMessageBody body = message.getBody();
                String text = body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : null;
                if (text == null || !text.contains(keywords)) {
                    continue;
                }
            }
            found.add(message);
        }
        if (up) {
            Collections.reverse(found);
        }
        return found;
    }

    public synchronized void removeMessage(String messageId) {
        messages.removeIf(message -> message.getMsgId().equals(messageId));
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
