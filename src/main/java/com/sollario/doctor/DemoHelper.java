package com.sollario.doctor;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMPushManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.room.DemoDbHelper;
import com.hyphenate.easeui.room.SmsRecordDbHelper;
import com.hyphenate.easeui.room.entity.GroupMembersEntity;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.hyphenate.easeui.utils.MD5;
import com.hyphenate.util.EMLog;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.manager.UserProfileManager;
import com.sollario.doctor.common.model.DemoModel;
import com.sollario.doctor.utils.FetchGroupUserRunnable;
import com.sollario.doctor.utils.FetchUserExtRunnable;
import com.sollario.doctor.utils.MsgUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's chat facade: sets up the chat SDK and the UI kit, answers user profiles from the local
 * cache, keeps the cache fed (the group member and member attribute pollers while someone is
 * signed in, the queued user-info fetches and the queued cache writes) and sends the app's own
 * card and forwarded messages.
 */
public class DemoHelper {
    private static final String TAG = DemoHelper.class.getSimpleName();
    /**
     * How often the queued group user writes (FetchGroupUserDbList) are written to the database.
     */
    private static final long GROUP_USER_WRITE_DELAY_MS = 500;
    /**
     * At most this many queued users are fetched from the chat service in one request.
     */
    private static final int USER_INFO_BATCH = 20;
    /**
     * How many forwarded messages the summary of a combined message lists.
     */
    private static final int COMBINE_SUMMARY_LINES = 4;
    private static final String COMBINE_TITLE = "群聊的聊天记录";
    private static final String COMBINE_COMPATIBLE_TEXT = "[聊天记录]群聊的聊天记录";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DemoHelper instance;

    private Context mContext;
    private DemoModel demoModel;
    private UserProfileManager userProfileManager;
    /**
     * The conversation open in the chat screen (null when none) and its chat type, as the chat
     * screen reports them.
     */
    private String currentGroupId;
    private int chatType;

    private FetchGroupUserRunnable fetchGroupUserRunnable;
    private FetchUserExtRunnable fetchUserExtRunnable;
    /**
     * Users the chat service was asked about and had no profile for, so they are not asked about
     * again until the next sign-out.
     */
    private final Set<String> usersWithoutProfile = ConcurrentHashMap.newKeySet();
    /**
     * Keeps the queued writes in order: only one thread writes the queue at a time.
     */
    private final Object groupUserWriteLock = new Object();

    private DemoHelper() {
    }

