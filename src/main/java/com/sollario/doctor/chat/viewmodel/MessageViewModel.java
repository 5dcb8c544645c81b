package com.sollario.doctor.chat.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.hyphenate.easeui.model.EaseEvent;
import com.sollario.doctor.common.livedatas.LiveDataBus;

/**
 * The app-wide message events (message_change, group_change, conversation_delete, ...) seen from
 * a screen: observe with getMessageChange().with(key, EaseEvent.class), post with
 * setMessageChange(event), which uses the event's own name as the key.
 */
public class MessageViewModel extends AndroidViewModel {
    /**
     * Events reach any observer that uses the same key on the object LiveDataBus.get() returns.
     */
    private final LiveDataBus messageChangeObservable = LiveDataBus.get();

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveDataBus getMessageChange() {
        return messageChangeObservable;
    }

    /**
     * Posts the event under its name; postValue lets any thread post.
     */
    public void setMessageChange(EaseEvent event) {
        // Observers must subscribe with the exact name posted here. postValue delivers only the
        // latest value when several are posted before the main thread runs.
        messageChangeObservable.with(event.event).postValue(event);
    }
}
