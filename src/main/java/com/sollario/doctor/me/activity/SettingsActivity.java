/*
 * Shows the version, and shows the account-security and sign-out rows only while a user is signed
 * in. Sign-out asks for confirmation and then calls LoginViewModel.loginOut. initData observes
 * that call: it shows a loading state while pending, and signOut runs on both success and error.
 * signOut clears the stored user, posts an AnyEvent with fromID 10 on "user_info" and closes the
 * screen. The confirm dialog reads loginViewModel at tap time, which relies on initData having
 * created it by then.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;

/**
 * 设置: the app version, account security (the Me menu offers it to administrators only) and
 * signing out. Signing out leaves the chat service, forgets the stored
 * user and tells the "user_info" listeners, so the tabs show the signed-out state.
 */
public class SettingsActivity extends BaseInitActivity {

    private TextView tvLogout;
    private LoginViewModel loginViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("设置");
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("当前版本 " + AppUtils.getAppVersionName());
        tvLogout = findViewById(R.id.tv_logout);
        tvLogout.setVisibility(UserVoUtil.isLogin() ? View.VISIBLE : View.GONE);
        // The account-security row copies the sign-out row's visibility, so both rows show or hide
        // together according to sign-in state.
        findViewById(R.id.tv_account_security).setVisibility(tvLogout.getVisibility());
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_account_security).setOnClickListener(v -> IntentUtils.startAccountSecurityActivity(this));
        // The last three arguments are the confirm action, no cancel action and false. Only the
        // confirm button triggers loginOut.
        tvLogout.setOnClickListener(v -> new XPopup.Builder(this)
                .asConfirm("提示", "确定退出登录？", "取消", "确定",
                        () -> loginViewModel.loginOut(), null, false)
                .show());
    }

    @Override
    protected void initData() {
        super.initData();
        // The ViewModel is scoped to this activity, and its observer is bound to the activity's
        // lifecycle.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getEmLogoutObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The loading state is closed before signOut finishes the activity.
                dismissLoading();
                signOut();
            }

            @Override
            public void onLoading(Boolean data) {
                super.onLoading(data);
                showLoading();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The app session ends even when the chat service could not be told.
                signOut();
            }
        }));
    }

    /**
     * The user is cleared before the event is posted, so listeners that react to it read the
     * signed-out state. postValue delivers on the main thread later, after finish has been
     * requested.
     */
    private void signOut() {
        UserVoUtil.cleanUserInfo(this);
        // fromID 10 is the user-info-changed code the receivers compare against; the payload is
        // just an empty string.
        LiveDataBus.get().with("user_info").postValue(new AnyEvent(10, ""));
        finish();
    }
}
