/*
 * Stand-in for UMeng one-key phone sign-in (not reachable here): the listener the pre-login
 * answer goes to, written from the app's calls.
 */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
