/*
 * Runs a WeChat login through the Umeng SDK. It first deletes any stored WEIXIN authorization, and
 * when that completes it requests the user's platform info. It turns that info into an id, an
 * access token and a JSON profile and hands them to a WechatLoginCallBack. Extending UmDialog lets
 * it show a progress dialog while info is fetched or authorization is deleted. The isAuthing flag
 * blocks a second info request while one is pending and is cleared by any outcome or by onResume.
 */
package com.sollario.doctor.umeng;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sollario.doctor.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟微信登录  + 获取微信个人信息
 */
public class WechatLoginUtil extends UmDialog {


    private Activity mAct;
    private UMShareAPI mShareAPI = null;
    private Gson gson = new Gson();
    private WechatLoginCallBack callback;

    public WechatLoginUtil(Activity mAct, WechatLoginCallBack callback) {
        this.mAct = mAct;
        this.callback = callback;
        mShareAPI = UMShareAPI.get(mAct);
    }

    /**
     * The info request starts only from this deletion's onComplete, so an error or cancel during
     * deletion ends the login with no report to the callback.
     */
    public void WechatLogin() {
        mShareAPI.deleteOauth(mAct, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A second completion while a request is still pending only shows a toast.
                if (isAuthing) {
                    ToastUtils.showLong(R.string.openning_wechat);
                    return;
                }
                isAuthing = true;
                if (mShareAPI != null) {
                    mShareAPI.getPlatformInfo(mAct, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

    }

    /**
     * Set just before getPlatformInfo and cleared by each outcome of umAuthListener and by
     * onResume.
     */
    boolean isAuthing = false;

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showProgressDialog(mAct, R.string.progress_dialog_tip_type3);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            // A null info map skips the callback but still clears the flag and hides the dialog.
            if (info != null) {
                // The id passed to the callback prefers uid and falls back to unionid, while the
                // JSON unionId field always holds unionid as returned.
                String unionid = null;
                if (!TextUtils.isEmpty(info.get("uid"))) {
                    unionid = info.get("uid");
                }
                if (TextUtils.isEmpty(unionid) && !TextUtils.isEmpty(info.get("unionid"))) {
                    unionid = info.get("unionid");
                }
                String token = info.get("access_token");
                Map<String, String> userDetails = new HashMap<>();
                userDetails.put("unionId", info.get("unionid"));
                userDetails.put("nickname", info.get("screen_name"));
                userDetails.put("sex", getGenderCode(info.get("gender")));
                userDetails.put("city", info.get("city"));
                userDetails.put("country", info.get("country"));
                userDetails.put("province", info.get("province"));
                userDetails.put("headimgurl", info.get("iconurl"));
                userDetails.put("openid", info.get("openid"));
                if (callback != null) {
                    // Gson turns the map into a JSON object string, such as
                    // {"sex":"1","nickname":...}, and by default it leaves out entries whose value
                    // is null.
                    callback.loginWithWechatInfo(unionid, token, gson.toJson(userDetails));
                }
            }
            isAuthing = false;
            hideProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideProgressDialog();
            isAuthing = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            isAuthing = false;
            hideProgressDialog();
        }
    };

    /**
     * Maps the platform's gender text to a code: 男 gives "1", 女 gives "2", and any other, empty or
     * null value gives "0".
     */
    private String getGenderCode(String mWeChatGender) {
        String gender = "0";
        if (!TextUtils.isEmpty(mWeChatGender)) {
            if (mWeChatGender.equals("男")) {
                gender = "1";
            } else if (mWeChatGender.equals("女")) {
                gender = "2";
            }
        }
        return gender;
    }


    /**
     * The hosting Activity must forward its results here so the SDK can finish the WeChat
     * authorization.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning to the Activity clears any pending state and dialog, so a later WechatLogin call
     * is not blocked by isAuthing.
     */
    public void onResume() {
        isAuthing = false;
        hideProgressDialog();
    }

    public interface WechatLoginCallBack {
        void loginWithWechatInfo(String unionId, String
                accessToken, String info);
    }

    public interface DeleteWechatAuth {
        void deleteWechat();
    }

    /**
     * Deletes the stored WEIXIN authorization. The progress dialog shows until delAuthListener
     * receives any outcome.
     */
    public void deleteLogin() {
        mShareAPI.deleteOauth(mAct, SHARE_MEDIA.WEIXIN, delAuthListener);
    }

    public UMAuthListener delAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showProgressDialog(mAct, R.string.progress_dialog_tip_type3);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            hideProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideProgressDialog();
        }
    };

}
