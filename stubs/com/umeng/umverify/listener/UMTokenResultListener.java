/*
 * Stand-in for UMeng one-key phone sign-in (not reachable here): the listener the token answers
 * go to, written from the app's calls.
 */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
