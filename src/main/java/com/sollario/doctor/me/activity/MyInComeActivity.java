/*
 * Lists monthly income for a chosen year and lets the user mark months whose proStatus is "0". It
 * keeps the summed amount of the marked months on screen and starts either a bank withdrawal or a
 * donation for them. initData builds the adapter, registers observers and requests the current
 * year. The request observer and the "refresh_come" bus event both feed bindUiInComeBean, which
 * replaces the rows and both totals. The selection lives in IncomeListAdapter and is reset
 * whenever the year changes or the bus delivers new data.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.IncomeListBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.me.adapter.IncomeListAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class MyInComeActivity extends BaseInitActivity {

    /**
     * Type codes handed to the income configuration screen: "0" from the bank-card button, "1"
     * from the donation button.
     */
    public static final String TYPE_MYINCOME = "0";
    public static final String TYPE_GONG = "1";

    @BindView(R.id.tv_select_years)
    TextView mSelectYear;
    @BindView(R.id.tv_totle_price)
    TextView mTotleInCome;

    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    IncomeListAdapter incomeListAdapter;

    @BindView(R.id.tv_priceing)
    TextView tvIncomeing;
    @BindView(R.id.tv_selec_income)
    TextView tvSelecIncomeTotle;

    @BindView(R.id.constraint2)
    ConstraintLayout constraintLayout;

    private UserViewModel userViewModel;
    /**
     * The year whose data was last requested; retry reloads it and it is passed on to the
     * configuration screen.
     */
    private String curentYear;
    /**
     * Filled by getSheetYearArray with two four-digit strings: this year, then last year.
     */
    String []yearArr;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Marks constraintLayout as the area showPageState switches between loading, error and
        // content.
        bindPageState(constraintLayout);

        setTitle("月收入提现");
        setRightText("捐赠记录");
        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startDonationRecordsActivity(MyInComeActivity.this);
            }
        });

        // Shows and remembers the current year, the same year initData requests first; the
        // selected-total label starts at 0.00.
        mSelectYear.setText(curentYear = getNowYear());
        tvSelecIncomeTotle.setText(getString(R.string.incomeing_sele_totle, "0.00"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is built before the observers and the first request, because both the
        // request result and the bus event write into it.
        iniAdapter();

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        regeasitObs();
        getSheetYearArray();

        userViewModel.monthlyincome(getNowYear());

    }


    private void regeasitObs() {
        userViewModel.getmIncomeListObs().observe(this, new Observer<Resource<Result<IncomeListBean>>>() {
            @Override
            public void onChanged(Resource<Result<IncomeListBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<IncomeListBean>>() {
                    @Override
                    public void onSuccess(Result<IncomeListBean> result) {
                        // Only a successful result with a non-null body replaces the list;
                        // otherwise the rows already shown stay.
                        if (result.isSuccess()) {
                            IncomeListBean bean = result.getResult();
                            if (bean != null) {
                                bindUiInComeBean(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Retry reloads curentYear, the year last picked, rather than the calendar
                        // year.
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                userViewModel.monthlyincome(curentYear);
                            }
                        });
                    }

                    @Override
                    public void onLoading(Result<IncomeListBean> result) {
                        super.onLoading(result);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                });
            }
        });

        // Only events with fromID 20 are used, and their payload is cast to IncomeListBean.
        LiveDataBus.get().with("refresh_come", AnyEvent.class).observe(this, anyEvent -> {
            if (anyEvent == null) return;

            if (anyEvent.getFromID() == 20) {
                IncomeListBean incomeListBean = (IncomeListBean) anyEvent.getDiscribe();
                // The selection is cleared first because the rows it referred to are about to be
                // replaced.
                resetSeletUiData();
                bindUiInComeBean(incomeListBean);
            }
        });
    }

    private void bindUiInComeBean(IncomeListBean bean) {
        // Replaces the adapter rows, then fills the total and cash labels through their string
        // templates.
        List<IncomeListBean.DataListDTO> dataList = bean.getDataList();
        incomeListAdapter.setList(dataList);
        mTotleInCome.setText(getString(R.string.income_totle, bean.getTotalAmount()));

        tvIncomeing.setText(getString(R.string.incomeing_totle, bean.getCashAmount()));

    }

    private void getSheetYearArray(){
         yearArr=new String[2];
        yearArr[0]=TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy"));
        Calendar c = Calendar.getInstance();
        // Rolling the calendar back one year from now gives the second entry, last year.
        c.add(Calendar.YEAR,-1);
        yearArr[1]=TimeUtils.date2String(c.getTime(),"yyyy");

    }

    private String getNowYear(){
        return TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy"));
    }
    private void iniAdapter() {
        incomeListAdapter = new IncomeListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(incomeListAdapter);
        incomeListAdapter.setEmptyView(R.layout.empty_data);
        incomeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A row tap opens that month's order screen, keyed by the row's getDateYm value.
                String dataYM = incomeListAdapter.getData().get(position).getDateYm();
                IntentUtils.startMonthOrderActivity(MyInComeActivity.this, dataYM);
            }
        });

        // Only clt_select is registered as a child click view, so marking happens through it and
        // not through the row tap above.
        incomeListAdapter.addChildClickViewIds(R.id.clt_select);
        incomeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.clt_select) {
                IncomeListBean.DataListDTO dataListDTO = incomeListAdapter.getData().get(position);
                updateUiStatus(dataListDTO, position);
            }
        });

    }

    private void updateUiStatus(IncomeListBean.DataListDTO listDTO, int position) {
        // Rows whose proStatus is anything other than "0" cannot be marked and are ignored here.
        if (listDTO == null || !listDTO.getProStatus().equals("0")) return;

        incomeListAdapter.addSelecte(listDTO);
        //更新selectView状态
        incomeListAdapter.notifyItemChanged(position);


        //重新计算总收益
        calculateIncomeSelect();


    }

    private void calculateIncomeSelect() {
        if (incomeListAdapter != null) {

            // Reads the sum straight from the adapter's current selection, so the label always
            // matches what the adapter holds.
            BigDecimal income = incomeListAdapter.getSelectTotleInCome();
            tvSelecIncomeTotle.setText(getString(R.string.incomeing_sele_totle, income.toString()));
        }

    }

    /**
     * Called before the rows change; it resets the adapter's selection and then refreshes the
     * label from the adapter's new total.
     */
    private void resetSeletUiData() {
        if (incomeListAdapter != null) {
            incomeListAdapter.resetSeletTotleInCome();
            calculateIncomeSelect();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @OnClick({R.id.tv_select_years, R.id.tv_income_jijin, R.id.tv_income_bank, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_years:
                // The bottom list offers only the two years in yearArr.
                showSelectYear(yearArr);
                break;
            case R.id.tv_income_jijin://捐赠基金会
                startSelectIncomeTypeActivity(TYPE_GONG);
                break;
            case R.id.tv_income_bank://提现到银行卡
                startSelectIncomeTypeActivity(TYPE_MYINCOME);
                break;
            case R.id.tv_rule:
                IntentUtils.WithdrawalFAQActivity(this);
                break;
            default:
                break;
        }
    }


    private void startSelectIncomeTypeActivity(String types) {
        // The adapter's selected-id string decides the path. When it is non-empty, the ids, the
        // selected total, curentYear and the type go to the configuration screen. When it is
        // empty, a toast asks the user to pick months, worded for donation or for withdrawal
        // according to the type.
        if (!TextUtils.isEmpty(incomeListAdapter.getSelectTotleInComeId())) {
            //获取选中条目总收益
            BigDecimal income = incomeListAdapter.getSelectTotleInCome();
            IntentUtils.startInComeConfigActivity(MyInComeActivity.this, incomeListAdapter.getSelectTotleInComeId(), income.toString(), curentYear, types);
        } else {
            ToastUtils.setGravity(17, 0, 0);
            if (types.equals(TYPE_GONG)) {
                ToastUtils.show("请选择要捐赠的月份收入");
            } else {
                ToastUtils.show("请选择要提现的月份收入");
            }

        }
    }


    private void showSelectYear(String[] items) {
        new XPopup.Builder(this)
                .asBottomList("选择年份", items,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The selection is reset before switching, then curentYear and the
                                // label change and that year's data is requested.
                                resetSeletUiData();
                                curentYear = text;
                                mSelectYear.setText(text);
                                userViewModel.monthlyincome(text);
                            }
                        })
                .show();
    }
}
