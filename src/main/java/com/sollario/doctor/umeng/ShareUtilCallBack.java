package com.sollario.doctor.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareUtilCallBack {
    /**
     * 普通分享失败
     */
    int SHARE_ERROR_NORMAL = 0;
    /**
     * 未安装微信失败
     */
    int SHARE_ERROR_NOWX = 1;
    /**
     * 未安装QQ失败
     */
    int SHARE_ERROR_NOQQ = 2;

    /**
     * Defined, but the sharing code shown never reports it.
     */
    int SHARE_ERROR_NOSINA = 3;

    /**
     * 分享成功
     *
     * @param share_media
     * @param shareSrc
     */
    void shareSuccess(SHARE_MEDIA share_media, String shareSrc);

    /**
     * 分享失败
     *
     * @param errorMode
     */
    void shareFailed(int errorMode);

    /**
     * 分享取消
     */
    void shareCancel();

}
