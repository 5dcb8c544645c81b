package com.sollario.doctor.chat.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.NetworkOnlyResource;

/**
 * The chat screen's requests to the chat service: the chat room of a conversation and the deletion
 * of a conversation. Each has its own observable.
 */
public class ChatViewModel extends AndroidViewModel {
    /**
     * Each request gets its own observable, so a chat-room result and a deletion result never
     * arrive on the same stream.
     */
    private final SingleSourceLiveData<Resource<EMChatRoom>> chatRoomObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<Boolean>> deleteObservable = new SingleSourceLiveData<>();

    public ChatViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<EMChatRoom>> getChatRoomObservable() {
        return chatRoomObservable;
    }

    public LiveData<Resource<Boolean>> getDeleteObservable() {
        return deleteObservable;
    }

    /**
     * The chat room whose id is the conversation id; an unknown room ends in an error.
     */
    public void getChatRoom(String roomId) {
        // Every call builds a new resource, so calling again with the same id repeats the lookup.
        chatRoomObservable.setSource(new NetworkOnlyResource<EMChatRoom>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<EMChatRoom>> callBack) {
                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(roomId);
                // A missing room is reported through onError with INVALID_PARAM, so observers get
                // an error state rather than a success holding null.
                if (room == null) {
                    callBack.onError(EMError.INVALID_PARAM, "chat room not found: " + roomId);
                } else {
                    callBack.onSuccess(new MutableLiveData<>(room));
                }
            }
        }.asLiveData());
    }

    /**
     * Deletes the conversation and its messages on this device.
     */
    public void deleteConversationById(String conversationId) {
        deleteObservable.setSource(new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                boolean deleted = EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
                // A false result still goes out as a success, so observers must read the Boolean;
                // the error path never reports a deletion that did nothing.
                callBack.onSuccess(new MutableLiveData<>(deleted));
            }
        }.asLiveData());
    }
}
