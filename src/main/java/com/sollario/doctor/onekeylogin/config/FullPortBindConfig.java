/*
 * Sets up a full-screen portrait page for binding a phone number and installs it on the UMVerify
 * helper. A click listener is registered first; it parses each UI event's JSON payload and acts on
 * the event code. Earlier XML and view registrations are then cleared and an orientation is
 * picked. The builder applies white status and navigation bars, a visible "bind other number" link
 * and a bind button labelled for one-tap binding.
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
 * 竖屏全屏绑定手机号页面
 * 样式：
 * -状态栏、导航栏可见
 * -Logo可见
 * -手机号码栏可见，切换按钮可见
 * -登录按钮可见
 */
public class FullPortBindConfig extends BaseUIConfig {

    /**
     * Tag used for every log line the click listener writes.
     */
    private final String TAG = "全屏竖屏样式";

    public FullPortBindConfig(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {

        // Each payload is parsed before the switch, so malformed JSON or a missing key throws
        // JSONException into the empty catch and that event is dropped without any action.
        mAuthHelper.setUIClickListener((code, context, jsonString) -> {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                switch (code) {
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // Quitting the auth page alone would leave the hosting activity open, so
                        // the back button also finishes mActivity.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        // Shows the toast only when the payload says the agreement box is
                        // unchecked, the state in which login cannot proceed.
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

        // Clears layouts and views registered earlier on the helper before this page's style is
        // applied.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // On Android 8.0 only, BEHIND follows the activity underneath instead of fixing sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // The SDK's own login-button toast is hidden, so the 700002 branch above is what tells the
        // user to tick the agreement.
        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#2782D7"))/*协议文字颜色、协议名称颜色*/
                .setSwitchAccHidden(false)
                .setSwitchAccText("绑定其他手机号>")//切换手机号
                .setLogBtnToastHidden(true)
                .setLogBtnText("本机号码一键绑定")/*一键登录按钮的文本*/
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
        // The logo is set on the builder after the chain but before create(), so it is included in
        // the config installed below.
        builder.setLogoImgDrawable(mContext.getResources().getDrawable(R.mipmap.icon_one_key));

        mAuthHelper.setAuthUIConfig(builder.create());
    }
}
