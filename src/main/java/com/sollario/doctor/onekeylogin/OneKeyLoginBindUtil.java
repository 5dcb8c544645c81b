/*
 * Runs a one-key phone login that ends in binding the account described by mWxInfo. startAuthLogin
 * checks the SIM environment, and mCheckListener then opens the authorization page. The token it
 * returns is sent to the server together with mWxInfo. From there, LiveData observers registered
 * in the constructor chain the steps: fetch the user, log into IM, sync nickname and avatar, push
 * the ext attribute, then open MainActivity. When the environment check fails, or a token request
 * fails with any code other than 700000, the bind activity opens with mWxInfo instead.
 * startAuthLogin must run before getLoginToken or accelerateLoginPage, because it creates
 * mPhoneNumberAuthHelper and mUIConfig.
 */
package com.sollario.doctor.onekeylogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.sollario.doctor.onekeylogin.config.AuthPageConfig;
import com.sollario.doctor.onekeylogin.config.BaseUIConfig;
import com.sollario.doctor.push.jpush.JpushUtil;
import com.sollario.doctor.umeng.UAUmentUtil;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/*
 *
 * intro：一键登录
 *
 */
public class OneKeyLoginBindUtil {

    private static final String TAG = "OneKeyLoginUtil";
    /**
     * Must be a ViewModelStoreOwner and a LifecycleOwner, because the constructor and observeLogin
     * cast it to both; startAuthLogin also casts it to Activity, so any other Context throws
     * ClassCastException there.
     */
    private Context context;
    private LoginViewModel viewModel;
    private final UserViewModel userModel;
    private GroupUserViewModel groupUserViewModel;
    /**
     * Null until startAuthLogin runs; the one-key login observer calls quitLoginPage on it, so a
     * login result arriving without startAuthLogin having run would throw.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    /**
     * Forwarded unchanged both to the server with the token and to the bind activity on every
     * failure path.
     */
    private String mWxInfo;

    /**
     * Changes only the context used later for dialogs, intents and the verify helper; the view
     * models and observers stay bound to the owner passed to the constructor.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public OneKeyLoginBindUtil(Context context, String mWxInfo) {
        this.context = context;
        this.mWxInfo = mWxInfo;
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(LoginViewModel.class);
        userModel = new ViewModelProvider((ViewModelStoreOwner) context).get(UserViewModel.class);
        groupUserViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(GroupUserViewModel.class);
        // Observers are registered once here, so the results of any later oneKeyLogin, getUser or
        // loginEm call reach the chain in observeLogin.
        observeLogin();
    }



    /**
     * Dispatches on status. A null resource is ignored, hideLoading runs only on SUCCESS, ERROR
     * shows a long toast unless hideErrorMsg is set and then calls onError, and LOADING passes the
     * partial data to onLoading.
     */
    public <T> void parseResource(Resource<T> value, OnResourceParseCallback<T> callback) {
        if (value != null) {
            if (value.status == Status.SUCCESS) {
                callback.hideLoading();
                callback.onSuccess(value.data);
            } else if (value.status == Status.ERROR) {
                if (!callback.hideErrorMsg) ToastUtils.showLong(value.getMessage());
                callback.onError(value.errorCode ,value.getMessage());
            } else if (value.status == Status.LOADING) {
                callback.onLoading(value.data);
            }
        }
    }


    /**
     * Created lazily by showLoadingDialog and set back to null when cancelled, so the next show
     * builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    private String token;

    private AuthPageConfig mUIConfig;
    /**
     * Set by the getUserObs observer before loginEm is called. Null until then, which is why the
     * IM login observer checks it before syncing profile data.
     */
    private UserInfoEntity userInfo ;

    //一键登录查询手机号,是否需要绑定手机号
    private UMTokenResultListener mCheckListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(final String s1) {
            try {
                String code = UMTokenRet.fromJson(s1).getCode();
                if ("600024".equals(code)) {
                    getLoginToken(5000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTokenFailed(final String s) {
            EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main thread so the activity starts there, whatever thread
                    // delivers the callback.
                    IntentUtils.startBindActivity(context ,mWxInfo);
                }
            });
        }
    };

