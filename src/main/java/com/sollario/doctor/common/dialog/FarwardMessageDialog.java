/*
 * Shows a confirmation popup that previews what will be forwarded (a text or image message, a
 * combined chat record, a group card or a knowledge card) and to whom, then sends it when the user
 * confirms. The Builder fills the fields. onCreate binds the views and picks the preview by
 * groupSelectType. onConfirm takes the group path when singleUserId is empty and the one-to-one
 * path otherwise. Sends go through DemoHelper or the chat client, and failure callbacks set the
 * shared sendFailed flag; a one-second timer then hides the loading indicator and, if no failure
 * was recorded, reports success and closes the picker screens.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.DiseaCardBean;
import com.sollario.doctor.common.db.entity.GroupCardBean;
import com.sollario.doctor.common.db.entity.GroupExtensionBean;
import com.sollario.doctor.common.dialog.adapter.FarwardMessgeAdapter;
import com.sollario.doctor.group.activity.GroupPickActivity;
import com.sollario.doctor.group.activity.GroupSinglePickActivity;
import com.sollario.doctor.home.activity.SearchSigleListActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FarwardMessageDialog extends ConfirmPopupView implements OnConfirmListener, OnCancelListener {
    private RecyclerView mRecycler;
    private TextView tvGroupCount;
    private FarwardMessgeAdapter adapter;
    private TextView tvMsgContent;
    private TextView tvMsgType;
    private ImageView imgFile;
    private View cstPreview;
    /**
     * Group whose card is shared in forward_card mode; the card is built from it once and the same
     * card is sent to every id in groupIds.
     */
    private String groupId;
    private EMMessage emMessage;
    /**
     * Ids of the messages bundled into one combined record in forward_combine mode; the same list
     * is sent to each target group.
     */
    private List<String> msgIds;
    /**
     * Target groups for the group path; it also feeds the horizontal recipient strip and the
     * "发送至N个群" count, so it must be non-null when singleUserId is empty.
     */
    private List<String> groupIds;
    /**
     * Knowledge card JSON: parsed into DiseaCardBean for the preview, and passed unparsed to
     * DemoHelper when sending.
     */
    private String diseaContent;
    private String docName;

    /**
     * Selects both the preview and the send routine (forward_card, forward, forward_combine or
     * forward_disease); it must be non-null because onCreate and onConfirm both switch on it.
     */
    private String groupSelectType;
    /**
     * A non-empty value puts the dialog in one-to-one mode: the group preview row is hidden,
     * docName is shown as the recipient, and sends go to this id.
     */
    private String singleUserId;
    /**
     * Set inside the SDK error callbacks, which post their toast back to the main thread, and read
     * on the main thread when the timer fires; volatile keeps that write visible across threads.
     * Nothing resets it to false.
     */
    private volatile boolean sendFailed;

    private FarwardMessageDialog(Builder builder) {
        super(builder.context, R.layout.common_farward_confirm);
        this.groupId = builder.groupId;
        this.emMessage = builder.emMessage;
        this.msgIds = builder.msgIds;
        this.groupIds = builder.groupIds;
        this.groupSelectType = builder.groupSelectType;
        this.singleUserId = builder.singleUserId;
        this.docName = builder.docName;
        this.diseaContent = builder.diseaContent;
    }

    @Override
    public void onConfirm() {
        // The cast requires the dialog to be built with a BaseInitActivity as its context; any
        // other Context throws ClassCastException here.
        BaseInitActivity baseInitActivity = (BaseInitActivity) getContext();
        baseInitActivity.showLoading("正在发送中...");
        if (TextUtils.isEmpty(singleUserId)) {
            handleGroupForward();
        } else {
            handleSingleForward();
        }
        // The sends above are started without waiting for their callbacks, and the timer scheduled
        // here runs independently of them.
        scheduleCloseAndCleanup(baseInitActivity);
    }

    // 处理群聊转发逻辑
    private void handleGroupForward() {
        // A null groupSelectType makes this String switch throw NullPointerException; a value
        // outside the four cases sends nothing.
        switch (groupSelectType) {
            case "forward_card":
                sendGroupCards(groupIds);
                break;
            case "forward":
                forwardGroupSingleMessages(groupIds);
                break;
            case "forward_combine":
                forwardGroupCombineMessages(groupIds);
                break;
            case "forward_disease"://知识卡片转发
                forwardDisease(groupIds);
                break;
        }
    }

    /**
     * Sends the same knowledge card JSON to each group in turn, using the one-argument
     * sendDiseaseMessage so the group flag is set.
     */
    private void forwardDisease(List<String> groupIds) {
        for (String groupId : groupIds) {
            sendDiseaseMessage(groupId);
        }
    }

    // 处理单聊转发逻辑
    private void handleSingleForward() {

        // Only plain forwarding and knowledge cards have a one-to-one path; forward_card and
        // forward_combine send nothing here.
        switch (groupSelectType) {
            case "forward":
                forwardSingleMessages();
                break;
            case "forward_disease":
                // isGroup false marks the target as a single user rather than a group.
                sendDiseaseMessage(singleUserId, false);
                break;
        }
    }

    // 安排关闭对话框和清理
    private void scheduleCloseAndCleanup(BaseInitActivity activity) {
        // One-second delay before the loading indicator is dismissed and, unless a send has already
        // failed, the picker screens are closed. The error branch only dismisses this dialog and
        // leaves the loading indicator up.
        Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ignored -> {
                activity.dismissLoading();
                if (sendFailed) {
                    return;
                }
                ToastUtils.showLong("发送成功");
                finishTargetActivities();
            }, error -> {
                // 统一错误处理
                dismiss();
            });
    }

    // 关闭目标活动
    private void finishTargetActivities() {
        // Mirrors the branch in onConfirm: the group flow closes its group picker, while the
        // one-to-one flow closes both the single-user picker and the search list screen.
        if (TextUtils.isEmpty(singleUserId)) {
            App.getInstance().getLifecycleCallbacks().finishTarget(GroupPickActivity.class);
        } else {
            App.getInstance().getLifecycleCallbacks().finishTarget(GroupSinglePickActivity.class);
            App.getInstance().getLifecycleCallbacks().finishTarget(SearchSigleListActivity.class);
        }
    }

    private void showPreviewDialog(List<EMGroup> groupIds) {
        // The preview takes EMGroup objects rather than ids, so previewGroup resolves them before
        // calling this.
        SelectGroupPreviewDialog dialog = new SelectGroupPreviewDialog(getContext(), groupIds);
        new XPopup.Builder(getContext())
            .asCustom(dialog)
            .show();
    }

    @Override
    public void onCancel() {
    }

    /**
     * Collects the constructor arguments without validating them, so callers must set
     * groupSelectType and, depending on the mode, groupIds, singleUserId with docName, msgIds,
     * emMessage, groupId or diseaContent.
     */
    public static class Builder {
        private Context context;
        private String groupId;
        private EMMessage emMessage;
        private List<String> msgIds;
        private List<String> groupIds;
        private String groupSelectType;
        private String singleUserId;
        private String docName;
        private String diseaContent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder singleUserId(String singleUserId) {
            this.singleUserId = singleUserId;
            return this;
        }

        public Builder diseaContent(String diseaContent) {
            this.diseaContent = diseaContent;
            return this;
        }

        public Builder docName(String id) {
            this.docName = id;
            return this;
        }

        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder emMessage(EMMessage emMessage) {
            this.emMessage = emMessage;
            return this;
        }

        public Builder msgIds(List<String> msgIds) {
            this.msgIds = msgIds;
            return this;
        }

        public Builder groupIds(List<String> groupIds) {
            this.groupIds = groupIds;
            return this;
        }

        public Builder groupSelectType(String groupSelectType) {
            this.groupSelectType = groupSelectType;
            return this;
        }

        public FarwardMessageDialog build() {
            return new FarwardMessageDialog(this); // 传递当前Builder实例
        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        tvGroupCount = findViewById(R.id.tv_group_count);
        mRecycler = findViewById(R.id.mRecycler);
        tvMsgContent = findViewById(R.id.tv_msg_content);
        tvMsgType = findViewById(R.id.tv_msg_type);
        cstPreview = findViewById(R.id.cst_preview);
        imgFile = findViewById(R.id.img_file);
        // Tapping the v_line view or any item in the recipient strip opens the full group preview.
        findViewById(R.id.v_line).setOnClickListener(v -> previewGroup());
        initAdapter();
        // Runs for every type because it also writes the recipient header and, in one-to-one mode,
        // hides the group preview; setUiData then replaces the message body for the chosen type.
        setContent(emMessage);
        setUiData(groupSelectType);
        // Routes the popup's confirm and cancel buttons to this dialog's own onConfirm and
        // onCancel.
        setListener(this, this);

    }

    private void previewGroup() {
        List<EMGroup> emGroups = new ArrayList<>();
        // Ids not found in the local group cache are skipped, so the preview can list fewer groups
        // than the header count.
        for (String id : groupIds) {
            EMGroup group = DemoHelper.getInstance()
                    .getGroupManager()
                    .getGroup(id);
            if (group != null)
                emGroups.add(group);
        }
        showPreviewDialog(emGroups);
    }

    private void setUiData(String type) {
        switch (type) {
            case "forward_card":
                setCardContent();
                break;
            case "forward":
                setContent(emMessage);
                break;
            case "forward_combine":
                setMsgIdsContent(msgIds);
                break;

            case "forward_disease":
                setDiseaseContent();
                break;
        }
    }

    private void setDiseaseContent() {
        resetContentViews();
        // diseaContent must hold JSON matching DiseaCardBean; the card's name goes in the type
        // line and its text in the body line.
        DiseaCardBean diseaCardBaen = GsonUtils.fromJson(diseaContent, DiseaCardBean.class);
        tvMsgType.setVisibility(View.VISIBLE);
        tvMsgContent.setVisibility(View.VISIBLE);
        tvMsgType.setText(diseaCardBaen.diseaName);
        tvMsgContent.setText(diseaCardBaen.content);
    }

    private void setCardContent() {
        resetContentViews();
        tvMsgType.setVisibility(View.VISIBLE);
        tvMsgType.setText("[群名片]");
    }

    private void initAdapter() {
        adapter = new FarwardMessgeAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecycler.setAdapter(adapter);
        adapter.setList(groupIds);
        adapter.setOnItemClickListener((adapter1, view, position) -> previewGroup());
    }

    /**
     * Fits content into maxLine lines, measured with the view's own paint against a width of the
     * screen minus 104dp. When the text overflows, it is cut one character before the start of
     * line maxLine and "..." is appended. For example, with maxLine 2 and the third line starting
     * at index 40, characters 0 to 38 are kept. Emoji codes are turned into images in both
     * branches.
     */
    private void getLastIndexForLimit(TextView textView, int maxLine, String content) {
        TextPaint paint = textView.getPaint();
        int width = ScreenUtils.getScreenWidth() - com.sollario.doctor.picture.tools.ScreenUtils.dip2px(getContext(), 104f);
        StaticLayout mStaticLayout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (mStaticLayout.getLineCount() > maxLine) {
            // 存在放不下的情况,组装为能存放下的size的文字+...
            String s = content.substring(0, mStaticLayout.getLineStart(maxLine) - 1) + "...";
            SpannableStringBuilder spannable = new SpannableStringBuilder(s);
            EaseSmileUtils.addSmiles(getContext(), spannable);
            // The link movement method lets clickable spans in the truncated text respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);
        } else {
            textView.setText(EaseSmileUtils.getSmiledText(getContext(), content), TextView.BufferType.SPANNABLE);
        }
    }


    private void setMsgIdsContent(List<String> msgIds) {
        // A null list leaves the views set by setContent untouched.
        if (msgIds == null)
            return;
        resetContentViews();
        tvMsgType.setVisibility(View.VISIBLE);
        tvMsgType.setText("[合并转发]群聊的聊天记录");
    }

    private void setContent(EMMessage emMessage) {
        if (TextUtils.isEmpty(singleUserId)) {
            tvGroupCount.setText("发送至" + groupIds.size() + "个群");
        } else {
            cstPreview.setVisibility(View.GONE);
            tvGroupCount.setText("发送给" + docName);
        }
        // A null message keeps only the header; for the card, combine and disease types, setUiData
        // fills the body afterwards.
        if (emMessage == null)
            return;
        EMMessage.Type msgType = emMessage.getType();
        // 根据消息类型分发处理
        switch (msgType) {
            case TXT:
                handleTextMessage(emMessage);
                break;
            case IMAGE:
                handleImageMessage(emMessage);
                break;
            case COMBINE:
                handleCombineMessage();
                break;
            default:
                // Any other message type gets no body preview.
                resetContentViews();
        }
    }

    // 处理文本消息
    private void handleTextMessage(EMMessage emMessage) {
        showTextContent();
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
        if (body != null && !TextUtils.isEmpty(body.getMessage())) {
            // The body is limited to two lines; an empty text leaves the content view visible but
            // unchanged.
            getLastIndexForLimit(tvMsgContent, 2, body.getMessage());
        }
    }

    // 处理图片消息
    private void handleImageMessage(EMMessage emMessage) {
        showImageContent();
        EMImageMessageBody body = (EMImageMessageBody) emMessage.getBody();
        // Only received images are resized to the display size computed by EaseImageUtils; sent
        // images keep the size from the layout.
        if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
            ViewGroup.LayoutParams imageShowSizes = EaseImageUtils.getImageShowSize(getContext(), emMessage);
            if (imageShowSizes != null && imgFile != null) {
                ViewGroup.LayoutParams layoutParams = imgFile.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = imageShowSizes.width;
                    layoutParams.height = imageShowSizes.height;
                }
            }
        }
        showImageView(emMessage);
    }

    // 处理合并消息
    private void handleCombineMessage() {
        showCombineMessage();
    }

    // 重置所有内容视图的可见性
    private void resetContentViews() {
        // Each show helper calls this first, so views from an earlier preview don't linger when
        // setUiData redraws the body.
        if (tvMsgType != null)
            tvMsgType.setVisibility(View.GONE);
        if (tvMsgContent != null)
            tvMsgContent.setVisibility(View.GONE);
        if (imgFile != null)
            imgFile.setVisibility(View.GONE);
    }

    private void showTextContent() {
        resetContentViews();
        if (tvMsgContent != null)
            tvMsgContent.setVisibility(View.VISIBLE);
    }

    private void showImageContent() {
        resetContentViews();
        if (imgFile != null)
            imgFile.setVisibility(View.VISIBLE);
    }

    private void showCombineMessage() {
        resetContentViews();
        if (tvMsgType != null) {
            tvMsgType.setVisibility(View.VISIBLE);
            tvMsgType.setText("[聊天记录]群聊的聊天记录");
        }
    }

    //图片路径加载图片
    private void showImageView(EMMessage message) {

        if (imgFile == null || message == null) {
            return;
        }

        // 处理普通图片加载
        EaseImageUtils.showImage(getContext(), imgFile, message);
    }

    /**
     * 创建群名片消息
     */
    private GroupCardBean createGroupCardBean(String id) {
        // The card id comes from the doctorId in the group's extension JSON. If Gson throws while
        // parsing, the raw extension string is used instead, and a null parse result gives an
        // empty id.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
        GroupCardBean card = new GroupCardBean();
        card.setGid(id);
        String cardId;
        try {
            GroupExtensionBean groupExtensionBean = GsonUtils.fromJson(group.getExtension(), GroupExtensionBean.class);
            cardId = groupExtensionBean != null ? groupExtensionBean.getDoctorId() : "";
        } catch (Exception e) {
            cardId = group.getExtension();
        }
        card.setId(cardId);
        card.setGn(group.getGroupName());
        return card;
    }

    /**
     * 发送群名片消息
     */
    private void sendGroupCard(GroupCardBean cardBean, String id) {
        Log.d("gourpCard", "开始发送群名片 groupId:" + id + " 群名片信息:" + cardBean.toJson());
        DemoHelper.getInstance().sendGroupCard("[群名片]", cardBean.toJson(), id);
    }

    /**
     * 发送知识卡片
     */
    private void sendDiseaseMessage(String id) {
        // Always sent with the group flag true; the two-argument overload lets the one-to-one path
        // pass false.
        DemoHelper.getInstance().sendDiseaseCard("[知识信息]", diseaContent, id, true);
    }


    private void sendDiseaseMessage(String id, boolean isGroup) {
        DemoHelper.getInstance().sendDiseaseCard("[知识信息]", diseaContent, id, isGroup);
    }

    /**
     * 发送群名片消息列表
     */
    private void sendGroupCards(List<String> groupIds) {
        // The card describes groupId, not the targets: it is built once, and the same JSON goes to
        // every group in the list.
        GroupCardBean cardBean = createGroupCardBean(groupId);
        for (String s : groupIds) {
            sendGroupCard(cardBean, s);
        }
    }

    /**
     * 转发单条消息
     */
    private void forwardSingleMessage(String id) {
        if (emMessage != null) {
            // Messages flagged as links are rebuilt as a fresh group-chat text message carrying
            // the same text and link_content, and sent without a callback, so their failures never
            // set sendFailed. Other messages go through DemoHelper.forwardMessage, whose error
            // callback sets the flag and shows a toast on the main thread.
            boolean link = emMessage.getBooleanAttribute("link", false);
            if (link) {
                String description = (String) emMessage.getAttributes().get("link_content");
                // The cast assumes a link message has a text body.
                EMMessage message = EMMessage.createTxtSendMessage(((EMTextMessageBody) emMessage.getBody()).getMessage(), id);
                message.setAttribute("link", true);
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setAttribute("link_content", description);
                EMClient.getInstance().chatManager().sendMessage(message);
            } else {
                DemoHelper.getInstance().forwardMessage(id, emMessage, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        sendFailed = true;
                        EaseThreadManager.getInstance().runOnMainThread(() -> ToastUtils.showLong("发送失败"));
                    }
                });
            }
        }
    }

    /**
     * 转发单聊消息
     */
    private void forwardSingleChatMessage(String id) {
        // Same split as forwardSingleMessage, but the rebuilt link message is typed as a
        // one-to-one chat and other messages go through DemoHelper.forwardSingleMessage.
        if (emMessage != null) {
            boolean link = emMessage.getBooleanAttribute("link", false);
            if (link) {
                String description = (String) emMessage.getAttributes().get("link_content");
                EMMessage message = EMMessage.createTxtSendMessage(((EMTextMessageBody) emMessage.getBody()).getMessage(), id);
                message.setAttribute("link", true);
                message.setChatType(EMMessage.ChatType.Chat);
                message.setAttribute("link_content", description);
                EMClient.getInstance().chatManager().sendMessage(message);
            } else {
                DemoHelper.getInstance().forwardSingleMessage(id, emMessage, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        sendFailed = true;
                        EaseThreadManager.getInstance().runOnMainThread(() -> ToastUtils.showLong("发送失败"));
                    }
                });
            }
        }
    }

    /**
     * 单聊转发
     */
    private void forwardSingleMessages() {
        forwardSingleChatMessage(singleUserId);
    }


    /**
     * 向多个群转发单条消息
     */
    private void forwardGroupSingleMessages(List<String> groupMessageIds) {
        for (String s : groupMessageIds) {
            forwardSingleMessage(s);
        }
    }

    /**
     * 转发合并消息
     */
    private void forwardCombineMessage(String id) {
        // Hands the whole msgIds list to DemoHelper as one combined record for this target; a
        // failure sets sendFailed and shows a toast on the main thread.
        DemoHelper.getInstance().forwardCombineMessage(id, msgIds, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                sendFailed = true;
                EaseThreadManager.getInstance().runOnMainThread(() -> ToastUtils.showLong("发送失败"));
            }
        });

    }

    /**
     * 向多个群转发合并消息
     */
    private void forwardGroupCombineMessages(List<String> groupMessageIds) {
        // Each group gets its own combined message; the loop neither waits for nor checks earlier
        // results.
        for (String s : groupMessageIds) {
            forwardCombineMessage(s);
        }
    }

}
