/*
 * Base for EMValueCallBack that adds onError(int), which forwards the code to onError(code, null)
 * without a message.
 */
package com.sollario.doctor.common.interfaceOrImplement;

import com.hyphenate.EMValueCallBack;

public abstract class ResultCallBack<T> implements EMValueCallBack<T> {


    /**
     * 返回响应码
     *
     * @param error 错误码
     */
    public void onError(int error) {
        onError(error, null);
    }
}
