/*
 * Lists the user's donation records page by page under a header showing the total amount and the
 * record count, and opens a VerSampleDialog either for the total or for one tapped record. getData
 * asks UserViewModel for a page, and the observer registered in initData handles the reply. That
 * observer parses the reply, keeps the latest DonationRecordBean, fills the header and hands the
 * page's items to setData. The title bar's right action and a tap on the header both go through
 * shareTotalAmount. The field page remembers which page was requested last, so each reply and each
 * retry is tied to that page.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DonationRecordBean;
import com.sollario.doctor.common.dialog.VerSampleDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.me.adapter.DonationRecordAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.zy.multistatepage.state.ErrorState;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DonationRecordsActivity extends BaseListActivity{
    private UserViewModel mUserViewModel;
    private TextView tvTotle;
    private TextView tvMember;
    /**
     * Page index of the most recent request; the success handler passes it to setData and the
     * error retry requests it again.
     */
    private int page;
    private View view;
    ConstraintLayout constraintLayout;
    /**
     * Latest response body, null until the first successful reply; both share paths and the
     * per-item dialog check it.
     */
    DonationRecordBean donationRecordBean;


    @Override
    protected View generateHeaderView() {
        // Returns the header built by iniHeadView, so this is null until iniHeadView has run.
        return view;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new DonationRecordAdapter();
    }

    @Override
    protected void getData(int nextPage) {
        page = nextPage;
        // Only the first page (0, as set by setFistPage) switches the screen to the loading state;
        // later pages load behind the list. The page goes to the view model as text, so 2 becomes
        // "2".
        if (nextPage == 0) {
            showPageState(PageStatus.LODING, null, 0, true);
        }
        mUserViewModel.cashoutList(nextPage + "");
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_donation_records;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("康途公益");
        setRightText("分享");
        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTotalAmount(donationRecordBean);
            }
        });

        // iniHeadView runs here so tvTotle and tvMember exist before any reply reaches binduiData.
        bindPageState(mRecyclerView);
        setFistPage(0);
        iniHeadView();
        //添加分割
        SpacesItemDecoration dv = new SpacesItemDecoration(this, 1, 1, 1);
        // Separator colour with a 6dp gap converted to pixels for the current screen.
        dv.setParam(R.color.color_efefef, ConvertUtils.dp2px(6), 0, 0);
        mRecyclerView.addItemDecoration(dv);
    }

    /**
     * Does nothing while no reply has been stored. The total is compared as a BigDecimal, so text
     * such as "0.00" counts as zero and shows a toast instead of the dialog. Text that is not a
     * number is caught and only logged.
     */
    private void shareTotalAmount(DonationRecordBean donationRecordBean) {
        if (donationRecordBean != null) {
            String totalAmount = donationRecordBean.getTotalAmount();
            try {

                if ( new BigDecimal(totalAmount).compareTo( BigDecimal.ZERO) > 0 ) {
                    showDailog(donationRecordBean);
                } else{
                    ToastUtils.showLong("暂无捐赠记录");
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the user's name and uid, today's date in the year/month/day pattern, the total with
     * the flag true and the record count, where the per-item dialog passes false and null.
     */
    private void showDailog(DonationRecordBean donationRecordBean){
        if (donationRecordBean != null) {
            VerSampleDialog.showDialog(this,
                    UserVoUtil.getUserInfo().getName(),
                    UserVoUtil.getUserInfo().getUid(),
                    TimeUtils.millis2String(System.currentTimeMillis(), "yyyy年MM月dd日"),
                    donationRecordBean.getTotalAmount(),true,donationRecordBean.getNum());
        }else{
            ToastUtils.showLong("暂无捐赠记录");
        }
    }
    /**
     * Uses the tapped item's request date and amount; the guard tests the list-wide record, so a
     * dialog appears only once a reply has been stored.
     */
    private void showItemDailog( DonationRecordBean.DataListDTO dataListDTO){
        if (donationRecordBean != null) {

            VerSampleDialog.showDialog(this,
                    UserVoUtil.getUserInfo().getName(),
                    UserVoUtil.getUserInfo().getUid(),
                    convertTime(dataListDTO.getReqTime()),
                    dataListDTO.getTotalAmount(),false,null);
        }else{
            ToastUtils.showLong("暂无捐赠记录");
        }
    }

    /**
     * 将 yyyy-MM-dd 格式的日期转换为 yyyy年MM月dd日 格式
     *
     * @param timeStr
     *            yyyy-MM-dd 格式的日期
     * @return 日期字符串，解析失败时为 null
     */
    private String convertTime(String timeStr) {
        String datetime = null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try {
            // parse reads a leading yyyy-MM-dd and ignores anything after it, so a value that also
            // carries a time still converts.
            date = f.parse(timeStr);
            datetime = f1.format(date);
        } catch (ParseException e) {
            return null;
        }

        return datetime;
    }

    @Override
    protected void initData() {
        super.initData();
        // mUserViewModel is assigned here and getData uses it, so this must happen before the
        // first page is requested.
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        mUserViewModel.cashoutlistObs().observe(this, new Observer<Resource<Result<DonationRecordBean>>>() {
            @Override
            public void onChanged(Resource<Result<DonationRecordBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<DonationRecordBean>>() {
                    @Override
                    public void onSuccess(Result<DonationRecordBean> response) {
                        // A reply whose isSuccess is false, or that has no result, leaves the list
                        // and the header as they were.
                        if (response.isSuccess()) {
                            DonationRecordBean passbook = response.getResult();
                            if (passbook != null) {
                                donationRecordBean = passbook;
                                binduiData(passbook);
                                List<DonationRecordBean.DataListDTO> dataList = passbook.getDataList();
                                // Fewer than 20 items marks this page as the last one; a full page
                                // of 20 allows another load.
                                setData(dataList, page, dataList.size() < 20);


                            }
                        }
                    }
                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        // On failure the whole screen shows the error state, and retry requests
                        // the page recorded in page rather than the first page.
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                showPageState(PageStatus.LODING, null, 0, true);
                                mUserViewModel.cashoutList(page + "");
                            }
                        });
                    }

                    @Override
                    public void onLoading(Result<DonationRecordBean> data) {
                        super.onLoading(data);


                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        // The end of any load returns the screen to the content state, replacing
                        // the loading view set by getData.
                        showPageState(PageStatus.SUCESS, null, 0, true);

                    }
                });



            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items are DataListDTO entries taken from the adapter at the tapped position.
                DonationRecordBean.DataListDTO dataListDTO= (DonationRecordBean.DataListDTO)adapter.getItem(position);
                showItemDailog(dataListDTO);

            }
        });

    }

    private   void  binduiData(DonationRecordBean passbook){
        // The header shows the total with a yuan suffix and the count with a count suffix, so
        // "15.50" and 3 become "15.50元" and "3笔".
        tvTotle.setText(passbook.getTotalAmount()+"元");
        tvMember.setText(passbook.getNum()+"笔");

    }
    public void iniHeadView() {
        // Inflated without a parent so it can be attached as the list header; tapping its
        // clt_record area shares the total in the same way as the title-bar action.
        view = LayoutInflater.from(this).inflate(R.layout.header_donation_recaords, null, false);

        tvTotle = view.findViewById(R.id.tv_total_price);
        tvMember = view.findViewById(R.id.tv_number);
        constraintLayout=view.findViewById(R.id.clt_record);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTotalAmount( donationRecordBean);
            }

        });
    }

}
