package com.sollario.doctor.base;

/**
 * Display states of a page: empty, error, loaded and loading.
 */
public enum PageStatus {
    //空数据
    EMPTY,
    //错误页面
    ERROR,

    //成功加载

    SUCESS,

    //加载中
    LODING;
}
