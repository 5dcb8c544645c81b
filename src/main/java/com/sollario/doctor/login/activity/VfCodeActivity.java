/*
 * Verification-code sign-in screen: it takes the mobile number from the intent, starts the resend
 * countdown, and submits mobile and code to the login view model once the split input is complete.
 * A successful login runs through a chain of observers. Each step triggers the next: save the
 * returned user, fetch the full profile, log into the chat service, push nickname and avatar to
 * the chat profile, then rewrite and upload the ext attribute before finishing the login screens.
 * The profile observer stores userInfo, and the chat-login and upload steps read it.
 */
package com.sollario.doctor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.open.OnInputListener;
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
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.net.Resource;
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
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录
 */
public class VfCodeActivity extends BaseInitActivity {
    @BindView(R.id.splitEdit2)
    SplitEditTextView vfInput;
    @BindView(R.id.tv_vfcode)
    TextView tvVfcode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private LoginViewModel viewModel;
    private UserViewModel userViewModel;
    private GroupUserViewModel groupUserViewModel;
    /**
     * Raw number sent with sms and login requests; showMobile is only the text displayed to the
     * user.
     */
    private String mobile;
    private DownTimerTask downTimerTask;
    private String showMobile;
    private UserVo userVo;
    /**
     * Filled by the profile observer before loginEm is called, and read afterwards by the
     * chat-login callback and loginupOwnData.
     */
    private UserInfoEntity userInfo;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.white);
        setStatusBarTextColor(false);
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        groupUserViewModel=new ViewModelProvider(this).get(GroupUserViewModel.class);
        // Both extras are written by startVerActivity under these keys.
        mobile = getIntent().getStringExtra("mobile");
        showMobile = getIntent().getStringExtra("show_mobile");
        vfInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String code) {
                KeyboardUtils.hideSoftInput(mContext);
                // Fires only when the split input reports completion; the result arrives at the
                // getLoginObserble observer set up in iniModel.
                viewModel.mobileLogin(mobile, code, null);
            }
        });
        tvPhone.setText(showMobile);
        // Bound to the resend label with 60 and started as soon as the screen opens; later sendSms
        // results either restart it or reset it.
        downTimerTask = new DownTimerTask(60, tvVfcode, this);
        downTimerTask.startDownTimer();
        iniModel();
    }

    public void iniModel() {
        userViewModel.getReportLogin().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {

            }
        });
        // Receives the outcome of sendSms from the resend click.
        viewModel.getSmsObserble().observe(this, new Observer<Resource<Result>>() {
            @Override
            public void onChanged(Resource<Result> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result>() {
                    @Override
                    public void onSuccess(Result data) {
                        // The number is recorded and the timer restarted only when the server
                        // accepts the request; otherwise the timer is reset and the server message
                        // shown.
                        if (data.isSuccess()) {
                            tvPhone.setText(showMobile);
                            SmsRecordUtil.addRecord(mobile);
                            downTimerTask.startDownTimer();
                        } else {
                            downTimerTask.resetDownTimer();
                            ToastUtils.showLong(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        ToastUtils.showLong("验证码获取失败");
                        // A transport failure gets a fixed toast instead of a server message, and
                        // the timer is reset as in the rejected case.
                        downTimerTask.resetDownTimer();
                    }
                });
            }
        });
        viewModel.getLoginObserble().observe(this, new Observer<Resource<Result<UserVo>>>() {
            @Override
            public void onChanged(Resource<Result<UserVo>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<UserVo>>() {
                    @Override
                    public void onSuccess(Result<UserVo> data) {
                        // The returned user is adjusted before saving: cer is forced to false and
                        // an empty head image gets the base avatar URL. The user is then stored
                        // through UserVoUtil, which loginupOwnData and asyExt later read. getUser
                        // then triggers the getUserObs observer below.
                        if (data.isSuccess()) {
                            userViewModel.reportLogin();
                            //必要字段
                            userVo = data.getResult();
                            userVo.setCer(false);
                            if (TextUtils.isEmpty(userVo.getHeadImgUrl())) {
                                userVo.setHeadImgUrl(EaseCommonUtils.get2BaseAvatarUrl());
                            }
                            JpushUtil.setTags(userVo.getUid(), VfCodeActivity.this);
                            UAUmentUtil.getInstance().onProfileSignIn(userVo.getUid());
                            UserVoUtil.saveUserInfo(userVo);
                            userViewModel.getUser();
                        } else if(data.getCode()==ErrorCode.ERR_9003){
                            ToastUtils.showLong(data.getMsg());
                            vfInput.setText(null);
                        }else {
                            vfInput.setText(null);
                        }
                    }

                    @Override
                    public void onLoading(Result<UserVo> data) {
                        super.onLoading(data);
                        // The loading dialog opened here is closed on login error, or later by the
                        // chat-login callback's hideLoading.
                        showLoading();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        dismissLoading();
                        vfInput.setText(null);
                    }
                });
            }
        });

        userViewModel.getUserObs().observe(this, new Observer<Resource<Result<UserInfoEntity>>>() {
            @Override
            public void onChanged(Resource<Result<UserInfoEntity>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(Result<UserInfoEntity> data) {
                        if (data.isSuccess()) {
                            userInfo = data.getResult();
                            // Starts the chat-service login with the profile uid and the mobile;
                            // its result is handled by the getEmLoginObservable observer.
                            viewModel.loginEm(userInfo.getData().getUid(), mobile, false);
                            EventBus.getDefault().post(new AnyEvent(21, null));
                            // Only USER profiles leave this screen here. If MainActivity is
                            // already in the stack, only the certification screen may open, and
                            // only when isAddDoctorVer is false; otherwise MainActivity is
                            // started.
                            if(userInfo.isUSER()){
                                App.getInstance().getLifecycleCallbacks().finishTarget(VfCodeActivity.class);
                                App.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);

                                if(App.getInstance().getLifecycleCallbacks().containsActivity(MainActivity.class)){
                                    if(!userInfo.isAddDoctorVer()){
                                        CerDialogManager.jumpToCerActivity(VfCodeActivity.this);
                                    }
                                }else{
                                    MainActivity.startAction(mContext);
                                }
                            }
                        }
                    }
                });
            }
        });

        viewModel.getEmLoginObservable().observe(this, new Observer<Resource<EaseUser>>() {
            @Override
            public void onChanged(Resource<EaseUser> easeUserResource) {
                parseResource(easeUserResource, new OnResourceParseCallback<EaseUser>() {
                    @Override
                    public void onSuccess(EaseUser data) {
                        Log.e("login", "login success");
                        // 环信登录成功，更新本地信息
                        DemoHelper.getInstance().setAutoLogin(true);
                        // The chat username returned by the login is passed as the parent id to
                        // deleteByParentUserId.
                        DemoHelper.getInstance().deleteByParentUserId(data.getUsername());
                        // userInfo is set before loginEm runs, so the check only guards against a
                        // login result arriving without a profile.
                        if (userInfo != null) {
                            loginupOwnData(userInfo.getData().getName(), userInfo.getData().getHeadImgUrl());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Error code 202 maps to the authentication-failed string; any other code
                        // shows the raw error message.
                        if (errorCode == 202) {
                            ToastUtils.showLong(R.string.demo_error_user_authentication_failed);
                        } else {
                            ToastUtils.showLong(errorMsg);
                        }
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }
                });

            }
        });
    }

    /**
     * Pushes nickname and avatar to the chat profile, then runs asyExt. The latch holds two
     * counts, and each branch counts down exactly once: in the success or error callback when an
     * update is sent, or immediately when the value is empty. asyExt therefore waits until both
     * updates have answered.
     */
    private void loginupOwnData(String user, String icon) {
        final CountDownLatch latch = new CountDownLatch(2);
        if (!TextUtils.isEmpty(user)) {
            //更新环信本的的用户昵称
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(user);
            groupUserViewModel.updateOwnInfoByAttributeNick(user, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    latch.countDown();
                }

                @Override
                public void onError(int i, String s) {
                    latch.countDown();
                }
            });
        } else {
            latch.countDown();
        }
        // Admins with no icon get the base avatar URL for the saved uid. Any non-empty icon gets a
        // sign query appended; a non-admin with no icon skips the avatar update.
        if (userInfo.isAdmin()) {
            if (TextUtils.isEmpty(icon)) {
                icon = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
            } else {
                icon += "?sign=" + System.currentTimeMillis();
            }
        } else {
            if (!TextUtils.isEmpty(icon)) {
                icon += "?sign=" + System.currentTimeMillis();
            }
        }
        if (!TextUtils.isEmpty(icon)) {
            UserVo data = UserVoUtil.getUserInfo();
            // A second query is appended after any sign value. For example, icon a.png becomes
            // a.png?sign=100 and then a.png?sign=100?t=101, and that full string is saved and
            // sent.
            icon += "?t=" + System.currentTimeMillis();
            data.setHeadImgUrl(icon);
            // The stored UserVo is updated first, so later getUserInfo calls return the new avatar
            // URL.
            UserVoUtil.saveUserInfo(data);
            //更新环信本地的用户头像
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(icon);
            groupUserViewModel.updateOwnInfoByAttrAvatar(icon, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    latch.countDown();
                }

                @Override
                public void onError(int i, String s) {
                    latch.countDown();
                }
            });
        } else {
            latch.countDown();
        }

        // await blocks a worker thread until both update callbacks have fired; asyExt is then
        // posted to the UI thread because it finishes activities from its own callback.
        new Thread(() -> {
            try {
                // If the thread is interrupted, asyExt is never run and the screens stay open.
                latch.await();
                runOnUiThread(() -> {
                    asyExt();
                });

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTitle();
    }

    /**
     * 从服务器拉取扩展字段后处理扩展字段
     */
    public void updateEmData() {
        // Same work as asyExt; kept as a separate public entry point.
        asyExt();
    }

    @Override
    public void asyExt() {
        // Fetches chat user info for EMClient's current user, but the result map is keyed by
        // DemoHelper's current user; a missing entry ends the method without any further action.
        groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                EMUserInfo emUserInfo = value.get(DemoHelper.getInstance().getCurrentUser());
                if (emUserInfo != null) {
                    String ext = emUserInfo.getExt();
                    // The ext string is passed through upDoctorClient with true. An empty result
                    // skips the cache, the upload and the screen finishing.
                    ext = UserExtParseUtl.upDoctorClient(true, ext);
                    if (!TextUtils.isEmpty(ext)) {
                        PreferenceManager.getInstance().setGroupExt(ext);
                        // Local cache row built from the fetched chat info, plus the user role
                        // from the UserVo saved during login.
                        GroupUserEntity g = new GroupUserEntity();
                        g.setExt(ext);
                        g.setAvatar(emUserInfo.getAvatarUrl());
                        g.setUsername(emUserInfo.getUserId());
                        g.setNickname(emUserInfo.getNickname());
                        g.setUserRole(UserVoUtil.getUserInfo().getUserRole());
                        DemoHelper.getInstance().insert(g);
                        // The rewritten ext is uploaded, and the login screens are finished only
                        // on success. Finishing is posted to the UI thread; an error leaves both
                        // screens open.
                        groupUserViewModel.updateOwnInfoByAttributeExt(ext, new EMValueCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        App.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);
                                        App.getInstance().getLifecycleCallbacks().finishTarget(VfCodeActivity.class);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        }, EMClient.getInstance().getCurrentUser());
    }

    /**
     * 跳转验证码
     */
    public static void startVerActivity(Context context, String mobile, String showMobile) {
        Intent intent = new Intent(context, VfCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("show_mobile", showMobile);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vfcode;
    }

    @OnClick({R.id.title_back, R.id.tv_vfcode})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Clears any partly typed code before requesting a new SMS; the reply comes back
            // through getSmsObserble.
            case R.id.tv_vfcode:
                vfInput.setText(null);
                viewModel.sendSms(mobile);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer drives the resend label once the screen is gone.
        downTimerTask.cancleDownTimer();
    }
}
