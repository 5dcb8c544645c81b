package com.sollario.doctor.utils;

/**
 * The same toasts as com.sollario.doctor.common.utils.ToastUtils, for the screens that import
 * this package's copy.
 */
public class ToastUtils {

    /**
     * Passes the message on unchanged; all behaviour is in the common class.
     */
    public static void showToast(String msg) {
        com.sollario.doctor.common.utils.ToastUtils.showToast(msg);
    }

    public static void showLong(String msg) {
        com.sollario.doctor.common.utils.ToastUtils.showLong(msg);
    }
}
