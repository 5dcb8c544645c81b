/*
 * Runs a phone-number one-key login and the profile sync that follows it. startAuthLogin checks
 * the network environment through the verify helper. On the supported code, getLoginToken shows
 * the authorization page, and the token it returns goes to the server through the user view model.
 * LiveData observers registered in the constructor then carry the result onward: the user is
 * saved, the profile is fetched, the chat login starts, and nick, avatar and ext data are synced.
 * One shared instance is bound to the first caller's context, and the helper and page config must
 * be set by startAuthLogin before the token and accelerate calls run.
 */
package com.sollario.doctor.onekeylogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;
import com.sollario.doctor.login.activity.LoginActivity;
import com.sollario.doctor.login.activity.VfCodeActivity;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.onekeylogin.config.AuthPageConfig;
import com.sollario.doctor.onekeylogin.config.BaseUIConfig;
import com.sollario.doctor.push.jpush.JpushUtil;
import com.sollario.doctor.umeng.UAUmentUtil;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginUtil {
    private static final String TAG = "OneKeyLoginUtil";
    private static volatile OneKeyLoginUtil instance;

    /**
     * Stays null until startAuthLogin runs, yet accelerateLoginPage, getLoginToken and the one-key
     * observer all call it directly.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    private AuthPageConfig mUIConfig;
    /**
     * Holds the last token returned on the success code, just before it is sent to the server.
     */
    private String token;
    private Context mContext;
    private LoginViewModel viewModel;
    private GroupUserViewModel groupUserViewModel;
    private UserViewModel userModel;
    /**
     * Set only by the user observer; the chat-login observer and loginupOwnData read it afterwards
     * and skip or rely on it being present.
     */
    private UserInfoEntity userInfo;
    /**
     * The same context as mContext, cast once; isOwnerDestroyed uses it to decide when getInstance
     * must build a fresh instance.
     */
    private LifecycleOwner mOwner;

    private OneKeyLoginUtil(Context context) {
        // Always true on a fresh instance, since fields start null; construction runs through
        // getInstance, again only once the owning context's lifecycle is destroyed.
        if (mContext != null) return;
        // The context must be both a ViewModelStoreOwner and a LifecycleOwner, or the casts below
        // throw ClassCastException; view models are created before observeLogin subscribes to
        // them.
        this.mContext = context;
        initViewModels();
        observeLogin();
        mOwner = (LifecycleOwner) context;
    }

    private boolean isOwnerDestroyed() {
        // A null owner counts as alive, so only a set owner whose lifecycle has reached DESTROYED
        // forces a rebuild.
        return mOwner != null && mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private void initViewModels() {
        // Each provider is keyed to the context's view model store, so the returned instances
        // belong to that store and live as long as it does.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(LoginViewModel.class);
        groupUserViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(GroupUserViewModel.class);
        userModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(UserViewModel.class);
    }

    /**
     * Replaces only the context used for dialogs and navigation; the view models, observers and
     * mOwner stay tied to the context the instance was built with.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Dispatches on status: null is ignored, SUCCESS hides loading then delivers data, ERROR
     * toasts unless hideErrorMsg is set and then reports the code and message, LOADING passes
     * partial data, and any other status does nothing.
     */
    public <T> void parseResource(Resource<T> resource, OnResourceParseCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            if (!callback.hideErrorMsg) {
                ToastUtils.showLong(resource.getMessage());
            }
            callback.onError(resource.errorCode, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onLoading(resource.data);
        }
    }

    /**
     * Double-checked locking over the volatile field; the building caller's context is used to
     * build the view models and observers, and later contexts passed here are ignored until that
     * context's lifecycle is destroyed, when a new instance is built.
     */
    public static OneKeyLoginUtil getInstance(Context context) {
        if (instance == null || instance.isOwnerDestroyed()) {
            synchronized (OneKeyLoginUtil.class) {
                if (instance == null || instance.isOwnerDestroyed()) {
                    instance = new OneKeyLoginUtil(context);
                }
            }
        }
        return instance;
    }

    private void observeLogin() {
        // Fires after the profile fetch that the one-key observer starts with getUser, and holds
        // the profile for the chat login that follows.
        userModel.getUserObs().observe((LifecycleOwner) mContext, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
            @Override
            public void onSuccess(Result<UserInfoEntity> data) {
                if (data.isSuccess()) {
                    userInfo = data.getResult();
                    // Starts the chat login only when a local user is stored and the chat client
                    // is not already connected, so a repeat profile fetch does not log in twice.
                    if (UserVoUtil.isLogin() && !EMClient.getInstance().isConnected()) {
                        viewModel.loginEm(userInfo.getData().getUid(), userInfo.getData().getPhoneNumber(), false);
                    }
                    EventBus.getDefault().post(new AnyEvent(21, null));
                    // Only a USER profile leaves the login screens; both login activities are
                    // finished so back navigation cannot return to them.
                    if (userInfo.isUSER()) {
                        App.getInstance().getLifecycleCallbacks().finishTarget(VfCodeActivity.class);
                        App.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);
                        //如果界面为主界面，并且没有认证资料,跳转认证资料界面
                        if (App.getInstance().getLifecycleCallbacks().containsActivity(MainActivity.class)) {
                            if (!userInfo.isAddDoctorVer()) {
                                CerDialogManager.jumpToCerActivity(mContext);
                            }
                        } else {
                            // When no main screen is open, it is started instead, and the
                            // certification check is skipped on this path.
                            MainActivity.startAction(mContext);
                        }
                    }
                }
            }
        }));
        // Receives the server reply to getResultWithToken's oneKeyLogin request.
        userModel.getOneKeyLogin().observe((LifecycleOwner) mContext, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserVo>>(true) {
            @Override
            public void onSuccess(Result<UserVo> data) {
                // The authorization page is closed whether or not the result flag reports success.
                mPhoneNumberAuthHelper.quitLoginPage();
                if (data.isSuccess()) {
                    UserVo userVo = data.getResult();
                    // The record is marked as not certified, given a default avatar when it has
                    // none, tagged for push and analytics, and saved before the profile request is
                    // made.
                    userVo.setCer(false);
                    if (TextUtils.isEmpty(userVo.getHeadImgUrl())) {
                        userVo.setHeadImgUrl(EaseCommonUtils.get2BaseAvatarUrl());
                    }
                    JpushUtil.setTags(userVo.getUid(), mContext);
                    UAUmentUtil.getInstance().onProfileSignIn(userVo.getUid());
                    UserVoUtil.saveUserInfo(userVo);
                    userModel.getUser();
                } else {
                    ToastUtils.showLong(data.getMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Closing the page on error too means no outcome of the token exchange leaves the
                // authorization page open.
                mPhoneNumberAuthHelper.quitLoginPage();
            }
        }));

        viewModel.getEmLoginObservable().observe((LifecycleOwner) mContext, resource -> parseResource(resource, new OnResourceParseCallback<EaseUser>() {
            @Override
            public void onSuccess(EaseUser data) {
                Log.e("login", "login success");

                // After the chat login succeeds, auto login is enabled, entries for this username
                // are removed with deleteByParentUserId, and the cloud profile is synced only if a
                // profile was already received.
                DemoHelper.getInstance().setAutoLogin(true);
                DemoHelper.getInstance().deleteByParentUserId(data.getUsername());
                if (userInfo != null) {
                    loginupOwnData(userInfo.getData().getName(), userInfo.getData().getHeadImgUrl());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Error code 202 shows a fixed resource string; any other code shows the server's
                // message.
                if (code == 202) {
                    ToastUtils.showLong(R.string.demo_error_user_authentication_failed);
                } else {
                    ToastUtils.showLong(message);
                }
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
            }
        }));
    }

    /**
     * Sets your avatar and nick, then syncs the ext info.
     */
    private void loginupOwnData(String nick, String avatar) {

        //更新云端信息
        CountDownLatch countDownLatch = new CountDownLatch(2);
        // An empty nick skips both the local and cloud update but still counts the latch down
        // once.
        if (!TextUtils.isEmpty(nick)) {
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nick);
            groupUserViewModel.updateOwnInfoByAttributeNick(nick, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int error, String errorMsg) {
                    countDownLatch.countDown();
                }
            });
        } else {
            countDownLatch.countDown();
        }

        // Admins with no avatar get a base avatar built from the stored uid; any other non-empty
        // avatar gets a sign parameter, and a non-admin with no avatar skips the avatar branch.
        if (userInfo.isAdmin()) {
            if (TextUtils.isEmpty(avatar)) {
                avatar = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
            } else {
                avatar = avatar + "?sign=" + System.currentTimeMillis();
            }
        } else {
            if (!TextUtils.isEmpty(avatar)) {
                avatar = avatar + "?sign=" + System.currentTimeMillis();
            }
        }
        if (!TextUtils.isEmpty(avatar)) {
            UserVo userVo = UserVoUtil.getUserInfo();
            // A timestamp is appended again, so "a.png" at time 1000 becomes
            // "a.png?sign=1000?t=1000" for a non-empty input; the stored record, the local profile
            // and the cloud attribute all receive this same string.
            avatar = avatar + "?t=" + System.currentTimeMillis();
            userVo.setHeadImgUrl(avatar);
            UserVoUtil.saveUserInfo(userVo);

            //本地更新头像
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(avatar);
            //更新云端头像
            groupUserViewModel.updateOwnInfoByAttrAvatar(avatar, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int error, String errorMsg) {
                    countDownLatch.countDown();
                }
            });
        } else {
            countDownLatch.countDown();
        }

        // The wait runs on its own thread so the main thread never blocks on the latch; asyExt is
        // posted back to the main thread once both updates report.
        new Thread(() -> {
        try {
            // Blocks a background thread until both the nick and avatar branches have counted down;
            // each branch counts down exactly once, either at once when skipped or from its
            // callback on success or error, so the latch of 2 always reaches zero unless a
            // callback never fires.
            countDownLatch.await();
            EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    asyExt();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        }).start();
    }

    /**
     * Fetches the current chat user's info, rewrites its ext field, stores it in preferences and
     * the local database, then pushes it to the server; a missing entry, an empty ext or any error
     * ends the chain without notice.
     */
    public void asyExt() {
        groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                // Looks the entry up by the helper's current user, while the request below is
                // keyed by the chat client's current user.
                EMUserInfo info = value.get(DemoHelper.getInstance().getCurrentUser());
                if (info != null) {
                    String ext = UserExtParseUtl.upDoctorClient(true, info.getExt());
                    if (!TextUtils.isEmpty(ext)) {
                        //本地更新
                        PreferenceManager.getInstance().setGroupExt(ext);
                        GroupUserEntity groupUserEntity = new GroupUserEntity();
                        groupUserEntity.setExt(ext);
                        groupUserEntity.setAvatar(info.getAvatarUrl());
                        groupUserEntity.setUsername(info.getUserId());
                        groupUserEntity.setNickname(info.getNickname());
                        if (UserVoUtil.getUserInfo() != null) {
                            // The role is copied only when a local user record exists; otherwise
                            // the entity is inserted without one.
                            groupUserEntity.setUserRole(UserVoUtil.getUserInfo().getUserRole());
                        }
                        DemoHelper.getInstance().insert(groupUserEntity);
                        //server更新
                        groupUserViewModel.updateOwnInfoByAttributeExt(ext, new EMValueCallBack<String>() {
                            @Override
                            public void onSuccess(String value) {
                                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }

                            @Override
                            public void onError(int error, String errorMsg) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        }, EMClient.getInstance().getCurrentUser());
    }


    /**
     * 检测当前网络环境是否支持号码认证
     */
    private UMTokenResultListener mCheckListener = new UMTokenResultListener() {
        // Only code 600024 continues to the authorization page, with a 5000 ms timeout; any other
        // success code does nothing, and a parse failure is only printed.
        @Override
        public void onTokenSuccess(String msg) {
            try {
                Log.i(TAG, "检查授权：" + msg);
                UMTokenRet verifyResult = UMTokenRet.fromJson(msg);
                if ("600024".equals(verifyResult.getCode())) {
                    //当前终端支持认证
                    getLoginToken(5000);//一键登录
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTokenFailed(final String msg) {
            Log.i(TAG, "检查授权失败：" + msg);
            // A failed environment check posts the switch to the other login screen onto the main
            // thread, since this callback may arrive off it.
            EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //连接失败，转到验证码登陆
                    IntentUtils.startOtherLoginActivity(mContext);
                }
            });
        }
    };


    /**
     * Entry point of the flow; the helper is bound to the check listener, and the page config is
     * built for full portrait with the context cast to an Activity. Any exception here sends the
     * user to the other login screen instead.
     */
    public void startAuthLogin() {
        try {
            // 开始登录流程
            mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(mContext, mCheckListener);
            mPhoneNumberAuthHelper.checkEnvAvailable(2);
            mUIConfig = BaseUIConfig.init(Constant.UI_TYPE.FULL_PORT, (Activity) mContext, mPhoneNumberAuthHelper);
        } catch (Exception e) {
            Log.e(TAG, "Error in startAuthLogin", e);
            if (mContext != null) {
                EaseThreadManager.getInstance().runOnMainThread(() -> IntentUtils.startOtherLoginActivity(mContext));
            }
        }
    }


    /**
     * 加速拉起授权页
     */
    public void accelerateLoginPage(int timeOut) {

        // Needs startAuthLogin to have set the helper; the pre-login listener is released on both
        // success and failure so it is not kept after one result.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeOut, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String vendor) {
                Log.i(TAG, "accelerateLoginPage：" + vendor);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }

            @Override
            public void onTokenFailed(String vendor, final String ret) {
                Log.i(TAG, "accelerateLoginPage：" + vendor + "  " + ret);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
        });

    }


    /**
     * 唤起授权页
     */
    public void getLoginToken(int timeOut) {

        //自定义授权页view
        mUIConfig.configAuthPage();

        //获取登录验证的监听回调
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.i(TAG, "onTokenSuccess");
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
                    // Code 600001 is only logged, and code 600000 is the only one that sends the
                    // token and releases the page config.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功");
                        token = tokenRet.getToken();
                        getResultWithToken(token);
                        //token获取成功后释放授权页配置
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.i(TAG, "onTokenFailed：" + ret);
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
                    // Every failure code except 700000 switches to the other login screen;
                    // whatever the code, or if parsing throws, the page is closed and the config
                    // released afterwards.
                    if (!"700000".equals(tokenRet.getCode())) {
                        EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                //连接失败，转到验证码登陆
                                IntentUtils.startOtherLoginActivity(mContext);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                mUIConfig.release();
            }
        };
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        mPhoneNumberAuthHelper.getLoginToken(mContext, timeOut);
    }

    private ProgressDialog progressDialog;

    public void showLoadingDialog() {
        // The dialog is created lazily with whatever mContext holds at the first show.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mContext);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing()) {
                // Cancelling also drops the reference, so the next show builds a new dialog bound
                // to the current context.
                progressDialog.cancel();
                progressDialog = null;
            }
    }

    public void getResultWithToken(String token) {
        // The reply does not return here; it reaches the getOneKeyLogin observer registered in
        // observeLogin.
        userModel.oneKeyLogin(token, null);
    }
}
