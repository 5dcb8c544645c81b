/*
 * Builds a half-screen login dialog that opens from the bottom and installs it on the shared
 * UMVerify helper. Earlier XML and view registrations are cleared first. A portrait orientation is
 * then chosen, the dialog height comes from the screen height, and the number, slogan and button
 * are placed at multiples of one height unit. Tapping outside the dialog closes it.
 */
package com.sollario.doctor.onekeylogin.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 授权页底部弹窗的配置
 * 竖屏|底部拉起|隐藏协议勾选框|自定义协议|点击授权页以外区域关闭授权页|自定义协议颜色
 * 布局设置不使用xml
 */
public class DialogBottomConfig extends BaseUIConfig {

    public DialogBottomConfig(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {

        // Drops any XML layout and custom views registered earlier on the helper, so only this
        // builder's settings shape the page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // On Android 8.0 only, BEHIND takes the orientation of the activity underneath instead of
        // fixing sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // Called with the chosen orientation before mScreenHeightDp is read below.
        updateScreenSize(orientation);
        int screenHeightDp = mScreenHeightDp;


        int dialogHeight;

        // Example: an 800dp screen gives a 400dp dialog, 350 after subtracting 50, and a unit of
        // 35. That places the number at 45, the slogan at 105 and the button at 140, with a button
        // height of 42; integer division drops any remainder.
        dialogHeight = (int) (screenHeightDp * 0.5f);


        //弹窗高度减去50后剩余的高度
        int dialogDecreasingHeight = dialogHeight - 50;

        //剩余高度分成10份，作为各控件偏移和高度的单位
        int weight = dialogDecreasingHeight / 10;


        // 自定义界面配置
        UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《自定义隐私协议》", "https://www.baidu.com")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setWebViewStatusBarColor(Color.TRANSPARENT)


                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)//复选框默认未勾选
                .setCheckboxHidden(true)/*勾选框隐藏*/

                .setLogoImgPath("mytel_app_launcher")//图片
                .setLogoOffsetY(0)//logo位置
                .setLogoWidth(42)//大小
                .setLogoHeight(42)


                //底部弹窗控制
                .setNumFieldOffsetY(weight + 10)
                .setNumberSizeDp(17)
                .setSloganText("为了您的账号安全，请先绑定手机号")
                .setSloganOffsetY(weight * 3)
                .setSloganTextSizeDp(11)
                .setLogBtnOffsetY(weight * 4)
                .setLogBtnHeight((int) (weight * 1.2))
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnTextSizeDp(20)
                .setLogBtnBackgroundPath("login_btn_bg")//bg

                .setPageBackgroundPath("dialog_page_background")//背景
                .setAuthPageActIn("in_activity", "out_activity")//授权页动画
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")


                //弹窗模式设置

                .setDialogHeight(dialogHeight)
                .setDialogBottom(true)

                .setScreenOrientation(orientation)

                /**
                 * 点击授权页以外区域关闭授权页
                 */
                .setTapAuthPageMaskClosePage(true)
                .create();

        mAuthHelper.setAuthUIConfig(uiConfig);
    }
}