    private void observeLogin() {
        userModel.getUserObs().observe((LifecycleOwner) context, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
                @Override
                public void onSuccess(Result<UserInfoEntity> result) {
                    // Only a successful result continues. userInfo is stored before loginEm so
                    // that the IM login observer can read it.
                    if (result.isSuccess()) {
                        userInfo = result.getResult();
                        viewModel.loginEm(userInfo.getData().getUid(), userInfo.getData().getPhoneNumber(), false);
                        // For this user type the login screens are closed. If MainActivity is
                        // already alive, only the doctor-verification check runs; otherwise
                        // MainActivity is started.
                        if (userInfo.isUSER()){
                            App.getInstance().getLifecycleCallbacks().finishTarget(VfCodeActivity.class);
                            App.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);
                            if (App.getInstance().getLifecycleCallbacks().containsActivity(MainActivity.class)){
                                if (!userInfo.isAddDoctorVer()) {
                                    CerDialogManager.jumpToCerActivity(context);
                                }
                            }else {
                                MainActivity.startAction(context);
                            }
                        }
                    }
                }
            });
        });


        userModel.getOneKeyLogin().observe((LifecycleOwner) context, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<UserVo>>(true) {
                @Override
                public void onSuccess(Result<UserVo> result) {
                    //登录成功，直接将 基础免登陆界面finish掉即可
                    mPhoneNumberAuthHelper.quitLoginPage();

                    UserVo data = result.getResult();
                    // The stored profile gets a default avatar URL whenever the server sent an
                    // empty one.
                    data.setCer(false);
                    if (TextUtils.isEmpty(data.getHeadImgUrl())) {
                        data.setHeadImgUrl(EaseCommonUtils.get2BaseAvatarUrl());
                    }

                    //极光设置标签
                    JpushUtil.setTags(data.getUid(), context);
                    //友盟统计用户
                    UAUmentUtil.getInstance().onProfileSignIn(data.getUid());

                    // The profile is saved before getUser, whose result arrives in the getUserObs
                    // observer above and continues the chain.
                    UserVoUtil.saveUserInfo(data);
                    userModel.getUser();
                }

                @Override
                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    //登录失败，直接将 基础免登陆界面finish掉即可
                    mPhoneNumberAuthHelper.quitLoginPage();
                }
            });
        });

        viewModel.getEmLoginObservable().observe((LifecycleOwner) context, resource -> {
            parseResource(resource, new OnResourceParseCallback<EaseUser>() {
                @Override
                public void onSuccess(EaseUser user) {
                    Log.e("login", "login success");

                    //用于自动登录
                    DemoHelper.getInstance().setAutoLogin(true);
                    // Stale records under the logged-in IM username are deleted before the profile
                    // sync writes new data.
                    DemoHelper.getInstance().deleteByParentUserId(user.getUsername());

                    if (userInfo!=null){
                        // Runs on whatever thread delivers this observer; the latch in
                        // loginupOwnData is awaited on a worker thread.
                        loginupOwnData(userInfo.getData().getName(), userInfo.getData().getHeadImgUrl());
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    // Error 202 gets the authentication-failed string resource; any other code
                    // shows the server message. super.onError runs first in both cases.
                    if (errorCode == 202) {
                        ToastUtils.showLong(R.string.demo_error_user_authentication_failed);
                    } else {
                        ToastUtils.showLong(message);
                    }
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                }
            });
        });
    }


    /**
     * The latch starts at two, one count for the nickname update and one for the avatar update.
     * Each branch counts down exactly once, either in its callback or right away when it is
     * skipped. With an empty nick and an empty headUrl, for example, both counts drop at once and
     * asyExt is scheduled without any network wait.
     */
    private void loginupOwnData(String userNick, String headUrl){
        CountDownLatch countDownLatch = new CountDownLatch(2);
        if (!TextUtils.isEmpty(userNick)) {
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userNick);
            groupUserViewModel.updateOwnInfoByAttributeNick(userNick , new EMValueCallBack<String>() {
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

        // Admins with no avatar get the base avatar URL built from the stored uid. A non-empty URL
        // for any user gets a timestamp parameter. A non-admin with an empty URL keeps it empty,
        // so the avatar update below is skipped.
        if (this.userInfo.isAdmin()){
            if (TextUtils.isEmpty(headUrl)){
                headUrl = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
            }else {
                headUrl = headUrl + "?sign=" + System.currentTimeMillis();
            }
        }else {
            if (!TextUtils.isEmpty(headUrl)) {
                //避免缓存
                headUrl = headUrl + "?sign=" + System.currentTimeMillis();
            }
        }

        // The avatar is applied in three places in turn: the stored UserVo, the profile manager
        // and the IM user attribute.
        if (!TextUtils.isEmpty(headUrl)){
            UserVo userInfo = UserVoUtil.getUserInfo();
            headUrl = headUrl + "?t=" +System.currentTimeMillis();
            userInfo.setHeadImgUrl(headUrl);
            UserVoUtil.saveUserInfo(userInfo);
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(headUrl);
            groupUserViewModel.updateOwnInfoByAttrAvatar(headUrl, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int error, String errorMsg) {
                    countDownLatch.countDown();
                }
            });
        }else {
            countDownLatch.countDown();
        }

        // A new thread is started for each call. If it is interrupted while waiting, asyExt never
        // runs.
        new Thread(() -> {
        try {
            // Blocks a worker thread until both updates report back; the follow-up work is
            // posted back to the main thread.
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
     * Fetches the IM user info for the current user and builds the ext value with
     * upDoctorClient(true, …). It returns silently when the user entry is missing or the ext comes
     * back empty. Otherwise it saves the ext to preferences, inserts a local GroupUserEntity and
     * pushes the ext to IM. Only when that push succeeds is MainActivity opened; every error
     * callback does nothing.
     */
    public void asyExt(){
        groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> userInfoMap) {
                EMUserInfo imUserInfo = userInfoMap.get(DemoHelper.getInstance().getCurrentUser());
                if (imUserInfo ==null){
                    return;
                }
                String ext = UserExtParseUtl.upDoctorClient(true , imUserInfo.getExt());
                if (!TextUtils.isEmpty(ext)){
                    PreferenceManager.getInstance().setGroupExt(ext);
                    GroupUserEntity groupUserEntity = new GroupUserEntity();
                    groupUserEntity.setExt(ext);
                    groupUserEntity.setAvatar(imUserInfo.getAvatarUrl());
                    groupUserEntity.setUsername(imUserInfo.getUserId());
                    groupUserEntity.setNickname(imUserInfo.getNickname());
                    // The role comes from the locally stored UserVo, not from the IM info.
                    groupUserEntity.setUserRole(UserVoUtil.getUserInfo().getUserRole());
                    DemoHelper.getInstance().insert(groupUserEntity);
                    groupUserViewModel.updateOwnInfoByAttributeExt(ext, new EMValueCallBack<String>() {
                        @Override
                        public void onSuccess(String value) {
                            EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.startAction(context);
                                    App.getInstance().getLifecycleCallbacks().obtainActivity(MainActivity.class);
                                }
                            });
                        }

                        @Override
                        public void onError(int error, String errorMsg) {

                        }
                    });
                }
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        } , EMClient.getInstance().getCurrentUser());
    }

    /**
     * 检查当前 Sim卡是否支持一键登录
     */
    public void startAuthLogin() {

        // Installs mCheckListener, so the environment-check result lands there. BaseUIConfig.init
        // casts context to Activity.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(context, mCheckListener);
        mPhoneNumberAuthHelper.checkEnvAvailable(2);

        //UI配置更新UI
        mUIConfig = BaseUIConfig.init(Constant.UI_TYPE.FULL_PORT_BIND, (Activity) context, mPhoneNumberAuthHelper);
    }


    //预登录，加速授权页弹起
    public void accelerateLoginPage(int timeOut) {
        // The pre-login result is not used; the listener is released on either outcome.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeOut, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
        });
    }

    /**
     * 唤起授权页面 - 执行登录操作
     *
     * @param timeOut sdk内部请求超时
     */
    public void getLoginToken(int timeOut) {

        // Needs mUIConfig from startAuthLogin, and runs before the request so the page opens with
        // this configuration.
        mUIConfig.configAuthPage();

        //设置监听
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s1) {
                // The loading dialog is hidden on every callback, whatever the code.
                hideLoadingDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s1);
                    String code = tokenRet.getCode();
                    // Code 600001 is only logged; only 600000 carries a token on to the server.
                    // Any other code does nothing.
                    if ("600001".equals(code)) {
                        Log.i(TAG, "唤起授权页成功：" + s1);
                    }
                    if ("600000".equals(code)) {
                        Log.i(TAG, "获取token成功：" + s1);
                        token = tokenRet.getToken();
                        getResultWithToken(token);
                        // The UI config is released only after a token has been obtained and sent.
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                hideLoadingDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    String code = tokenRet.getCode();
                    if ("700000".equals(code)) {
                        //用户取消
                    } else {
                        EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                IntentUtils.startBindActivity(context ,mWxInfo);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the page is closed and the config released on every
                // failure, even when parsing the response throws.
                mPhoneNumberAuthHelper.quitLoginPage();
                mUIConfig.release();
            }
        };
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        mPhoneNumberAuthHelper.getLoginToken(context, timeOut);

        // Shown after the request is issued, and hidden by whichever token callback fires first.
        showLoadingDialog();
    }

    /**
     * 自定义加载框
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // Repeated calls reuse the dialog that is already showing instead of stacking new ones.
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    public void hideLoadingDialog() {
        // The reference is cleared after cancel so that showLoadingDialog creates a new dialog
        // next time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }


    /**
     * 获取token成功，将token上传到服务器，通过一键登录服务端接口换取用户手机号
     *
     * @param token 一键登录token
     */
    public void getResultWithToken(String token) {
        // The server result is delivered to the getOneKeyLogin observer, which quits the login
        // page and continues the chain.
        userModel.oneKeyLogin(token ,mWxInfo);
    }

}
