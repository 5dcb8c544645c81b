/*
 * Decides the launch path. If consent is recorded in SPUtils under splash_agreed, it loads the
 * chat session at once. Otherwise it shows a dialog that back cannot dismiss, and records consent
 * before loading. loadSession observes the login data from SplashViewModel and, on success or
 * error alike, opens MainActivity and finishes.
 */
package com.sollario.doctor.login.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.base.BaseActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.login.viewmodels.SplashViewModel;

/**
 * The launcher: asks for consent on the first run (SplashDialog), loads the chat session
 * (SplashViewModel), then opens the main screen, signed in or as a guest.
 */
public class SplashActivity extends BaseActivity {
    private static final String KEY_AGREED = "splash_agreed";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent key reads as false, so a first run shows the dialog.
        if (SPUtils.getInstance().getBoolean(KEY_AGREED)) {
            loadSession();
            return;
        }
        SplashDialog dialog = new SplashDialog(this);
        dialog.setCancelable(false);
        dialog.setSplashCallBack(() -> {
            // The flag is written before loading so that the next launch skips the dialog even if
            // this one stops during loading.
            SPUtils.getInstance().put(KEY_AGREED, true);
            loadSession();
        });
        dialog.show();
    }

    private void loadSession() {
        new ViewModelProvider(this).get(SplashViewModel.class).getLoginData().observe(this,
                resource -> parseResource(resource, new OnResourceParseCallback<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean data) {
                        enter();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed session load does not block the user; the app enters anyway.
                        enter();
                    }
                }));
    }

    private void enter() {
        MainActivity.startAction(this);
        finish();
    }
}
