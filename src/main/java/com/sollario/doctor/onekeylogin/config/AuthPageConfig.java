package com.sollario.doctor.onekeylogin.config;

/**
 * 配置授权页的接口，每个页面的配置需要实现此接口
 */
public interface AuthPageConfig {

    // 授权页面 UI 的配置
    void configAuthPage();

    /**
     * Called from the host's resume so a page config can react to it.
     */
    void onResume();

    // 释放资源
    void release();
}
