/*
 * Shows the bound bank card, or an add prompt when no card is bound. iniModel registers an
 * observer on getBackInfoObs and subscribes to the "bank_info" bus channel before it starts the
 * first getBackInfo. Any non-null event on "bank_info" reloads the card. The loaded MyBankEntity
 * is kept in a field so the change button can pass it to BankCardBindingActivity.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.MyBankEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.CodeUtils;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.zy.multistatepage.state.ErrorState;

public class MyBankCardActivity extends BaseInitActivity {
    @BindView(R.id.clBankCard)
    ConstraintLayout clBankCard;
    @BindView(R.id.ivBankIcon)
    ImageView ivBankIcon;
    @BindView(R.id.tvMyBankCard)
    TextView tvMyBankCard;
    @BindView(R.id.tvMyBankCardNum)
    TextView tvMyBankCardNum;
    @BindView(R.id.tv_change_bank_card)
    TextView tvChangeBankCard;
    @BindView(R.id.tv_only_supports_binding_my_bank_card)
    TextView tvOnlySupportsBindingMyBankCard;
    @BindView(R.id.constraintLayout_change)
    ConstraintLayout constraintLayoutChange;
    @BindView(R.id.constraintLayout_add)
    ConstraintLayout constraintLayoutAdd;
    @BindView(R.id.container)
    ConstraintLayout container;
    /**
     * Holds the last card returned by a successful request; null means the server returned no
     * card.
     */
    private MyBankEntity myBankEntity;

    private UserViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;

    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    /**
     * Toggles between the add layout and the change layout. INVISIBLE keeps the hidden layout's
     * space in the parent.
     */
    private void addOrChange(boolean isAdd) {
        if (isAdd) {
            constraintLayoutAdd.setVisibility(View.VISIBLE);
            constraintLayoutChange.setVisibility(View.INVISIBLE);
        } else {
            constraintLayoutAdd.setVisibility(View.INVISIBLE);
            constraintLayoutChange.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我的银行卡");
        // Loading, content and error states are drawn over container.
        bindPageState(container);
    }

    @Override
    protected void initData() {
        super.initData();

        iniModel();


    }

    private void iniModel() {

        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        viewModel.getBackInfoObs().observe(this, resultResource -> parseResource(resultResource, new OnResourceParseCallback<Result<MyBankEntity>>() {
            @Override
            public void onSuccess(Result<MyBankEntity> data) {
                if (data.isSuccess()){
                    myBankEntity = data.getResult();
                    // A null result counts as no card: the add layout is shown and setUiData does
                    // nothing. When a card is present, the change layout is shown with its bank
                    // name and formatted number.
                    addOrChange((myBankEntity == null));
                    setUiData(myBankEntity);
                }

            }

            @Override
            public void onLoading(Result<MyBankEntity> data) {
                // onLoading and hideLoading swap the whole container between the loading and
                // content states.
                showPageState(PageStatus.LODING, null, 0, true);

            }

            @Override
            public void hideLoading() {
                showPageState(PageStatus.SUCESS, null, 0, true);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Retry calls getBackInfo again, and its loading state then replaces the error
                // view.
                showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                    @Override
                    public void retry() {
                        viewModel.getBackInfo();
                    }
                });
            }
        }));

        // This activity is the lifecycle owner, so events arrive only while it is active; null
        // events are ignored.
        LiveDataBus.get().with("bank_info", AnyEvent.class).observe(this, new Observer<AnyEvent>() {
            @Override
            public void onChanged(AnyEvent anyEvent) {

                if (anyEvent == null) return;
                viewModel.getBackInfo();// 添加银行卡

            }
        });
        // The first load starts only after both observers above are in place.
        viewModel.getBackInfo();

    }

    private void setUiData(MyBankEntity result) {
        if (result!=null){
            // The card number passes through CodeUtils.formatBankCard for display; the raw value
            // stays in myBankEntity.
            tvMyBankCardNum.setText(CodeUtils.formatBankCard(result.getCardNo()));
            tvMyBankCard.setText(result.getBname());
        }
    }

    @OnClick({R.id.img_add, R.id.tv_change_bank_card, R.id.tvMyBankCardNum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add: //添加
                // Add opens the binding screen with no extras. Change passes the loaded card under
                // the key "bank".
                ActivityUtils.startActivity(this, BankCardBindingActivity.class);
                break;
            case R.id.tv_change_bank_card: //更换银行卡
                Intent intent = new Intent(this, BankCardBindingActivity.class);
                intent.putExtra("bank", myBankEntity);
                ActivityUtils.startActivity(intent);
                break;
            // A tap on the card number is bound but does nothing.
            case R.id.tvMyBankCardNum:

                break;

        }
    }


}
