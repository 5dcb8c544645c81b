/*
 * Loads the stored fee into the input and requests the consultation-type list on start. Saving the
 * fee validates the text with amountOf, then sends vipServiceSet; only a successful result
 * triggers getUser. The screen toasts and closes only after that second request succeeds, so one
 * loading dialog spans both requests. Editing a consultation price uses an input dialog, the same
 * validation and saveVisitSet, and reloads the list after a successful save. Every request takes
 * the id of the stored user and is skipped when no user is stored.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.db.entity.VisitSetEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.adapter.ConsultationServiceSettingsAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * 会员服务费设置: the fee a patient pays to join the doctor's member groups (UserVo.vipAmount).
 * Saving sends it and fetches the user again, so the stored user carries the new fee. Below it the
 * consultation types (addc/getwenzhentypelist) list the doctor's price of each; tapping one asks
 * for its new price and saves it (addc/savewenzhentype).
 */
public class VipPriceSettingActivity extends BaseInitActivity {

    private EditText etPrice;
    private UserViewModel userViewModel;
    private ConsultationServiceSettingsAdapter consultationAdapter;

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
            // The cursor is placed after the existing fee, ready for editing.
            etPrice.setSelection(etPrice.getText().length());
        }
        RecyclerView consultations = findViewById(R.id.rv_consultation);
        consultations.setLayoutManager(new LinearLayoutManager(this));
        consultationAdapter = new ConsultationServiceSettingsAdapter();
        consultations.setAdapter(consultationAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_save).setOnClickListener(v -> savePrice());
        // The item comes from the adapter's current list, which each successful load replaces.
        consultationAdapter.setOnItemClickListener((adapter, view, position) ->
                editConsultationPrice(consultationAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.vipServiceSetObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                // A delivered response can still carry a failed result. getUser is then not
                // called, so the loading dialog is closed here and the server message is shown.
                if (data.isSuccess()) {
                    // The loading dialog stays open; getUserObs's callbacks close it when the
                    // refresh ends.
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
        userViewModel.getVisitSetsObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<List<VisitSetEntity>>>() {
            @Override
            public void onSuccess(Result<List<VisitSetEntity>> data) {
                if (data.isSuccess()) {
                    // A failed result leaves the rows already shown in place.
                    consultationAdapter.setList(data.getResult());
                }
            }
        }));
        userViewModel.saveVisitObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                if (data.isSuccess()) {
                    // Reloading shows the price as the server now holds it.
                    loadConsultations();
                } else {
                    ToastUtils.showLong(data.getMsg());
                }
            }
        }));
        // Requested after all four observers are registered.
        loadConsultations();
    }

    private void loadConsultations() {
        UserVo userVo = UserVoUtil.getUserInfo();
        if (userVo != null) {
            userViewModel.getVisitSets(userVo.getId());
        }
    }

    private void editConsultationPrice(VisitSetEntity type) {
        new XPopup.Builder(this)
                .asInputConfirm(type.getName(), "问诊价格（元）", type.getServicePrice(), "请输入价格", text -> {
                    BigDecimal amount = amountOf(text, "请输入价格");
                    UserVo userVo = UserVoUtil.getUserInfo();
                    if (amount != null && userVo != null) {
                        // Only the price and the type's id are passed; the three arguments before
                        // them are null.
                        userViewModel.saveVisitSet(userVo.getId(), null, null, null, amount.toPlainString(), type.getId());
                    }
                })
                .show();
    }

    /**
     * An amount in yuan, more than 0 and to the fen at most; otherwise null, after telling why
     * (missing: the given message).
     */
    private BigDecimal amountOf(String text, String missing) {
        BigDecimal amount;
        try {
            // Any unparseable text gets the missing message, including an empty string, which
            // BigDecimal rejects: "", "abc".
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(missing);
            return null;
        }
        // Zero and negatives fail the sign check, and fractions finer than a fen fail the scale
        // check. "12.50" strips to 12.5 (scale 1) and passes; "12.345" has scale 3 and fails;
        // "1e2" strips to 1E+2 (scale -2) and passes.
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            ToastUtils.showLong("请输入正确的金额");
            return null;
        }
        return amount;
    }

    private void savePrice() {
        // The keyboard is hidden before validation, so it closes whether or not the amount is
        // accepted.
        KeyboardUtils.hideSoftInput(this);
        BigDecimal amount = amountOf(etPrice.getText().toString().trim(), "请输入会员服务费");
        UserVo userVo = UserVoUtil.getUserInfo();
        if (amount == null || userVo == null) {
            return;
        }
        // toPlainString never uses exponent form: "1e2" is sent as "100", while "12.50" keeps its
        // trailing zero.
        userViewModel.vipServiceSet(userVo.getId(), amount.toPlainString());
    }

    /**
     * The fee is saved and the stored user refreshed.
     */
    protected void onPriceSaved() {
        // Reached only after the refreshed user has arrived.
        ToastUtils.showLong("设置成功");
        finish();
    }
}
