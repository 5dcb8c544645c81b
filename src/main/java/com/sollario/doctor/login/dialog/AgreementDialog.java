/*
 * Shows a centered popup with a message and four tappable texts. One ends the whole process, one
 * reports acceptance through an optional callback and closes the popup, and two open web pages
 * with a title through IntentUtils. onCreate looks up the views before attaching listeners and
 * setting the message, because both later steps use the fields that initView fills.
 */
package com.sollario.doctor.login.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.utils.IntentUtils;

public class AgreementDialog extends CenterPopupView {
    private TextView tvMsg;
    private TextView tvNoUse;
    private TextView tvAgreement;
    private TextView tvPrivate;
    private TextView tvUserAgreeMent;
    /**
     * Optional; when it is null, tapping accept still closes the popup but notifies no one.
     */
    private SplashCallBack splashCallBack;

    public AgreementDialog(Context context) {
        super(context);
    }

    public interface SplashCallBack {
        void agreeMent();
    }
    public void setSplashCallBack(SplashCallBack splashCallBack){
        this.splashCallBack = splashCallBack;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run first: initListener and initData call methods on the views found here and would
        // throw a NullPointerException on null fields.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        tvMsg.setText(getContext().getResources().getString(R.string.splash_start));
    }
    private void initListener(){
        tvNoUse.setOnClickListener(v->{
            // System.exit(0) ends the whole process with status 0, not just this popup.
            System.exit(0);
        });
        tvAgreement.setOnClickListener(v->{
            if (splashCallBack != null) {
                splashCallBack.agreeMent();
            }
            // The callback runs before dismiss, so the listener is notified while the popup is
            // still showing.
            dismiss();
        });
        tvPrivate.setOnClickListener(v->{
            IntentUtils.startWebActivity(getContext(), "https://res.doctorapp.example/terms/医生端隐私条款.html","隐私权声明");
        });
        tvUserAgreeMent.setOnClickListener(v->{
            IntentUtils.startWebActivity(getContext(),"https://res.doctorapp.example/terms/医生端用户协议.html","用户协议");
        });
    }

    private void initView() {
        tvMsg = findViewById(R.id.tv_msg);
        tvNoUse = findViewById(R.id.tv_no_use);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvPrivate = findViewById(R.id.tv_private_statement);
        tvUserAgreeMent = findViewById(R.id.tv_user_agreement);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_agreement;
    }
}
