package com.sollario.doctor.push.jpush;

/**
 * @描述: Interactor基类
 */

public interface BaseInteractor {
    /**
     * fragment onDestroy方法
     * 如果Interactor里面涉及到RxJava注册了监听,在此处注销
     */
    void onDestroy();
}
