/*
 * Configures a full-screen portrait one-tap login page on the UMVerify helper. A click listener
 * parses each event's JSON payload and, by code, handles back, switch-method, login, checkbox and
 * agreement clicks. Earlier XML and view registrations are then cleared and an orientation is
 * chosen. The builder lists two app agreements, keeps the status and navigation bars visible in
 * white and leaves the switch link shown without custom text.
 */
package com.sollario.doctor.onekeylogin.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.sollario.doctor.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竖屏fullport页面
 * 样式：
 * -状态栏、导航栏可见
 * -Logo可见
 * -手机号码栏可见，切换按钮可见
 * -登录按钮可见
 * -自定义协议
 */
public class FullPortConfig extends BaseUIConfig {

    /**
     * Tag used for every log line the click listener writes.
     */
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {

        // The JSON is parsed before the switch, so malformed input or a missing isChecked, name or
        // url key throws into the empty catch and that event is ignored.
        mAuthHelper.setUIClickListener((code, context, jsonString) -> {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                switch (code) {
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // The back button both quits the auth page and finishes mActivity, so no
                        // empty host activity remains on screen.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        // Only an unchecked agreement box triggers the toast; a checked box lets
                        // the login continue without a message here.
                        if (jsonObj.getBoolean("isChecked") == false) { // 协议勾选框状态
                            Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show(); // 设置为被勾选状态才可以登录
                        }
                        break;
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObj.getBoolean("isChecked"));
                        break;
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObj.getString("name") + ", url: " + jsonObj.getString("url"));
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {

            }
        });

        // Removes layouts and views registered earlier on the helper so they do not appear on this
        // page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // On Android 8.0 only, BEHIND takes the orientation of the activity underneath instead of
        // sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // Login-button toasts from the SDK are hidden, so the 700002 branch above shows the
        // agreement reminder instead.
        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《示例用户协议》", "https://res.clinic-app.example/terms/示例医生端用户协议.html")
                .setAppPrivacyTwo("《隐私政策》", "https://res.clinic-app.example/terms/示例医生端隐私条款.html")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#2782D7"))/*协议文字颜色、协议名称颜色*/
                .setSwitchAccHidden(false)
                .setLogBtnToastHidden(true)
                //导航区域
                .setStatusBarColor(Color.WHITE)/*设置状态栏颜色*/
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setStatusBarHidden(false)/*状态栏可见*/
                .setNavHidden(false)/*导航栏可见*/
                .setPackageName(mContext.getPackageName())
                .setProtocolAction("com.aliqin.mytel.protocolWeb")
                .setNavColor(Color.WHITE)
                .setNavReturnImgDrawable(mContext.getResources().getDrawable(R.mipmap.back2)) // 授权页返回按钮
                .setLightColor(true)


                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setHiddenLoading(false)
                .setPageBackgroundPath("page_background_color")/*背景*/
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(orientation);
        // The logo drawable is added after the chain and before create(), so it is part of the
        // installed config.
        builder.setLogoImgDrawable(mContext.getResources().getDrawable(R.mipmap.icon_one_key));

        // The config takes effect on the helper only from this call.
        mAuthHelper.setAuthUIConfig(builder.create());
    }
}
