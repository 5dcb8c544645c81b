/*
 * Shows a bottom popup that presents one booking channel and lets the user share it to WeChat or
 * its moments, or copy its link. Builder writes each setting straight into one dialog instance, so
 * every value must be set before the popup is shown. onCreate reads those values once: it binds
 * the views, fills them from channelListBean through setChannelData, then attaches the click
 * listeners. The share buttons hand the URL, title, content and thumbnail to UMShareUtil with this
 * dialog as its callback. The copy button puts a link on the system clipboard.
 */
package com.sollario.doctor.home.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.ChannelListBean;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.umeng.ShareUtilCallBack;
import com.sollario.doctor.umeng.UMShareUtil;

public class ShareChannelDialog extends BottomPopupView  implements View.OnClickListener, ShareUtilCallBack {

    private ImageView imgIcon;
    private TextView tvPreType,tvPreTime,tvOutTime,tvHint,tvAount,tvTitle;
    private TextView tv_wx_share,tv_share_circle,tv_cancle,tv_copy_link;
    private Context mContext;
    // 分享相关属性
    private String mShareUrl;
    private String mTitle;
    private String mContent;
    private String mThumImg;
    private String linkUrl;
    private String stringTitle;
    private int orderFlag;
    private ChannelListBean channelListBean;

    // 私有构造函数
    private ShareChannelDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    // 自定义 Builder 类
    public static class Builder {
    /**
     * The dialog is created with the Builder, which makes the private constructor the only way in;
     * build returns this same instance each time it is called.
     */
    private final ShareChannelDialog dialog;
    public Builder(@NonNull Context context) {
        this.dialog = new ShareChannelDialog(context);
    }
    // 设置标题
    public Builder setStringTitle(String stringTitle) {
        dialog.stringTitle = stringTitle;
        return this;
    }
    // 设置类型标识
    public Builder setOrderFlag(int orderFlag) {
        // A flag of 1 selects the channel_title1 and channel_text1 resources; any other value,
        // including the default 0, selects channel_title and channel_text.
        dialog.orderFlag = orderFlag;
        return this;
    }
    // 设置分享链接
    public Builder setShareUrl(String shareUrl) {
        dialog.mShareUrl = shareUrl;
        return this;
    }
    // 设置分享标题
    public Builder setTitle(String title) {
        dialog.mTitle = title;
        return this;
    }
    // 设置分享内容
    public Builder setContent(String content) {
        dialog.mContent = content;
        return this;
    }
    // 设置分享缩略图
    public Builder setThumImg(String thumImg) {
        dialog.mThumImg = thumImg;
        return this;
    }
    public Builder setLinkUrl(String url) {
        // When copying, this link is used in preference to the share URL.
        dialog.linkUrl = url;
        return this;
    }

        public Builder setChannelListBean(ChannelListBean channelListBean) {
            dialog.channelListBean = channelListBean;
            return this;
        }

