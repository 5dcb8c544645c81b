/*
 * Builds shares through the Umeng ShareAction API for the QQ, QZONE, WEIXIN, WEIXIN_CIRCLE and
 * SINA targets and reports the outcome to a ShareUtilCallBack. startShare sends a web link made
 * from contentUrl, title, content and a thumbnail, while startImageShare sends only an image. For
 * the QQ and WeChat targets it first checks that the client is installed. If the client is
 * missing, it reports shareFailed with 2 for QQ targets or 1 for WeChat targets instead of
 * sharing. Every share uses the single shareListener, and a first SINA error triggers one retry
 * through startReShare, tracked by sinaReShared.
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

public class UmentShareUtil {

    /**
     * This Activity is passed to every ShareAction, every UMImage and every install check.
     */
    private Activity mAct;

    private String title = "";
    private String content = "";
    /**
     * Link for web shares. The WEIXIN and WEIXIN_CIRCLE branches append parameters to this field
     * itself, so its value changes across calls on the same instance.
     */
    private String contentUrl;
    private String shareImgUrl;
    /**
     * Thumbnail source read by startShare and startReShare.
     */
    private String shareImageUrl;
    /**
     * Passed unchanged to shareSuccess so the callback can tell where the share came from.
     */
    private String shareSrc;



    /**
     * May be null; every report checks for null before calling it.
     */
    private ShareUtilCallBack shareUtilCallBack;

    /**
     * True only between a first SINA error and the outcome of its retry; onResult, onCancel and a
     * second error all reset it.
     */
    private boolean sinaReShared;

    /**
     * Image-share form: contentUrl stays null and title and content stay empty, so the
     * link-building startShare branches have no link to work with.
     */
    public UmentShareUtil(Activity act, String shareImageUrl, ShareUtilCallBack shareUtilCallBack) {
        mAct = act;
        this.shareImageUrl = shareImageUrl;
        this.shareUtilCallBack = shareUtilCallBack;
    }

    public UmentShareUtil(ShareUtilCallBack mShareUtilCallBack, Activity mAct, String contentUrl, String title, String content, String shareImageUrl) {
        this.shareUtilCallBack = mShareUtilCallBack;
        this.mAct = mAct;
        this.contentUrl = contentUrl;
        this.title = title;
        this.content = content;
        this.shareImageUrl = shareImageUrl;
        // Every "0_0" in the thumbnail URL becomes "200_200"; for example "img_0_0.png" turns into
        // "img_200_200.png". A null URL is kept as is.
        if (shareImageUrl != null)
            this.shareImageUrl = shareImageUrl.replace("0_0", "200_200");
    }

    /**
     * 统计用来源于哪里分享
     */
    public void setShareSrc(String shareSrc){
        this.shareSrc = shareSrc;
    }

    /**
     * Delegates to startShare with the thumbnail built from shareImageUrl.
     */
    public void shareDialogClick(SHARE_MEDIA share_media) {
        startShare(share_media);
    }

    /**
     * Wraps shareImageUrl in a UMImage without checking for empty; startReShare is the variant
     * that falls back to the logo.
     */
    public void startShare(SHARE_MEDIA share_media) {
        UMImage thumb = null;
        thumb = new UMImage(mAct, shareImageUrl);
        startShare(share_media, thumb);
    }

    /**
     * Used by the SINA retry. A null or empty shareImageUrl is replaced by the bundled icon_logo
     * resource, so the retried share always carries an image.
     */
    public void startReShare(SHARE_MEDIA share_media) {
        UMImage thumb = null;
        if (TextUtils.isEmpty(shareImageUrl)) {
            thumb = new UMImage(mAct, R.mipmap.icon_logo);
        } else {
            thumb = new UMImage(mAct, shareImageUrl);
        }
        startShare(share_media, thumb);
    }


    /**
     * Dispatches on share_media. Any value other than QQ, QZONE, WEIXIN and WEIXIN_CIRCLE,
     * including null, is sent as a SINA text share. Each ShareAction is given shareListener, so
     * results reach the callback through that listener.
     */
    public void startShare(SHARE_MEDIA share_media, UMImage thumb) {

        ShareAction shareAction = new ShareAction(mAct);

        if (share_media == SHARE_MEDIA.QQ) {
            if (isQQClientAvailable(mAct)) {
                // The QQ and QZONE branches append "&sharep=..." without checking for "?", and
                // they leave the contentUrl field unchanged; for example "p?id=5" is shared as
                // "p?id=5&sharep=qq".
                UMWeb web = new UMWeb(contentUrl + "&sharep=qq");
                web.setTitle(title);//标题
                web.setDescription(content);//描述
                web.setThumb(thumb);  //缩略图
                shareAction
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(2);
                }
            }
        } else if (share_media == SHARE_MEDIA.QZONE) {
            if (isQQClientAvailable(mAct)) {
                UMWeb web = new UMWeb(contentUrl + "&sharep=qzone");
                web.setTitle(title);//标题
                web.setDescription(content);//描述
                web.setThumb(thumb);  //缩略图
                shareAction
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(2);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            if (isWXAppInstalledAndSupported(mAct)) {
                // Example: "p" becomes "p?sharep=wx&appId=jyh", and "p?id=5" becomes
                // "p?id=5&sharep=wx&appId=jyh". The appId part is added only when that exact text
                // is not already present.
                if (contentUrl.contains("?")) {
                    contentUrl = contentUrl + "&sharep=wx";
                } else {
                    contentUrl = contentUrl + "?sharep=wx";
                }
                if (!contentUrl.contains("appId=jyh")) {
                    contentUrl = contentUrl + "&appId=jyh";
                }
                UMWeb web = new UMWeb(contentUrl);
                web.setTitle(title);//标题
                web.setDescription(content);//描述
                web.setThumb(thumb);  //缩略图
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(1);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {

            // Unlike WEIXIN, this branch rewrites the link before the install check, so contentUrl
            // changes even when shareFailed(1) is reported.
            if (contentUrl.contains("?")) {
                contentUrl = contentUrl + "&sharep=wxc";
            } else {
                contentUrl = contentUrl + "?sharep=wxc";
            }
            if (!contentUrl.contains("appId=jyh")) {
                contentUrl = contentUrl + "&appId=jyh";
            }

            if (isWXAppInstalledAndSupported(mAct)) {
                UMWeb web = new UMWeb(contentUrl);
                web.setTitle(title);//标题
                web.setDescription(content);//描述
                web.setThumb(thumb);  //缩略图
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(1);
                }
            }
        } else {
            // Fallback branch. SINA receives plain text made of the title, a newline, the content
            // and the tagged link, with the thumbnail attached as media instead of a web card.
            shareAction
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withText(title + "\n" + content + contentUrl + "&sharep=sina")
                    .withMedia(thumb)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Shares thumb alone with no link, using the same install checks and failure codes as
     * startShare. Only WEIXIN adds a fixed caption. A share_media outside the five handled values
     * does nothing and reports nothing.
     */
    public void startImageShare(SHARE_MEDIA share_media, UMImage thumb) {
        ShareAction shareAction = new ShareAction(mAct);
        if (share_media == SHARE_MEDIA.QQ) {
            if (isQQClientAvailable(mAct)) {
                shareAction
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(thumb)
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(2);
                }
            }
        } else if (share_media == SHARE_MEDIA.QZONE) {
            if (isQQClientAvailable(mAct)) {
                shareAction
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(thumb)
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(2);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            if (isWXAppInstalledAndSupported(mAct)) {
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("捐赠证书")
                        .withMedia(thumb)  //缩略图
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(1);
                }
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (isWXAppInstalledAndSupported(mAct)) {
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(thumb)
                        .setCallback(shareListener)
                        .share();
            } else {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareFailed(1);
                }
            }

        } else if (share_media == SHARE_MEDIA.SINA) {
            shareAction
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(thumb)
                    .setCallback(shareListener)
                    .share();
        }

    }

    /**
     * Shared by every ShareAction built here, including the SINA retry, so the retry's result also
     * arrives in this listener.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Reset so that the next SINA share on this instance gets its own single retry.
            sinaReShared = false;
            if (shareUtilCallBack != null) {
                shareUtilCallBack.shareSuccess(platform, shareSrc);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A SINA error starts one new share through startReShare instead of reporting failure;
            // if that share fails again, the failure is reported.
            if (platform == SHARE_MEDIA.SINA && !sinaReShared) {
                sinaReShared = true;
                // startReShare calls startShare with SINA, which runs the fallback branch again,
                // now with the logo in place of an empty image URL.
                startReShare(platform);
            } else {
                sinaReShared = false;
                if (shareUtilCallBack != null) {
                    // Code 0 marks a platform error, apart from 1 and 2, which mean a missing
                    // WeChat or QQ client.
                    shareUtilCallBack.shareFailed(0);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            sinaReShared = false;
            if (shareUtilCallBack != null) {
                shareUtilCallBack.shareCancel();
            }
        }
    };


    /**
     * The hosting Activity's onActivityResult must call this so UMShareAPI receives the result of
     * a share that went through another app.
     */
    public void initActivityResultSsoHandler(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mAct).onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
    }

    /**
     * 判断是否安装了微信
     */
    public static boolean isWXAppInstalledAndSupported(Context ctx) {
        // The app key comes from the WX_APPKEY metadata placeholder. The result depends only on
        // isWXAppInstalled(), with no version check, and a toast is shown when it is false, so
        // callers don't show their own message.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ctx, AppMetaDataHelper.getInstance().getPlaceholderValue("WX_APPKEY"));
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        if (!sIsWXAppInstalledAndSupported) {
            ToastUtils.showLong("您未安装微信或版本不支持");
        }
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 判断是否安装QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for an exact name match. A null list or no match shows the
        // toast and returns false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        ToastUtils.showLong("您未安装QQ或版本不支持");
        return false;
    }

    /**
     * 判断是否安装了新浪微博
     */
    public static boolean isSinaClientAvailable(Context context) {
        // Same scan as isQQClientAvailable but for the weibo package, including the toast when it
        // is not found.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        ToastUtils.showLong("您未安装新浪微博或版本不支持");
        return false;
    }


    /**
     * Quiet variant: it shows no toast, uses the application context, compares the lowercased
     * package name and returns false when the PackageManager is null.
     */
    public static boolean isWeiboInstalled(Context context) {
        PackageManager manager = context.getApplicationContext().getPackageManager();
        if (manager == null)
            return false;
        List<PackageInfo> infos = manager.getInstalledPackages(0);
        final String WEIBO_PACKAGE = "com.sina.weibo";
        boolean isSinaInstalled = false;
        for (PackageInfo info : infos) {
            if (WEIBO_PACKAGE.equals(info.packageName.toLowerCase(Locale.ENGLISH))) {
                isSinaInstalled = true;
                break;
            }
        }
        return isSinaInstalled;
    }

}
