/*
 * Lists doctors as forward or chat targets, each row showing name, title, a combined hospital and
 * department line, and an avatar derived from the uid. The adapter handles its own row clicks and
 * reads three fields that callers fill in beforehand: type, emMessage and diseaContent. The type
 * value routes a tap to one of two paths. The first shows a forward dialog for a chat message or
 * for record text, using the tapped doctor's name and uid. Any other type opens a chat once the
 * user is logged in and isUSER is false. A custom load-more module is attached as well.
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
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.common.dialog.FarwardMessageDialog;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 单聊转发列表
 */
public class SingleChatDocAdapter extends BaseQuickAdapter<SingleChatDocBean, BaseViewHolder> implements LoadMoreModule, OnItemClickListener {
    /**
     * Chooses the tap behaviour in onItemClick. When it is null or empty it is rewritten there to
     * "forward_null", which selects the default chat path.
     */
    private String type;
    /**
     * Record text used only by the "forward_disease" branch.
     */
    private String diseaContent;
    /**
     * Message used only by the "forward" branch; it must be set before a tap for the dialog to
     * receive it.
     */
    private EMMessage emMessage;

    public void setType(String type) {
        this.type = type;
    }

    public void setDiseaContent(String diseaContent) {
        this.diseaContent = diseaContent;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    /**
     * Registers this adapter as its own item-click listener, so every row tap runs onItemClick.
     */
    public SingleChatDocAdapter() {
        super(R.layout.item_staff);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SingleChatDocBean bean) {
        holder.setText(R.id.textView_name, bean.getName());
        holder.setText(R.id.tv_title, bean.getTitle());
        String hostName = bean.getHospitalName();
        String deptName = bean.getDeptName();
        // Empty or null parts become "" so the text never shows "null". Hospital "A" with no
        // department gives "A " with a trailing space, and both parts empty give a single space.
        holder.setText(R.id.textView_hospital, String.format("%s %s", TextUtils.isEmpty(hostName) ? "" : hostName, TextUtils.isEmpty(deptName) ? "" : deptName));
        // The avatar comes from a URL built from the doctor's uid, with the default avatar
        // drawable as the fallback image.
        ImageLoaderUtil.getInstance().loadImageConers(getContext(), EaseCommonUtils.getBaseAvatarUrl(bean.getUid()), 5, (ImageView) holder.getView(R.id.imageView_avatar), R.drawable.ease_default_avatar);

    }

    /**
     * Supplies UpLoadingMoudle as the load-more module that the library uses for this list.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        //去聊天界面
        SingleChatDocBean itemData = getItem(position);
        // The rewritten value stays in the field, so later taps also go to the default branch. It
        // also stops a null from reaching the String switch, where it would throw
        // NullPointerException.
        if (TextUtils.isEmpty(type)) {
            type = "forward_null";
        }
        switch (type) {
            case "forward":
                showForwardDialog(emMessage, itemData.getName(), itemData.getUid());
                break;
            case "forward_disease":
                showForwardDialog2(diseaContent, itemData.getName(), itemData.getUid());
                break;
            default:
                // Logged in with isUSER false opens the chat for the doctor's uid. isUSER true
                // shows the certification dialog, and not logged in opens the login screen.
                if (itemData != null) {
                    if (UserVoUtil.isLogin()) {
                        if (!(UserVoUtil.getUserInfo().isUSER())) {
                            //已认证进入聊天界面
                            ChatActivity.actionStart(getContext(), itemData.getUid(), 1);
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
     * Puts the message, the doctor's name and uid (as singleUserId) and the select type "forward"
     * into a FarwardMessageDialog and shows it through XPopup.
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
     * Same dialog as showForwardDialog, but it carries the record text instead of a message and
     * uses the select type "forward_disease".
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
