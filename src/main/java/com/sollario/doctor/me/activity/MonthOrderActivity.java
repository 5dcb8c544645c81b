/*
 * Shows one month's income: a header with totals, and a paged list of detail rows loaded through
 * UserViewModel.monthlydetail. The base list class calls getData with a page number, starting at 0
 * as set in initView. getData stores that number in the page field, and the single observer reads
 * it to decide whether to show the empty view and how to pass paging to setData. On error, the
 * screen is replaced with a retry state that repeats the last requested page.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.IncomeDetailBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.me.adapter.OrderListAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.zy.multistatepage.state.ErrorState;

import java.util.List;

public class MonthOrderActivity extends BaseListActivity {
    /**
     * tvVip, tvTotle and ctlEmpty live in the header inflated by iniHeadView. page holds the last
     * number passed to getData, which the asynchronous result handler reads.
     */
    private TextView tvVip,tvTotle;
    private UserViewModel mUserViewModel;
    private String month;
    private View view,ctlEmpty;
    private int page;
    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // month is read from the launching intent under the key "month" and is sent unchanged with
        // every request.
        month = getIntent().getStringExtra("month");
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        mUserViewModel = viewModelProvider.get(UserViewModel.class);
        mUserViewModel.monthlydetailObs().observe(this, new Observer<Resource<Result<IncomeDetailBean>>>() {
            @Override
            public void onChanged(Resource<Result<IncomeDetailBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<IncomeDetailBean>>() {
                    @Override
                    public void onSuccess(Result<IncomeDetailBean> data) {
                        if (data.isSuccess()) {
                            IncomeDetailBean result = data.getResult();
                            if (result != null) {
                                binduiData(result);
                                List<IncomeDetailBean.DataListDTO> dataList = result.getDataList();
                                // The empty view in the header shows only for an empty first page.
                                // An empty later page just ends paging and keeps the rows already
                                // loaded.
                                if (dataList.isEmpty() && page==0){
                                    ctlEmpty.setVisibility(View.VISIBLE);
                                }else {
                                    ctlEmpty.setVisibility(View.GONE);
                                }
                                // The third argument marks the last page when fewer than 20 rows
                                // arrive. For example, 20 rows allow another load and 7 rows stop
                                // it; a final page of exactly 20 leads to one more request that
                                // comes back empty.
                                setData(dataList,page,dataList.size()<20);

                            }
                        }
                    }

                    @Override
                    public void onLoading(Result<IncomeDetailBean> data) {
                        super.onLoading(data);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);

                        // Retry shows the loading state and requests the same month and the page
                        // stored in the page field again.
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                showPageState(PageStatus.LODING, null, 0, true);
                                mUserViewModel.monthlydetail(month, page+"");
                            }
                        });

                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        // hideLoading switches back to the content state after any page, not only
                        // the first.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                });
            }
        });
    }

    private void binduiData(IncomeDetailBean result) {
        tvTotle.setText("总计收入：￥"+result.getTotalAmount());
        tvVip.setText("会员服务费：￥"+result.getTotalVipAmount());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new OrderListAdapter();
    }

    @Override
    protected View generateHeaderView() {
        return view;
    }

    @Override
    protected void getData(int page) {
        this.page = page;
        // Only page 0 covers the screen with the loading state; later pages load without it.
        if (page==0)
        showPageState(PageStatus.LODING, null, 0, true);
        mUserViewModel.monthlydetail(month,page+"");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("月份账单");
        // view stays null until iniHeadView runs here, so generateHeaderView returns null if it is
        // asked for the header before that.
        bindPageState(mRecyclerView);
        setFistPage(0);
        iniHeadView();
        SpacesItemDecoration decoration=new SpacesItemDecoration(this,1,1,1);
        decoration.setParam(R.color.color_efefef,2, 6f, 6f);
        mRecyclerView.addItemDecoration(decoration);


    }

    public void iniHeadView(){
        // The header is inflated without a parent so it can be attached as the list header;
        // ctlEmpty is a child of it.
        view = LayoutInflater.from(this).inflate(R.layout.header_month_detail, null, false);
        tvTotle = view.findViewById(R.id.tv_totle);
        tvVip = view.findViewById(R.id.tv_gorup_vip);
        ctlEmpty = view.findViewById(R.id.ctl_empty);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mohth_order;
    }
}
