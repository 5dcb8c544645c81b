/*
 * Binds a channel row (type 0 nodes) in a node-tree list and handles taps on it according to the
 * channel's link type. convert fills in the name and logo, and hides each appointment label whose
 * value is empty or "--". Rows without a channel id get fixed official labels instead. Two fields
 * fed by setters shape the output: orderDisable toggles the bottom area and picks which link the
 * share dialog uses, and hospitalName prefixes the share title. convert reads orderDisable when a
 * row is bound, so rows bound before a change keep the old state until they are bound again.
 */
package com.sollario.doctor.home.adapter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.ChannelListBean;
import com.sollario.doctor.common.utils.WXLaunchMiniUtil;
import com.sollario.doctor.home.dialog.ShareChannelDialog;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.AlipayMiniProgramUtils;
import com.sollario.doctor.utils.IntentUtils;

import org.jetbrains.annotations.NotNull;

public class LevelChanleProvider extends BaseNodeProvider {

    private String[] permission = {Manifest.permission.CALL_PHONE};

    /**
     * Only the value 1 changes behaviour: it shows the bottom area and shares the center link. Any
     * other value, including the default 0, takes the other path.
     */
    private int orderDisable;

    /**
     * When non-empty, becomes a "name-" prefix on the share title in showChannelDialog.
     */
    private String hospitalName;

    public int getOrderDisable() {
        return orderDisable;
    }

    public void setOrderDisable(int orderDisable) {
        this.orderDisable = orderDisable;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    private String hospitalId;

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hospital_channl;
    }

