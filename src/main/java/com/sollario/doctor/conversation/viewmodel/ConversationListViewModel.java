/*
 * Wraps three chat-service requests, each with its own observable, and each public method gives
 * that observable a new NetworkOnlyResource whose createCall reports through the callback. The
 * fetch path loads this device's conversations, asks the service for the user's conversations
 * asynchronously, turns each into a row with toInfo, drops the ones it rejects and sorts the rest
 * before reporting. Deleting and marking read act on the chat client directly and always report
 * success, carrying a boolean for whether they worked. Only the fetch can report an error.
 */
package com.sollario.doctor.conversation.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.NetworkOnlyResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The conversation list's requests to the chat service: the conversations (on the first start
 * after installing, when there are none on this device yet), deleting one and marking one read.
 */
public class ConversationListViewModel extends AndroidViewModel {
    private final SingleSourceLiveData<Resource<List<EaseConversationInfo>>> conversationInfoObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<Boolean>> deleteObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<Boolean>> readObservable = new SingleSourceLiveData<>();

    public ConversationListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<List<EaseConversationInfo>>> getConversationInfoObservable() {
        return conversationInfoObservable;
    }

    public LiveData<Resource<Boolean>> getDeleteObservable() {
        return deleteObservable;
    }

    public LiveData<Resource<Boolean>> getReadObservable() {
        return readObservable;
    }

    /**
     * Loads the conversations the chat service keeps for the signed-in user and hands them back
     * as list rows: pinned ones first, then the newest first.
     */
    public void fetchConversationsFromServer() {
        conversationInfoObservable.setSource(new NetworkOnlyResource<List<EaseConversationInfo>>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<List<EaseConversationInfo>>> callBack) {
                // Loads the conversations stored on this device into the chat client's memory
                // before the server fetch starts.
                EMClient.getInstance().chatManager().loadAllConversations();
                // The answer arrives later in this callback, after createCall has already
                // returned. The rows are handed on only from here.
                EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(new EMValueCallBack<Map<String, EMConversation>>() {
                    @Override
                    public void onSuccess(Map<String, EMConversation> value) {
                        List<EaseConversationInfo> infos = new ArrayList<>();
                        for (EMConversation conversation : value.values()) {
                            EaseConversationInfo info = toInfo(conversation);
                            if (info != null) {
                                infos.add(info);
                            }
                        }
                        // EaseConversationInfo's own natural ordering decides the order, and
                        // toInfo fills in the top flag and timestamp for it.
                        Collections.sort(infos);
                        callBack.onSuccess(new MutableLiveData<>(infos));
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        // The service's error code and message pass through unchanged.
                        callBack.onError(error, errorMsg);
                    }
                });
            }
        }.asLiveData());
    }

    /**
     * Deletes the conversation and its messages.
     */
    public void deleteConversationById(String conversationId) {
        deleteObservable.setSource(new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                // The true argument deletes the stored messages as well. The chat manager's
                // boolean is always reported as a success, so a failed delete arrives as success
                // with false rather than as an error.
                callBack.onSuccess(new MutableLiveData<>(
                        EMClient.getInstance().chatManager().deleteConversation(conversationId, true)));
            }
        }.asLiveData());
    }

    /**
     * Marks every message of the conversation read.
     */
    public void makeConversationRead(String conversationId) {
        readObservable.setSource(new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                // This is null when the chat client knows no conversation with this id. In that
                // case nothing is marked and the result is false.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                callBack.onSuccess(new MutableLiveData<>(conversation != null));
            }
        }.asLiveData());
    }

    /**
     * A conversation's row; an empty conversation that is not pinned has none. A pinned
     * conversation's ext field holds the time it was pinned.
     */
    private EaseConversationInfo toInfo(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        long time = last == null ? 0 : last.getMsgTime();
        String ext = conversation.getExtField();
        // Any ext that is not a timestamp, including an empty one, leaves the conversation
        // unpinned.
        boolean top = !TextUtils.isEmpty(ext) && EaseCommonUtils.isTimestamp(ext);
        // Example: a conversation with no messages and an empty ext gives null, so the fetch
        // leaves it out. The same conversation with a pin time in ext still gets a row, with time
        // 0 raised to the pin time.
        if (last == null && !top) {
            return null;
        }
        if (top) {
            try {
                // The sort time is the later of the last message and the pin. A last message at
                // 1000 pinned at 1500 gives 1500, while a last message at 2000 gives 2000.
                time = Math.max(time, Long.parseLong(ext));
            } catch (NumberFormatException ignored) {
                // Not a time after all: sorts by the last message.
            }
        }
        EaseConversationInfo info = new EaseConversationInfo();
        info.setInfo(conversation);
        info.setTop(top);
        info.setTimestamp(time);
        return info;
    }
}
