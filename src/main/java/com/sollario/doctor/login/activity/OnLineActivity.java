/*
 * Shows a contact screen for customer service; tapping the call view hands a fixed number to the
 * phone dialer.
 */
package com.sollario.doctor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;

/**
 * 在线客服
 */

public class OnLineActivity extends BaseInitActivity {

    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    /**
     * Static entry point; the Intent carries no extras.
     */
    public static void startAction(Context c) {
        c.startActivity(new Intent(c, OnLineActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("联系客服");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_line;
    }



    @OnClick({R.id.cl_online, R.id.tv_call})
    public void onClick(View view) {
        // Both bound views reach this handler, but only the call view triggers an action.
        if (view.getId() == R.id.tv_call) {

            // 拨打电话的号码
            String phoneNumber = "400-555-0100";

            callPhone(phoneNumber);
        }

    }

    /**
     * ACTION_DIAL only fills in the dialer and waits for the user to press call, so no call
     * permission is needed.
     */
    private void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

}
