/*
 * Sends shares through the Umeng share SDK to QQ, QZone, WeChat, WeChat Moments or Sina Weibo, and
 * reports the outcome to a ShareUtilCallBack. Link shares wrap contentUrl in a UMWeb card with
 * title, description and thumbnail, while image shares send only a UMImage. QQ and WeChat targets
 * are checked for an installed client first; a missing client is reported through shareFailed with
 * its own error code instead of sharing. One listener takes every share result, calls the callback
 * and hides the progress dialog inherited from UmDialog, except that a Sina error starts a new
 * share. The host activity must pass its activity results to initActivityResultSsoHandler.
 */
package com.sollario.doctor.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sollario.doctor.R;
import com.sollario.doctor.utils.AppMetaDataHelper;

import java.util.List;
import java.util.Locale;

public class UMShareUtil extends UmDialog {

    private Activity mAct;
    /**
     * Starts empty; only the second constructor sets title and content.
     */
    private String content = "";
    private String title = "";
    /**
     * Handed back to shareSuccess unchanged; null unless setShareSrc was called.
     */
    private String shareSrc;
    /**
     * Set only by the second constructor. The link-sharing methods read it, and the WeChat
     * branches call startsWith on it, so it must not be null there.
     */
    private String contentUrl;
    private String shareImageUrl;
    private ShareUtilCallBack shareUtilCallBack;
    private String shareImgUrl;

    /**
     * Leaves contentUrl null, which suits startImageShare.
     */
    public UMShareUtil(Activity mAct, String shareImgUrl, ShareUtilCallBack shareUtilCallBack) {
        this.mAct = mAct;
        this.shareImageUrl = shareImgUrl;
        this.shareUtilCallBack = shareUtilCallBack;
    }

    public UMShareUtil(ShareUtilCallBack shareUtilCallBack, Activity mAct, String shareUrl, String shareTitle,
                       String shareText, String shareImgUrl) {
        this.shareUtilCallBack = shareUtilCallBack;
        this.mAct = mAct;
        this.contentUrl = shareUrl;
        this.title = shareTitle;
        this.content = shareText;
        this.shareImageUrl = shareImgUrl;
        // Every "0_0" in the image URL becomes "200_200"; for example ".../0_0/a.png" turns into
        // ".../200_200/a.png".
        if (shareImgUrl != null) {
            this.shareImageUrl = shareImgUrl.replace("0_0", "200_200");
        }
    }

    public void setShareSrc(String shareSrc) {
        this.shareSrc = shareSrc;
    }

    public void shareDialogClick(SHARE_MEDIA share_media) {
        startShare(share_media);
    }

    /**
     * WeChat link content that starts with this prefix is sent as plain text rather than as a web
     * card.
     */
    private String startPrefix = "#小程序:";

    public void startShare(SHARE_MEDIA share_media) {
        // Builds the thumbnail from shareImageUrl as it is, even when null or empty.
        startShare(share_media, new UMImage(mAct, shareImageUrl));
    }

    public void startReShare(SHARE_MEDIA share_media) {
        // Falls back to the bundled logo when the image URL is null or empty.
        startShare(share_media,
                TextUtils.isEmpty(shareImageUrl) ? new UMImage(mAct, R.mipmap.icon_logo) : new UMImage(mAct, shareImageUrl));
    }

