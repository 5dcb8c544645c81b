/*
 * Sends a withdrawal of income to a bank card. initData reads the month key, record type, amount
 * and year from the launching intent and seeds a RequestIncomeBody with them. It then loads cards
 * in one of two ways. For type "0" it observes the view model's bank info and refetches on
 * "bank_info" bus events; for any other type it downloads a bank list as JSON with OkHttp.
 * Whichever card is loaded first or tapped in the list has its fields copied into that shared
 * request. The submit click posts the request through viewModel.cashout, and a non-null
 * CashoutBean result opens the success screen and finishes this one.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.BankListEentity;
import com.sollario.doctor.common.db.entity.CashoutBean;
import com.sollario.doctor.common.db.entity.MyBankEntity;
import com.sollario.doctor.common.db.entity.RequestIncomeBody;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.widget.FullyLinearLayoutManager;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.me.adapter.IncomeBankListAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: 提现
 */
public class InComeConfigActivity extends BaseInitActivity {
    @BindView(R.id.tv_totle_price)
    TextView mTotlePrice;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.constraint_card)
    ConstraintLayout mConCard;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout mConsAdd;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Request posted on submit. dateYmStr and recordType are set once in initData, while the four
     * card fields are overwritten by setUiData on every load or tap, so the request always carries
     * the card set last.
     */
    private RequestIncomeBody requestIncomeBody;
    private String selectId;
    /**
     * Compared with "0" to choose the card source and hint texts, and forwarded unchanged to the
     * success screen along with bigDecimo and year.
     */
    private String type;
    private String bigDecimo;
    private UserViewModel viewModel;
    /**
     * Card returned by getBackInfoObs; null means the user has no card, which switches the screen
     * to the add panel.
     */
    private MyBankEntity myBankEntity;
    private String year;

    @BindView(R.id.container)
    ConstraintLayout constraintLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_income_config;
    }

    /**
     * Tracks the selected row through updateSelect and supplies the tapped MyBankEntity back to
     * setUiData.
     */
    IncomeBankListAdapter incomeBankListAdapter;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(constraintLayout);
        setTitle("提现到银行卡");
        incomeBankListAdapter = new IncomeBankListAdapter();
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        SpacesItemDecoration decoration = new SpacesItemDecoration(this, 1, 0, 0);
        decoration.setParam(R.color.color_efefef, 40, 0, 0);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(incomeBankListAdapter);

        incomeBankListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selection is updated in the adapter first, then the same item's fields replace
                // the card data in requestIncomeBody, so a tap changes what the next submit sends.
                incomeBankListAdapter.updateSelect(position);
                setUiData(incomeBankListAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        selectId = getIntent().getStringExtra("selectId");
        bigDecimo = getIntent().getStringExtra("bigDecimo");
        year = getIntent().getStringExtra("year");
        type = getIntent().getStringExtra("type");
        requestIncomeBody = new RequestIncomeBody();
        requestIncomeBody.dateYmStr = selectId;
        requestIncomeBody.recordType = type;

        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        // dismissLoading here pairs with showLoading in onClick. onLoading and hideLoading stay
        // empty because the dialog is already shown. A result with isSuccess false leaves the
        // screen open without a message; only a success with a null CashoutBean shows
        // data.getMsg().
        viewModel.getCashout().observe(this, makeCall -> parseResource(makeCall, new OnResourceParseCallback<Result<CashoutBean>>() {
            @Override
            public void onSuccess(Result<CashoutBean> data) {
                dismissLoading();
                if (data.isSuccess()) {
                    CashoutBean cashoutBean = data.getResult();
                    if (cashoutBean != null) {//提交请求成功了
                        IntentUtils.InComeSuccesActivity(InComeConfigActivity.this, year, type, bigDecimo, cashoutBean.getReqTime());
                        finish();
                    } else ToastUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onLoading(Result<CashoutBean> data) {
            }
        }));
        // The lambda parameter shadows the myBankEntity field, which is why the field is reached
        // through InComeConfigActivity.this.
        viewModel.getBackInfoObs().observe(this, myBankEntity -> parseResource(myBankEntity, new OnResourceParseCallback<Result<MyBankEntity>>() {
            @Override
            public void onSuccess(Result<MyBankEntity> data) {
                if (data.isSuccess()) {
                    InComeConfigActivity.this.myBankEntity = data.getResult();
                    // A null result passes true and shows the add panel; a card hides it and shows
                    // the card area.
                    addOrChange(InComeConfigActivity.this.myBankEntity == null);
                    if (InComeConfigActivity.this.myBankEntity != null) {
                        setUiData(InComeConfigActivity.this.myBankEntity);
                        // addData appends to whatever the adapter already holds rather than
                        // replacing it.
                        incomeBankListAdapter.addData(InComeConfigActivity.this.myBankEntity);
                    }
                }
            }

            @Override
            public void onLoading(Result<MyBankEntity> data) {
                showPageState(PageStatus.LODING, null, 0, true);
            }

            @Override
            public void hideLoading() {
                showPageState(PageStatus.SUCESS, null, 0, true);
            }

            @Override
            public void onError(int code, String msg) {
                // Retry calls getBackInfo again, and the result comes back through this same
                // observer.
                showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                    @Override
                    public void retry() {
                        viewModel.getBackInfo();
                    }
                });
            }
        }));
        // type is read from the intent and compared without a null check, so the caller must
        // always supply it.
        if (type.equals("0")) {
            mTotlePrice.setText(getString(R.string.income_hint_totle, bigDecimo));
            tvHint.setText(getString(R.string.income_hint));
            // Any non-null event on "bank_info" triggers a refetch, so a card bound on another
            // screen shows up here without reopening.
            LiveDataBus.get().with("bank_info", AnyEvent.class).observe(this, anyEvent -> {
                if (anyEvent == null) return;
                viewModel.getBackInfo();
            });
            // Initial fetch. The observer above is already registered and receives its result.
            viewModel.getBackInfo();
        } else {
            mTotlePrice.setText(getString(R.string.income_public_totle, bigDecimo));
            tvHint.setText(getString(R.string.income_public_hint));
            getBankInfo();
        }
    }

    /**
     * Requests the fixed bank list asynchronously. OkHttp calls back on a background thread, so
     * every page-state and adapter change is posted to the main thread. On failure the error
     * page's retry calls this method again, and each call builds a new client.
     */
    public void getBankInfo() {//获取列表
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://res.app-host.example/data/publicBank.json")
                .build();
        Call newCall = client.newCall(request);
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showPageState(PageStatus.ERROR, null, 0, true,
                                () -> getBankInfo());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The body is read on the callback thread, because reading it may block. A
                    // read exception leaves json null.
                    body = response.body().string();
                } catch (Exception e) {
                    body = null;
                }
                final String json = body;
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is read on the callback thread before run(). A null body, a
                            // null result or a parse failure falls into the catch and shows the
                            // error page.
                            BankListEentity bankListEentity = GsonUtils.fromJson(json, BankListEentity.class);
                            // Code 0 counts as success. The fetched list replaces the adapter
                            // contents through setList, and the first bank is copied into the
                            // request. An empty or null list leaves the request's card fields as
                            // they were.
                            if (bankListEentity.getCode() == 0) {
                                showPageState(PageStatus.SUCESS, null, 0, true);
                                List<MyBankEntity> banks = bankListEentity.getResult().getBankList();
                                if (banks != null && !banks.isEmpty()) setUiData(banks.get(0));
                                incomeBankListAdapter.setList(banks);
                            } else {
                                showPageState(PageStatus.ERROR, null, 0, true);
                            }
                        } catch (Exception e) {
                            showPageState(PageStatus.ERROR, null, 0, true);

                        }

                    }
                });
            }
        });
    }

    /**
     * Copies bank name, card number, holder name and opening bank into requestIncomeBody. The
     * argument must be non-null; both callers pass a loaded or tapped entry.
     */
    private void setUiData(MyBankEntity myBankEntity) {
        requestIncomeBody.bname = myBankEntity.getBname();
        requestIncomeBody.cardNo = myBankEntity.getCardNo();
        requestIncomeBody.name = myBankEntity.getName();
        requestIncomeBody.openingBank = myBankEntity.getOpeningBank();
    }

    /**
     * hasAdd true means no card exists. INVISIBLE rather than GONE keeps the hidden panel's space,
     * so the layout does not shift when it toggles.
     */
    private void addOrChange(boolean hasAdd) {
        if (hasAdd) {
            mConsAdd.setVisibility(View.VISIBLE);
            mConCard.setVisibility(View.INVISIBLE);
        } else {
            mConsAdd.setVisibility(View.INVISIBLE);
            mConCard.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_change_bank_card,R.id.img_add})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_add:
                // Opens card binding; on return, a "bank_info" event (type "0" path) is what
                // refreshes the card here.
                ActivityUtils.startActivity(this, BankCardBindingActivity.class);
                break;
            case R.id.tv_change_bank_card:
                // In this screen the tv_change_bank_card view submits the withdrawal. The loading
                // dialog stays up until the cashout observer's onSuccess or onError dismisses it.
                showLoading();
                viewModel.cashout(requestIncomeBody);
                break;
        }
    }
}
