package com.sollario.doctor.common.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the repositories: thread helpers shared with NetworkOnlyResource and
 * NetworkBoundResource, and a LiveData holding one ready value.
 */
public class BaseEMRepository {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    /**
     * The cached pool makes threads on demand and reuses idle ones. Daemon threads do not keep the
     * process alive, and the numbered names tell the threads apart in logs.
     */
    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "repository-io-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public void runOnMainThread(Runnable runnable) {
        mainThread(runnable);
    }

    public void runOnIOThread(Runnable runnable) {
        ioThread(runnable);
    }

    public boolean isMainThread() {
        // This compares threads rather than loopers, so a thread with its own looper is not taken
        // for the main thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * A LiveData that already holds item when it is returned, whatever the calling thread.
     */
    public <T> LiveData<T> createLiveData(T item) {
        return new MutableLiveData<>(item);
    }

    static void mainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            // Posted runnables run later on the main thread, in the order they were posted.
            MAIN_HANDLER.post(runnable);
        }
    }

    static void ioThread(Runnable runnable) {
        IO_EXECUTOR.execute(runnable);
    }
}
