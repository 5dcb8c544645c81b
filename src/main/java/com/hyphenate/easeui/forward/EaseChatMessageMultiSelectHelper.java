package com.hyphenate.easeui.forward;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Multi-select of messages in a chat screen (to forward or delete several at once): whether a
 * conversation's list is in multi-select mode, and the ids of the messages picked in it. State is
 * kept per conversation id; the context is the screen asking.
 */
public class EaseChatMessageMultiSelectHelper {
    /**
     * A single instance for the whole process. A selection outlives the screen that made it until
     * clear is called.
     */
    private static EaseChatMessageMultiSelectHelper instance;

    private final Set<String> multiStyleConversations = new HashSet<>();
    private final Map<String, Set<String>> selected = new HashMap<>();

    private EaseChatMessageMultiSelectHelper() {
    }

    public static synchronized EaseChatMessageMultiSelectHelper getInstance() {
        if (instance == null) {
            instance = new EaseChatMessageMultiSelectHelper();
        }
        return instance;
    }

    public synchronized boolean isMultiStyle(Context context, String conversationId) {
        return conversationId != null && multiStyleConversations.contains(conversationId);
    }

    /**
     * Turns multi-select on or off for the conversation; the selection stays until cleared.
     */
    public synchronized void setMultiStyle(Context context, String conversationId, boolean multiStyle) {
        // A null conversation id is ignored, so nothing can be stored under it.
        if (conversationId == null) {
            return;
        }
        if (multiStyle) {
            multiStyleConversations.add(conversationId);
        } else {
            // Turning multi-select off keeps the picks; only clear drops them.
            multiStyleConversations.remove(conversationId);
        }
    }

    public synchronized void addChatMessage(Context context, String conversationId, String msgId) {
        if (conversationId == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        Set<String> ids = selected.get(conversationId);
        if (ids == null) {
            // LinkedHashSet keeps the picks in the order they were made and ignores a duplicate
            // id.
            ids = new LinkedHashSet<>();
            selected.put(conversationId, ids);
        }
        ids.add(msgId);
    }

    public synchronized void removeChatMessage(Context context, String conversationId, String msgId) {
        // A conversation with no picks, including a null id, is a no-op.
        Set<String> ids = selected.get(conversationId);
        if (ids != null) {
            ids.remove(msgId);
        }
    }

    public synchronized boolean isContainsMessage(Context context, String conversationId, String msgId) {
        Set<String> ids = selected.get(conversationId);
        return ids != null && ids.contains(msgId);
    }

    /**
     * The ids picked in the conversation, in the order they were picked.
     */
    public synchronized List<String> getSelectedMessageIds(Context context, String conversationId) {
        Set<String> ids = selected.get(conversationId);
        // Returns a fresh list, never null; changing it does not change the selection.
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    /**
     * The ids picked in the conversation, oldest message first (unknown ids are left out).
     */
    public synchronized List<String> getSortedMessages(Context context, String conversationId) {
        List<EMMessage> messages = new ArrayList<>();
        for (String id : getSelectedMessageIds(context, conversationId)) {
            // Ids the chat manager no longer finds are dropped silently, so the result can be
            // shorter than getSelectedCount.
            EMMessage message = EMClient.getInstance().chatManager().getMessage(id);
            if (message != null) {
                messages.add(message);
            }
        }
        // List.sort is stable, so messages with equal timestamps keep the order they were picked
        // in.
        messages.sort((a, b) -> Long.compare(a.getMsgTime(), b.getMsgTime()));
        List<String> ids = new ArrayList<>();
        for (EMMessage message : messages) {
            ids.add(message.getMsgId());
        }
        return ids;
    }

    public synchronized int getSelectedCount(Context context, String conversationId) {
        Set<String> ids = selected.get(conversationId);
        return ids == null ? 0 : ids.size();
    }

    /**
     * Forgets the conversation's selection.
     */
    public synchronized void clear(Context context, String conversationId) {
        // Multi-select mode is left as it was.
        selected.remove(conversationId);
    }
}
