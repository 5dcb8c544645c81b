// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the chat SDK stand-in: the signed-in user and the managers. There is no server:
 * accounts live in memory; a user name that was never registered signs in with any password
 * (the app's backend is what checks people), a registered one only with its own.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> accounts = new HashMap<>();
    private EMOptions options = new EMOptions();
    private Context context;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context != null ? context.getApplicationContext() : null;
        if (options != null) {
            this.options = options;
        }
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty() || password == null) {
            throw new HyphenateException(EMError.INVALID_PARAM, "user name and password are needed");
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
            }
            accounts.put(username, password);
        }
    }

    /**
     * The callback runs on the calling thread before login returns. The real SDK signs in on its
     * own thread and calls back from there.
     */
    public void login(String username, String password, EMCallBack callBack) {
        String known;
        synchronized (accounts) {
            known = accounts.get(username);
        }
        if (username == null || username.isEmpty()) {
            callBack.onError(EMError.INVALID_PARAM, "user name is needed");
        } else if (known != null && !known.equals(password)) {
            callBack.onError(EMError.INVALID_PASSWORD, "wrong password");
        } else {
            signIn(username, callBack);
        }
    }

    /** The token is not checked: there is no token service on this device. */
    public void loginWithToken(String username, String token, EMCallBack callBack) {
        if (username == null || username.isEmpty()) {
            callBack.onError(EMError.INVALID_PARAM, "user name is needed");
        } else {
            signIn(username, callBack);
        }
    }

    private void signIn(String username, EMCallBack callBack) {
        if (currentUser != null && !currentUser.equals(username)) {
            callBack.onError(EMError.USER_ALREADY_LOGIN, currentUser + " is signed in");
            return;
        }
        currentUser = username;
        callBack.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /**
     * unbindToken is ignored here. In the real SDK it decides whether the device's push token is
     * unbound from the account.
     */
    public int logout(boolean unbindToken) {
        String user = currentUser;
        currentUser = null;
        if (user != null) {
            for (EMConnectionListener listener : connectionListeners) {
                listener.onDisconnected(EMError.EM_NO_ERROR);
            }
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Whether someone has signed in and not signed out since this process started. */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** Connected means signed in: there is no network link to lose. */
    public boolean isConnected() {
        return currentUser != null;
    }
}
