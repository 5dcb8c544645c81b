package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.math.BigDecimal;

/**
 * 会员服务费设置: the fee a patient pays to join the doctor's member groups (UserVo.vipAmount).
 * Saving sends it and fetches the user again, so the stored user carries the new fee.
 */
public class VipPriceSettingActivity extends BaseInitActivity {

    private EditText etPrice;
    private UserViewModel userViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_price_setting;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("会员服务设置");
        etPrice = findViewById(R.id.et_price);
        UserVo userVo = UserVoUtil.getUserInfo();
        if (userVo != null && !TextUtils.isEmpty(userVo.getVipAmount())) {
            etPrice.setText(userVo.getVipAmount());
            etPrice.setSelection(etPrice.getText().length());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_save).setOnClickListener(v -> savePrice());
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.vipServiceSetObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                if (data.isSuccess()) {
                    userViewModel.getUser();
                } else {
                    dismissLoading();
                    ToastUtils.showLong(data.getMsg());
                }
            }

            @Override
            public void onLoading(Result<Boolean> data) {
                super.onLoading(data);
                showLoading();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        }));
        userViewModel.getUserObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
            @Override
            public void onSuccess(Result<UserInfoEntity> data) {
                dismissLoading();
                onPriceSaved();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        }));
    }

    private void savePrice() {
        KeyboardUtils.hideSoftInput(this);
        String price = etPrice.getText().toString().trim();
        BigDecimal amount;
        try {
            amount = new BigDecimal(price);
        } catch (NumberFormatException e) {
            ToastUtils.showLong("请输入会员服务费");
            return;
        }
        // A fee in yuan, more than 0 and to the fen at most.
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            ToastUtils.showLong("请输入正确的金额");
            return;
        }
        UserVo userVo = UserVoUtil.getUserInfo();
        if (userVo == null) {
            return;
        }
        userViewModel.vipServiceSet(userVo.getId(), amount.toPlainString());
    }

    /**
     * The fee is saved and the stored user refreshed.
     */
    protected void onPriceSaved() {
        ToastUtils.showLong("设置成功");
        finish();
    }
}
