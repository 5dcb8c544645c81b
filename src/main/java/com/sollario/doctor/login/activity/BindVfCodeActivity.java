/*
 * Drives a chain of asynchronous steps, each started by the previous observer. Entering the code
 * calls mobileLogin. A successful login saves the UserVo and requests the profile. The profile
 * result starts the chat login and may navigate. The chat login result updates the nick, avatar
 * and ext, then closes the login screens. The profile observer and the chat-login observer share
 * userInfo, so the chat login depends on the profile arriving first. The resend countdown is
 * driven by the SMS observer and is cancelled in onDestroy.
 */
package com.sollario.doctor.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.al.open.SplitEditTextView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.DownTimerTask;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.push.jpush.JpushUtil;
import com.sollario.doctor.umeng.UAUmentUtil;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.SmsRecordUtil;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号输入验证码: signs in with the number ("mobile"), the SMS code and the WeChat profile
 * ("wxinfo"), which binds the WeChat account to the number; then the same steps as the code
 * login: user profile, chat login, own nick, avatar and ext sync.
 */
public class BindVfCodeActivity extends BaseInitActivity {

    private SplitEditTextView vfInput;
    private TextView tvVfcode;
    private TextView tvPhone;
    private LoginViewModel viewModel;
    private UserViewModel userViewModel;
    private GroupUserViewModel groupUserViewModel;
    private DownTimerTask downTimerTask;
    private String mobile;
    private String showMobile;
    private String wxInfo;
    /**
     * Set by the profile observer and read by the chat-login observer and updateOwnData; it stays
     * null until the profile succeeds.
     */
    private UserInfoEntity userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_vfcode;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.white);
        setStatusBarTextColor(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("输入验证码");
        vfInput = findViewById(R.id.splitEdit2);
        tvVfcode = findViewById(R.id.tv_vfcode);
        tvPhone = findViewById(R.id.tv_phone);
    }

    @Override
    protected void initData() {
        super.initData();
        mobile = getIntent().getStringExtra("mobile");
        showMobile = getIntent().getStringExtra("showmobile");
        wxInfo = getIntent().getStringExtra("wxinfo");
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
        tvPhone.setText(showMobile);
        // Passing wxInfo along with the code is what binds the WeChat account. The login result
        // arrives through getLoginObserble, not from this call.
        vfInput.setOnInputListener(code -> {
            KeyboardUtils.hideSoftInput(this);
            viewModel.mobileLogin(mobile, code, wxInfo);
        });
        tvVfcode.setOnClickListener(v -> {
            // The old code is cleared before a resend. The countdown is restarted or reset by the
            // SMS observer in initModel, depending on the server's answer.
            vfInput.setText(null);
            viewModel.sendSms(mobile);
        });
        // The previous screen has just sent a code, so resending waits 60 seconds.
        downTimerTask = new DownTimerTask(60, tvVfcode, this);
        downTimerTask.startDownTimer();
        initModel();
    }

    private void initModel() {
        // A successful resend is recorded and restarts the countdown. A rejected or failed send
        // resets it, so the user can retry without waiting.
        viewModel.getSmsObserble().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result>() {
            @Override
            public void onSuccess(Result data) {
                if (data.isSuccess()) {
                    SmsRecordUtil.addRecord(mobile);
                    downTimerTask.startDownTimer();
                } else {
                    downTimerTask.resetDownTimer();
                    ToastUtils.showLong(data.getMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                downTimerTask.resetDownTimer();
            }
        }));

        viewModel.getLoginObserble().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserVo>>() {
            @Override
            public void onSuccess(Result<UserVo> data) {
                if (data.isSuccess()) {
                    userViewModel.reportLogin();
                    UserVo userVo = data.getResult();
                    // The cer flag is forced false, and an empty avatar is replaced with the base
                    // avatar for the uid, before the user is saved. Later reads through UserVoUtil
                    // therefore see both values.
                    userVo.setCer(false);
                    if (TextUtils.isEmpty(userVo.getHeadImgUrl())) {
                        userVo.setHeadImgUrl(EaseCommonUtils.getBaseAvatarUrl(userVo.getUid()));
                    }
                    JpushUtil.setTags(userVo.getUid(), BindVfCodeActivity.this);
                    UAUmentUtil.getInstance().onProfileSignIn(userVo.getUid());
                    UserVoUtil.saveUserInfo(userVo);
                    // The next step continues in the getUserObs observer once the profile is
                    // returned.
                    userViewModel.getUser();
                } else {
                    ToastUtils.showLong(data.getMsg());
                    // A rejected code empties the boxes so a new one can be typed; onError below
                    // does the same.
                    vfInput.setText(null);
                }
            }

            @Override
            public void onLoading(Result<UserVo> data) {
                super.onLoading(data);
                // The loading dialog covers the login request and is dismissed through
                // hideLoading.
                showLoading();
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                dismissLoading();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                vfInput.setText(null);
            }
        }));

        userViewModel.getUserObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
            @Override
            public void onSuccess(Result<UserInfoEntity> data) {
                if (data.isSuccess()) {
                    userInfo = data.getResult();
                    // Chat login needs the uid from the profile. userInfo is assigned just before
                    // it so the chat-login observer can read it.
                    viewModel.loginEm(userInfo.getData().getUid(), mobile, false);
                    EventBus.getDefault().post(new AnyEvent(21, null));
                    // Navigation happens only for isUSER. If MainActivity is already open, it is
                    // not started again, and jumpToCerActivity runs only when isAddDoctorVer is
                    // false. Other users get no navigation here.
                    if (userInfo.isUSER()) {
                        if (App.getInstance().getLifecycleCallbacks().containsActivity(MainActivity.class)) {
                            if (!userInfo.isAddDoctorVer()) {
                                CerDialogManager.jumpToCerActivity(BindVfCodeActivity.this);
                            }
                        } else {
                            MainActivity.startAction(mContext);
                        }
                    }
                }
            }
        }));

        viewModel.getEmLoginObservable().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<EaseUser>() {
            @Override
            public void onSuccess(EaseUser data) {
                Log.e("login", "login success");
                DemoHelper.getInstance().setAutoLogin(true);
                DemoHelper.getInstance().deleteByParentUserId(data.getUsername());
                // userInfo can still be null here, in which case the nick, avatar and ext are not
                // updated.
                if (userInfo != null) {
                    updateOwnData(userInfo.getData().getName(), userInfo.getData().getHeadImgUrl());
                }
                // For isUSER the screens close right away. For any user they also close when
                // updateExt's upload succeeds. A non-USER whose ext upload fails therefore stays
                // on this screen.
                if (userInfo != null && userInfo.isUSER()) {
                    finishLoginScreens();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Code 202 gets a specific authentication toast; other codes get only the default
                // handling. An isUSER still leaves the login screens even when the chat login
                // fails.
                if (code == 202) {
                    ToastUtils.showLong(R.string.demo_error_user_authentication_failed);
                }
                if (userInfo != null && userInfo.isUSER()) {
                    finishLoginScreens();
                }
            }
        }));
    }

    /**
     * Sets the chat nick and avatar of the signed-in user, then its ext. The avatar gets a time
     * mark so image caches load it again.
     */
    private void updateOwnData(String nick, String avatar) {
        if (!TextUtils.isEmpty(nick)) {
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nick);
            groupUserViewModel.updateOwnInfoByAttributeNick(nick, new EmptyCallBack());
        }
        // An admin with no avatar gets the base avatar for the saved uid.
        if (userInfo.isAdmin() && TextUtils.isEmpty(avatar)) {
            avatar = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
        }
        if (!TextUtils.isEmpty(avatar)) {
            // Appending the current millisecond count makes the avatar URL differ on every
            // sign-in.
            avatar = avatar + "?t=" + System.currentTimeMillis();
            // The local UserVo is updated before the chat server, so local reads get the new URL
            // at once.
            UserVo userVo = UserVoUtil.getUserInfo();
            userVo.setHeadImgUrl(avatar);
            UserVoUtil.saveUserInfo(userVo);
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(avatar);
            groupUserViewModel.updateOwnInfoByAttrAvatar(avatar, new EmptyCallBack());
        }
        // Runs right away, without waiting for the nick and avatar callbacks, which are ignored
        // through EmptyCallBack.
        updateExt();
    }

    /**
     * Marks the user's chat ext as the doctor client, keeps it locally and sends it to the server.
     */
    private void updateExt() {
        groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                // If the current user has no entry, or upDoctorClient returns an empty ext, the
                // method stops without closing the screens.
                EMUserInfo emUserInfo = value.get(DemoHelper.getInstance().getCurrentUser());
                if (emUserInfo == null) {
                    return;
                }
                String ext = UserExtParseUtl.upDoctorClient(true, emUserInfo.getExt());
                if (TextUtils.isEmpty(ext)) {
                    return;
                }
                // The ext is kept in preferences and in the local table before the upload; only a
                // successful upload closes the screens.
                PreferenceManager.getInstance().setGroupExt(ext);
                GroupUserEntity entity = new GroupUserEntity();
                entity.setExt(ext);
                entity.setAvatar(emUserInfo.getAvatarUrl());
                entity.setUsername(emUserInfo.getUserId());
                entity.setNickname(emUserInfo.getNickname());
                entity.setUserRole(UserVoUtil.getUserInfo().getUserRole());
                DemoHelper.getInstance().insert(entity);
                groupUserViewModel.updateOwnInfoByAttributeExt(ext, new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // finishLoginScreens is posted to the UI thread through runOnUiThread.
                        runOnUiThread(() -> finishLoginScreens());
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        }, EMClient.getInstance().getCurrentUser());
    }

    private void finishLoginScreens() {
        // All four login-flow screens, this one included, are finished through the app's lifecycle
        // callbacks. This can be reached from both the chat-login observer and the ext upload.
        App.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(VfCodeActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(BindActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(BindVfCodeActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downTimerTask is only created in initData, hence the null check; cancelling stops the
        // countdown from running on after this screen is destroyed.
        if (downTimerTask != null) {
            downTimerTask.cancleDownTimer();
        }
    }

    private static class EmptyCallBack implements EMValueCallBack<String> {
        @Override
        public void onSuccess(String value) {
        }

        @Override
        public void onError(int error, String errorMsg) {
        }
    }
}
