/*
 * Binds group-chat list rows: a tiled member avatar, a rank badge, free or paid name styling,
 * owner, hospital and specialty lines. groupType switches the hospital line and the specialty
 * label. A row click checks login and account state, asks GroupManagerHelper whether the user is
 * already in the group, and on the main thread opens the chat, the join screen, or a notice for
 * paid groups.
 */
package com.sollario.doctor.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lxj.xpopup.XPopup;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.MyTextView;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.GroupManagerHelper;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DoctorGroupAdapter extends BaseQuickAdapter<GroupChatBean, BaseViewHolder> implements LoadMoreModule, OnItemClickListener {
    /**
     * "0" hides the hospital line and labels the specialty "特长:". Any other value, null included,
     * shows the hospital line and uses "擅长:".
     */
    private String groupType;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public DoctorGroupAdapter() {
        super(R.layout.item_doc_group);
        // The adapter handles its own row clicks in onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupChatBean groupBean) {
        //头像
        setGroupAvatar(baseViewHolder, groupBean);
        //付费
        setAmountFree(groupBean, baseViewHolder);
        MyTextView tvGnameLine = baseViewHolder.getView(R.id.tv_gname_line);
        setSortNumber(baseViewHolder.getView(R.id.img_sort), baseViewHolder.getView(R.id.tv_sort), groupBean.getListNo());
        if ("0".equals(groupType)) {
            baseViewHolder.setGone(R.id.tv_hos, true);
        }else{
            baseViewHolder.setVisible(R.id.tv_hos, true);
        }
        String name = "";
        String hospital = "";
        // On API levels below N both strings stay empty, so the owner and hospital lines show
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Empty parts are dropped before the parts are joined with spaces. For a doctor name
            // "D" and an empty title, the line reads "群主: D".
            name = Stream.of("群主:", groupBean.getDoctorName(), groupBean.getTitle())
                    .filter(s -> !TextUtils.isEmpty(s))
                    .collect(Collectors.joining(" "));
            hospital = Stream.of(groupBean.getHospitalName(), groupBean.getDeptName())
                    .filter(s -> !TextUtils.isEmpty(s))
                    .collect(Collectors.joining(" "));
        }
        baseViewHolder.setText(R.id.tv_dname, Html.fromHtml(name));
        baseViewHolder.setText(R.id.tv_hos, Html.fromHtml(hospital));

        String goodAt = groupBean.getGoodat();
        if (!TextUtils.isEmpty(goodAt)) {
            // Removes only the first two characters, so "擅长心内科" becomes "心内科" and the prefix added
            // below is not doubled.
            if (goodAt.startsWith("擅长"))
                goodAt = goodAt.substring(2);
        }
        // Below N, goodAt keeps the raw text with no label. At N and above, an empty specialty
        // becomes "暂无", for example "擅长: 暂无".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if ("0".equals(groupType)) {
                goodAt = Stream.of("特长:", goodAt)
                        .map(s -> TextUtils.isEmpty(s) ? "暂无" : s)
                        .collect(Collectors.joining(" "));
            }else{
                goodAt = Stream.of("擅长:", goodAt)
                        .map(s -> TextUtils.isEmpty(s) ? "暂无" : s)
                        .collect(Collectors.joining(" "));
            }

        }

        baseViewHolder.setText(R.id.tv_instruction, Html.fromHtml(!TextUtils.isEmpty(goodAt) ? goodAt : ""));
        // Both name views get the same text; setAmountFree decides which of them is visible.
        baseViewHolder.setText(R.id.tv_gname, Html.fromHtml(groupBean.getFormattedGroupName()));
        tvGnameLine.setText(Html.fromHtml(groupBean.getFormattedGroupName()));
    }

    /**
     * Load-more behaviour is provided by UpLoadingMoudle.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    /**
     * num must parse as an int, or parseInt throws NumberFormatException. A rank of 10 or less,
     * zero and negatives included, shows an image, so "3" loads that rank's picture. A larger rank
     * shows text, so "12" shows "NO.12".
     */
    private void setSortNumber(ImageView rankingFlagImgView, TextView rankingFlagTextView, String num) {
        // With no rank, both views are hidden.
        if (TextUtils.isEmpty(num)) {
            rankingFlagImgView.setVisibility(View.GONE);
            rankingFlagTextView.setVisibility(View.GONE);
            return;
        }

        if (Integer.parseInt(num) <= 10) {
            rankingFlagImgView.setVisibility(View.VISIBLE);
            rankingFlagTextView.setVisibility(View.GONE);
            ImageLoaderUtil.getInstance().loadImage(getContext(), getImageUrl(num), rankingFlagImgView);
        } else {
            rankingFlagImgView.setVisibility(View.GONE);
            rankingFlagTextView.setVisibility(View.VISIBLE);
            rankingFlagTextView.setText("NO.".concat(num));
        }
    }

    /**
     * Appends num and ".jpg" to a fixed base address; an empty num gives an empty string.
     */
    private String getImageUrl(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        return "https://res.clinic-app.example/img/rank/".concat(num).concat(".jpg");
    }

    /**
     * Uses at most the first nine members, so 12 members give 9 tiles. With no members, null or
     * empty, the default group icon is loaded instead.
     */
    private void setGroupAvatar(BaseViewHolder baseViewHolder, GroupChatBean groupInfo) {
        ImageView mGroupImg = baseViewHolder.getView(R.id.img_avatar);
        List<String> members = groupInfo.getMembers();
        List<String> urls = new ArrayList<>();
        if (members != null && members.size() > 0) {
            int size = members.size() > 9 ? 9 : members.size();
            for (int i = 0; i < size; i++) {
                    urls.add(EaseCommonUtils.getBaseAvatarUrl(members.get(i), groupInfo.getGid()));
            }
        }
        if (urls.size() > 0) {//如果传递列表有数据，只要调用一次该init方法；否则，如果此次数据为空则mCombineBitmap实例将重新创建
            CombineBitmap.init(getContext())
                    .setLayoutManager(new WechatLayoutManager())//必选，设置图片的组合形式，目前支持微信群头像类型
                    .setSize(40)//合成图大小控制，单位dp，当全为网络图片时有效
                    .setGap(2)//可选，图片间空隙，单位dp，提供默认值
                    .setGroupId(groupInfo.getGid())
                    .setPlaceholder(R.drawable.icon_g_default)//可选，网络图片加载失败时的默认图
                    .setGapColor(Color.parseColor("#dcdddf"))//可选，空隙颜色
                    .setUrls(urls.toArray(new String[urls.size()]))//必选，
                    .setImageView(mGroupImg)//必选
                    .build();
        } else {
            ImageLoaderUtil.getInstance().loadImage(getContext(), R.drawable.ease_group_icon, mGroupImg);
        }
    }

    /**
     * 设置群列表付费
     *
     * @param groupBean
     * @param baseViewHolder
     */
    private void setAmountFree(GroupChatBean groupBean, BaseViewHolder baseViewHolder) {
        // A free group shows the plain name line and hides the VIP tag and the other name view; a
        // paid group does the reverse.
        if (groupBean.isFree()) {
            baseViewHolder.setGone(R.id.tv_vip, true);
            baseViewHolder.setGone(R.id.tv_gname, true);
            baseViewHolder.setVisible(R.id.tv_gname_line, true);

        } else {
            baseViewHolder.setVisible(R.id.tv_vip, true);
            baseViewHolder.setGone(R.id.tv_gname_line, true);
            baseViewHolder.setVisible(R.id.tv_gname, true);
        }
    }

    /**
     * Not logged in opens login. When isUSER is true, the certification dialog is shown instead.
     * Otherwise updateGroup reports membership, and the result is handled on the main thread: a
     * member opens the chat, a non-member of a free group goes to the join screen with joinMethod
     * set to "click", and a paid group shows a notice. The join path casts getContext() to
     * Activity, so the adapter needs an Activity context.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        if (UserVoUtil.isLogin()) {
            if (!UserVoUtil.getUserInfo().isUSER()) {
                GroupManagerHelper.getInstance().updateGroup(getItem(position).getGid(), (value) -> EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (value) {
                            ChatActivity.actionStart(getContext(), getItem(position).getGid(), 2);
                        } else {
                            //跳转到入群页面
                            if (getItem(position).isFree()) {
                                App.getInstance().joinMethod = "click";
                                GroupBean itemEntity = new GroupBean();
                                itemEntity.setGid(getItem(position).getGid());
                                IntentUtils.startJoinGroupActivity((Activity) getContext(), itemEntity);
                            } else {
                                //付费群点击弹窗提示
                                showDialog();
                            }
                        }
                    }
                }));
            } else {
                CerDialogManager.showCerDialog(getContext());
            }

        } else {
            IntentUtils.startLoginActivity(getContext());
        }
    }

    /**
     * Shows a confirm popup that only informs the user; its confirm action does nothing.
     */
    private void showDialog() {
        new XPopup.Builder(getContext())
                .asConfirm("温馨提示", "暂未开通此服务",
                        "取消", "知道了", () -> {
                        }, null, true, R.layout.common_confirm)
                .show();
    }
}