    public static DemoHelper getInstance() {
        if (instance == null) {
            synchronized (DemoHelper.class) {
                if (instance == null) {
                    instance = new DemoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Called once by the application: a second call is ignored.
     */
    public synchronized void init(Context context) {
        // A null context is ignored without marking the helper as initialized, so a later call can
        // still initialize it.
        if (mContext != null || context == null) {
            return;
        }
        // The singleton keeps the application context, so a screen is not held alive by it.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMClient.getInstance().init(mContext, initChatOptions());
        EaseIM.getInstance().init(mContext);
        EaseIM.getInstance().setUserProvider(new EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        SmsRecordDbHelper.getInstance(mContext).initDb();
        DemoDbHelper.getInstance(mContext);
        // The pollers fetch for the signed-in user, so they run from sign-in to sign-out.
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                startPolling();
            }

            @Override
            public void onDisconnected(int errorCode) {
                stopPolling();
            }
        });
        // A restored session starts the pollers now. startPolling is idempotent, so a later
        // onConnected adds nothing.
        if (EMClient.getInstance().isLoggedInBefore()) {
            startPolling();
        }
        startGroupUserWriter();
        startUserInfoFetcher();
    }

    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        options.setAutoDownloadThumbnail(true);
        return options;
    }

    private Context context() {
        return mContext != null ? mContext : Utils.getApp();
    }

    private DemoDbHelper db() {
        return DemoDbHelper.getInstance(context());
    }

    // ---------------------------------------------------------------- background work

    private synchronized void startPolling() {
        // The null checks keep repeated connects from starting a second poller of each kind.
        if (fetchGroupUserRunnable == null) {
            fetchGroupUserRunnable = new FetchGroupUserRunnable();
            fetchGroupUserRunnable.startPolling();
        }
        if (fetchUserExtRunnable == null) {
            fetchUserExtRunnable = new FetchUserExtRunnable();
            fetchUserExtRunnable.startPolling();
        }
    }

    /**
     * Stopping also empties the pollers' queues.
     */
    private synchronized void stopPolling() {
        if (fetchGroupUserRunnable != null) {
            fetchGroupUserRunnable.stopPolling();
            // Cleared so the next sign-in creates fresh pollers.
            fetchGroupUserRunnable = null;
        }
        if (fetchUserExtRunnable != null) {
            fetchUserExtRunnable.stopPolling();
            fetchUserExtRunnable = null;
        }
    }

    /**
     * Writes the batches GroupUserModel queues (FetchGroupUserDbList), on a worker thread.
     */
    private void startGroupUserWriter() {
        ScheduledExecutorService writer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "group-user-writer");
            // A daemon thread does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
        // Fixed delay means the next flush starts 500 ms after the previous one ends, so slow
        // writes never overlap.
        writer.scheduleWithFixedDelay(() -> {
            // An exception escaping a scheduled task would cancel all later runs of it, so it is
            // caught here.
            try {
                flushGroupUserWrites();
            } catch (RuntimeException e) {
                // A failed batch is dropped; the writer keeps running for the next ones.
                EMLog.e(TAG, "group user write failed: " + e.getMessage());
            }
        }, GROUP_USER_WRITE_DELAY_MS, GROUP_USER_WRITE_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Writes what is queued before the cache is read or written directly, so a reader sees the
     * queued changes and a direct write is not undone by an older queued one.
     */
    private void flushGroupUserWrites() {
        // The same lock guards the fetched-profile write, so queued writes and direct upserts
        // never interleave.
        synchronized (groupUserWriteLock) {
            db().flushGroupUserTasks();
        }
    }

    /**
     * Takes the users queued in FetchUserInfoList (unknown users, or users whose nickname is still
     * their id), fetches their profiles from the chat service in batches and stores them.
     */
    private void startUserInfoFetcher() {
        Thread fetcher = new Thread(() -> {
            FetchUserInfoList queue = FetchUserInfoList.getInstance();
            while (!Thread.currentThread().isInterrupted()) {
                String first = queue.getUserId();
                if (first == null) {
                    continue;
                }
                List<String> userIds = new ArrayList<>();
                userIds.add(first);
                // Each batch holds at most 20 distinct ids. For example, 45 queued distinct ids go
                // out as 20, 20 and 5. Duplicates and nulls are taken off the queue without
                // counting toward the batch.
                while (userIds.size() < USER_INFO_BATCH && queue.getUserSize() > 0) {
                    String next = queue.getUserId();
                    if (next != null && !userIds.contains(next)) {
                        userIds.add(next);
                    }
                }
                try {
                    fetchUserInfo(userIds);
                } catch (RuntimeException e) {
                    EMLog.e(TAG, "user info fetch failed: " + e.getMessage());
                }
            }
        }, "user-info-fetcher");
        fetcher.setDaemon(true);
        fetcher.start();
    }

    private void fetchUserInfo(List<String> userIds) {
        // Without a session the chat service answers nobody; the users are queued again when
        // they are next looked up.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            return;
        }
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(userIds.toArray(new String[0]),
                new EMValueCallBack<Map<String, EMUserInfo>>() {
                    @Override
                    public void onSuccess(Map<String, EMUserInfo> value) {
                        List<GroupUserEntity> users = new ArrayList<>();
                        for (String userId : userIds) {
                            EMUserInfo info = value != null ? value.get(userId) : null;
                            // A user with neither a nickname nor an avatar counts as having no
                            // profile.
                            if (info == null
                                    || (TextUtils.isEmpty(info.getNickname()) && TextUtils.isEmpty(info.getAvatarUrl()))) {
                                // No row for a user with no profile: the backend look-ups of the
                                // screens treat a stored row as a known user.
                                usersWithoutProfile.add(userId);
                                continue;
                            }
                            GroupUserEntity user = new GroupUserEntity(userId);
                            user.setNickname(emptyToNull(info.getNickname()));
                            user.setAvatar(emptyToNull(info.getAvatarUrl()));
                            user.setExt(emptyToNull(info.getExt()));
                            users.add(user);
                        }
                        if (!users.isEmpty()) {
                            // The flush and the upsert happen under one lock hold, so the writer
                            // cannot run an older queued task between them and overwrite these
                            // profiles.
                            synchronized (groupUserWriteLock) {
                                db().flushGroupUserTasks();
                                db().getGroupUserDao().upsert(users);
                            }
                            // Posted only when at least one profile was stored.
                            LiveDataBus.get().with("contact_update")
                                    .postValue(EaseEvent.create("contact_update", EaseEvent.TYPE.CONTACT));
                        }
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        EMLog.e(TAG, "fetchUserInfoByUserId failed: " + error + " " + errorMsg);
                    }
                });
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    // ---------------------------------------------------------------- users and the local cache

    /**
     * The user's profile from the local cache (group_users, else em_users), or null when it is
     * not stored; an unknown user is then queued for a fetch from the chat service, and a
     * contact_update event follows once the profile is stored.
     */
    public EaseUser getUserInfo(String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        // group_users is checked first. em_users is read only when group_users has no row.
        EaseUser user = getGroupUserById(username);
        if (user == null) {
            List<EaseUser> users = db().getUserDao().loadUserByUserId(username);
            if (users != null && !users.isEmpty()) {
                user = users.get(0);
            }
        }
        // Users already known to have no profile are not queued again until sign-out clears the
        // set.
        if (user == null && !usersWithoutProfile.contains(username)) {
            FetchUserInfoList.getInstance().addUserId(username);
        }
        return user;
    }

    public UserProfileManager getUserProfileManager() {
        if (userProfileManager == null) {
            // Created on first use, with Utils.getApp() as the context if init has not run yet.
            userProfileManager = new UserProfileManager(context());
        }
        return userProfileManager;
    }

    public DemoModel getModel() {
        if (demoModel == null) {
            demoModel = new DemoModel(context());
        }
        return demoModel;
    }

    /**
     * The signed-in chat user's id, or null.
     */
    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * Replaces the user's whole row in group_users.
     */
    public void insert(GroupUserEntity user) {
        if (user == null || TextUtils.isEmpty(user.getUsername())) {
            return;
        }
        flushGroupUserWrites();
        db().getGroupUserDao().insert(user);
    }

    public GroupUserEntity getGroupUserById(String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        flushGroupUserWrites();
        return db().getGroupUserDao().loadUserById(username);
    }

    /**
     * The stored users among the ids, in no fixed order (at most 999 ids per call).
     */
    public List<EaseUser> getGroupUserByIds(String... usernames) {
        if (usernames == null || usernames.length == 0) {
            // An empty or null argument gives an empty list, never null.
            return new ArrayList<>();
        }
        flushGroupUserWrites();
        // Returned as a new list, so callers may change it.
        return new ArrayList<>(db().getGroupUserDao().loadUserByIds(usernames));
    }

    /**
     * Deletes the member's own settings (group nickname, group remark) in every group.
     */
    public void deleteByParentUserId(String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        flushGroupUserWrites();
        db().getGroupMembersDao().deleteByParentUserId(username);
    }

    /**
     * The member's settings in one group, keyed by MD5.encrypt2MD5(groupId + user id), or null.
     */
    public GroupExtensionBean getGroupUserExtList(String md5Key) {
        if (TextUtils.isEmpty(md5Key)) {
            return null;
        }
        flushGroupUserWrites();
        return db().getGroupMembersDao().loadExtById(md5Key);
    }

    public void deleteExtById(String md5Key) {
        if (TextUtils.isEmpty(md5Key)) {
            return;
        }
        flushGroupUserWrites();
        db().getGroupMembersDao().deleteById(md5Key);
    }

    /**
     * Stores the fields the bean sets; fields it leaves null keep their stored values. A bean
     * without an id is not stored.
     */
    public void upGroupUserExt(GroupExtensionBean groupUserExt) {
        GroupMembersEntity entity = GroupMembersEntity.from(groupUserExt);
        if (entity == null) {
            return;
        }
        flushGroupUserWrites();
        db().getGroupMembersDao().upsert(Collections.singletonList(entity));
    }

    /**
     * Stores a member's group attributes as fetched from the chat service ("group_nick" and
     * "group_mark"; empty values are left out) as that member's settings in the group.
     */
    public void warpEMUserInfo(Map<String, String> attributes, String username, String groupId) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(groupId)) {
            return;
        }
        GroupExtensionBean bean = new GroupExtensionBean();
        // The same key getGroupUserExtList and deleteExtById expect: the MD5 of groupId followed
        // by the user id.
        bean.setId(MD5.encrypt2MD5(groupId + username));
        bean.setGroupId(groupId);
        bean.setParentUserId(username);
        if (attributes != null) {
            String groupNick = attributes.get("group_nick");
            // Empty values stay null, so upsert keeps the stored group nickname and remark instead
            // of clearing them.
            if (!TextUtils.isEmpty(groupNick)) {
                bean.setGroupUserNick(groupNick);
            }
            String groupMark = attributes.get("group_mark");
            if (!TextUtils.isEmpty(groupMark)) {
                bean.setGroupMark(groupMark);
            }
        }
        upGroupUserExt(bean);
    }

