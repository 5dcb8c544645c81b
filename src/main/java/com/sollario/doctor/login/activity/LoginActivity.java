/*
 * Runs sign-in by two routes: a phone number that passes an exact mobile check triggers an SMS
 * code request and opens VfCodeActivity, and a WeChat login whose open id is bound through
 * LoginViewModel. A successful bind caches the UserVo and asks UserViewModel for the full user
 * record, whose arrival starts the EMClient chat login. That login then pushes nickname and avatar
 * to the chat user attributes, and asyExt syncs the ext attribute and finishes this screen. The
 * userInfo and wxInfo fields carry state between these asynchronous observers. A version check
 * runs during setup and again on each resume.
 */
package com.sollario.doctor.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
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
import com.sollario.doctor.common.db.entity.CheckVersionBean;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.ZpPhoneEditText;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.push.jpush.JpushUtil;
import com.sollario.doctor.umeng.UAUmentUtil;
import com.sollario.doctor.umeng.WechatLoginUtil;
import com.sollario.doctor.utils.AppUpdateHelper;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;
import com.sollario.doctor.utils.SmsRecordUtil;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TextWatcher itself so edits in the phone field drive the error hint, the clear icon
 * and the next-step button.
 */
public class LoginActivity extends BaseInitActivity implements TextWatcher {

    @BindView(R.id.et_input)
    ZpPhoneEditText mEtInput;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Serves SMS sending, WeChat binding and chat login; its three observables are all subscribed
     * in initData.
     */
    private LoginViewModel viewModel;
    /**
     * Created once in initData; onResume and onActivityResult forward to it only while it is
     * non-null.
     */
    private WechatLoginUtil wechatLoginUtil;
    @BindView(R.id.tv_next_step)
    TextView mNextStep;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    /**
     * Result of the WeChat bind; its avatar is defaulted and it is saved through UserVoUtil before
     * the full user is requested.
     */
    private UserVo userVo;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    private UserViewModel userViewModel;
    //处理登录状态
    private UserInfoEntity userInfo;
    /**
     * WeChat profile string from the latest login callback, passed to the bind screen when the
     * bind request fails with ERR_9005.
     */
    private String wxInfo;
    /**
     * Reads and writes the current user's chat attributes: nickname, avatar and ext.
     */
    private GroupUserViewModel groupUserViewModel;


    @Override
    protected void initListener() {
        super.initListener();
        // Without this registration none of the TextWatcher methods below would run.
        mEtInput.addTextChangedListener(this);

    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setShowKeborad(false);
        setFitSystemForTheme(true, R.color.white);
        //沉浸式状态栏，黑色图标
        setStatusBarTextColor(false);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTitle();
    }

    /**
     * Called from initData and from every onResume, so the server is asked again each time the
     * screen returns to the front; the answer is handled by the getCheckVersionObs observer.
     */
    private void checkVersionRequst() {
        userViewModel.checkVersion();

    }

    private AppUpdateHelper appUpdateHelper;

