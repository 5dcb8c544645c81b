/*
 * Phone-number entry screen for a WeChat sign-in. The text watcher enables the next button only
 * while the field holds 13 characters. The button runs local checks before asking LoginViewModel
 * for a code. The view model's SMS result then decides whether the code screen opens. The WeChat
 * profile string is read once in initData and only passed forward, never parsed here.
 */
package com.sollario.doctor.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.ZpPhoneEditText;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.sollario.doctor.utils.SmsRecordUtil;

/**
 * 微信登录绑定手机号: a WeChat user with no account enters a phone number; the SMS code is sent
 * and BindVfCodeActivity signs in with the number, the code and the WeChat profile ("wxinfo").
 */
public class BindActivity extends BaseInitActivity implements TextWatcher {

    private ZpPhoneEditText mEtInput;
    private ImageView mImgClear;
    private TextView mTvErrorHint;
    private TextView mNextStep;
    private LoginViewModel viewModel;
    /**
     * Raw value of the "wxinfo" extra; it is null when the extra is absent, and it is forwarded as
     * is.
     */
    private String wxInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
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
        setTitle("绑定手机号");
        mEtInput = findViewById(R.id.et_input);
        mImgClear = findViewById(R.id.img_clear);
        mTvErrorHint = findViewById(R.id.tv_error_hint);
        mNextStep = findViewById(R.id.tv_next_step);
        mTvErrorHint.setVisibility(View.GONE);
        mImgClear.setVisibility(View.GONE);
        // The button starts disabled and grey; afterTextChanged is the only place that enables it.
        updateButtonState(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtInput.addTextChangedListener(this);
        // Setting null empties the field, which fires afterTextChanged, so the clear icon hides
        // and the button is disabled again.
        mImgClear.setOnClickListener(v -> mEtInput.setText(null));
        mNextStep.setOnClickListener(v -> sendSms());
    }

    @Override
    protected void initData() {
        super.initData();
        wxInfo = getIntent().getStringExtra("wxinfo");
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Only onSuccess is overridden, so a response with isSuccess true is the one case that
        // records the send and opens the code screen; any other result shows the server's message.
        viewModel.getSmsObserble().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    // The field shows the number with spaces; the code screen gets it without
                    // them, and the spaced form for display.
                    String showPhone = mEtInput.getText().toString();
                    String phone = showPhone.replaceAll(" ", "");
                    // The send is recorded only after the server accepts it, and sendSms asks
                    // SmsRecordUtil.isClickEnable before each request.
                    SmsRecordUtil.addRecord(phone);
                    IntentUtils.startBindVfCodeActivity(BindActivity.this, phone, showPhone, wxInfo);
                } else {
                    ToastUtils.showLong(result.getMsg());
                }
            }
        }));
    }

    private void sendSms() {
        // Spaces are removed so the mobile-number check sees digits only, e.g. "138 0000 0000"
        // becomes "13800000000".
        String phone = mEtInput.getText().toString().replaceAll(" ", "");
        KeyboardUtils.hideSoftInput(this);
        // The checks run in order: a bad format shows the inline hint, while no network or the
        // daily limit shows a toast. The request is sent only when all three pass.
        if (!RegexUtils.isMobileExact(phone)) {
            mTvErrorHint.setVisibility(View.VISIBLE);
            return;
        }
        mTvErrorHint.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(R.string.empty_txt_no_net);
            return;
        }
        if (!SmsRecordUtil.isClickEnable()) {
            ToastUtils.showLong("今日验证码获取次数已达上限");
            return;
        }
        viewModel.sendSms(phone);
    }

    private void updateButtonState(boolean isEnable) {
        // The background colour and the enabled state are always set together, so a grey button
        // can never be clicked.
        mNextStep.setBackgroundResource(isEnable ? R.drawable.shape_r5_156fc6 : R.drawable.shape_r5_d1d1d1);
        mNextStep.setEnabled(isEnable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit hides the hint left by a failed format check.
        mTvErrorHint.setVisibility(View.GONE);
        // 11 digits with the two spaces the field inserts.
        updateButtonState(editable.length() == 13);
        mImgClear.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
    }
}
