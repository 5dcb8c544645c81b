/*
 * Lets the user enter or replace a bank card: the holder's name, card number, bank type and
 * opening branch are typed or picked, checked, and sent to UserViewModel to be saved. When an
 * existing card arrives in the intent under "bank", its values fill the form and set the selected
 * bank type. The bank type comes from BankListActivity, which is started for result with request
 * code 103 and returns a MstEntity under "bankList". A successful save shows a toast, posts an
 * event on the "bank_info" LiveDataBus channel and closes the screen.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.easeui.room.entity.MstEntity;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.MyBankEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.BankUtil;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.NumSpaceTextWatcher;

public class BankCardBindingActivity extends BaseInitActivity {

    @BindView(R.id.et_cardholder)
    EditText etCardholder;
    @BindView(R.id.et_cardNum)
    EditText etCardNum;
    @BindView(R.id.et_bank)
    TextView mEtBank;

    @BindView(R.id.et_bank_name)
    EditText etBankName;



    @BindView(R.id.tv_Add_a_bank_card)
    TextView mTvChangeBank;

    private String mCardHolder;
    private String mCardNum;
    private String mBankType;
    private String mBankName;
    private UserViewModel viewModel;
    private MstEntity mstEntity;

    private MyBankEntity myBankEntity;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle                               ("银行卡绑定");

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Passes 4 to the watcher; any spaces left in the field are stripped in onClick before the
        // number is sent.
        etCardNum.addTextChangedListener(new NumSpaceTextWatcher(etCardNum, 4, null));
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取传递过来的数据
        myBankEntity = (MyBankEntity) getIntent().getSerializableExtra("bank");
        bindUiData();
        // 数据源
        iniModel();
    }

    private void bindUiData() {
         // With no card passed in, the form stays empty and mstEntity stays null until a bank type
         // is picked.
         if(myBankEntity != null){
             mTvChangeBank.setText("更换银行卡");
             etCardNum.setText(BankUtil.handleBankCardNum(myBankEntity.getCardNo()));
             etCardholder.setText(myBankEntity.getName());
             mEtBank.setText(myBankEntity.getBname());
             etBankName.setText(myBankEntity.getOpeningBank());
             if(mstEntity == null){
                 // Builds the selected bank type from the stored card, with its bid as a string id
                 // and bname as the name, so saving works without reopening the bank list. A type
                 // later picked from the list replaces it.
                 mstEntity = new MstEntity("" + myBankEntity.getBid(), null, myBankEntity.getBname(), null, null);
             }

         }
    }

    /**
     * 初始化 ViewModel 并监听保存结果
     */
    private void iniModel() {
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        viewModel.saveBackInfoObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> answer) {
                    // Loading is dismissed first, so the dialog closes whatever the result flags
                    // say. If isSuccess or getResult is false, nothing else happens and the screen
                    // stays open.
                    dismissLoading();
                    if (answer.isSuccess()) {
                        if (answer.getResult()) {
                            ToastUtils.showLong("添加成功");
                            
                            // Posted before finish so that observers of the "bank_info" channel
                            // learn of the save; the event carries code 11 and an empty string.
                            LiveDataBus.get().with("bank_info").postValue(new AnyEvent(11,""));

                            finish();

                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.showLong(msg);
                    dismissLoading();
                }

                @Override
                public void onLoading(Result<Boolean> data) {
                    super.onLoading(data);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                }
            });
        });
    }

    @OnClick({R.id.et_bank, R.id.tv_change_bank_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_bank:
                //银行类型
                ActivityUtils.startActivityForResult(this, new Intent(this, BankListActivity.class), 103);
                break;
            case R.id.tv_change_bank_card:
                //更换银行卡
                if (checkParams()) {
                    showLoading();
                    // Removes the grouping spaces from the card number, e.g. "1234 5678 9012"
                    // becomes "123456789012"; checkParams has already filled mCardNum and the
                    // other fields.
                    String replace = mCardNum.replace(" ", "");
                    // The bank type id and name come from mstEntity, not from the text in mEtBank.
                    // The opening-bank text fills the mBankName slot.
                    viewModel.setmSaveBank(mstEntity.getId(), replace, mCardHolder, mBankName,
                            UserVoUtil.getUserInfo().getId(), mstEntity.getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads and trims each field in form order and stops at the first empty one with a toast, so
     * later fields are not read on failure. On success all four m fields hold the trimmed values.
     */
    private boolean checkParams() {
        mCardHolder = etCardholder.getText().toString().trim();
        if (TextUtils.isEmpty(mCardHolder)) {
            ToastUtils.showLong("请输入持卡人姓名");
            return false;
        }

        mCardNum = etCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(mCardNum)) {
            ToastUtils.showLong("请输入持卡人银行卡号");
            return false;
        }

        mBankType = mEtBank.getText().toString().trim();
        if (TextUtils.isEmpty(mBankType)) {
            ToastUtils.showLong("请选择银行类型");
            return false;
        }

        mBankName = etBankName.getText().toString().trim();
        if (TextUtils.isEmpty(mBankName)) {
            ToastUtils.showLong("请填写开户行");
            return false;
        }
        return true;
    }

    /**
     * 界面跳转返回数据接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of data are tested; BankListActivity returns code
        // 200 together with the chosen entity.
        if (requestCode == 103 && data != null) {

            mstEntity = (MstEntity) data.getSerializableExtra("bankList");
            mEtBank.setText(mstEntity.getName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_binding;
    }
}
