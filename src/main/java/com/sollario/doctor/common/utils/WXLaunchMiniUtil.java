package com.sollario.doctor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sollario.doctor.utils.AppMetaDataHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program through the WeChat SDK, registered with the app's WeChat key from
 * the manifest (WX_APPKEY).
 */
public class WXLaunchMiniUtil {

    /**
     * @param userName the mini program's original id (gh_...)
     * @param path     the page to open inside it with its query; null or empty opens its home page
     */
    public static void openWxMiniProgram(Context context, String userName, String path) {
        // Without the original id there is nothing to open, so the user is told and no request is
        // sent.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast("小程序地址无效");
            return;
        }
        // The api is built for each call with the manifest key; sendReq only reaches WeChat under
        // this registration.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppMetaDataHelper.getInstance().getPlaceholderValue("WX_APPKEY"));
        // With WeChat missing, the request is not sent and a toast explains why.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您未安装微信或版本不支持");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // A null or empty path leaves req.path unset, which opens the mini program's home page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // This always opens the release version of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
