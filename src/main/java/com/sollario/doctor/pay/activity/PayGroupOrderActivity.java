/*
 * Confirm-order screen for a paid group. It shows an order passed in by intent, requests a charge
 * when pay is tapped, hands the charge to Pingpp, and reports success to the server before opening
 * the finish screen. finish() is overridden to ask before leaving, so code that must really close
 * the screen calls close(). The order in dpgOrderBean is read once in initData, and every later
 * step uses its order code or group id.
 */
package com.sollario.doctor.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.pingplusplus.android.Pingpp;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.dialog.DoubleDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.net.server.UserServer;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.pay.bean.DpgOrderBean;
import com.sollario.doctor.utils.IntentUtils;

import java.math.BigDecimal;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayGroupOrderActivity extends BaseInitActivity {

    @BindView(R.id.tv_group_owdername)
    TextView tvOnwner;
    @BindView(R.id.tv_gourp_name)
    TextView tvgroupName;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Order shown on screen, set from the intent in initData and needed by the pay, report and
     * finish-screen steps.
     */
    private DpgOrderBean dpgOrderBean;
    private UserViewModel mUserViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The whole order object travels under the "group_id" key, so callers must put a
        // serialized DpgOrderBean there. A missing extra leaves it null and setOrderInfo then
        // throws.
        dpgOrderBean = (DpgOrderBean) getIntent().getSerializableExtra("group_id");
        setOrderInfo(dpgOrderBean);
    }

    private void setOrderInfo(DpgOrderBean dpgOrderBean) {
        tvgroupName.setText(dpgOrderBean.getGroupName());
        tvOnwner.setText(dpgOrderBean.getDoctorName());
        tvOrderName.setText(dpgOrderBean.getPsubjectBody());
        tvOrderNumber.setText(dpgOrderBean.getOrderCode());
        tvPay.setText("微信支付：¥"+culculateFee(dpgOrderBean.getAmount()));
    }

    /**
     * Divides the amount by 100 for display, and the quotient always has an exact decimal form, so
     * divide without a scale cannot throw. Examples: "1990" gives "19.9", "5" gives "0.05" and
     * "100" gives "1". A null or non-numeric amount throws from the BigDecimal constructor.
     */
    private String culculateFee(String amount){
        BigDecimal bigDecimal2 = new BigDecimal(amount);
        //货币转换
        BigDecimal bigDecimal3 = bigDecimal2.divide(new BigDecimal(100));
        return bigDecimal3.toString();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("确认订单");
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Reply to the post-payment report. True closes this screen without the abandon dialog and
        // opens the finish screen for the order's group; false or an unsuccessful result shows the
        // server message.
        mUserViewModel.payOrderReportObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> booleanResourceResult) {
                parseResource(booleanResourceResult, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        if (booleanResult.isSuccess()) {
                            if (booleanResult.getResult()) {
                                close();
                                IntentUtils.startPayGroupFinshActivity(PayGroupOrderActivity.this,dpgOrderBean.getGroupId());
                            }else {
                                ToastUtils.showLong(booleanResult.getMsg());
                            }
                        } else {
                            ToastUtils.showLong(booleanResult.getMsg());
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:

                // The loader is shown here and dismissed in either getPayCharge callback.
                showLoading();
                getPayCharge(dpgOrderBean.getOrderCode());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_order_pay;
    }

    /**
     * Same charge flow as the order list. Code 0 passes result to Pingpp as the charge, and any
     * other code shows result as a message. The loader is dismissed on the main thread in both
     * callbacks.
     */
    private void getPayCharge(String orderCode) {

        HttpClientManager.getInstance(this).getClient().createService(UserServer.class).payCharge(orderCode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        try {
                            String ret = new String(response.body().bytes());
                            JSONObject json = new JSONObject(ret);
                            int code = json.optInt("code");
                            String result = json.optString("result");
                            if (code == 0) {
                                Pingpp.createPayment(PayGroupOrderActivity.this, result);
                            }else {
                                showOrderPay(result);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    dismissLoading();
                    ToastUtils.showLong(t.getMessage());
                });
            }
        });
    }

    private void showOrderPay(String message){
        DoubleDialog dialog = new DoubleDialog(this);
        dialog.setMessage(message);
        dialog.setTitle("提示");
        dialog.show();
    }


    /**
     * Asks before leaving. super.finish() inside the lambda reaches the base class's finish rather
     * than the override below, so confirming really closes the screen instead of reopening this
     * dialog.
     */
    private void showHint(String message) {
        DoubleDialog dialog = new DoubleDialog(this);
        dialog.setMessage(message);
        dialog.setTitle("提示");
                dialog.setNagtiveText("放弃支付")
                ;
        dialog.setInnerListener(()->super.finish());
        dialog.show();

    }

    /**
     * Result from the Pingpp payment screen: "success" reports the stored order code to the
     * server, "cancel" and "invalid" show a notice, and any other result shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            if (TextUtils.equals("success", result)) {
                clientPayResult(dpgOrderBean.getOrderCode());
            } else if (TextUtils.equals("cancel", result)) {
                showOrderPay("已取消支付");
            } else if (TextUtils.equals("fail", result)) {
            } else if (TextUtils.equals("invalid", result)) {
                showOrderPay("微信客户端未安装");
            }
        }
    }


    private void clientPayResult(String orderCode) {
        mUserViewModel.payOrderReport(orderCode);
    }


    /**
     * Every call to finish() on this screen shows the abandon dialog instead of closing; leaving
     * goes through that dialog or close().
     */
    @Override
    public void finish() {
        showHint("您确定要放弃支付吗？");
    }
    /**
     * Real exit, used after a successful payment report here and by PayGroupFinshActivity; it
     * bypasses the abandon dialog.
     */
    public void close() {
        super.finish();
    }
}
