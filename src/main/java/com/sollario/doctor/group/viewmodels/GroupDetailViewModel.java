package com.sollario.doctor.group.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.exceptions.HyphenateException;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.NetworkOnlyResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One group as the chat service holds it: the group itself, its announcement and welcome text
 * (the group description), leaving or dissolving it, its push setting, and the profiles of a few
 * of its members. Each request has its own observable.
 * <p>
 * The refresh observable (announcement and welcome text saved) and the member profiles emit only
 * their final answer, never a loading state, since their screens act on the first value they get.
 */
public class GroupDetailViewModel extends AndroidViewModel {
    private final SingleSourceLiveData<Resource<EMGroup>> groupObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<String>> announcementObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<Boolean>> leaveGroupObservable = new SingleSourceLiveData<>();
    /**
     * A plain LiveData keeps its last value, so a screen that starts observing again gets the
     * previous save's answer at once.
     */
    private final MutableLiveData<Resource<String>> refreshObservable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> offPushObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<EaseUser>>> groupEaseUserObservable = new MutableLiveData<>();

    public GroupDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A call to the chat service that may fail with its error code.
     */
    private interface GroupCall<T> {
        T run() throws HyphenateException;
    }

    /**
     * Loading, then the call's answer or its error, the call running on a worker thread.
     */
    private static <T> LiveData<Resource<T>> request(GroupCall<T> call) {
        return new NetworkOnlyResource<T>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<T>> callBack) {
                try {
                    // The answer is wrapped in a LiveData that already holds it, since the
                    // callback takes an observable.
                    callBack.onSuccess(new MutableLiveData<>(call.run()));
                } catch (HyphenateException e) {
                    // The service's error code and message become the error state.
                    callBack.onError(e.getErrorCode(), e.getMessage());
                }
            }
        }.asLiveData();
    }

    /**
     * Runs the call on a worker thread and posts only its answer or error to the refresh
     * observable.
     */
    private void refresh(GroupCall<String> call) {
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            try {
                // postValue is used because this runs off the main thread. Two posts made before
                // the main thread runs deliver only the last.
                refreshObservable.postValue(Resource.success(call.run()));
            } catch (HyphenateException e) {
                refreshObservable.postValue(Resource.error(e.getErrorCode(), e.getMessage(), null));
            }
        });
    }

    public LiveData<Resource<EMGroup>> getGroupObservable() {
        return groupObservable;
    }

    /**
     * The group as the chat service has it now; it need not be one the user has joined.
     */
    public void getGroup(String groupId) {
        groupObservable.setSource(request(() -> EMClient.getInstance().groupManager().getGroupFromServer(groupId)));
    }

    public LiveData<Resource<String>> getAnnouncementObservable() {
        return announcementObservable;
    }

    public void getGroupAnnouncement(String groupId) {
        // The announcement is fetched from the service on each call, not read from a cached group.
        announcementObservable.setSource(request(() -> EMClient.getInstance().groupManager().fetchGroupAnnouncement(groupId)));
    }

    /**
     * The saved text of setGroupAnnouncement or setGroupDescription, or the error.
     */
    public LiveData<Resource<String>> getRefreshObservable() {
        return refreshObservable;
    }

    /**
     * Owner or admin only; an empty text clears the announcement.
     */
    public void setGroupAnnouncement(String groupId, String announcement) {
        refresh(() -> {
            EMClient.getInstance().groupManager().updateGroupAnnouncement(groupId, announcement);
            // The text that was sent is echoed back; it is not read again from the service.
            return announcement;
        });
    }

    /**
     * The group description holds the welcome text; owner or admin only, an empty text clears it.
     */
    public void setGroupDescription(String groupId, String description) {
        refresh(() -> {
            EMClient.getInstance().groupManager().changeGroupDescription(groupId, description);
            return description;
        });
    }

    /**
     * True once the user has left or dissolved the group.
     */
    public LiveData<Resource<Boolean>> getLeaveGroupObservable() {
        return leaveGroupObservable;
    }

    public void leaveGroup(String groupId) {
        leaveGroupObservable.setSource(request(() -> {
            EMClient.getInstance().groupManager().leaveGroup(groupId);
            // true is the only success value; a failure arrives as the error state instead.
            return true;
        }));
    }

    /**
     * Owner only; the answer arrives on the leave observable, as leaving and dissolving end the
     * same way for this user.
     */
    public void destroyGroup(String groupId) {
        leaveGroupObservable.setSource(request(() -> {
            EMClient.getInstance().groupManager().destroyGroup(groupId);
            return true;
        }));
    }

    /**
     * Whether the group's push notifications are now blocked.
     */
    public LiveData<Boolean> offPushObservable() {
        return offPushObservable;
    }

    /**
     * Blocks (noPush true) or allows the group's push notifications. On failure the setting that
     * stays in force is posted.
     */
    public void updatePushServiceForGroup(String groupId, boolean noPush) {
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            try {
                // The push manager takes a list, so the one group is wrapped in a single-element
                // list.
                DemoHelper.getInstance().getPushManager().updatePushServiceForGroup(Collections.singletonList(groupId), noPush);
                // Posted only after the service accepted the change.
                offPushObservable.postValue(noPush);
            } catch (HyphenateException e) {
                // The current no-push list is read back so the switch can show what is in force. A
                // null list counts as pushes allowed.
                List<String> noPushGroups = DemoHelper.getInstance().getPushManager().getNoPushGroups();
                offPushObservable.postValue(noPushGroups != null && noPushGroups.contains(groupId));
            }
        });
    }

    /**
     * The channels of the app's event bus ("group_change", ...).
     */
    public LiveDataBus getMessageChangeObservable() {
        return LiveDataBus.get();
    }

    /**
     * The profiles asked for with setGroupEaseUser, in the same order.
     */
    public LiveData<Resource<List<EaseUser>>> getGroupEaseUser() {
        return groupEaseUserObservable;
    }

    /**
     * Looks up the stored profile of each user; a user with none yet gets a bare profile (its
     * nickname is the user name) and is queued for a profile fetch.
     */
    public void setGroupEaseUser(String[] usernames, String groupId) {
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            List<EaseUser> users = new ArrayList<>();
            // A null array still posts a success, with an empty list.
            if (usernames != null) {
                for (String username : usernames) {
                    // Empty names are skipped, so the answer can be shorter than the input even
                    // though its order is kept.
                    if (TextUtils.isEmpty(username)) {
                        continue;
                    }
                    EaseUser user = DemoHelper.getInstance().getUserInfo(username);
                    if (user == null) {
                        // A nickname equal to the user name is the mark the member adapters test
                        // for before queueing a profile fetch.
                        user = new EaseUser(username);
                        user.setNickname(username);
                    }
                    users.add(user);
                }
            }
            groupEaseUserObservable.postValue(Resource.success(users));
        });
    }
}
