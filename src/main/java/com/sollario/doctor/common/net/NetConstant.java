/*
 * Gathers the fixed values the networking layer reads: the timeout lengths, the response code
 * counted as success, and the preference file and key names under which cookies and the auth
 * header are stored.
 */
package com.sollario.doctor.common.net;

/**
 * @des 网络请求常量类
 */
public class NetConstant {

    //连接超时
    public static final int API_CONNECT_TIME_OUT = 60;
    //读取超时
    public static final int API_READ_TIME_OUT = 60;
    //写入超时
    public static final int API_WRITE_TIME_OUT = 60;


    //im连接超时
    public static final int API_IM_CONNECT_TIME_OUT = 60;

    public static final int REQUEST_SUCCESS_CODE = 200;

    public static final String API_SP_NAME_NET = "net";
    public static final String API_SP_KEY_NET_COOKIE_SET = "cookie_set";
    public static final String API_SP_KEY_NET_HEADER_AUTH = "header_auth";
}
