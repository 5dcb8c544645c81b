package com.sollario.doctor;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.Utils;
import com.sollario.doctor.common.interfaceOrImplement.UserActivityLifecycleCallbacks;
import com.sollario.doctor.common.receiver.HeadsetReceiver;

/**
 * The application: sets up the chat helper and keeps the stack of live screens.
 */
public class App extends Application {
    /**
     * Null until onCreate runs.
     */
    private static App instance;
    private final UserActivityLifecycleCallbacks lifecycleCallbacks = new UserActivityLifecycleCallbacks();
    /**
     * How the user reached the group being joined ("share" from a group card, "click" from a
     * group list), sent with the join request.
     */
    public String joinMethod;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before DemoHelper.init: DemoHelper falls back to Utils.getApp() when it has no
        // context of its own.
        Utils.init(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        DemoHelper.getInstance().init(this);
        // The headset-plug broadcast reaches only receivers registered at run time.
        registerReceiver(new HeadsetReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }
}
