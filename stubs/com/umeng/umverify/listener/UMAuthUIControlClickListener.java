/*
 * Stand-in for UMeng one-key phone sign-in (not reachable here): the listener for clicks on the
 * auth page, written from the app's calls.
 */
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
