/*
 * Wraps three EMClientRepository message operations, pin, unpin and fetching pinned messages, each
 * publishing to its own SingleSourceLiveData. The getters return the concrete SingleSourceLiveData
 * type rather than LiveData, so callers can also call setSource on them. Each action method swaps
 * the source of its stream with the repository result for a message id or chat id.
 */
package com.sollario.doctor.login.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.EMClientRepository;

import java.util.List;

public class PinViewModel extends AndroidViewModel {
    private final EMClientRepository mRepository = new EMClientRepository();
    private final SingleSourceLiveData<Resource<Boolean>> pinMessageObs = new SingleSourceLiveData();
    private final SingleSourceLiveData<Resource<Boolean>> unPinMessageObs = new SingleSourceLiveData();
    private final SingleSourceLiveData<Resource<List<EMMessage>>> messageListObs = new SingleSourceLiveData();


    public PinViewModel(Application application) {
        super(application);
    }

    public SingleSourceLiveData<Resource<Boolean>> getPinMessageObs() {
        return pinMessageObs;
    }

    public SingleSourceLiveData<Resource<Boolean>> getUnPinMessageObs() {
        return unPinMessageObs;
    }

    public SingleSourceLiveData<Resource<List<EMMessage>>> getMessageListObs() {
        return messageListObs;
    }

    public void pinMessage(String messageId) {
        // Calls mRepository.pinMassage; screens observe getPinMessageObs for the result.
        this.pinMessageObs.setSource(mRepository.pinMassage(messageId));
    }

    public void unPinMessage(String messageId) {
        // Calls mRepository.unPinMessag; the result goes to unPinMessageObs, kept apart from pin
        // results.
        this.unPinMessageObs.setSource(mRepository.unPinMessag(messageId));
    }

    public void getMessageList(String chatId) {
        // Returns nothing despite its name; the fetched list arrives later on getMessageListObs.
        this.messageListObs.setSource(mRepository.asyncGetPinnedMessagesFromServer(chatId));
    }
}
