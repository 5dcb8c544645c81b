/*
 * Sends group joins to the chat service. joinGroup gives the single join observable a new
 * NetworkOnlyResource as its source. That resource's createCall makes the chat-service call and
 * reports true, or the service's error, through the callback. Observers keep watching the same
 * LiveData from getJoinObserv across joins.
 */
package com.sollario.doctor.contact.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.NetworkOnlyResource;

/**
 * Joining a group through the chat service.
 */
public class PublicGroupViewModel extends AndroidViewModel {
    private final SingleSourceLiveData<Resource<Boolean>> joinObservable = new SingleSourceLiveData<>();

    public PublicGroupViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Every join uses this same LiveData, so an observer set up before the first joinGroup call
     * sees each later result.
     */
    public LiveData<Resource<Boolean>> getJoinObserv() {
        return joinObservable;
    }

    /**
     * An open public group is joined at once; a members-only group gets an application with the
     * reason. The chat service's error code (already a member, blocked, ...) comes back as is.
     */
    public void joinGroup(EMGroup group, String reason) {
        joinObservable.setSource(new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                try {
                    // Only the group's members-only flag decides which call is made. For a
                    // members-only group, true means the application was sent, not that the user
                    // has joined.
                    if (group.isMemberOnly()) {
                        EMClient.getInstance().groupManager().applyJoinToGroup(group.getGroupId(), reason);
                    } else {
                        EMClient.getInstance().groupManager().joinGroup(group.getGroupId());
                    }
                    callBack.onSuccess(new MutableLiveData<>(true));
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getDescription());
                }
            }
        }.asLiveData());
    }
}
