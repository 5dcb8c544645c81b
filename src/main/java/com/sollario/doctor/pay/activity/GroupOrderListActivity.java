/*
 * Lists the user's group orders and runs each order's next step from its row buttons: paying,
 * opening the group chat, copying the order code or opening a help page. initView registers one
 * UserViewModel observer each for the order list, the group lookup and the payment report, so it
 * must run before any request is made. A tapped row is kept in orderListBean, and both the payment
 * result and the server report read that field later. Paying goes from the charge request to the
 * Pingpp payment screen, then onActivityResult, the server report, and finally a reloaded list and
 * the finish screen.
 */
package com.sollario.doctor.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.pingplusplus.android.Pingpp;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.dialog.DoubleDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.net.server.UserServer;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.pay.adapter.DiffOrderList;
import com.sollario.doctor.pay.adapter.GroupPayOrderAdapter;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.pay.bean.OrderListBean;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupOrderListActivity extends BaseListActivity {

    /**
     * Row last tapped in the list, set on every child click. onActivityResult and the report
     * observer read it later, so it must still hold the order being paid when they run.
     */
    private OrderListBean orderListBean;
    private UserViewModel mUserViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("医群订单");
        bindPageState(mRecyclerView);
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Second step of the status "1" path: once the server returns the group for the order,
        // goChat opens that group's chat if the user belongs to it. An error result falls through
        // to the base error handling.
        mUserViewModel.getGroupPayInfoObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<GroupOrderInfoBean>>() {
                @Override
                public void onSuccess(Result<GroupOrderInfoBean> result) {
                    if (result.isSuccess()) {
                        GroupOrderInfoBean infoBean = result.getResult();
                        goChat(infoBean.getGid());
                    }
                }

                @Override
                public void onError(int tag, String message) {
                    super.onError(tag, message);
                }
            });
        });
        // Reply to the report sent after a successful payment. True reloads the order list so the
        // paid row refreshes, then opens the finish screen for the tapped order's group. False or
        // an unsuccessful result shows the server message as a toast.
        mUserViewModel.payOrderReportObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resource) {
                parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        if (booleanResult.isSuccess()) {
                            if (booleanResult.getResult()) {
                                requestCity();
                                IntentUtils.startPayGroupFinshActivity(GroupOrderListActivity.this, orderListBean.getGroupId());
                            } else {
                                ToastUtils.showLong(booleanResult.getMsg());
                            }
                        } else {
                            ToastUtils.showLong(booleanResult.getMsg());
                        }
                    }
                });
            }
        });
        // Drives both the rows and the page state. Loading covers the list, an error shows a page
        // whose retry reloads, and hiding the loader switches back to the content view.
        mUserViewModel.getOrderlistObs().observe(this, new Observer<Resource<Result<List<OrderListBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<OrderListBean>>> listResource) {
                parseResource(listResource, new OnResourceParseCallback<Result<List<OrderListBean>>>() {

                    @Override
                    public void onSuccess(Result<List<OrderListBean>> listResult) {
                        if (listResult.isSuccess()) {
                            // The whole list comes back in one response, so it is always handed
                            // over as page 1 and diffed against the current rows with the callback
                            // set in initData.
                            setDiffData(listResult.getResult(), 1, true);
                        }
                    }

                    @Override
                    public void onLoading(Result<List<OrderListBean>> listResult) {
                        super.onLoading(listResult);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void onError(int tag, String message) {
                        super.onError(tag, message);
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                requestCity();
                            }
                        });

                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                });

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // DiffOrderList lets setDiffData update only the changed rows when the list is reloaded
        // after a payment.
        mAdapter.setDiffCallback(new DiffOrderList());
        mAdapter.setEmptyView(R.layout.empty_data);
        mAdapter.addChildClickViewIds(R.id.tv_order_online, R.id.tv_order_copy, R.id.tv_pay);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stores the tapped row for the later payment callbacks; every button below acts
                // on this order.
                orderListBean = (OrderListBean) mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_pay:
                        // Status "0" asks for a payment charge for the order code, and status "1"
                        // looks up the order's group to open its chat. Any other status does
                        // nothing on this button.
                        if (orderListBean.getProStatus().equals("0")) {
                            getPayCharge(orderListBean.getOrderCode());
                        } else if (orderListBean.getProStatus().equals("1")) {
                            getClinicDetail(orderListBean.getGroupId(), orderListBean.getUid());
                        }
                        break;
                    case R.id.tv_order_online:

                        GroupOrderListActivity.this.startActivity(new Intent(GroupOrderListActivity.this, OrderOnlineActivity.class));
                        break;
                    case R.id.tv_order_copy:
                        ClipboardUtils.copyText(orderListBean.getOrderCode());
                        ToastUtils.showLong("订单号复制成功");
                        break;

                }
            }
        });
        // First load of the list, made after the adapter is set up so that the empty view and
        // diffing already apply to the first result.
        requestCity();
    }

    /**
     * Opens the group chat only when the current user is in the group. The locally held member
     * list may be short, so it is replaced from the server when it has fewer entries than
     * expected. For example, memberCount 10 with 2 admins expects 7 plain members (10 - 2 - 1 for
     * the owner), so a local list of 5 triggers the server fetch. The owner and admins are then
     * put at the front, so the uid check covers every role.
     */
    private void goChat(String gid) {

        updateGroup(gid, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup value) {
                List<String> allMembers = value.getMembers();
                if (allMembers.size() < (value.getMemberCount() - value.getAdminList().size() - 1)) {
                    allMembers = getAllGroupMemberByServer(value.getGroupId());
                }

                allMembers.addAll(0, value.getAdminList());
                allMembers.add(0, value.getOwner());

                if (allMembers.contains(UserVoUtil.getUserInfo().getUid())) {

                    // The chat screen is started through runOnMainThread rather than directly from
                    // this callback.
                    EaseThreadManager.getInstance().runOnMainThread(() -> ChatActivity.actionStart(GroupOrderListActivity.this , value.getGroupId(), 2));
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.group_join_group_fail));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // Only error code 600 is shown to the user; every other failure code ends
                // silently.
                if (error == 600) {
                    EaseThreadManager.getInstance().runOnMainThread(() -> ToastUtils.showLong(getResources().getString(R.string.group_join_group_fail)));
                }
            }
        });
    }

    private void getClinicDetail(String groupId, String uid) {
        mUserViewModel.getGroupPayInfo(groupId, uid);
    }


    /**
     * Reloads the full order list through the view model; the result arrives in the
     * getOrderlistObs observer.
     */
    private void requestCity() {
        mUserViewModel.getOrderlist();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GroupPayOrderAdapter();
    }

    /**
     * The page number is not used; every refresh reloads the whole list.
     */
    @Override
    protected void getData(int page) {
        requestCity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_order_list;
    }

    /**
     * Asks the server for a payment charge for the order and reads the body as JSON. Code 0 means
     * result holds the charge that Pingpp.createPayment opens, and that screen later returns
     * through onActivityResult. Any other code means result is a message shown in a dialog. Both
     * callbacks dismiss the loader on the main thread, and a network failure shows the throwable's
     * message as a toast.
     */
    private void getPayCharge(String orderCode) {
        showLoading();
        HttpClientManager.getInstance(this).getClient().createService(UserServer.class).payCharge(orderCode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        try {
                            // The OkHttp body can be consumed only once, so the raw text is read
                            // into ret before parsing.
                            String ret = new String(response.body().bytes());
                            JSONObject json = new JSONObject(ret);
                            int code = json.optInt("code");
                            String result = json.optString("result");
                            if (code == 0) {
                                Pingpp.createPayment(GroupOrderListActivity.this, result);
                            } else {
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

    /**
     * Handles the screen opened by Pingpp.createPayment. "success" reports the order code of the
     * row stored when pay was tapped. "cancel" and "invalid" show a notice dialog, and any other
     * result shows nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            if (TextUtils.equals("success", result)) {
                clientPayResult(orderListBean.getOrderCode());
            } else if (TextUtils.equals("cancel", result)) {
                showOrderPay("已取消支付");
            } else if (TextUtils.equals("fail", result)) {
            } else if (TextUtils.equals("invalid", result)) {
                showOrderPay("微信客户端未安装");
            }
        }
    }


    /**
     * Tells the server the client-side payment succeeded; the reply is handled by the
     * payOrderReportObs observer in initView.
     */
    private void clientPayResult(String orderCode) {
        mUserViewModel.payOrderReport(orderCode);
    }


    /**
     * Notice dialog with a fixed title, used both for charge errors from the server and for
     * payment outcomes.
     */
    private void showOrderPay(String message) {
        DoubleDialog dialog = new DoubleDialog(this);
        dialog.setMessage(message);
        dialog.setTitle("提示");
        dialog.show();
    }

}
