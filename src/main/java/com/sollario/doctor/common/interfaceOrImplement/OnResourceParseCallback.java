package com.sollario.doctor.common.interfaceOrImplement;

import androidx.annotation.Nullable;

/**
 * What parseResource calls for each state of a Resource: onSuccess(data) (after hideLoading),
 * onError(code, message) or onLoading(data). With hideErrorMsg set, the error is not shown to the
 * user; onError still runs.
 */
public abstract class OnResourceParseCallback<T> {
    public boolean hideErrorMsg;

    public OnResourceParseCallback() {
    }

    /**
     * @param hideErrorMsg true to handle errors without showing their message
     */
    public OnResourceParseCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(@Nullable T data);

    public void onError(int code, String message) {
    }

    public void onLoading(@Nullable T data) {
    }

    public void hideLoading() {
    }

    public void retry() {
    }
}
