/*
 * Lets the signed-in user bind a new mobile number: a code is requested for the typed number, then
 * the number and code are submitted, and on success the stored user record and the IM session are
 * refreshed before the screen closes. Clicks, text changes and LiveData observers all go through
 * the one LoginViewModel created in initData, so initData must run before any click is handled.
 * Requesting a code starts the downTimerTask countdown first and rolls it back when sending fails.
 * Submitting chains changeMobile, then an IM logout and a fresh IM login when connected, ending by
 * finishing this screen and BindThePhoneActivity.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.DownTimerTask;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.utils.SmsRecordUtil;

/**
 * Description: 绑定手机
 */
public class UpdatePhoneActivity extends BaseInitActivity implements TextWatcher {

    /**
     * Countdown attached to tvGetCode: created in initData, started on each valid code request,
     * reset when the SMS request fails, and cancelled in onDestroy.
     */
    private DownTimerTask downTimerTask;
    /**
     * Shared by every observer and click handler; obtained through ViewModelProvider, so the same
     * instance survives configuration changes.
     */
    private LoginViewModel loginViewModel;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.et_vfcode)
    EditText etVfcode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_new;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("绑定手机");
    }

    @Override
    protected void initData() {
        super.initData();
        // The activity itself watches both fields, so afterTextChanged re-checks the next-step
        // button whenever either field changes.
        etInput.addTextChangedListener(this);
        etVfcode.addTextChangedListener(this);
        // Built with a count of 60 and the tvGetCode view it drives; nothing runs until
        // startDownTimer is called.
        downTimerTask = new DownTimerTask(60, tvGetCode, this, R.string.setnewpwd_getpwd_again_second1);

        tvGetCode.setEnabled(true);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        //登出会话
        loginViewModel.getEmLogoutObs().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Relogin happens only when logout reports true. It uses the uid just
                        // saved by the changeMobile observer and reads the number from etInput at
                        // this moment, so the field must still hold the new number.
                        if (data) {
                            loginViewModel.loginEm(UserVoUtil.getUserInfo().getUid(), etInput.getText().toString(), false);
                        }
                    }
                }));

        // Last step of the chain: a successful IM login closes both phone-binding screens through
        // the app's lifecycle callbacks.
        loginViewModel.getEmLoginObservable().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<EaseUser>() {
                @Override
                public void onSuccess(EaseUser data) {

                    App.getInstance().getLifecycleCallbacks().finishTarget(BindThePhoneActivity.class);
                    App.getInstance().getLifecycleCallbacks().finishTarget(UpdatePhoneActivity.class);

                }
            });
        });

        loginViewModel.changeMobile().observe(this, it -> {
            parseResource(it, new OnResourceParseCallback<Result<UserVo>>() {
                @Override
                public void onSuccess(Result<UserVo> result) {
                    // A delivered Result can still carry a server-side failure; in that case
                    // nothing is saved and the screen stays open.
                    if (result.isSuccess()) {
                        String uid = result.getResult().getUid();
                        String token = result.getResult().getToken();
                        // The server returns a new uid and token along with the changed number.
                        // All three are written into the stored user before any IM call, so the
                        // relogin in the logout observer reads the updated uid.
                        UserVo userVo = UserVoUtil.getUserInfo();
                        userVo.setPhoneNumber(etInput.getText().toString());
                        userVo.setUid(uid);
                        userVo.setToken(token);
                        UserVoUtil.saveUserInfo(userVo);
                        //退出IM然后重新登录
                        if (EMClient.getInstance().isConnected()) {
                            // When connected, log out and let the getEmLogoutObs observer log back
                            // in. When not connected there is no session to replace, so both
                            // screens close at once.
                            loginViewModel.loginOut();
                        } else {
                            App.getInstance().getLifecycleCallbacks().finishTarget(BindThePhoneActivity.class);
                            App.getInstance().getLifecycleCallbacks().finishTarget(UpdatePhoneActivity.class);
                        }
                    }
                }

                // The spinner is shown while the change request runs and is dismissed on both
                // hideLoading and onError.
                @Override
                public void onLoading(Result<UserVo> data) {
                    super.onLoading(data);
                    showLoading();
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    dismissLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                }
            });
        });


        // Only a successful Result records the send through SmsRecordUtil. A failed Result or a
        // transport error resets the countdown so the user can ask for a code again.
        loginViewModel.getSmsObserble().observe(this, it -> {
            parseResource(it, new OnResourceParseCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        //添加记录
                        SmsRecordUtil.addRecord(null);
                    } else {
                        downTimerTask.resetDownTimer();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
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
            });
        });
    }

    @OnClick({R.id.tv_get_code, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                String phoneNum = etInput.getText().toString();
                // Empty and malformed numbers are rejected with a toast before any timer or
                // network work starts.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                boolean phoneNumberValid = RegexUtils.isMobileExact(phoneNum);
                if (phoneNumberValid) {
                    // The countdown starts before the request is sent; the SMS observer resets it
                    // if sending fails.
                    downTimerTask.startDownTimer();
                    loginViewModel.sendSms(phoneNum);
                } else {
                    ToastUtils.showToast("请输入正确手机号");
                }
                break;
            case R.id.tv_next_step:
                // Both fields are sent exactly as typed. The only guard is afterTextChanged, which
                // enables this button only while both fields are non-empty.
                loginViewModel.changeMobile(etInput.getText().toString(), etVfcode.getText().toString());
                break;
        }
    }

    /**
     * Masks the middle four digits of each 3+4+4 digit run. For example, "12345678901" matches as
     * 123, 4567, 8901 and becomes "123****8901". Strings without such a run are returned
     * unchanged.
     */
    public static String RegexPhone(String input) {
        return input.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    /**
     * Left empty because only afterTextChanged is needed, but TextWatcher requires all three
     * methods.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs for edits in either field, so both fields are read fresh. The tag mirrors the
        // enabled state as a Boolean.
        if (etInput.getText().toString().length() > 0 && etVfcode.getText().toString().length() > 0) {
            tvNextStep.setBackgroundResource(R.drawable.shape_r5_19a3e3);
            tvNextStep.setEnabled(true);
            tvNextStep.setTag(true);
        } else {
            tvNextStep.setBackgroundResource(R.drawable.shape_r5_d1d1d1);
            tvNextStep.setEnabled(false);
            tvNextStep.setTag(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by the code button. downTimerTask is non-null here only
        // because initData creates it.
        downTimerTask.cancleDownTimer();
    }
}