    @Override
    public void convert(@NotNull final BaseViewHolder helper, final BaseNode data) {
        // The cast holds because only nodes the adapter reports as view type 0 reach this
        // provider.
        final ChannelListBean channelListBean = (ChannelListBean) data;
        helper.setText(R.id.tv_pre_type, channelListBean.getName());
        ImageView img_icon = helper.getView(R.id.img_icon);
        ImageLoaderUtil.getInstance().loadImage(
                getContext(), channelListBean.getLogoUrl(), img_icon);
        String appointPeriod = channelListBean.getAppointPeriod();
        String appointUpdateTime = channelListBean.getAppointUpdateTime();
        String appointRatio = channelListBean.getAppointRatio();
        // Both branches set visibility because holders are recycled. Without this, a hidden bottom
        // area could carry over to the next row bound into the holder.
        if (orderDisable == 1) {
            helper.getView(R.id.rl_bottom).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_bottom).setVisibility(View.GONE);
        }
        // An empty or null channel id marks the official row. Both time labels are forced visible
        // with fixed text, and the count label is hidden.
        if (TextUtils.isEmpty(channelListBean.getChannelId())) {
            helper.getView(R.id.tv_out_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pre_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_aount).setVisibility(View.GONE);
            helper.setText(R.id.tv_pre_time, "就医号官方");
            helper.setText(R.id.tv_out_time, "100%专家本人");
        } else {
            // "--" and empty both mean no value. For example, a period P shows as 可约 followed by
            // P, while "--" hides the label.
            if ("--".equals(appointPeriod) || TextUtils.isEmpty(appointPeriod)) {
                helper.getView(R.id.tv_pre_time).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_pre_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_pre_time, "可约" + appointPeriod);
            }
            if ("--".equals(appointUpdateTime) || TextUtils.isEmpty(appointUpdateTime)) {
                helper.getView(R.id.tv_out_time).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_out_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_out_time, appointUpdateTime + "放号");
            }

            // Same rule as the two labels above. A ratio R shows as R followed by 号源.
            if ("--".equals(appointRatio) || TextUtils.isEmpty(appointRatio)) {
                helper.getView(R.id.tv_aount).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_aount).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_aount, appointRatio + "号源");
            }

            // The last-use time is joined as is, so a null value prints as the text null.
            helper.setText(R.id.tv_time, "上次使用时间：" + channelListBean.getLastUseTime());
        }
        // The listener is set again on every bind. This way the captured bean always matches the
        // row currently shown in this holder.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkUrl = channelListBean.getLinkUrl();
                String linkType = channelListBean.getLinkType();
                String phoneNumber = channelListBean.getPhoneNumber();
                String channelId = channelListBean.getChannelId();
                String useScene = channelListBean.getUseScene();
                // Link type 1 offers phone numbers; 2 opens a web page or a share dialog; 3 offers
                // app downloads. Types 4 and 5 pass linkUrl and the phone-number text to
                // openWxMiniProgram and jumpToMiniProgram. Type 0, an empty type or any other
                // value does nothing.
                if ("1".equals(linkType)) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // Several numbers are stored in one string, separated by semicolons. For
                        // example, "a;b" gives two entries in the sheet.
                        showPhoneNumberSheet(phoneNumber.split(";"));
                    }
                } else if ("2".equals(linkType)) {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        // A useScene of "1" opens the share dialog instead of the in-app web page.
                        // Any other value, null included, opens linkUrl directly with the title
                        // 就医号.
                        if (TextUtils.equals("1", useScene)) {
                            showChannelDialog(channelListBean);
                        } else {
                            IntentUtils.startWebActivity(getContext(), linkUrl, "就医号");
                        }
                    }
                } else if ("3".equals(linkType)) {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        // Only the first semicolon-separated URL is kept. The sheet opens that URL
                        // whichever entry is tapped.
                        String[] split = linkUrl.split(";");
                        showAppDownLoadSheet(split[0], "医院App下载");
                    }
                } else if ("4".equals(linkType)) {
                    WXLaunchMiniUtil.openWxMiniProgram(getContext(), linkUrl, channelListBean.getPhoneNumberText());
                } else if ("0".equals(linkType) || TextUtils.isEmpty(linkType)) {

                } else if ("5".equals(linkType)) {
                    AlipayMiniProgramUtils.jumpToMiniProgram(getContext(), linkUrl, channelListBean.getPhoneNumberText(), null);
                }
            }
        });
    }

    /**
     * Builds the share URL and title from orderDisable and hospitalName, then shows them in a
     * ShareChannelDialog over an XPopup.
     */
    public void showChannelDialog(ChannelListBean channelListBean) {

        String shareUrl = "";
        String title = "";
        String namePrefix;
        if (TextUtils.isEmpty(hospitalName)) {
            namePrefix = "";
        } else {
            namePrefix = hospitalName + "-";
        }
        // With 1, it shares the center link under a 查看挂号记录 suffix; otherwise it shares the normal
        // link under 点击挂号. For example, hospital H and channel C with orderDisable 0 give
        // "H-C【点击挂号】".
        if (orderDisable == 1) {
            shareUrl = channelListBean.getCenterLinkUrl();
            title = namePrefix + channelListBean.getName() + "【查看挂号记录】";
        } else {
            shareUrl = channelListBean.getLinkUrl();
            title = namePrefix + channelListBean.getName() + "【点击挂号】";
        }

        ShareChannelDialog shareChannelDialog = new ShareChannelDialog.Builder(getContext())
                .setOrderFlag(orderDisable)
                .setShareUrl(shareUrl)
                .setTitle(title)
                .setContent(getContext().getResources().getString(R.string.share_description))
                .setThumImg(channelListBean.getLogoUrl())
                .setChannelListBean(channelListBean)
                .build();
        new XPopup.Builder(getContext())
                .asCustom(shareChannelDialog).show();
    }


    /**
     * Lists the numbers in a bottom sheet with custom layouts, and a checked position of -1 leaves
     * no entry marked. Picking a number leads to a confirm dialog rather than dialling straight
     * away.
     */
    public void showPhoneNumberSheet(String[] phoneNumbers) {
        new XPopup.Builder(getContext())
                .isDarkTheme(true)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(getContext(), 15))
                .asBottomList(null, phoneNumbers,
                        null,
                        -1, true, (position, text) -> {
                            // The tapped position indexes back into the same array given to the
                            // sheet, so the number dialled is the one that was tapped.
                            showDiglog(phoneNumbers[position]);
                        }, R.layout.dialog_bottom_sheet, R.layout.dialog_item)
                .show();
    }

    /**
     * Asks for confirmation first; cancel does nothing. ACTION_DIAL only opens the dialler with
     * the number filled in and does not place the call.
     */
    private void showDiglog(final String phoneNumber) {
        new XPopup.Builder(getContext())
                .asConfirm("温馨提示", "确认要拨打电话吗？",
                        "取消", "确定",
                        () -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            // NEW_TASK is needed because getContext() may not be an Activity, and
                            // Android requires this flag when an activity is started from a
                            // non-activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }, null, false, R.layout.common_confirm)
                .show();
    }

    /**
     * Offers two download entries in a bottom sheet. Either one sends broswerUrl to the system as
     * an ACTION_VIEW intent.
     */
    public void showAppDownLoadSheet(String broswerUrl, String titleName) {
        String[] strings = new String[]{"安卓APP下载", "IOSAPP下载"};
        new XPopup.Builder(getContext())
                .isDarkTheme(true)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(getContext(), 15))
                .asBottomList(null, strings,
                        null,
                        -1, true, (position, text) -> {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(broswerUrl);
                            intent.setData(content_url);
                            getContext().startActivity(intent);
                        }, R.layout.dialog_bottom_sheet, R.layout.dialog_item)
                .show();
    }

}
