/*
 * Stand-in for UMeng share (not reachable here): the platforms the app shares to and signs in
 * with, written from the app's calls.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