        // 构建 Dialog 实例
        public ShareChannelDialog build() {
        return dialog;
    }
}

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_channel_share;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are bound first because setChannelData writes into them; a null channelListBean or
        // context leaves the layout's own contents in place.
        imgIcon=findViewById(R.id.img_icon);
        tvPreType=findViewById(R.id.tv_pre_type);
        tvPreTime=findViewById(R.id.tv_pre_time);
        tvOutTime=findViewById(R.id.tv_out_time);
        tvHint=findViewById(R.id.tv_hint);
        tvAount=findViewById(R.id.tv_aount);
        tvTitle=findViewById(R.id.tv_title);
        tv_wx_share=findViewById(R.id.tv_wx_share);
        tv_share_circle=findViewById(R.id.tv_share_circle);
        tv_copy_link=findViewById(R.id.tv_copy_link);
        tv_cancle=findViewById(R.id.tv_cancle);
        //设置数据
        setChannelData(channelListBean);
        // 添加监听器
        addViewListener();

    }

    private void addViewListener() {
        tv_wx_share.setOnClickListener(this);
        tv_share_circle.setOnClickListener(this);
        tv_copy_link.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.tv_wx_share:
                handleSocialShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_circle:
                handleSocialShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_copy_link:
                handleCopyLink();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * 处理社交渠道共享逻辑
     */
    private void handleSocialShare(SHARE_MEDIA platform) {
        // Sharing needs an Activity context and a non-empty share URL; otherwise a toast is shown
        // and the popup stays open, whereas a started share dismisses it at once.
        if (mContext instanceof Activity && !TextUtils.isEmpty(mShareUrl)) {
            new UMShareUtil(this, (Activity) mContext, mShareUrl, mTitle, mContent, mThumImg)
                    .startReShare(platform);
            dismiss();
        } else if (mContext != null) {
            Toast.makeText(mContext, "分享数据异常，无法分享!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理复制链接逻辑
     */
    private void handleCopyLink() {
        // Source order is linkUrl first, then mShareUrl; with neither, a toast reports the empty
        // link. The popup is dismissed in every case, including that one.
        if (!TextUtils.isEmpty(linkUrl)) {
            copyLink(linkUrl);
        } else if (!TextUtils.isEmpty(mShareUrl)) {
            copyLink(mShareUrl);
        } else if (mContext != null) {
            Toast.makeText(mContext, "链接为空，无法复制!", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
    private void copyLink(String link) {
        // A null context or empty link returns without any toast, unlike the empty case in
        // handleCopyLink.
        if (mContext == null || TextUtils.isEmpty(link)) return;

        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is unavailable, nothing is copied and no toast appears.
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("share_link", link);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "链接已复制到剪贴板", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "复制失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 设置 channel 数据到视图
     */
    @SuppressLint("SetTextI18n")
    private void setChannelData(ChannelListBean channelListBean) {
        if (channelListBean == null || mContext == null) {
            return;
        }
        // 设置标题
        setupTitleAndFormat();
        // 设置基本信息
        loadBasicChannelInfo(channelListBean);
        // 根据 channelId 设置不同的渠道信息
        if (TextUtils.isEmpty(channelListBean.getChannelId())) {
            // A null or empty channelId marks the official channel, which gets fixed labels; any
            // other id leaves the appointment fields to decide which labels appear.
            showOfficialChannelInfo();
        } else {
            showThirdPartyChannelInfo(channelListBean);
        }
    }
    /**
     * 设置标题和格式化字符串
     */
    private void setupTitleAndFormat() {
        String stringText;
        // This assignment replaces any stringTitle given to the builder, so the title shown always
        // comes from one of the two resources.
        if (orderFlag == 1) {
            stringText = mContext.getResources().getString(R.string.channel_text1);
            stringTitle = mContext.getResources().getString(R.string.channel_title1);
        } else {
            stringTitle = mContext.getResources().getString(R.string.channel_title);
            stringText = mContext.getResources().getString(R.string.channel_text);
        }
        tvTitle.setText(stringTitle);
    }
    /**
     * 加载基础渠道信息
     */
    @SuppressLint("SetTextI18n")
    private void loadBasicChannelInfo(ChannelListBean channelListBean) {
        // 加载图标
        ImageLoaderUtil.getInstance().loadImage(mContext, channelListBean.getLogoUrl(), imgIcon);
        // 设置渠道名称
        String channelName = channelListBean.getName();
        tvPreType.setText(channelName);
        // 设置提示文本
        String stringText = mContext.getResources().getString(
                orderFlag == 1 ? R.string.channel_text1 : R.string.channel_text
        );
        // The channel name fills the format specifier in the chosen resource text; a null name is
        // formatted as the text null.
        tvHint.setText(String.format(stringText, channelName));
    }
    /**
     * 显示官方渠道信息（无 channelId）
     */
    private void showOfficialChannelInfo() {
        // The official channel forces both time labels visible with fixed texts and hides the
        // count label.
        tvOutTime.setVisibility(View.VISIBLE);
        tvPreTime.setVisibility(View.VISIBLE);
        tvAount.setVisibility(View.GONE);
        tvPreTime.setText("就医号官方");
        tvOutTime.setText("100%专家本人");
    }
    /**
     * Each label is shown only when its field is non-empty and not the placeholder "--"; otherwise
     * it is hidden. For example, an appointPeriod of 7 shows 可约7, while "--" hides tvPreTime.
     */
    private void showThirdPartyChannelInfo(ChannelListBean channelListBean) {
        // 可约状态
        setTextWithVisibility(tvPreTime,
                "可约" + channelListBean.getAppointPeriod(),
                !TextUtils.isEmpty(channelListBean.getAppointPeriod())
                        && !"--".equals(channelListBean.getAppointPeriod()));

        // 放号状态
        setTextWithVisibility(tvOutTime,
                channelListBean.getAppointUpdateTime() + "放号",
                !TextUtils.isEmpty(channelListBean.getAppointUpdateTime())
                        && !"--".equals(channelListBean.getAppointUpdateTime()));

        // 号源数量
        setTextWithVisibility(tvAount,
                channelListBean.getAppointRatio() + "号源",
                !TextUtils.isEmpty(channelListBean.getAppointRatio())
                        && !"--".equals(channelListBean.getAppointRatio()));
    }

    /**
     * 设置文本可见性
     */
    private void setTextWithVisibility(TextView textView, String text, boolean isVisible) {
        if (textView == null) return;

        // Text is only written when the view is visible, so a hidden view keeps whatever text it
        // had before.
        if (isVisible) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
    /**
     * Share results change nothing here, since the popup is already dismissed once the share
     * starts.
     */
    @Override
    public void shareSuccess(SHARE_MEDIA platform, String channel) {

    }

    @Override
    public void shareFailed(int status) {

    }

    @Override
    public void shareCancel() {

    }
}