    // ---------------------------------------------------------------- session and settings

    public void setAutoLogin(boolean autoLogin) {
        getModel().setAutoLogin(autoLogin);
    }

    public boolean isAutoLogin() {
        return getModel().isAutoLogin();
    }

    /**
     * Signs out of the chat service. On success automatic sign-in is turned off and the pending
     * profile fetches are dropped before the callback is told.
     */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        EMClient.getInstance().logout(unbindToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // All of the sign-out state is reset before the caller's onSuccess, so the caller
                // already sees the signed-out state.
                setAutoLogin(false);
                stopPolling();
                FetchUserInfoList.getInstance().init();
                // Users without a profile may have one for the next signed-in user, so they can be
                // asked about again.
                usersWithoutProfile.clear();
                currentGroupId = null;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callBack != null) {
                    callBack.onProgress(progress, status);
                }
            }
        });
    }

    public boolean isFirstInstall() {
        return getModel().isFirstInstall();
    }

    public void makeNotFirstInstall() {
        getModel().makeNotFirstInstall();
    }

    public void setCurrentGroupId(String groupId) {
        currentGroupId = groupId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    // ---------------------------------------------------------------- chat SDK managers

    public EMGroupManager getGroupManager() {
        return EMClient.getInstance().groupManager();
    }

    public EMPushManager getPushManager() {
        return EMClient.getInstance().pushManager();
    }

    public EMConversation getConversation(String conversationId, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        return EMClient.getInstance().chatManager().getConversation(conversationId, type, createIfNotExists);
    }

    // ---------------------------------------------------------------- the app's own messages

    /**
     * Sends a group card to a group: a text message (text shows where cards are not understood)
     * with "group" = true and the card JSON in "group_content".
     */
    public void sendGroupCard(String text, String extJson, String to) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("group", true);
        message.setAttribute("group_content", extJson);
        sendMessage(message, null);
    }

    /**
     * Sends a knowledge (disease) card to a group or one user: a text message with
     * "group_disease" = true and the card JSON in "group_disease_content".
     */
    public void sendDiseaseCard(String text, String content, String to, boolean isGroup) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setChatType(isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setAttribute("group_disease", true);
        message.setAttribute("group_disease_content", content);
        sendMessage(message, null);
    }

    /**
     * Sends a copy of the message (same body and attributes) to a group.
     */
    public void forwardMessage(String to, EMMessage message, EMCallBack callBack) {
        forward(to, message, EMMessage.ChatType.GroupChat, callBack);
    }

    /**
     * Sends a copy of the message (same body and attributes) to one user.
     */
    public void forwardSingleMessage(String to, EMMessage message, EMCallBack callBack) {
        forward(to, message, EMMessage.ChatType.Chat, callBack);
    }

    /**
     * Sends the messages as one combined message to a group; its summary lists the first few as
     * "sender: content".
     */
    public void forwardCombineMessage(String to, List<String> msgIds, EMCallBack callBack) {
        if (TextUtils.isEmpty(to) || msgIds == null || msgIds.isEmpty()) {
            if (callBack != null) {
                // Empty input is reported through the callback, not thrown, and nothing is sent.
                callBack.onError(EMError.MESSAGE_INVALID, "nothing to forward");
            }
            return;
        }
        EMMessage message = EMMessage.createCombinedSendMessage(COMBINE_TITLE, combineSummary(msgIds),
                COMBINE_COMPATIBLE_TEXT, msgIds, to);
        message.setChatType(EMMessage.ChatType.GroupChat);
        sendMessage(message, callBack);
    }

    private String combineSummary(List<String> msgIds) {
        StringBuilder summary = new StringBuilder();
        int lines = 0;
        for (String msgId : msgIds) {
            // At most four lines are listed. Ids whose message is not stored locally are skipped
            // and not counted. With six ids and the second one missing, the summary lists the 1st,
            // 3rd, 4th and 5th.
            if (lines >= COMBINE_SUMMARY_LINES) {
                break;
            }
            EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
            if (message == null) {
                continue;
            }
            String from = message.getFrom();
            EaseUser user = getUserInfo(from);
            // An unknown sender shows by id. getUserInfo also queues that sender for a profile
            // fetch.
            String name = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : from;
            if (lines > 0) {
                summary.append('\n');
            }
            summary.append(name).append(": ").append(EaseCommonUtils.getMessageDigest(message, context()));
            lines++;
        }
        return summary.toString();
    }

    private void forward(String to, EMMessage message, EMMessage.ChatType type, EMCallBack callBack) {
        // A missing target or body is reported through the callback and nothing is sent.
        if (TextUtils.isEmpty(to) || message == null || message.getBody() == null) {
            if (callBack != null) {
                callBack.onError(EMError.MESSAGE_INVALID, "nothing to forward");
            }
            return;
        }
        EMMessage copy;
        if (message.getBody() instanceof EMTextMessageBody) {
            // A text message gets a new text body. Any other type is given the original body.
            copy = EMMessage.createTxtSendMessage(((EMTextMessageBody) message.getBody()).getMessage(), to);
        } else {
            copy = EMMessage.createSendMessage(message.getType());
            copy.setTo(to);
            copy.addBody(message.getBody());
        }
        copyAttributes(message, copy);
        // Set after the attributes are copied, so sendMessage adds group attributes only for a
        // group target.
        copy.setChatType(type);
        sendMessage(copy, callBack);
    }

    /**
     * The sender's name and avatar are not copied: a group message gets the forwarder's own.
     */
    private static void copyAttributes(EMMessage from, EMMessage to) {
        for (Map.Entry<String, Object> entry : from.ext().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values are skipped, and so are the sender's nickname and avatar.
            if (value == null || MsgUtil.ATTR_NICKNAME.equals(key) || MsgUtil.ATTR_AVATAR.equals(key)) {
                continue;
            }
            // Boolean, Integer, Long and JSON values keep their type. Anything else, such as a
            // Double, is stored as its text, so 1.5 becomes "1.5".
            if (value instanceof Boolean) {
                to.setAttribute(key, (Boolean) value);
            } else if (value instanceof Integer) {
                to.setAttribute(key, (Integer) value);
            } else if (value instanceof Long) {
                to.setAttribute(key, (Long) value);
            } else if (value instanceof JSONObject) {
                to.setAttribute(key, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                to.setAttribute(key, (JSONArray) value);
            } else {
                to.setAttribute(key, String.valueOf(value));
            }
        }
    }

    /**
     * Group messages carry the sender's group nickname and avatar. A message sent successfully is
     * announced with a message_change event, so the conversation lists refresh.
     */
    private void sendMessage(EMMessage message, EMCallBack callBack) {
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            // Added before sending so the group attributes go out with the message.
            MsgUtil.addMsgAttrsBeforeSend(message, message.getTo());
        }
        // The status callback is set before the send, so no status change is missed.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Posted only on success. A failed send leaves the lists as they are.
                LiveDataBus.get().with("message_change")
                        .postValue(EaseEvent.create("message_change", EaseEvent.TYPE.MESSAGE));
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                EMLog.e(TAG, "send message failed: " + code + " " + error);
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callBack != null) {
                    callBack.onProgress(progress, status);
                }
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
