/*
 * Shows single-chat contacts in a load-more list, one row per SingleChatUserBean with its nickname
 * and an avatar loaded from the user uid, and decides what tapping a row does. Callers set the
 * shared state through setType, setMessage and setDiseaContent, and onItemClick reads that state
 * when a row is tapped. The "forward" type opens a forward dialog that carries the chat message.
 * The "forward_disease" type opens the same dialog with the record text. Any other type opens the
 * chat, after login and certification checks.
 */
package com.sollario.doctor.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.SingleChatUserBean;
import com.sollario.doctor.common.dialog.FarwardMessageDialog;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;

import org.jetbrains.annotations.NotNull;

public class SiginChatUserAdapter extends BaseQuickAdapter<SingleChatUserBean, BaseViewHolder> implements LoadMoreModule, OnItemClickListener {

    /**
     * Record text that only the "forward_disease" branch sends; it is read when a row is tapped,
     * so it has to be set before that.
     */
    private String diseaContent;

    public void setDiseaContent(String diseaContent) {
        this.diseaContent = diseaContent;
    }

    /**
     * Picks the branch in onItemClick. A null or empty value is replaced there by "forward_null",
     * which falls through to the chat-opening default.
     */
    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    /**
     * Message that only the "forward" branch hands to the dialog; while it is unset, the dialog
     * gets null.
     */
    private EMMessage message;

    /**
     * Makes the adapter its own row-click listener, so every tap reaches onItemClick below.
     */
    public SiginChatUserAdapter() {
        super(R.layout.item_siglechat_user);
        setOnItemClickListener(this);
    }

    /**
     * The avatar URL is built from the row's user uid, and the default avatar drawable is passed
     * along as the fallback image.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper, SingleChatUserBean singleChatEntity) {
        helper.setText(R.id.textView_name, singleChatEntity.getNickName());
        //设置头像
        ImageLoaderUtil.getInstance().loadImageConers(getContext(), EaseCommonUtils.getBaseAvatarUrl(singleChatEntity.getUserUid()), 5, (ImageView) helper.getView(R.id.imageView_avatar), R.drawable.ease_default_avatar);

    }

    /**
     * Gives the library a custom UpLoadingMoudle as this list's load-more module in place of its
     * default one.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        //去聊天界面
        SingleChatUserBean itemData = getItem(position);
        // The replacement is stored in the field, so after one empty type, later taps also take
        // the default branch until setType is called again. It also keeps null out of the String
        // switch, which would throw NullPointerException.
        if (TextUtils.isEmpty(type)) {
            type = "forward_null";
        }
        switch (type) {
            case "forward":
                showForwardDialog(message, itemData.getNickName(), itemData.getUserUid());
                break;
            case "forward_disease":
                showForwardDialog2(diseaContent, itemData.getNickName(), itemData.getUserUid());
                break;
            default:
                // A logged-in user whose info reports isUSER false goes straight to the chat for
                // this uid. isUSER true shows the certification dialog instead, and without a
                // login the login screen opens.
                if (itemData != null) {
                    if (UserVoUtil.isLogin()) {
                        if (!(UserVoUtil.getUserInfo().isUSER())) {
                            //已认证进入聊天界面
                            ChatActivity.actionStart(getContext(), itemData.getUserUid(), 1);
                        } else {
                            //未认证弹出认证保存窗
                            CerDialogManager.showCerDialog(getContext());
                        }
                    } else {
                        //没登录，跳登录
                        IntentUtils.startLoginActivity(getContext());
                    }
                }
                break;

        }

    }

    /**
     * Builds the forward dialog from the message, the contact's nickname, its uid given as
     * singleUserId and the select type "forward", then shows it as a custom XPopup.
     */
    private void showForwardDialog(EMMessage finalMessage, String contactName, String groupId) {
        FarwardMessageDialog dialog = new FarwardMessageDialog.Builder(getContext())
                .emMessage(finalMessage)
                .docName(contactName)
                .singleUserId(groupId)
                .groupSelectType("forward")
                .build();
        new XPopup.Builder(getContext())
                .asCustom(dialog).show();
    }

    /**
     * Works like showForwardDialog, but carries the record text in place of a message and uses the
     * select type "forward_disease".
     */
    private void showForwardDialog2(String str, String contactName, String groupId) {
        FarwardMessageDialog dialog = new FarwardMessageDialog.Builder(getContext())
                .docName(contactName)
                .singleUserId(groupId)
                .diseaContent(str)//病历转发
                .groupSelectType("forward_disease")
                .build();
        new XPopup.Builder(getContext())
                .asCustom(dialog).show();
    }

}
