/*
 * Shows why a doctor's certification was refused and offers two ways on: the OnLineActivity
 * contact screen, or certifying again through DctorCerActivity. initData reads the reason from the
 * stored user and falls back to a fixed message. The click handler sends each of the two buttons
 * to its screen.
 */
package com.sollario.doctor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.utils.UserVoUtil;

/**
 * 认证失败: shows why the doctor certification was refused, with a way to contact customer
 * service or to submit the certification again.
 */
public class CerErrorActivity extends BaseInitActivity {

    /**
     * Filled only in initData. Nothing else writes to it.
     */
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;

    /**
     * Starts the screen with no extras, because everything it shows comes from the stored user.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, CerErrorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cer_error;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("资格认证");
    }

    @Override
    protected void initData() {
        super.initData();
        // The reason is the one the server gave with the refusal, kept with the stored user.
        UserVo userVo = UserVoUtil.getUserInfo();
        // A missing user and an empty reason (null or "") both lead to the default message below.
        String errorMsg = userVo == null ? null : userVo.getErrorMsg();
        tvErrorMsg.setText(TextUtils.isEmpty(errorMsg) ? "您提交的资料可能有误，审核未通过" : errorMsg);
    }

    @OnClick({R.id.tv_online, R.id.tv_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_online:
                // This screen stays open, so going back from the contact screen returns here.
                OnLineActivity.startAction(this);
                break;
            case R.id.tv_next_step:
                //重新认证
                DctorCerActivity.startAction(this);
                // Finishing after starting certification means that going back from the new form
                // does not return to the refusal.
                finish();
                break;
        }
    }
}
