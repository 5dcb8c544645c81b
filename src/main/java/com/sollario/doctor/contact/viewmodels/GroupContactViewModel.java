package com.sollario.doctor.contact.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.exceptions.HyphenateException;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.NetworkBoundResource;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups and group members from the chat service. Both lists first come from this device's copy
 * (as a loading resource carrying the stored list), then from the service.
 */
public class GroupContactViewModel extends AndroidViewModel {
    /**
     * Page size of a member fetch; also the most ids looked up in the local database at once.
     */
    private static final int PAGE_SIZE = 999;

    private final SingleSourceLiveData<Resource<List<EMGroup>>> allGroupsObservable = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<List<EaseUser>>> groupMemberObservable = new SingleSourceLiveData<>();
    private final LiveDataBus messageObservable = LiveDataBus.get();

    public GroupContactViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<List<EMGroup>>> getAllGroupsObservable() {
        return allGroupsObservable;
    }

    public LiveData<Resource<List<EaseUser>>> getGroupNoDataMember() {
        return groupMemberObservable;
    }

    public LiveDataBus getMessageObservable() {
        return messageObservable;
    }

    /**
     * The groups the signed-in user is in.
     */
    public void loadAllGroups() {
        allGroupsObservable.setSource(new NetworkBoundResource<List<EMGroup>, List<EMGroup>>() {
            @Override
            protected LiveData<List<EMGroup>> loadFromDb() {
                // The device's copy is delivered first while the server request runs.
                return new MutableLiveData<>(EMClient.getInstance().groupManager().getAllGroups());
            }

            @Override
            protected boolean shouldFetch(@Nullable List<EMGroup> data) {
                // Always fetched, so the server list follows even when a local list exists.
                return true;
            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<List<EMGroup>>> callBack) {
                try {
                    callBack.onSuccess(new MutableLiveData<>(EMClient.getInstance().groupManager().getJoinedGroupsFromServer()));
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getDescription());
                }
            }

            @Override
            protected void saveCallResult(@NonNull List<EMGroup> item) {
                // The chat service keeps the joined groups on this device itself.
            }
        }.asLiveData());
    }

    /**
     * Every member of the group, owner first, then the admins, then the other members. A member
     * stored on this device comes with the stored name, avatar and role; any other is a user with
     * only its id, for the caller to complete from the server.
     */
    public void getGroupMemberNoUser(String groupId) {
        groupMemberObservable.setSource(new NetworkBoundResource<List<EaseUser>, List<String>>() {
            @Override
            protected LiveData<List<EaseUser>> loadFromDb() {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                if (group == null) {
                    return new MutableLiveData<>(new ArrayList<>());
                }
                // Insertion order gives owner, then admins, then members. An id in more than one
                // list is kept once, at its first place.
                Set<String> ids = new LinkedHashSet<>();
                if (!TextUtils.isEmpty(group.getOwner())) {
                    ids.add(group.getOwner());
                }
                ids.addAll(group.getAdminList());
                ids.addAll(group.getMembers());
                // With no local group, the list is empty rather than null.
                return new MutableLiveData<>(toUsers(new ArrayList<>(ids)));
            }

            @Override
            protected boolean shouldFetch(@Nullable List<EaseUser> data) {
                return true;
            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<List<String>>> callBack) {
                try {
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId, true);
                    List<String> ids = new ArrayList<>();
                    if (!TextUtils.isEmpty(group.getOwner())) {
                        ids.add(group.getOwner());
                    }
                    ids.addAll(group.getAdminList());
                    String cursor = null;
                    // The first page is asked for with a null cursor. Paging stops once the
                    // service returns a null or empty cursor.
                    do {
                        EMCursorResult<String> page = EMClient.getInstance().groupManager()
                                .fetchGroupMembers(groupId, cursor, PAGE_SIZE);
                        ids.addAll(page.getData());
                        cursor = page.getCursor();
                    } while (!TextUtils.isEmpty(cursor));
                    // The owner and admins come before the paged members, the same order as
                    // loadFromDb.
                    callBack.onSuccess(new MutableLiveData<>(ids));
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getDescription());
                }
            }

            @Override
            protected void saveCallResult(@NonNull List<String> item) {
                // The chat service updates its copy of the group when it is fetched.
            }
        }.asLiveData());
    }

    /**
     * Users in ids' order, each from this device's database when stored there.
     */
    private List<EaseUser> toUsers(List<String> ids) {
        List<EaseUser> users = new ArrayList<>();
        // Ids are looked up at most PAGE_SIZE at a time. For example, 2100 ids are read as 0..999,
        // 999..1998 and 1998..2100.
        for (int i = 0; i < ids.size(); i += PAGE_SIZE) {
            List<String> batch = ids.subList(i, Math.min(i + PAGE_SIZE, ids.size()));
            List<EaseUser> stored;
            try {
                stored = DemoHelper.getInstance().getGroupUserByIds(batch.toArray(new String[0]));
            } catch (RuntimeException e) {
                // The members are still listed when the database cannot be read, by id only.
                stored = null;
            }
            // Output follows the ids' order, not the order the database returns rows in. An id
            // with no stored row becomes a user with only that id.
            for (String id : batch) {
                EaseUser user = null;
                if (stored != null) {
                    for (EaseUser candidate : stored) {
                        if (TextUtils.equals(id, candidate.getUsername())) {
                            user = candidate;
                            break;
                        }
                    }
                }
                users.add(user != null ? user : new EaseUser(id));
            }
        }
        return users;
    }

    /**
     * The group's admins among the members, in the members' order; the owner is not an admin here.
     * Without the group nothing is found.
     */
    public List<EaseUser> findAdmin(List<EaseUser> members, EMGroup group) {
        List<EaseUser> admins = new ArrayList<>();
        // A null member list or group gives an empty list, never null.
        if (members == null || group == null) {
            return admins;
        }
        List<String> adminIds = group.getAdminList();
        for (EaseUser user : members) {
            // The owner is left out even if the admin list also names them.
            if (adminIds.contains(user.getUsername()) && !TextUtils.equals(group.getOwner(), user.getUsername())) {
                admins.add(user);
            }
        }
        return admins;
    }

    /**
     * The doctors among the members (role "ADDOCTOR", or marked as a doctor client in the user's
     * extension): only they can be made admins.
     */
    public List<EaseUser> findDoctorClient(List<EaseUser> members) {
        List<EaseUser> doctors = new ArrayList<>();
        if (members == null) {
            return doctors;
        }
        for (EaseUser user : members) {
            if (isDoctorClient(user)) {
                doctors.add(user);
            }
        }
        return doctors;
    }

    /**
     * Like {@link #findDoctorClient(List)}, for the members as fetched from the server.
     */
    public List<EaseUser> findDoctorClients(List<GroupUserEntity> members) {
        // The copy only changes the list's element type, since a GroupUserEntity is an EaseUser. A
        // null list stays null and so gives an empty result.
        return findDoctorClient(members == null ? null : new ArrayList<>(members));
    }

    private boolean isDoctorClient(EaseUser user) {
        // The constant is compared first, so a null role is simply not a doctor. The extension is
        // parsed only when it is not empty.
        return UserVo.ROLE_ADDOCTOR.equals(user.getUserRole())
                || (!TextUtils.isEmpty(user.getExt()) && UserExtParseUtl.isDoctorClient(user.getExt()));
    }
}
