package com.sollario.doctor.group.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.exceptions.HyphenateException;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.NetworkOnlyResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the owner and the admins do to the members of a group through the chat service: the member,
 * mute and black lists, removing, muting and blocking members, and naming admins. Every change
 * ends on the refresh observable, which emits only the final answer (no loading state), since
 * its screens reload on each value.
 */
public class GroupMemberAuthorityViewModel extends AndroidViewModel {
    /**
     * Used as the cursor page size for members and the page size for the mute and black lists. A
     * page shorter than this ends the page loops.
     */
    private static final int PAGE_SIZE = 200;

    private final SingleSourceLiveData<Resource<List<EaseUser>>> memberObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<Map<String, Long>>> muteMembersObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<List<String>>> blackObservable = new SingleSourceLiveData<>();
    private final MutableLiveData<Resource<String>> refreshObservable = new MutableLiveData<>();

    public GroupMemberAuthorityViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A call to the chat service that may fail with its error code.
     */
    private interface GroupCall<T> {
        T run() throws HyphenateException;
    }

    private static EMGroupManager groupManager() {
        return EMClient.getInstance().groupManager();
    }

    /**
     * Loading, then the call's answer or its error, the call running on a worker thread.
     */
    private static <T> LiveData<Resource<T>> request(GroupCall<T> call) {
        return new NetworkOnlyResource<T>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<T>> callBack) {
                try {
                    callBack.onSuccess(new MutableLiveData<>(call.run()));
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getMessage());
                }
            }
        }.asLiveData();
    }

    /**
     * Runs the change on a worker thread and posts only its answer or error to the refresh
     * observable.
     */
    private void refresh(GroupCall<String> call) {
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            try {
                refreshObservable.postValue(Resource.success(call.run()));
            } catch (HyphenateException e) {
                refreshObservable.postValue(Resource.error(e.getErrorCode(), e.getMessage(), null));
            }
        });
    }

    public LiveData<Resource<String>> getRefreshObservable() {
        return refreshObservable;
    }

    public LiveData<Resource<List<EaseUser>>> getMemberObservable() {
        return memberObservable;
    }

    /**
     * Everyone in the group, the owner first, then the admins and the other members, each with the
     * stored profile or, when there is none yet, a bare one whose nickname is the user name.
     */
    public void getMembers(String groupId) {
        // Runs as one request: the group, every member page and the profile lookups all finish
        // before a single answer is posted.
        memberObservable.setSource(request(() -> {
            EMGroup group = groupManager().getGroupFromServer(groupId);
            List<String> usernames = new ArrayList<>();
            // The owner and admins are added first so they lead the list.
            usernames.add(group.getOwner());
            usernames.addAll(group.getAdminList());
            EMCursorResult<String> page = null;
            do {
                // A null cursor asks for the first page; after that, each page's cursor asks for
                // the next.
                page = groupManager().fetchGroupMembers(groupId, page == null ? null : page.getCursor(), PAGE_SIZE);
                usernames.addAll(page.getData());
            } while (!TextUtils.isEmpty(page.getCursor()) && !page.getData().isEmpty());
            List<EaseUser> members = new ArrayList<>();
            for (String username : usernames) {
                // Empty names are skipped rather than given a bare profile.
                if (TextUtils.isEmpty(username)) {
                    continue;
                }
                EaseUser user = DemoHelper.getInstance().getUserInfo(username);
                if (user == null) {
                    user = new EaseUser(username);
                    user.setNickname(username);
                }
                members.add(user);
            }
            return members;
        }));
    }

    /**
     * Who is muted, each with the time (ms) the mute ends.
     */
    public LiveData<Resource<Map<String, Long>>> getMuteMembersObservable() {
        return muteMembersObservable;
    }

    public void getMuteMembers(String groupId) {
        muteMembersObservable.setSource(request(() -> {
            // LinkedHashMap keeps the order across pages. A name repeated on a later page keeps
            // its first place but takes the later end time.
            Map<String, Long> mutes = new LinkedHashMap<>();
            for (int pageNum = 1; ; pageNum++) {
                Map<String, Long> page = groupManager().fetchGroupMuteList(groupId, pageNum, PAGE_SIZE);
                mutes.putAll(page);
                // With 450 muted users, pages of 200, 200 and 50 come back and the third ends the
                // loop. Exactly 400 takes a fourth, empty fetch.
                if (page.size() < PAGE_SIZE) {
                    return mutes;
                }
            }
        }));
    }

    public LiveData<Resource<List<String>>> getBlackObservable() {
        return blackObservable;
    }

    public void getBlackMembers(String groupId) {
        blackObservable.setSource(request(() -> {
            List<String> blacks = new ArrayList<>();
            for (int pageNum = 1; ; pageNum++) {
                List<String> page = groupManager().fetchGroupBlackList(groupId, pageNum, PAGE_SIZE);
                blacks.addAll(page);
                // Same rule as the mute list: a short or empty page is the last.
                if (page.size() < PAGE_SIZE) {
                    return blacks;
                }
            }
        }));
    }

    /**
     * A member already gone (blocked at the same time, for one) counts as removed.
     */
    public void removeUserFromGroup(String groupId, String username) {
        refresh(() -> {
            removeMember(groupId, username);
            return username;
        });
    }

    public void removeUsersFromGroup(String groupId, List<String> usernames) {
        refresh(() -> {
            // Members are removed one at a time. The first failure stops the loop, and removals
            // already done stay done.
            for (String username : usernames) {
                removeMember(groupId, username);
            }
            // A batch answers with the group id, while a single change answers with the user name.
            return groupId;
        });
    }

    private static void removeMember(String groupId, String username) throws HyphenateException {
        // The group is read from the service before each removal, so membership is checked against
        // its current lists.
        EMGroup group = groupManager().getGroupFromServer(groupId, true);
        boolean inGroup = TextUtils.equals(username, group.getOwner())
                || group.getAdminList().contains(username) || group.getMembers().contains(username);
        // A user no longer in the group is skipped rather than sent to the service, so a batch
        // goes on past them.
        if (inGroup) {
            groupManager().removeUserFromGroup(groupId, username);
        }
    }

    public void addGroupAdmin(String groupId, String username) {
        refresh(() -> {
            groupManager().addGroupAdmin(groupId, username);
            return username;
        });
    }

    public void removeGroupAdmin(String groupId, String username) {
        refresh(() -> {
            groupManager().removeGroupAdmin(groupId, username);
            return username;
        });
    }

    /**
     * @param duration how long (ms) the members stay muted
     */
    public void muteGroupMembers(String groupId, List<String> usernames, long duration) {
        refresh(() -> {
            // A single request mutes every listed user for the same duration in ms.
            groupManager().muteGroupMembers(groupId, usernames, duration);
            return groupId;
        });
    }

    public void unMuteGroupMembers(String groupId, List<String> usernames) {
        refresh(() -> {
            groupManager().unMuteGroupMembers(groupId, usernames);
            return groupId;
        });
    }

    /**
     * The user leaves the group and cannot join again until unblocked.
     */
    public void blockUser(String groupId, String username) {
        refresh(() -> {
            groupManager().blockUser(groupId, username);
            return username;
        });
    }

    public void unblockUser(String groupId, String username) {
        refresh(() -> {
            groupManager().unblockUser(groupId, username);
            return username;
        });
    }
}
