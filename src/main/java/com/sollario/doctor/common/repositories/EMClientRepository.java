package com.sollario.doctor.common.repositories;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.utils.UserVoUtil;

import java.util.List;

/**
 * The chat service session: sign-in, account creation, sign-out, the start-up session load and
 * pinned messages. Each call runs through a NetworkOnlyResource, so its LiveData starts with
 * loading and ends with the chat service's answer.
 */
public class EMClientRepository extends BaseEMRepository {

    /**
     * Signs in with a password, or with a token when isTokenFlag is set; on success the local
     * conversations and groups are loaded and the signed-in user is returned.
     */
    public LiveData<Resource<EaseUser>> loginToServer(String userName, String pwd, boolean isTokenFlag) {
        // NetworkOnlyResource starts its request in the constructor, so the sign-in begins when
        // this method is called, not when the LiveData is observed.
        return new NetworkOnlyResource<EaseUser>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<EaseUser>> callBack) {
                EMCallBack loginCallBack = new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // This loads before reporting success, so screens opened on success
                        // already find the conversations and groups.
                        loadAllConversationsAndGroups();
                        callBack.onSuccess(createLiveData(new EaseUser(userName)));
                    }

                    @Override
                    public void onError(int code, String error) {
                        callBack.onError(code, error);
                    }
                };
                // When isTokenFlag is set, pwd carries the token.
                if (isTokenFlag) {
                    EMClient.getInstance().loginWithToken(userName, pwd, loginCallBack);
                } else {
                    EMClient.getInstance().login(userName, pwd, loginCallBack);
                }
            }
        }.asLiveData();
    }

    /**
     * Creates a chat account; the answer is the new user name.
     */
    public LiveData<Resource<String>> registerToHx(String userName, String pwd) {
        return new NetworkOnlyResource<String>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<String>> callBack) {
                try {
                    // createAccount blocks until the server answers. createCall runs on a worker
                    // thread, so the main thread does not wait.
                    EMClient.getInstance().createAccount(userName, pwd);
                    callBack.onSuccess(createLiveData(userName));
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getMessage());
                }
            }
        }.asLiveData();
    }

    public LiveData<Resource<Boolean>> logout(boolean unbindDeviceToken) {
        return new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                // unbindDeviceToken is handed on to DemoHelper.logout unchanged.
                DemoHelper.getInstance().logout(unbindDeviceToken, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        callBack.onSuccess(createLiveData(true));
                    }

                    @Override
                    public void onError(int code, String error) {
                        callBack.onError(code, error);
                    }
                });
            }
        }.asLiveData();
    }

    /**
     * Used at start-up. With a chat session the local conversations and groups are loaded and
     * the answer is true. Without one, a user still signed in to the app with automatic sign-in on
     * is signed in to the chat service again with the app's credentials (user id and phone
     * number, as the sign-in screens use); otherwise the answer is the error EM_NOT_LOGIN.
     */
    public LiveData<Resource<Boolean>> loadAllInfoFromHX() {
        return new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                // isLoggedInBefore is true while the chat service still holds a session from an
                // earlier run, with no new sign-in needed.
                if (EMClient.getInstance().isLoggedInBefore()) {
                    loadAllConversationsAndGroups();
                    callBack.onSuccess(createLiveData(true));
                    return;
                }
                // getUserInfo is read only when both automatic sign-in and the app sign-in hold.
                UserVo user = DemoHelper.getInstance().isAutoLogin() && UserVoUtil.isLogin()
                        ? UserVoUtil.getUserInfo() : null;
                // Without a user id there is nothing to sign in with, so the screen gets
                // EM_NOT_LOGIN.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    callBack.onError(ErrorCode.EM_NOT_LOGIN);
                    return;
                }
                // The chat service calls back on its own thread. NetworkOnlyResource moves the
                // result to the main thread.
                EMClient.getInstance().login(user.getUid(), user.getPhoneNumber(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        loadAllConversationsAndGroups();
                        callBack.onSuccess(createLiveData(true));
                    }

                    @Override
                    public void onError(int code, String error) {
                        callBack.onError(code, error);
                    }
                });
            }
        }.asLiveData();
    }

    private void loadAllConversationsAndGroups() {
        // Both read the chat service's local store: the conversations first, then the groups.
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();
    }

    public LiveData<Resource<Boolean>> pinMassage(String msgId) {
        return new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                EMClient.getInstance().chatManager().asyncPinMessage(msgId, booleanCallBack(callBack));
            }
        }.asLiveData();
    }

    public LiveData<Resource<Boolean>> unPinMessag(String msgId) {
        return new NetworkOnlyResource<Boolean>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Boolean>> callBack) {
                EMClient.getInstance().chatManager().asyncUnPinMessage(msgId, booleanCallBack(callBack));
            }
        }.asLiveData();
    }

    /**
     * The pinned messages of a conversation, the latest pinned first.
     */
    public LiveData<Resource<List<EMMessage>>> asyncGetPinnedMessagesFromServer(String chatId) {
        return new NetworkOnlyResource<List<EMMessage>>() {
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<List<EMMessage>>> callBack) {
                EMClient.getInstance().chatManager().asyncGetPinnedMessagesFromServer(chatId,
                        new EMValueCallBack<List<EMMessage>>() {
                            @Override
                            public void onSuccess(List<EMMessage> value) {
                                callBack.onSuccess(createLiveData(value));
                            }

                            @Override
                            public void onError(int error, String errorMsg) {
                                callBack.onError(error, errorMsg);
                            }
                        });
            }
        }.asLiveData();
    }

    /**
     * Turns the chat service's plain success into true, so pin and unpin share one mapping.
     */
    private EMCallBack booleanCallBack(ResultCallBack<LiveData<Boolean>> callBack) {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess(createLiveData(true));
            }

            @Override
            public void onError(int code, String error) {
                callBack.onError(code, error);
            }
        };
    }
}
