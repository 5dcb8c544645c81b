/*
 * Lets a logged-in user prove they own the phone number on their account before changing it. The
 * screen shows the masked current number, and the user types that number plus an SMS code. Next is
 * enabled only while both fields are non-empty. Requesting a code checks the typed number against
 * the stored user info, starts a 60-second countdown and asks LoginViewModel to send the SMS, and
 * any failed send resets the countdown. Next submits number and code for checking, and a
 * successful check opens UpdatePhoneActivity.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.DownTimerTask;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.utils.SmsRecordUtil;

/**
 * @description :绑定手机号
 */
public class BindThePhoneActivity extends BaseInitActivity implements TextWatcher {

    @BindView(R.id.tv_currently_mobile_phone_num)
    TextView textPhone;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.etNewPhone)
    EditText etCurrentPhone;
    @BindView(R.id.etPhoneCode)
    EditText etPhoneCode;
    @BindView(R.id.btnCode)
    TextView btnCode;

    /**
     * Countdown shown on btnCode. It is created in initData and cancelled in onDestroy, so
     * onDestroy relies on initData having run.
     */
    private DownTimerTask downTimerTask;


    private LoginViewModel loginViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_the_phone;
    }

    /**
     * 格式化中间四位数
     */
    public static String RegexPhone(String phone) {
        // Masks the middle four digits of any 11-digit run, so "13812345678" becomes
        // "138****5678". Text without such a run is returned unchanged, and a null phone throws
        // NullPointerException.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    @Override
    protected void initData() {
        super.initData();
        // Next starts grey and disabled, and only afterTextChanged turns it on.
        btnNext.setBackgroundResource(R.drawable.shape_r5_d1d1d1);
        btnNext.setEnabled(false);
        // The countdown runs for 60 and writes its label into btnCode using the given string
        // resource.
        downTimerTask = new DownTimerTask(60, btnCode, this, R.string.setnewpwd_getpwd_again_second1);
        btnCode.setEnabled(true);

        // Both fields share this activity as watcher, so an edit in either one re-evaluates both
        // in afterTextChanged.
        etPhoneCode.addTextChangedListener(this);
        etCurrentPhone.addTextChangedListener(this);
        textPhone.setText(RegexPhone(UserVoUtil.getUserInfo().getPhoneNumber()));

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // A successful check only starts UpdatePhoneActivity and leaves this screen on the stack.
        // A result the server marks as failed shows the server's message.
        loginViewModel.checkSmsCodeObs().observe(this, it -> parseResource(it, new OnResourceParseCallback<Result>() {
            @Override
            public void onSuccess(Result data) {
                if (data.isSuccess()) {
                    ActivityUtils.startActivity(BindThePhoneActivity.this, UpdatePhoneActivity.class);
                } else {
                    ToastUtils.showLong(data.message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onLoading(Result data) {
                super.onLoading(data);
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
            }
        }));

        loginViewModel.getSmsObserble().observe(this, it -> parseResource(it, new OnResourceParseCallback<Result>() {
            @Override
            public void onSuccess(Result data) {
                if (data.isSuccess()) {
                    // On a successful send the send is recorded through SmsRecordUtil. A failed
                    // result resets the countdown so the code button can be pressed again.
                    SmsRecordUtil.addRecord(null);
                } else {
                    downTimerTask.resetDownTimer();
                }

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Errors also reset the countdown, and they clear the "发送中" loading dialog that
                // onLoading shows.
                downTimerTask.resetDownTimer();
                dismissLoading();
            }

            @Override
            public void onLoading(Result data) {
                super.onLoading(data);
                showLoading("发送中");
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                dismissLoading();
            }
        }));
    }


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Only non-emptiness is checked here, and the number's format is validated only when a
        // code is requested. The tag mirrors the enabled state.
        if (etCurrentPhone.getText().toString().length() > 0
                && etPhoneCode.getText().toString().length() > 0) {
            btnNext.setBackgroundResource(R.drawable.shape_r5_19a3e3);
            btnNext.setEnabled(true);
            btnNext.setTag(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.shape_r5_d1d1d1);
            btnNext.setEnabled(false);
            btnNext.setTag(false);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating btnCode after the activity is
        // destroyed.
        downTimerTask.cancleDownTimer();
    }

    @OnClick({R.id.btnCode, R.id.btnNext})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnCode:
                // Checks run in order: empty, then mobile format, then equality with the logged-in
                // number. Only a number passing all three starts the timer and sends the SMS.
                String phoneNumer = etCurrentPhone.getText().toString();
                if (TextUtils.isEmpty(phoneNumer)) {
                    com.sollario.doctor.common.utils.ToastUtils.showToast("请输入手机号");
                    break;
                }
                if (RegexUtils.isMobileExact(phoneNumer)) {
                    if (!phoneNumer.equals(UserVoUtil.getUserInfo().getPhoneNumber())) {
                        com.sollario.doctor.common.utils.ToastUtils.showToast("请输入当前登录手机号");
                        break;
                    }
                    // The timer starts before the request, so the button is locked at once.
                    // Failures reset it through the getSmsObserble observer.
                    downTimerTask.startDownTimer();
                    loginViewModel.sendSms(phoneNumer);
                } else {
                    com.sollario.doctor.common.utils.ToastUtils.showToast("请输入正确手机号");
                }

                break;
            case R.id.btnNext:
                // Sends both fields as typed without re-validating. The enabled state of Next
                // guarantees only that neither is empty.
                loginViewModel.checkSmsCode(etCurrentPhone.getText().toString(), etPhoneCode.getText().toString());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
