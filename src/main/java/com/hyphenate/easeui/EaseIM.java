package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.easeui.manager.EaseConfigsManager;
import com.hyphenate.easeui.manager.EaseNotifier;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

/**
 * Entry point of the chat UI kit: holds the application context, the user profile provider the
 * app registers, the new-message notifier and the kit's settings.
 */
public class EaseIM {

    private static EaseIM instance;

    private Context context;
    private EaseUserProfileProvider userProvider;
    private EaseNotifier notifier;
    private final EaseConfigsManager configsManager = new EaseConfigsManager();

    private EaseIM() {
    }

    /**
     * Created on first use; synchronized so that two threads asking at the same moment get one
     * shared instance.
     */
    public static synchronized EaseIM getInstance() {
        if (instance == null) {
            instance = new EaseIM();
        }
        return instance;
    }

    /**
     * Keeps the application context; a second call is ignored and answers false.
     */
    public synchronized boolean init(Context context) {
        if (this.context != null || context == null) {
            return false;
        }
        // Keeps the application context when there is one, so the singleton never holds on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This replaces any notifier handed out by getNotifier before init; callers holding that
        // earlier one still have a null context.
        notifier = new EaseNotifier(this.context);
        return true;
    }

    /**
     * Null until the app registers one; callers check for null before asking it for a user.
     */
    public EaseUserProfileProvider getUserProvider() {
        return userProvider;
    }

    public EaseIM setUserProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
        return this;
    }

    /**
     * Before init the notifier has no context and stays silent.
     */
    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) {
            notifier = new EaseNotifier(context);
        }
        return notifier;
    }

    public EaseConfigsManager getConfigsManager() {
        return configsManager;
    }
}
