/*
 * Shows where a user's qualification review stands and sends them on from there. initData asks for
 * the current user, then follows the assistant or doctor review status. A pending review shows a
 * waiting message, an approved one opens the main screen, and a failed one shows the error page,
 * whose button leads back to resubmission. A user whose verify role is plain USER has stored info
 * cleared and goes to login. The switch-user link logs out through LoginViewModel, whose result
 * clears the session and restarts at the login screen.
 */
package com.sollario.doctor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

public class CerSuccessActivity extends BaseInitActivity {


    @BindView(R.id.root)
    ConstraintLayout constraintLayout;
    @BindView(R.id.sucess_status)
    ConstraintLayout sucessPageView;
    @BindView(R.id.errror_status)
    ConstraintLayout errorPageView;
    @BindView(R.id.tv_hint)
    TextView tvHintView;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorView;
    @BindView(R.id.tv_suc)
    TextView textView;
    @BindView(R.id.tv_next_step)
    AppCompatButton appCompatButton;
    private UserViewModel userViewModel;
    private LoginViewModel loginViewModel;
    /**
     * Stays null until the first successful user load; the next-step button and showDoctroStatus
     * read it.
     */
    private UserInfoEntity userInfoEntity;
    @BindView(R.id.swich_user)
    TextView swichUser;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, CerSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        userViewModel.getUserObs().observe(this, new Observer<Resource<Result<UserInfoEntity>>>() {
            @Override
            public void onChanged(Resource<Result<UserInfoEntity>> userInfoResult) {
                parseResource(userInfoResult, new OnResourceParseCallback<Result<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(Result<UserInfoEntity> r) {
                        // When isSuccess is false nothing below runs, and userInfoEntity keeps its
                        // earlier value.
                        if (r.isSuccess()) {
                            userInfoEntity = r.getResult();
                            UserVo userVo = userInfoEntity.getData();
                            // Only entities passing isUSER are routed; for others the screen stays
                            // as it is. Assistant review is checked before doctor review, so an
                            // entity passing both follows the assistant status.
                            if (userInfoEntity.isUSER()) {
                                if (userInfoEntity.isDcasstVer()) {
                                   showAssisaStatus(userVo.getAssistantStatus());
                                } else if (userInfoEntity.isAddDoctorVer()) {
                                    showDoctroStatus(userVo.getDoctorStatus());
                                }else if (userInfoEntity.getVerifyRole().equals("USER")){
                                    UserVoUtil.cleanUserInfo(CerSuccessActivity.this);
                                    IntentUtils.startLoginActivity(CerSuccessActivity.this);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoading(Result<UserInfoEntity> userInfoEntityResult) {
                        super.onLoading(userInfoEntityResult);
                        // Loading, hide-loading and error each switch the page state attached to
                        // the root layout in initView.
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        showPageState(PageStatus.ERROR, null, 0, true);
                    }
                });
            }
        });
        // The request is sent after the observer is attached, so its response reaches onSuccess
        // above.
        userViewModel.getUser();

    }

    /**
     * Maps the assistant status string. "0" shows the waiting text on the success page with the
     * hint hidden, "1" opens the main screen and closes this one, and "2" shows the error page
     * with a fixed message and a resubmit label. Any other value, null included, changes nothing,
     * because TextUtils.equals is null-safe.
     */
    private void showAssisaStatus(String assistantStatus) {
        if (TextUtils.equals("0", assistantStatus)) {
            //待审核
            sucessPageView.setVisibility(View.VISIBLE);
            tvHintView.setVisibility(View.GONE);
            textView.setText("资质正在审核中....");
        } else if (TextUtils.equals("1", assistantStatus)) {
            //审核通过
            MainActivity.startAction(this);
            finish();
        } else if (TextUtils.equals("2", assistantStatus)) {
            //审核失败
            errorPageView.setVisibility(View.VISIBLE);
            tvErrorView.setText("1、您提交的资料可能有误，审核未通过");
            appCompatButton.setText("重新提交");
        }
    }

    /**
     * Same mapping for the doctor status, except that on "2" the success page is hidden first and
     * the error text comes from errorMsg in the loaded user data.
     */
    private void showDoctroStatus(String doctorStatus) {
        if (TextUtils.equals("0", doctorStatus)) {
            //待审核
            sucessPageView.setVisibility(View.VISIBLE);
            tvHintView.setVisibility(View.GONE);
            textView.setText("资质正在审核中....");
        } else if (TextUtils.equals("1", doctorStatus)) {
            //审核通过
            MainActivity.startAction(this);
            finish();
        } else if (TextUtils.equals("2", doctorStatus)) {
            //审核失败
            sucessPageView.setVisibility(View.GONE);
            errorPageView.setVisibility(View.VISIBLE);
            tvErrorView.setText(userInfoEntity.getData().getErrorMsg());
            appCompatButton.setText("重新上传资料");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("资格认证");
        //添加页面的加载状态
        bindPageState(constraintLayout);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getEmLogoutObs().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                parseResource(booleanResource, new OnResourceParseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Only a true result logs out; false leaves the user on this screen.
                        if (data) {
                            UserVoUtil.cleanUserInfo(CerSuccessActivity.this);
                            finishOtherActivities();
                            finish();
                            // finish() only schedules closing, so starting login after it still
                            // runs from this context.
                            IntentUtils.startLoginActivity(CerSuccessActivity.this);
                        }
                    }
                });
            }
        });

        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shows on the failure page only, so the user has loaded.
                if(userInfoEntity.isAddDoctorVer()){
                    DctorCerActivity.startAction(CerSuccessActivity.this);
                } else if (userInfoEntity.isDcasstVer()) {
                    IntentUtils.startAssisatantCerActivity(CerSuccessActivity.this);
                }

            }
        });

        swichUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // The outcome comes back through getEmLogoutObs, observed above.
                  loginViewModel.loginOut();
            }
        });
    }

}
