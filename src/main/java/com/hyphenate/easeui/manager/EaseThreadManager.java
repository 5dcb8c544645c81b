/*
 * Runs Runnables on the Android main thread or on a process-wide pool of background threads,
 * through one lazily built shared instance. runOnMainThread runs inline when the caller is already
 * on the main looper and posts otherwise, while runOnIOThread hands work to a cached pool. Both
 * ignore null.
 */
package com.hyphenate.easeui.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the main thread or on a shared pool of background threads.
 */
public class EaseThreadManager {

    /**
     * volatile so the double-checked getInstance below never hands another thread a partly built
     * instance.
     */
    private static volatile EaseThreadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService ioExecutor;

    private EaseThreadManager() {
        final AtomicInteger count = new AtomicInteger();
        // A cached pool makes threads when none is idle and reuses idle ones; they are named
        // ease-io-1, ease-io-2, ... and are daemons, so they never keep the JVM from exiting.
        ioExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ease-io-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static EaseThreadManager getInstance() {
        if (instance == null) {
            synchronized (EaseThreadManager.class) {
                if (instance == null) {
                    instance = new EaseThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Running inline means a main-thread caller sees the work done before this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnIOThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ioExecutor.execute(runnable);
    }
}
