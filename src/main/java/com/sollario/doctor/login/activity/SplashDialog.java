/*
 * Start-up dialog that asks the user to accept the privacy statement and the user agreement.
 * initData fills in the message text. The click handler opens either document in a web page, exits
 * the process when the user declines, or closes the dialog and notifies the SplashCallBack when
 * the user accepts. Taps on the container and the root are received but do nothing.
 * setSplashCallBack must be called before the accept button can be tapped.
 */
package com.sollario.doctor.login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;
import com.sollario.doctor.utils.IntentUtils;

public class SplashDialog extends BaseDialog {
    /**
     * The context is kept for reading resources and for starting the web page.
     */
    private Context mContext;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_no_use)
    TextView tvNoUse;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.root)
    RelativeLayout root;
    private SplashCallBack splashCallBack;

    public void setSplashCallBack(SplashCallBack splashCallBack) {
        this.splashCallBack = splashCallBack;
    }

    public SplashDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;

    }

    public SplashDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
        this.mContext = context;
    }

    public SplashDialog(Context context) {
        super(context);
        this.mContext = context;

    }

    @Override
    protected void initUI() {

    }


    @Override
    protected void initData() {
        setSpanClick();

    }

    /**
     * The container and root are listed too, so taps on them reach this handler and fall through
     * with no action.
     */
    @OnClick({R.id.tv_private_statement, R.id.tv_user_agreement, R.id.tv_no_use, R.id.tv_agreement, R.id.ll_container, R.id.root})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_private_statement:
                IntentUtils.startWebActivity(mContext, "https://res.clinicapp.example/terms/医生端隐私条款.html", "隐私权声明");
                break;
            case R.id.tv_user_agreement:
                IntentUtils.startWebActivity(mContext, "https://res.clinicapp.example/terms/医生端用户协议.html", "用户协议");
                break;
            case R.id.tv_no_use:
                // Declining ends the whole process, not only this dialog.
                System.exit(0);
                break;
            case R.id.tv_agreement:
                // The dialog is cancelled before the callback runs.
                cancel();
                splashCallBack.agreeMent();
                break;
            case R.id.ll_container:
                break;
            case R.id.root:
                break;
            default:
                break;

        }
    }


    private void setSpanClick() {
        // The message text comes from the splash_start string resource.
        tvMsg.setText(mContext.getResources().getString(R.string.splash_start));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_splash;
    }



    /**
     * The caller implements this to continue once the user has accepted.
     */
    public interface SplashCallBack {
        void agreeMent();
    }
}
