/*
 * Shows the signed-in user's masked phone number and WeChat binding state, and lets the user open
 * the phone-binding or account-cancellation screens or bind and unbind WeChat. The screen is first
 * filled from the cached UserVo in initData, and again in onResume. Bind and unbind requests go
 * through LoginViewModel, and each successful one calls userViewModel.getUser(); the observed
 * result of that call repaints the screen through setUiData. Each request shows loading first, and
 * every success and error callback dismisses it. The WeChat row chooses bind or unbind by whether
 * the cached user has a union id.
 */
package com.sollario.doctor.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.umeng.WechatLoginUtil;
import com.sollario.doctor.utils.AppMetaDataHelper;
import com.sollario.doctor.utils.ToastUtils;

import org.json.JSONObject;

public class AccountSecurityActivity extends BaseInitActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phont_bindStatus)
    RelativeLayout rlPhontBindStatus;
    @BindView(R.id.wx_name)
    TextView wxName;
    @BindView(R.id.rl_wx_bindStatus)
    RelativeLayout rlWxBindStatus;
    private UserViewModel userViewModel;
    private LoginViewModel loginViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }


    @Override
    protected void initData() {
        super.initData();
        // The screen is painted from the cached user before any request, so it shows data without
        // waiting for the network.
        UserVo userVo = UserVoUtil.getUserInfo();
        if (userVo != null) {
            setUiData(userVo);
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // The observers are registered once, here, so the bind, unbind and getUser calls made
        // later in this activity deliver their results to these callbacks.
        loginViewModel.bindWxObs().observe(this, result -> parseResource(result, new OnResourceParseCallback<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                dismissLoading();
                // A response can arrive normally yet carry a failed result; the server message is
                // then toasted and the user is not fetched again.
                if (data.isSuccess()) {
                    ToastUtils.showToast("绑定成功");
                    userViewModel.getUser();
                } else {
                    ToastUtils.showToast(data.message);
                }
            }

            @Override
            public void onError(int status, String message) {
                super.onError(status, message);
                dismissLoading();
            }
        }));

        loginViewModel.unBindWxObs().observe(this, result -> parseResource(result, new OnResourceParseCallback<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                dismissLoading();
                // Unlike the bind observer, a failed unbind result shows no message; only the
                // loading indicator is dismissed.
                if (data.isSuccess()) {
                    // After a successful unbind, the locally kept WeChat login is cleared through
                    // a helper built with a null callback; only deleteLogin is called on it.
                    WechatLoginUtil wechatLoginUtil = new WechatLoginUtil(AccountSecurityActivity.this, null);
                    wechatLoginUtil.deleteLogin();
                    ToastUtils.showToast("解绑成功");
                    userViewModel.getUser();
                }
            }

            @Override
            public void onError(int status, String message) {
                super.onError(status, message);
                dismissLoading();
            }
        }));

        userViewModel.getUserObs().observe(this, result -> parseResource(result, new OnResourceParseCallback<Result<UserInfoEntity>>() {
            @Override
            public void onSuccess(Result<UserInfoEntity> data) {
                dismissLoading();
                if (data.isSuccess()) {
                    // The fetched user's data object goes straight to setUiData, which updates
                    // both the phone and the WeChat labels.
                    setUiData(data.getResult().getData());
                }
            }

            @Override
            public void onError(int status, String message) {
                super.onError(status, message);
                dismissLoading();
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is read again on every resume, so the labels match the cached user whenever
        // the screen returns to the foreground.
        UserVo userVo = UserVoUtil.getUserInfo();
        if (userVo != null) {
            setUiData(userVo);
        }
    }

    /**
     * An empty phone number leaves tvPhone as it was. The WeChat label depends only on whether
     * unionId is non-empty, and the nickname is added in parentheses when present; for example,
     * nickname abc gives 已绑定(abc), and no union id gives 未绑定.
     */
    public void setUiData(UserVo userVo) {
        if (userVo != null) {
            String phontNumber = userVo.getPhoneNumber();
            if (!TextUtils.isEmpty(phontNumber)) {
                phontNumber = RegexPhone(phontNumber);
                tvPhone.setText(phontNumber);
            }
            if (!TextUtils.isEmpty(userVo.getUnionId())) {
                String wxname = userVo.getWxNickname();
                if (!TextUtils.isEmpty(wxname)) {
                    wxName.setText("已绑定(" + wxname + ")");
                } else {
                    wxName.setText("已绑定");
                }
            } else {
                wxName.setText("未绑定");
            }
        }

    }


    /**
     * Masks the middle four of eleven consecutive digits, so 13812345678 becomes 138****5678. A
     * string with no run of eleven digits matches nothing and is returned unchanged.
     */
    public String RegexPhone(String phone) {
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        return phone.replaceAll(regex, "$1****$2");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("账户与安全");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_accout_manager;
    }

    /**
     * Created on the first bind tap and reused afterwards, so the same callback handles every
     * later WeChat login from this screen.
     */
    private WechatLoginUtil wechatLoginUtil;


    @OnClick({R.id.rl_phont_bindStatus, R.id.rl_wx_bindStatus,R.id.rl_cancellation_acount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phont_bindStatus:
                ActivityUtils.startActivity(AccountSecurityActivity.this, BindThePhoneActivity.class);
                break;
            case R.id.rl_wx_bindStatus:
                // A non-empty union id in the cached user means WeChat is already bound, so the
                // tap offers to unbind; otherwise the tap starts a WeChat login in order to bind.
                String unionID = UserVoUtil.getUserInfo() == null ? null : UserVoUtil.getUserInfo().getUnionId();
                if (!TextUtils.isEmpty(unionID)) {
                    showUnbindDialog();
                } else {
                    // Login is attempted only when the WeChat app is installed; otherwise
                    // isWXAppInstalledAndSupported has already shown a toast.
                    if (isWXAppInstalledAndSupported(this)) {
                        if (wechatLoginUtil == null) {
                            wechatLoginUtil = new WechatLoginUtil(this, new WechatLoginUtil.WechatLoginCallBack() {
                                @Override
                                public void loginWithWechatInfo(String openid, String token, String info) {
                                    try {
                                        // The info string is parsed as JSON for its nickname, and
                                        // optString returns an empty string when the key is
                                        // absent. A parse failure is only logged, and then no bind
                                        // request is sent.
                                        JSONObject obj = new JSONObject(info);
                                        String nickname = obj.optString("nickname");
                                        bindWx(openid, nickname);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        wechatLoginUtil.WechatLogin();
                    }

                }
                break;
            case R.id.rl_cancellation_acount:
                ActivityUtils.startActivity(AccountSecurityActivity.this, LogoutActivity.class);
                break;
        }
    }

    private void showUnbindDialog() {
          new XPopup.Builder(this)
                    .asConfirm("解绑微信","当前微信解绑后将无法对该账号进行登录，确定解绑微信吗？", "取消", "解绑",  ()-> {
                        unBind();
                    }, () -> {
                    }, false)
                    .show();
    }

    public boolean isWXAppInstalledAndSupported(Context context) {
        // The API object is created with the app key read through AppMetaDataHelper under
        // WX_APPKEY. Only installation is tested, through isWXAppInstalled, and a false result
        // also shows a toast.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, AppMetaDataHelper.getInstance().getPlaceholderValue("WX_APPKEY"));
        boolean sIsWXAppInstalledAndSupported = iwxapi.isWXAppInstalled();
        if (!sIsWXAppInstalledAndSupported) {
            ToastUtils.showToast("您未安装微信或版本不支持");
        }
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Loading shown here is dismissed by the unbind observer registered in initData, on both
     * success and error.
     */
    public void unBind() {
        showLoading();
        loginViewModel.unBindWx();
    }

    /**
     * Loading shown here is dismissed by the bind observer registered in initData; the nickname is
     * sent together with the openid.
     */
    private void bindWx(String openid, String nickname) {
        showLoading();
        loginViewModel.bindWx(openid, nickname);
    }



}
