package com.sollario.doctor.common.interfaceOrImplement;

import com.hyphenate.EMCallBack;

/**
 * Lets subclasses implement only onSuccess; errors and progress are ignored unless overridden.
 */
public abstract class DemoEmCallBack implements EMCallBack {

    @Override
    public void onError(int code, String error) { }

    /**
     * some progress
     * @param progress progress value
     * @param status the progress status
     */
    @Override
    public void onProgress(int progress, String status) { }
}