    @Override
    protected void initData() {
        super.initData();
        setSpanClick();

        //版本更新
        appUpdateHelper = new AppUpdateHelper(this);

        // All three view models are scoped to this activity, and each observer below is tied to
        // its lifecycle.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
        // Only a successful result with a non-null bean can open the update dialog.
        userViewModel.getCheckVersionObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<CheckVersionBean>>() {
                @Override
                public void onSuccess(Result<CheckVersionBean> result) {
                    //大于时才更新
                    if (result.isSuccess()) {
                        CheckVersionBean versionBean = result.getResult();
                        if (versionBean != null) {
                            long newVerNo = versionBean.getVerNo();
                            int oldVerNo = AppUtils.getAppVersionCode();
                            // The server number is a long and the installed code an int; the
                            // dialog appears only for a strictly larger number, e.g. 42 against 41
                            // shows it, 41 against 41 does not. Only a compulsory flag of exactly
                            // 1 passes true as the third argument.
                            if (newVerNo > oldVerNo) {
                                appUpdateHelper.showUpdateDialog(versionBean.getVerDec(), versionBean.getDownloadUrl(), versionBean.getCompulsoryInstall() == 1, versionBean.getInstallMethod());
                            }
                        }
                    }
                }

            });
        });
        // Sent after the observer is attached, so the response has a listener.
        checkVersionRequst();

        userViewModel.getReportLogin().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {

            }
        });

        // In this file getUser is requested only after a successful WeChat bind, so this observer
        // is the next step of that route.
        userViewModel.getUserObs().observe(LoginActivity.this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
                @Override
                public void onSuccess(Result<UserInfoEntity> result) {
                    if (result.isSuccess()) {
                        userInfo = result.getResult();
                        //重新赋值事件
                        EventBus.getDefault().post(new AnyEvent(21, null));
                        // The chat login result arrives in the getEmLoginObservable observer,
                        // which reads userInfo; the field is therefore assigned before this call.
                        viewModel.loginEm(userInfo.getData().getUid(), userInfo.getPhoneNumber(), false);
                        // Only when isUSER is true does this screen move on: the code screen and
                        // this activity are finished, and MainActivity is started unless it is
                        // already alive. If it is alive and isAddDoctorVer is false, the
                        // certification screen opens instead; if it is alive and the flag is true,
                        // nothing more happens.
                        if (userInfo.isUSER()) {
                            App.getInstance().getLifecycleCallbacks().finishTarget(VfCodeActivity.class);
                            App.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);
                            if (App.getInstance().getLifecycleCallbacks().containsActivity(MainActivity.class)) {
                                if (!userInfo.isAddDoctorVer()) {
                                    CerDialogManager.jumpToCerActivity(LoginActivity.this);
                                }
                            } else {
                                MainActivity.startAction(mContext);
                            }
                        }

                    }
                }
            });
        });

        viewModel.getThridLoginObserble().observe(this, new Observer<Resource<Result<UserVo>>>() {
            @Override
            public void onChanged(Resource<Result<UserVo>> resultResource) {

                parseResource(resultResource, new OnResourceParseCallback<Result<UserVo>>() {
                    @Override
                    public void onSuccess(Result<UserVo> result) {

                        if (result.isSuccess()) {
                            //上报登录信息
                            userViewModel.reportLogin();
                            // Saving this UserVo before getUser matters: loginupOwnData and
                            // processAvatarUrl later read it back through
                            // UserVoUtil.getUserInfo().
                            userVo = result.getResult();
                            // The certification flag is forced to false whatever the server sent.
                            userVo.setCer(false);
                            //头像为空时使用默认头像
                            if (TextUtils.isEmpty(userVo.getHeadImgUrl())) {
                                userVo.setHeadImgUrl(EaseCommonUtils.get2BaseAvatarUrl());
                            }
                            //绑定极光tag
                            JpushUtil.setTags(userVo.getUid(), LoginActivity.this);
                            //绑定用户的友盟统计
                            UAUmentUtil.getInstance().onProfileSignIn(userVo.getUid());
                            //缓存用户信息
                            UserVoUtil.saveUserInfo(userVo);
                            //获取用户信息
                            userViewModel.getUser();

                        }

                    }

                    @Override
                    public void onLoading(Result<UserVo> result) {
                        super.onLoading(result);
                        // The spinner shown here is closed either by onError below or by the chat
                        // login observer's hideLoading, so on success it stays up until the chat
                        // login finishes.
                        showLoading();
                    }

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        dismissLoading();
                        // ERR_9005 opens the bind screen with wxInfo from the WeChat callback; any
                        // other code gets only the base handling.
                        if (code == ErrorCode.ERR_9005) {
                            //绑定三方登录
                            IntentUtils.startBindActivity(LoginActivity.this, wxInfo);
                        }
                    }
                });
            }
        });
        //登录环信
        viewModel.getEmLoginObservable().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<EaseUser>() {
                @Override
                public void onSuccess(EaseUser data) {
                    Log.e("login", "login success");
                    // Auto login is turned on and cached data under this username is deleted
                    // before the profile push, which runs only if the user record is present.
                    DemoHelper.getInstance().setAutoLogin(true);
                    //清除本地缓存
                    DemoHelper.getInstance().deleteByParentUserId(data.getUsername());
                    if (userInfo != null) {
                        loginupOwnData(userInfo.getData().getName(), userInfo.getData().getHeadImgUrl());
                    }
                }

                @Override
                public void onError(int code, String error) {
                    super.onError(code, error);
                    // Code 202 shows the authentication-failed string; every other code gets only
                    // the base handling.
                    if (code == 202) {
                        ToastUtils.showLong(R.string.demo_error_user_authentication_failed);
                    }
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    // Closes the spinner opened by the WeChat bind's onLoading.
                    dismissLoading();
                }
            });
        });

        viewModel.getSmsObserble().observe(this, resultResource -> {
            parseResource(resultResource, new OnResourceParseCallback<Result>() {

                @Override
                public void onLoading(Result result) {
                    super.onLoading(result);
                }

                @Override
                public void onSuccess(Result result) {
                    // The field is read again when the SMS result arrives; the spaced text goes to
                    // VfCodeActivity as the display form and the stripped digits as the number,
                    // e.g. "138 0000 0000" becomes "13800000000", which is also what SmsRecordUtil
                    // records.
                    String mPhone = mEtInput.getText().toString();
                    String phone = mPhone.replaceAll(" ", "");
                    SmsRecordUtil.addRecord(phone);
                    // 正常验证码获取
                    VfCodeActivity.startVerActivity(LoginActivity.this, phone, mPhone);
                }
            });
        });

        //微信登录
        if (wechatLoginUtil == null) {
            // The null check keeps one helper per activity instance. Its callback stores the
            // profile in wxInfo before calling thridLogin, so wxInfo is already set when an
            // ERR_9005 error can arrive.
            wechatLoginUtil = new WechatLoginUtil(this, new WechatLoginUtil.WechatLoginCallBack() {
                @Override
                public void loginWithWechatInfo(String openid, String unionId, String wechatInfo) {

                    wxInfo = wechatInfo;
                    thridLogin(openid);
                }
            });
        }

    }

    /**
     * Final step after the chat login: fetches chat user info for the current user, converts its
     * ext with UserExtParseUtl, stores the result in preferences and in the local table, then
     * writes it back as the ext attribute. Only when that write succeeds is this activity
     * finished, and that is posted to the UI thread. A missing entry, an empty parse result or
     * either error callback ends the chain with the screen left open.
     */
    @Override
    public void asyExt() {
        groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> stringEMUserInfoMap) {
                EMUserInfo eMUserInfo = stringEMUserInfoMap.get(DemoHelper.getInstance().getCurrentUser());
                if (eMUserInfo != null) {
                    String parseData = UserExtParseUtl.upDoctorClient(true, eMUserInfo.getExt());
                    if (!TextUtils.isEmpty(parseData)) {
                        PreferenceManager.getInstance().setGroupExt(parseData);
                        //更新及本地缓存
                        GroupUserEntity groupUserEntity = new GroupUserEntity();
                        groupUserEntity.setExt(parseData);
                        groupUserEntity.setAvatar(eMUserInfo.getAvatarUrl());
                        groupUserEntity.setNickname(eMUserInfo.getNickname());
                        groupUserEntity.setUsername(eMUserInfo.getUserId());
                        if (userInfo != null) {
                            // The role is copied only when the user record is present.
                            groupUserEntity.setUserRole(userInfo.getUserRole());
                        }
                        //缓存读写
                        DemoHelper.getInstance().insert(groupUserEntity);
                        groupUserViewModel.updateOwnInfoByAttributeExt(parseData, new EMValueCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startMainActivity();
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

    //更新头像、昵称
    private void loginupOwnData(String nickname, String avatarUrl) {

        // Each of the two branches counts down exactly once, either in its callback (success or
        // error) or at once when it is skipped, so the latch of 2 opens when both have settled;
        // e.g. an empty nickname and a valid avatar give one count now and one from the avatar
        // callback.
        CountDownLatch countDownLatch = new CountDownLatch(2);

        if (!TextUtils.isEmpty(nickname)) {
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickname);
            //更新用户属性，昵称
            groupUserViewModel.updateOwnInfoByAttributeNick(nickname, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int i, String s) {
                    countDownLatch.countDown();
                }
            });

        } else {
            countDownLatch.countDown();
        }

        // Processing happens before the emptiness check, so an admin with no avatar still gets
        // one.
        avatarUrl = processAvatarUrl(avatarUrl);
        if (!TextUtils.isEmpty(avatarUrl)) {

            // This local shadows the userInfo field; it is the cached UserVo, saved again so the
            // stored copy carries the processed avatar URL.
            UserVo userInfo = UserVoUtil.getUserInfo();
            userInfo.setHeadImgUrl(avatarUrl);
            UserVoUtil.saveUserInfo(userInfo);
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(avatarUrl);

            groupUserViewModel.updateOwnInfoByAttrAvatar(avatarUrl, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int i, String s) {
                    countDownLatch.countDown();
                }

            });

        } else {
            countDownLatch.countDown();
        }

        new Thread(() -> {
        try {
            // A worker thread waits until both attribute updates have answered. asyExt()
            // is then posted to the UI thread because the callbacks and the wait run off it.
            countDownLatch.await();
            runOnUiThread(() -> {
                asyExt();

            });
        } catch (InterruptedException e) {
            // If the wait is interrupted, only the stack trace is printed and asyExt never runs.
            e.printStackTrace();
        }
        }).start();

    }

    /**
     * Only finishes this activity through the app's lifecycle tracker; MainActivity itself is
     * started, if at all, in the getUser observer.
     */
    private void startMainActivity() {
        App.getInstance().getLifecycleCallbacks().finishTarget(LoginActivity.class);
    }

    /**
     * An admin with no URL gets a base avatar built from the cached uid. Any non-empty URL then
     * gets sign and t parameters from the current millisecond clock, e.g. "x.png" becomes
     * "x.png?sign=T&t=T", where the two readings of T may differ by a millisecond. A non-admin
     * with no URL gets the value back unchanged.
     */
    private String processAvatarUrl(String avatarUrl) {
        if (userInfo.isAdmin() && TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = avatarUrl + "?sign=" + System.currentTimeMillis() + "&t=" + System.currentTimeMillis();
        }
        return avatarUrl;
    }

    /**
     * The result arrives through the getThridLoginObserble observer.
     */
    private void thridLogin(String openId) {
        viewModel.bindThridLogin(openId);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


    }

    /**
     * Runs on every edit, including setText(null) from the clear icon, which empties the field,
     * disables the button and hides the icon.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // 改变时，恢复图标状态
        mTvErrorHint.setVisibility(View.GONE);
        String mPhone = mEtInput.getText().toString();

        //设置按钮状态，输入满13位（含空格）时才可点击
        updateButtonState(mPhone.length() == 13);
        mImgClear.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the background, the enabled state and the view tag in step; the tag holds the same
     * Boolean.
     */
    private void updateButtonState(boolean isEnable) {
        int resId = isEnable
                ? R.drawable.shape_r5_156fc6
                : R.drawable.shape_r5_d1d1d1;
        mNextStep.setBackgroundResource(resId);
        mNextStep.setEnabled(isEnable);
        mNextStep.setTag(isEnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The phone step forces the agreement box checked, while WeChat login is refused with a toast
     * as long as the box is unchecked.
     */
    @OnClick({R.id.img_clear, R.id.img_close, R.id.tv_next_step, R.id.wx_login})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_clear:
                //清空手机号
                mEtInput.setText(null);
                break;
            case R.id.img_close:
                finish();

                break;

            case R.id.tv_next_step:
                //下一步
                checkBox.setChecked(true);//手机登录默认勾选
                String mPhone = mEtInput.getText().toString();
                String phone =mPhone.replaceAll(" ", "");
                KeyboardUtils.hideSoftInput(mContext);
                // Spaces are stripped before the exact mobile check. A failed check shows the
                // error hint and sends nothing, and an offline device gets a toast instead of a
                // request.
                if (RegexUtils.isMobileExact(phone)) {
                    mTvErrorHint.setVisibility(View.GONE);
                    if (NetworkUtils.isConnected()) {

                        viewModel.sendSms(phone);
                    } else {
                        ToastUtils.showLong(R.string.empty_txt_no_net);
                    }
                } else {
                    mTvErrorHint.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.wx_login:
                //微信登录
                if (!checkBox.isChecked()) {
                    ToastUtils.showLong("请先阅读并同意协议！");
                    return;
                }
                KeyboardUtils.hideSoftInput(mContext);
                wechatLoginUtil.WechatLogin();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first display also passes through here, so the version request goes out from both
        // initData and onResume.
        checkVersionRequst();
        if (wechatLoginUtil != null) {
            wechatLoginUtil.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wechatLoginUtil != null) {
            // The WeChat helper receives every activity result, whatever the request code.
            wechatLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理点击事件，这里使用另一种思路实现部分字段点击网页
     */
    private void setSpanClick() {
        // 设置提示文本
        tvAgreement.setText("我已阅读并同意");

        // 添加点击用户协议的文本并设置点击事件
        tvAgreement.append(createClickableSpan("《用户协议》", () -> {
            // Each appended span carries its own click action. Taps reach the spans only because
            // LinkMovementMethod is set at the end, and the transparent highlight removes the
            // pressed background.
            IntentUtils.startWebActivity(mContext,
                    "https://res.provider.example/terms/医生端用户协议.html",
                    "《用户协议》");
        }));

        // 添加点击隐私政策的文本并设置点击事件
        tvAgreement.append(createClickableSpan("《隐私政策》", () -> {
            IntentUtils.startWebActivity(LoginActivity.this,
                    "https://res.provider.example/terms/医生端隐私条款.html",
                    "《隐私政策》");
        }));

        // 添加剩余文本内容
        tvAgreement.append("，并授权本平台对该账号（如昵称、头像）进行统一管理。");

        // 设置点击时的高亮颜色为透明，避免有阴影
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // 设置 LinkMovementMethod 以处理点击事件
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 创建一个可点击的 SpannableString
     *
     * @param text         显示的文本
     * @param onClickAction 点击时执行的操作
     * @return 创建的 SpannableString
     */
    private SpannableString createClickableSpan(String text, Runnable onClickAction) {
        // The span covers the whole string with EXCLUSIVE_EXCLUSIVE flags, so text appended next
        // to it in the TextView does not become clickable.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            // Sets the widget's highlight to transparent again on each tap, then runs the supplied
            // action.
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                onClickAction.run(); // 执行传递进来的点击操作
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first; the next lines override it with a
                // custom color, no underline and no shadow.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_2782d7)); // 设置文字颜色
                ds.setUnderlineText(false); // 取消下划线
                ds.clearShadowLayer(); // 清除阴影层
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


}
