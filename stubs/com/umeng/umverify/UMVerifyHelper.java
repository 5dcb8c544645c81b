/*
 * Stand-in for UMeng one-key phone sign-in (not reachable here): the carrier check and token for
 * the number set for this device (setNumber, or the system property "umverify.number"); the token
 * is "dypns:" + number, which the backend's login/dypns resolves to that number. With no number
 * the check fails with "no SIM" and the app goes to its own phone login. Written from the app's
 * calls.
 */
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {

    private static final String CODE_SUCCESS = "600000";
    private static final String CODE_PAGE_SHOWN = "600001";
    private static final String CODE_NO_SIM = "600007";
    private static final String CODE_ENV_OK = "600024";
    private static final String VENDOR = "dypns";

    private static UMVerifyHelper instance;
    private static String number;
    private static boolean numberRead;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener authListener;
    private UMPreLoginResultListener preLoginListener;

    private UMVerifyHelper() {
    }

    /**
     * Sets the phone number this device's SIM reports; null or empty means no usable number.
     */
    public static synchronized void setNumber(String phoneNumber) {
        number = phoneNumber;
        numberRead = true;
    }

    private static synchronized String number() {
        if (!numberRead) {
            number = System.getProperty("umverify.number");
            numberRead = true;
        }
        return TextUtils.isEmpty(number) ? null : number;
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    /**
     * Answers later on the main thread, as the check is asynchronous for its callers.
     */
    public void checkEnvAvailable(int type) {
        UMTokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        if (number() != null) {
            post(() -> listener.onTokenSuccess(json(CODE_ENV_OK, "终端支持认证", null)));
        } else {
            post(() -> listener.onTokenFailed(json(CODE_NO_SIM, "无SIM卡", null)));
        }
    }

    /**
     * The timeout is ignored in this stub and the answer is posted at once. UMeng waits up to that
     * many milliseconds for the carrier.
     */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        preLoginListener = listener;
        if (number() != null) {
            post(() -> {
                if (preLoginListener != null) preLoginListener.onTokenSuccess(VENDOR);
            });
        } else {
            post(() -> {
                if (preLoginListener != null) {
                    preLoginListener.onTokenFailed(VENDOR, json(CODE_NO_SIM, "无SIM卡", null));
                }
            });
        }
    }

    public void releasePreLoginResultListener() {
        preLoginListener = null;
    }

    /**
     * There is no auth page to tap here: with a number, the page-shown answer and then the token
     * follow at once; without one, the failure.
     */
    public void getLoginToken(Context context, int timeout) {
        UMTokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        String phone = number();
        if (phone != null) {
            post(() -> {
                listener.onTokenSuccess(json(CODE_PAGE_SHOWN, "唤起授权页成功", null));
                listener.onTokenSuccess(json(CODE_SUCCESS, "获取token成功", "dypns:" + phone));
            });
        } else {
            post(() -> listener.onTokenFailed(json(CODE_NO_SIM, "无SIM卡", null)));
        }
    }

    public void quitLoginPage() {
        // No auth page is ever shown here.
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        // No auth page is ever shown here, so there are no clicks to report.
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        // No auth page is ever shown here.
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private static String json(String code, String msg, String token) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("msg", msg);
            if (token != null) {
                obj.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return obj.toString();
    }
}
