/*
 * Stand-in for UMeng one-key phone sign-in (not reachable here): the auth page's look, which is
 * taken and not kept since no auth page is shown here, written from the app's calls.
 */
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

/**
 * Every Builder setter in this stub ignores its arguments and returns the same builder, and create
 * always gives a config that holds no settings, unlike the UMeng SDK, whose builder keeps these
 * values for the auth page it shows.
 */
public class UMAuthUIConfig {

    private UMAuthUIConfig() {
    }

    public static class Builder {

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig();
        }

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }

        public Builder setSwitchAccHidden(boolean hidden) { return this; }

        public Builder setSwitchAccText(String text) { return this; }

        public Builder setLogBtnToastHidden(boolean hidden) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnOffsetY(int offsetY) { return this; }

        public Builder setLogBtnHeight(int height) { return this; }

        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }

        public Builder setLogBtnTextSizeDp(int size) { return this; }

        public Builder setLogBtnBackgroundPath(String path) { return this; }

        public Builder setStatusBarColor(int color) { return this; }

        public Builder setStatusBarUIFlag(int flag) { return this; }

        public Builder setStatusBarHidden(boolean hidden) { return this; }

        public Builder setNavHidden(boolean hidden) { return this; }

        public Builder setNavColor(int color) { return this; }

        public Builder setNavReturnImgDrawable(Drawable drawable) { return this; }

        public Builder setWebViewStatusBarColor(int color) { return this; }

        public Builder setPackageName(String packageName) { return this; }

        public Builder setProtocolAction(String action) { return this; }

        public Builder setLightColor(boolean light) { return this; }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }

        public Builder setVendorPrivacyPrefix(String prefix) { return this; }

        public Builder setVendorPrivacySuffix(String suffix) { return this; }

        public Builder setHiddenLoading(boolean hidden) { return this; }

        public Builder setPageBackgroundPath(String path) { return this; }

        public Builder setScreenOrientation(int orientation) { return this; }

        public Builder setPrivacyState(boolean checked) { return this; }

        public Builder setCheckboxHidden(boolean hidden) { return this; }

        public Builder setLogoImgDrawable(Drawable drawable) { return this; }

        public Builder setLogoImgPath(String path) { return this; }

        public Builder setLogoOffsetY(int offsetY) { return this; }

        public Builder setLogoWidth(int width) { return this; }

        public Builder setLogoHeight(int height) { return this; }

        public Builder setNumFieldOffsetY(int offsetY) { return this; }

        public Builder setNumberSizeDp(int size) { return this; }

        public Builder setSloganText(String text) { return this; }

        public Builder setSloganOffsetY(int offsetY) { return this; }

        public Builder setSloganTextSizeDp(int size) { return this; }

        public Builder setDialogHeight(int height) { return this; }

        public Builder setDialogBottom(boolean bottom) { return this; }

        public Builder setTapAuthPageMaskClosePage(boolean close) { return this; }
    }
}