    public void startShare(SHARE_MEDIA share_media, UMImage ummImage) {

        ShareAction shareAction = new ShareAction(mAct);

        if (share_media == SHARE_MEDIA.QQ) {
            if (isQQClientAvailable(mAct)) {
                // The marker is appended with "&", so contentUrl is expected to carry a query
                // already; "u?a=1" becomes "u?a=1&sharep=qq".
                UMWeb web = new UMWeb(contentUrl + "&sharep=qq");
                web.setTitle(title);
                web.setDescription(content);
                web.setThumb(ummImage);
                shareAction.setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener).share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOQQ);
                }
            }
        } else if (share_media == SHARE_MEDIA.QZONE) {
            if (isQQClientAvailable(mAct)) {
                UMWeb web = new UMWeb(contentUrl + "&sharep=qzone");
                web.setTitle(title);
                web.setDescription(content);
                web.setThumb(ummImage);
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener).share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOQQ);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            if (isWXAppInstalledAndSupported(mAct)) {
                // A prefixed value goes out as the whole text, with no title, description or
                // image.
                if (contentUrl.startsWith(startPrefix)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(contentUrl)
                            .setCallback(shareListener).share();
                } else {
                    UMWeb web = new UMWeb(contentUrl);
                    web.setTitle(title);
                    web.setDescription(content);
                    web.setThumb(ummImage);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                }
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOWX);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (isWXAppInstalledAndSupported(mAct)) {
                if (contentUrl.startsWith(startPrefix)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(contentUrl)
                            .setCallback(shareListener).share();
                } else {
                    UMWeb web = new UMWeb(contentUrl);
                    web.setTitle(title);
                    web.setDescription(content);
                    web.setThumb(ummImage);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                }
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOWX);
                }
            }
        } else {
            // Every other value, null included, goes to Sina with no client check. Title "T",
            // content "C" and URL "u?a=1" give the text "T\nCu?a=1&sharep=sina", with the image
            // attached.
            shareAction.setPlatform(SHARE_MEDIA.SINA)
                    .withText(title + "\n" + content + contentUrl + "&sharep=sina")
                    .withMedia(ummImage)
                    .setCallback(shareListener).share();
        }

    }

    public void startImageShare(SHARE_MEDIA share_media, UMImage ummImage) {

        ShareAction shareAction = new ShareAction(mAct);

        // Sends the image alone; a platform outside these five does nothing and never calls the
        // callback.
        if (share_media == SHARE_MEDIA.QQ) {
            if (isQQClientAvailable(mAct)) {
                shareAction.setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(ummImage)
                        .setCallback(shareListener).share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOQQ);
                }
            }
        } else if (share_media == SHARE_MEDIA.QZONE) {
            if (isQQClientAvailable(mAct)) {
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(ummImage)
                        .setCallback(shareListener).share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOQQ);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            if (isWXAppInstalledAndSupported(mAct)) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(ummImage)
                        .setCallback(shareListener).share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOWX);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (isWXAppInstalledAndSupported(mAct)) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(ummImage)
                        .setCallback(shareListener).share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NOWX);
                }
            }
        } else if (share_media == SHARE_MEDIA.SINA) {
            shareAction.setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(ummImage)
                    .setCallback(shareListener).share();
        }
    }


    /**
     * Shared by both share paths; each final result hides the progress dialog, except on the Sina
     * error path.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (shareUtilCallBack != null) {
                // Passes the platform that succeeded together with the stored shareSrc.
                shareUtilCallBack.shareSuccess(share_media, shareSrc);
            }

            hideProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // 新浪分享失败时换用默认图重新分享
            if (share_media == SHARE_MEDIA.SINA) {
                // Neither the callback nor dialog hiding happens here. The retry uses
                // startReShare's logo fallback, and each further Sina error starts another retry.
                startReShare(share_media);
                return;
            }
            if (shareUtilCallBack != null) {
                shareUtilCallBack.shareFailed(ShareUtilCallBack.SHARE_ERROR_NORMAL);
            }
            hideProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (shareUtilCallBack != null) {
                shareUtilCallBack.shareCancel();
            }
            hideProgressDialog();
        }
    };

    public void initActivityResultSsoHandler(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to UMShareAPI; the host activity must call this from its
        // own onActivityResult.
        UMShareAPI.get(mAct).onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        // Hides the progress dialog when the host pauses.
        hideProgressDialog();
    }

    /**
     * 判断微信客户端是否安装
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {

        // The WeChat API is created with the app key from the WX_APPKEY placeholder; only the
        // installed check decides the result.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppMetaDataHelper.getInstance().getPlaceholderValue("WX_APPKEY"));

        return api.isWXAppInstalled() ? true : false;
    }

    /**
     * 判断QQ客户端是否存在
     *
     * @param context activity 上下文
     * @return true 存在
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans installed packages for an exact package-name match. On a miss it shows a long
        // toast as well as returning false, so startShare shows that toast before calling
        // shareFailed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        ToastUtils.showLong("您未安装QQ或版本不支持");
        return false;
    }

    public static boolean isSinaClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Same scan and toast, for the Weibo package.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        ToastUtils.showLong("您未安装新浪微博或版本不支持");
        return false;
    }

    /**
     * Unlike isSinaClientAvailable, this shows no toast, lower-cases package names before
     * comparing, and returns false when there is no package manager.
     */
    public static boolean isWeiboInstalled(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();

        if (pm == null) {
            return false;
        }

        List<PackageInfo> list = pm.getInstalledPackages(0);
        boolean isWeiboInstalled = false;
        for (PackageInfo packageInfo : list) {
            String packageName = packageInfo.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(packageName)) {
                isWeiboInstalled = true;
                break;
            }
        }
        return isWeiboInstalled;
    }
}
