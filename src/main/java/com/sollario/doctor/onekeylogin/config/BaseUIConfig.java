package com.sollario.doctor.onekeylogin.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import com.umeng.umverify.UMVerifyHelper;
import com.sollario.doctor.onekeylogin.Constant;

/**
 * Base of the sign-in page styles: holds the host activity, its application context and the
 * verify helper the page is configured on. init picks the style for a Constant.UI_TYPE.
 */
public abstract class BaseUIConfig implements AuthPageConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected UMVerifyHelper mAuthHelper;
    /**
     * The screen size in dp as the page will be shown, set by updateScreenSize.
     */
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        // Screen metrics are read through the application context, which outlives the activity.
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * The page config for the type, or null for a type with no page.
     */
    public static BaseUIConfig init(Constant.UI_TYPE type, Activity activity, UMVerifyHelper authHelper) {
        // A null type throws NullPointerException from the switch, not null.
        switch (type) {
            case FULL_PORT:
                return new FullPortConfig(activity, authHelper);
            case FULL_PORT_BIND:
                return new FullPortBindConfig(activity, authHelper);
            case DIALOG_BOTTOM:
                return new DialogBottomConfig(activity, authHelper);
            default:
                return null;
        }
    }

    /**
     * Measures the screen in dp for the page's orientation: a landscape page gets the longer side
     * as its width, a portrait page as its height; any other orientation keeps the current one.
     */
    protected void updateScreenSize(int authPageScreenOrientation) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Example: 1080 x 2340 px at density 2.75 gives 393 x 851 dp after rounding.
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        int heightDp = Math.round(metrics.heightPixels / metrics.density);
        boolean swap;
        switch (authPageScreenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                // Example: that 393 x 851 dp screen held upright, with a landscape page, gets
                // width 851 and height 393.
                swap = widthDp < heightDp;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                swap = widthDp > heightDp;
                break;
            // Unspecified, sensor and other orientations keep the axes as measured.
            default:
                swap = false;
                break;
        }
        mScreenWidthDp = swap ? heightDp : widthDp;
        mScreenHeightDp = swap ? widthDp : heightDp;
    }

    /**
     * Empty by default; a style overrides it when it has to act on resume.
     */
    @Override
    public void onResume() {
    }

    /**
     * Drops the click listener and the custom views registered on the helper.
     */
    @Override
    public void release() {
        // Clears what this page registered on the helper, so the helper keeps no listener or
        // custom view of it.
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }
}
