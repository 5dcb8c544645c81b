/*
 * Runs the account cancellation screen. The user must tick the agreement checkbox and confirm a
 * popup. The app then signs out of the chat SDK through DemoHelper, and only if that succeeds does
 * it ask UserViewModel for one of three destroy requests, chosen from role flags read through
 * UserVoUtil. Each request has its own observer registered in initData, and all three handle the
 * result the same way. A true result wipes stored user info, closes this and the other activities,
 * and posts an event on the "user_info" bus channel; a failed request shows the server message.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.util.EMLog;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.AntiShake;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;

/**
 * Butter Knife fills checkBox and tvNextStep. antiShake is created in initView and is used only to
 * gate the confirm dialog.
 */
public class LogoutActivity extends BaseInitActivity {
    @BindView(R.id.cb_check)
    CheckBox checkBox;
    @BindView(R.id.btnNext)
    TextView tvNextStep;

    private UserViewModel viewModel;
    private AntiShake antiShake;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_acount;
    }


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The view model comes from mContext's provider, so the three observers below and the
        // destroy calls made in showDestroyDialog all use this one instance.
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        // Answers the userDestroy request, which showDestroyDialog sends only as the final
        // fallback for isUSER accounts. The loading indicator shown before the SDK logout is
        // closed here, through hideLoading or onError.
        viewModel.userDestroyObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        // There are two levels of success: isSuccess is the request outcome, and
                        // getResult is the server's yes or no on the destruction. A successful
                        // request that returns false leaves the screen open with no message.
                        if (data.isSuccess()) {
                            if (data.getResult()) {
                                //清除本地数据
                                UserVoUtil.cleanUserInfo(LogoutActivity.this);
                                // The order is fixed: stored user info is wiped first, then every
                                // other activity and this one are finished, then an AnyEvent with
                                // code 10 is posted on "user_info" for observers of that key.
                                finishOtherActivities();
                                finish();
                                LiveDataBus.get().with("user_info").postValue(new AnyEvent(10, ""));
                            }
                        } else {
                            ToastUtils.showLong(data.getMsg());
                        }
                    }

                    @Override
                    public void onLoading(Result<Boolean> data) {
                        super.onLoading(data);
                        // The indicator may already be showing from the confirm callback;
                        // onLoading shows it again while the request runs.
                        showLoading();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        dismissLoading();
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }
                });
            }
        });
        // Same handling as above, for accountDestroy, which is sent for isAddDoctor accounts or
        // for isUSER accounts with isAddDoctorVer set.
        viewModel.accountDestroyObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        if (data.isSuccess()) {
                            if (data.getResult()) {
                                //清除本地数据
                                UserVoUtil.cleanUserInfo(LogoutActivity.this);
                                finishOtherActivities();
                                finish();
                                LiveDataBus.get().with("user_info").postValue(new AnyEvent(10, ""));
                            }
                        } else {
                            ToastUtils.showLong(data.getMsg());
                        }
                    }

                    @Override
                    public void onLoading(Result<Boolean> data) {
                        super.onLoading(data);
                        showLoading();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        dismissLoading();
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }
                });
            }
        });

        // Same handling again, for cassiDestroy, which is sent for isDcasst accounts or for isUSER
        // accounts with isDcasstVer set.
        viewModel.cassiDestroyObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        if (data.isSuccess()) {
                            if (data.getResult()) {
                                //清除本地数据
                                UserVoUtil.cleanUserInfo(LogoutActivity.this);
                                finishOtherActivities();
                                finish();
                                LiveDataBus.get().with("user_info").postValue(new AnyEvent(10, ""));
                            }
                        } else {
                            ToastUtils.showLong(data.getMsg());
                        }
                    }

                    @Override
                    public void onLoading(Result<Boolean> data) {
                        super.onLoading(data);
                        showLoading();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        dismissLoading();
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("账户注销");
        antiShake = new AntiShake();
    }

    /**
     * The agreement link opens a bundled HTML page from the app assets in the web activity. The
     * next button continues only when the checkbox is ticked.
     */
    @OnClick({R.id.tv_cancellation_acount, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancellation_acount:
                //注销协议
                IntentUtils.startWebActivity(this, "file:////android_asset/cancellation.html", "注销协议");
                break;
            case R.id.btnNext:

                // Without the tick, a toast asks the user to check the agreement and no popup is
                // built.
                if (!checkBox.isChecked()) {
                    com.sollario.doctor.utils.ToastUtils.showToast("请勾选注销协议！");
                    return;
                }
                showDestroyDialog();

                break;
        }

    }

    /**
     * 显示数据销毁的dialog
     */
    private void showDestroyDialog() {
        // When the AntiShake check for this key returns true, the method returns without showing a
        // popup.
        if (antiShake.check("showDestroyDialog")) return;

        // The confirm popup warns that all account data is wiped and cannot be restored. Only the
        // confirm action does work; the cancel action is empty.
        new XPopup.Builder(this)
                .asConfirm(null, "注销账号后，账号所有数据清空无法恢复，继续注销请点击确定",
                        "取消", "确定",
                        () -> {
                            // showLoading is called here. It is dismissed through the destroy
                            // observers, or in onError below if the SDK logout fails and no
                            // destroy request is made.
                            showLoading();
                            // The logout callbacks switch to the UI thread before touching views
                            // or the view model, because those must be used on the main thread.
                            DemoHelper.getInstance().logout(false, new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The role checks run in order and the first match
                                            // wins. isAddDoctor leads to accountDestroy and
                                            // isDcasst to cassiDestroy; for isUSER, isAddDoctorVer
                                            // and then isDcasstVer pick those same requests,
                                            // otherwise userDestroy is sent. For example, an
                                            // account with only isUSER and isDcasstVer true sends
                                            // cassiDestroy. If none of the three top-level flags
                                            // match, no request is sent.
                                            if (UserVoUtil.getUserInfo().isAddDoctor()) {
                                                viewModel.accountDestroy();
                                            } else if (UserVoUtil.getUserInfo().isDcasst()) {
                                                viewModel.cassiDestroy();
                                            } else if (UserVoUtil.getUserInfo().isUSER()) {
                                                if (UserVoUtil.getUserInfo().isAddDoctorVer()) {
                                                    viewModel.accountDestroy();
                                                } else if (UserVoUtil.getUserInfo().isDcasstVer()) {
                                                    viewModel.cassiDestroy();
                                                } else {
                                                    viewModel.userDestroy();
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(int code, String error) {
                                    // The SDK error is logged with its code and its text is shown
                                    // as a long toast. The account stays and the user remains on
                                    // this screen.
                                    EMLog.e("logout", "logout error: error code = " + code + " error message = " + error);
                                    runOnUiThread(() -> {
                                        dismissLoading();
                                        ToastUtils.showLong(error);
                                    });
                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }
                            });
                        }, () -> {

                }, false).show();
    }
}
