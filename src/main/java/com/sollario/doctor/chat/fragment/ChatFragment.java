package com.sollario.doctor.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.forward.EaseChatMessageMultiSelectHelper;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.delegates.ChatChainAdapterDelegate;
import com.sollario.doctor.chat.delegates.ChatCombineAdapterDelegate;
import com.sollario.doctor.chat.delegates.ChatDiseaCardAdapterDelegate;
import com.sollario.doctor.chat.delegates.ChatGroupCardAdapterDelegate;
import com.sollario.doctor.chat.delegates.ChatLinkCardAdapterDelegate;
import com.sollario.doctor.chat.delegates.ChatMedicalAdapterDelegate;
import com.sollario.doctor.chat.delegates.EaseImageAdapterDelegate;
import com.sollario.doctor.chat.viewholder.ChatNotificationViewHolder;
import com.sollario.doctor.chat.viewholder.ChatUserCardViewHolder;
import com.sollario.doctor.chat.views.ChatRowNotification;
import com.sollario.doctor.chat.views.chatRowUserCard;
import com.sollario.doctor.common.db.entity.GroupGhChannelInfo;
import com.sollario.doctor.common.db.entity.RequstRecallMessageBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.group.PinMessageController;
import com.sollario.doctor.group.activity.ChainActivity;
import com.sollario.doctor.login.viewmodels.PinViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.quickanswer.QuickAnwserBean;
import com.sollario.doctor.utils.IntentUtils;
import com.sollario.doctor.utils.MsgUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation of ChatActivity: the chat kit's EaseChatLayout for the conversation id and chat
 * type in the arguments, with the app's own message rows (medical record, disease card, group
 * card, link card, chain, combined forward, image, user card, notification). A long press on a
 * message offers copy, forward, multi-select, delete, recall and (group owner) pin; in
 * multi-select the bottom menu forwards the picked messages as one combined message or deletes
 * them. A group shows its pinned message above the list. The quick-reply button puts a canned
 * reply into the input box; the picture button sends pictures picked in the gallery, and in a
 * group its owner or an admin starts a chain (接龙) from the chain button. A message can also be
 * forwarded to a private chat, picked in the private-chat lists.
 */
public class ChatFragment extends BaseInitFragment implements OnChatLayoutListener {
    /**
     * Request code of the quick-reply screen (IntentUtils.startQuickAnwserActivity).
     */
    private static final int REQUEST_CODE_QUICK_ANSWER = 104;
    /**
     * Own messages can be recalled for this long after they were sent.
     */
    private static final long RECALL_LIMIT = 2 * 60 * 1000;
    /**
     * Pictures picked at once in the gallery.
     */
    private static final int MAX_PICTURES = 9;

    public EaseChatLayout chatLayout;
    private View extendMenu;
    private View multiSelectMenu;

    private String conversationId;
    private int chatType;
    private String historyMsgId;
    private String groupCategory;
    private OnFragmentInfoListener infoListener;
    private UserViewModel userViewModel;
    private PinViewModel pinViewModel;
    /**
     * The pinned message shown above the list; groups only.
     */
    private PinMessageController pinController;
    private EMMessage pinnedMessage;
    /**
     * The message whose recall the server is asked for.
     */
    private String pendingRecallMsgId;
    /**
     * The gallery: the pictures picked come back here and are sent to the conversation.
     */
    private final ActivityResultLauncher<Intent> pictureLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    sendPictures(PictureSelector.obtainSelectorList(result.getData()));
                }
            });

    /**
     * What the chat screen hears from the conversation: errors, failed sends and the other side's
     * typing.
     */
    public interface OnFragmentInfoListener {
        void onChatError(int code, String errorMsg);

        /**
         * A message to show in front of the chat: the pinned message was tapped.
         */
        void onChatError(int code, String errorMsg, EMMessage msg);

        /**
         * "TypingBegin" or "TypingEnd".
         */
        void onOtherTyping(String action);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getString(EaseConstant.EXTRA_CONVERSATION_ID);
            chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            historyMsgId = args.getString("history_msg_id");
        }
        chatLayout = findViewById(R.id.layout_chat);
        extendMenu = findViewById(R.id.ll_chat_extend_menu);
        multiSelectMenu = findViewById(R.id.ll_multi_select_menu);
        chatLayout.init(conversationId, chatType);
        addMessageDelegates();
    }

    /**
     * The app's rows. The first delegate that claims a message shows it, so the rows keyed on an
     * extension attribute come before any row keyed on the message type alone.
     */
    private void addMessageDelegates() {
        chatLayout.addDelegate(new ChatMedicalAdapterDelegate());
        chatLayout.addDelegate(new ChatDiseaCardAdapterDelegate());
        chatLayout.addDelegate(new ChatGroupCardAdapterDelegate());
        chatLayout.addDelegate(new ChatLinkCardAdapterDelegate());
        chatLayout.addDelegate(new ChatChainAdapterDelegate());
        chatLayout.addDelegate(new ChatNotificationAdapterDelegate());
        chatLayout.addDelegate(new ChatCombineAdapterDelegate());
        chatLayout.addDelegate(new EaseImageAdapterDelegate());
        chatLayout.addDelegate(new ChatUserCardAdapterDelegate());
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The group's category (expert or ordinary group) goes to the group settings screen.
        userViewModel.getGhChannelInfoObs().observe(getViewLifecycleOwner(), resource ->
                parseResource(resource, new OnResourceParseCallback<Result<GroupGhChannelInfo>>(true) {
                    @Override
                    public void onSuccess(Result<GroupGhChannelInfo> data) {
                        if (data != null && data.isSuccess() && data.getResult() != null) {
                            groupCategory = data.getResult().getGroupCategory();
                        }
                    }
                }));
        // A message recalled by a group owner or admin through the server.
        userViewModel.messageRecallObs().observe(getViewLifecycleOwner(), resource ->
                parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        if (data != null && data.isSuccess()) {
                            EMConversation conversation = chatLayout.getConversation();
                            if (conversation != null && pendingRecallMsgId != null) {
                                conversation.removeMessage(pendingRecallMsgId);
                            }
                            pendingRecallMsgId = null;
                            chatLayout.getChatMessageListLayout().refreshMessages();
                            LiveDataBus.get().with("message_change").postValue(EaseEvent.create("message_change", EaseEvent.TYPE.MESSAGE));
                        } else if (data != null) {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                }));
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            initPinnedMessage();
        }
    }

    /**
     * The group's pinned message sits above the list; tapping it shows it in front, and the group
     * owner can pin a message (long-press menu) or take the pin away (its close mark).
     */
    private void initPinnedMessage() {
        pinViewModel = new ViewModelProvider(this).get(PinViewModel.class);
        pinController = new PinMessageController(getContext(), chatLayout, conversationId, isGroupOwner(), pinViewModel);
        pinController.setData(null);
        pinController.setOnPinMessageListener(new PinMessageController.OnPinMessageListener() {
            @Override
            public void onClick(EMMessage pinMessage) {
                if (infoListener != null && pinMessage != null) {
                    infoListener.onChatError(0, null, pinMessage);
                }
            }

            @Override
            public void onPinMessageEelete() {
                if (pinnedMessage != null) {
                    pinViewModel.unPinMessage(pinnedMessage.getMsgId());
                }
            }
        });
        pinViewModel.getMessageListObs().observe(getViewLifecycleOwner(), resource ->
                parseResource(resource, new OnResourceParseCallback<List<EMMessage>>(true) {
                    @Override
                    public void onSuccess(List<EMMessage> data) {
                        // The latest pinned message comes first.
                        pinnedMessage = data == null || data.isEmpty() ? null : data.get(0);
                        pinController.setData(pinnedMessage);
                    }
                }));
        pinViewModel.getPinMessageObs().observe(getViewLifecycleOwner(), resource ->
                parseResource(resource, new OnResourceParseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        pinController.fetchPinnedMessagesFromServer();
                    }
                }));
        pinViewModel.getUnPinMessageObs().observe(getViewLifecycleOwner(), resource ->
                parseResource(resource, new OnResourceParseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        pinController.fetchPinnedMessagesFromServer();
                    }
                }));
    }

    @Override
    protected void initListener() {
        super.initListener();
        chatLayout.setOnChatLayoutListener(this);
        // Group messages carry the sender's group nickname and avatar.
        chatLayout.setOnAddMsgAttrsBeforeSendEvent(message -> {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                MsgUtil.addMsgAttrsBeforeSend(message, conversationId);
            }
        });
        findViewById(R.id.tv_quick_answer).setOnClickListener(v -> IntentUtils.startQuickAnwserActivity(this));
        findViewById(R.id.tv_send_image).setOnClickListener(v -> PhotoHelper.getInstance().openPictre(getActivity(),
                false, false, true, MAX_PICTURES, null, pictureLauncher));
        View chainButton = findViewById(R.id.tv_create_chain);
        chainButton.setVisibility(chatType == EaseConstant.CHATTYPE_GROUP && isGroupManager() ? View.VISIBLE : View.GONE);
        chainButton.setOnClickListener(v -> IntentUtils.startChainActivity(getContext(), null, conversationId, ChainActivity.ACTION_CREAT));
        findViewById(R.id.tv_multi_forward).setOnClickListener(v -> forwardSelectedMessages());
        findViewById(R.id.tv_multi_delete).setOnClickListener(v -> deleteSelectedMessages());
    }

    @Override
    protected void initData() {
        super.initData();
        chatLayout.loadDefaultData();
        // Opened from a search or history result: show that message.
        if (!TextUtils.isEmpty(historyMsgId)) {
            chatLayout.getChatMessageListLayout().moveToTarget(historyMsgId);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            userViewModel.ghChannelInfo(conversationId);
            pinController.fetchPinnedMessagesFromServer();
        }
    }

    public void setOnFragmentInfoListener(OnFragmentInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * "0" for an expert group, "1" for an ordinary group; null until the server answered (and for
     * single chats).
     */
    public String getGroupCategory() {
        return groupCategory;
    }

    /**
     * Sends a medical record to the conversation: a text message (text shows where records are
     * not understood) with "medical" = true and the record JSON in "medical_content".
     */
    public void sendTxtNewMessage(String text, String extJson, String to) {
        EMMessage message = EMMessage.createTxtSendMessage(text, TextUtils.isEmpty(to) ? conversationId : to);
        message.setAttribute("medical", true);
        message.setAttribute("medical_content", extJson);
        chatLayout.sendMessage(message);
    }

    /**
     * Shows the multi-select menu (forward, delete) in place of the input bar, or the other way
     * round.
     */
    public void setMultiSelectMenuVisble(boolean visible) {
        if (multiSelectMenu == null) {
            return;
        }
        multiSelectMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        extendMenu.setVisibility(visible ? View.GONE : View.VISIBLE);
        chatLayout.setInputMenuVisible(!visible);
    }

    // ---- what the chat layout reports ----

    @Override
    public void onChatError(int code, String errorMsg) {
        if (infoListener != null) {
            infoListener.onChatError(code, errorMsg);
        }
    }

    /**
     * Sending the message failed: reported like any other error (the message shows its failed
     * mark, which sends it again).
     */
    @Override
    public void onChatError(int code, String errorMsg, EMMessage message) {
        onChatError(code, errorMsg);
    }

    @Override
    public void onOtherTyping(String action) {
        if (infoListener != null) {
            infoListener.onOtherTyping(action);
        }
    }

    @Override
    public void onUserAvatarClick(String username) {
        // In a group a member's avatar opens the member's page; single chats have nothing to open.
        if (chatType == EaseConstant.CHATTYPE_GROUP && !TextUtils.isEmpty(username) && getActivity() != null) {
            IntentUtils.startGroupUserInfoActivity(getActivity(), conversationId, username, groupCategory);
        }
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        if (message == null || getContext() == null) {
            return false;
        }
        showMessageMenu(v, message);
        return true;
    }

    // ---- long-press menu ----

    private static final int MENU_COPY = 1;
    private static final int MENU_FORWARD = 2;
    private static final int MENU_MULTI_SELECT = 3;
    private static final int MENU_DELETE = 4;
    private static final int MENU_RECALL = 5;
    private static final int MENU_PIN = 6;
    private static final int MENU_FORWARD_PRIVATE = 7;

    private void showMessageMenu(View anchor, EMMessage message) {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        Menu menu = popupMenu.getMenu();
        if (message.getType() == EMMessage.Type.TXT && isPlainText(message)) {
            menu.add(Menu.NONE, MENU_COPY, Menu.NONE, R.string.chat_menu_copy);
        }
        if (message.status() == EMMessage.Status.SUCCESS) {
            menu.add(Menu.NONE, MENU_FORWARD, Menu.NONE, R.string.chat_menu_forward);
            menu.add(Menu.NONE, MENU_FORWARD_PRIVATE, Menu.NONE, R.string.chat_menu_forward_private);
            menu.add(Menu.NONE, MENU_MULTI_SELECT, Menu.NONE, R.string.chat_menu_multi_select);
        }
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.chat_menu_delete);
        if (canRecall(message)) {
            menu.add(Menu.NONE, MENU_RECALL, Menu.NONE, R.string.chat_menu_recall);
        }
        if (pinController != null && isGroupOwner() && message.status() == EMMessage.Status.SUCCESS) {
            menu.add(Menu.NONE, MENU_PIN, Menu.NONE, R.string.chat_menu_pin);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case MENU_COPY:
                    ClipboardUtils.copyText(((EMTextMessageBody) message.getBody()).getMessage());
                    ToastUtils.showShort(R.string.chat_copied);
                    return true;
                case MENU_FORWARD:
                    IntentUtils.startGroupPickActivity(getContext(), null, null, message, null, conversationId, "forward");
                    return true;
                case MENU_FORWARD_PRIVATE:
                    IntentUtils.startChatSigleCommonActivity(getActivity(), 0, message, "forward", null);
                    return true;
                case MENU_MULTI_SELECT:
                    startMultiSelect(message);
                    return true;
                case MENU_DELETE:
                    chatLayout.deleteMessage(message);
                    LiveDataBus.get().with("message_change").postValue(EaseEvent.create("message_change", EaseEvent.TYPE.MESSAGE));
                    return true;
                case MENU_RECALL:
                    recallMessage(message);
                    return true;
                case MENU_PIN:
                    pinController.pinMessage(message.getMsgId());
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }

    /**
     * A text message shown as text: the card messages are text messages too, but carry their
     * content in extension attributes.
     */
    private boolean isPlainText(EMMessage message) {
        return !message.getBooleanAttribute("medical", false)
                && !message.getBooleanAttribute("group_disease", false)
                && !message.getBooleanAttribute("group", false)
                && !message.getBooleanAttribute("link", false)
                && !message.getBooleanAttribute("customeChain", false)
                && !message.getBooleanAttribute("em_notification_type", false);
    }

    /**
     * Own sent messages for a short while after sending; in a group the owner and the admins may
     * recall any message.
     */
    private boolean canRecall(EMMessage message) {
        if (message.status() != EMMessage.Status.SUCCESS) {
            return false;
        }
        if (message.direct() == EMMessage.Direct.SEND
                && System.currentTimeMillis() - message.getMsgTime() <= RECALL_LIMIT) {
            return true;
        }
        return chatType == EaseConstant.CHATTYPE_GROUP && isGroupManager();
    }

    private boolean isGroupOwner() {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
        return group != null && TextUtils.equals(EMClient.getInstance().getCurrentUser(), group.getOwner());
    }

    private boolean isGroupManager() {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
        String me = EMClient.getInstance().getCurrentUser();
        return group != null && me != null
                && (me.equals(group.getOwner()) || group.getAdminList().contains(me));
    }

    private void recallMessage(EMMessage message) {
        if (message.direct() == EMMessage.Direct.SEND
                && System.currentTimeMillis() - message.getMsgTime() <= RECALL_LIMIT) {
            EMClient.getInstance().chatManager().asyncRecallMessage(message, new EMCallBack() {
                @Override
                public void onSuccess() {
                    chatLayout.getChatMessageListLayout().refreshMessages();
                    LiveDataBus.get().with("message_change").postValue(EaseEvent.create("message_change", EaseEvent.TYPE.MESSAGE));
                }

                @Override
                public void onError(int code, String error) {
                    EaseThreadManager.getInstance().runOnMainThread(() -> ToastUtils.showShort(R.string.chat_recall_failed));
                }
            });
        } else {
            // Another member's message: the group's owner or admin recalls it through the server;
            // once the server agreed it is taken out of this device's copy too.
            RequstRecallMessageBean bean = new RequstRecallMessageBean();
            bean.gid = conversationId;
            bean.msgIds = Collections.singletonList(message.getMsgId());
            pendingRecallMsgId = message.getMsgId();
            userViewModel.messageRecall(bean);
        }
    }

    /**
     * Each picked picture goes out as an image message, from the gallery's compressed copy when it
     * made one.
     */
    private void sendPictures(List<LocalMedia> pictures) {
        for (LocalMedia media : pictures) {
            if (media.getMimeType() == null || !media.getMimeType().startsWith("image")) {
                continue;
            }
            String path = media.getAvailablePath();
            if (!path.startsWith("content://") && !path.startsWith("file://")) {
                path = "file://" + path;
            }
            chatLayout.sendMessage(EMMessage.createImageSendMessage(Uri.parse(path), false, conversationId));
        }
    }

    // ---- multi-select ----

    private void startMultiSelect(EMMessage message) {
        EaseChatMessageMultiSelectHelper helper = EaseChatMessageMultiSelectHelper.getInstance();
        helper.clear(getContext(), conversationId);
        helper.setMultiStyle(getContext(), conversationId, true);
        helper.addChatMessage(getContext(), conversationId, message.getMsgId());
        chatLayout.getChatMessageListLayout().refreshMessages();
        setMultiSelectMenuVisble(true);
        if (getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).isMultipleSelect(true);
        }
    }

    /**
     * Leaves multi-select through the chat screen, which also clears the selection.
     */
    private void endMultiSelect() {
        if (getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).resetMultiStyle();
        } else {
            EaseChatMessageMultiSelectHelper.getInstance().setMultiStyle(getContext(), conversationId, false);
            EaseChatMessageMultiSelectHelper.getInstance().clear(getContext(), conversationId);
            chatLayout.getChatMessageListLayout().refreshMessages();
            setMultiSelectMenuVisble(false);
        }
    }

    /**
     * The picked messages go out as one combined message, oldest first, to the groups picked on
     * the next screen; the ids travel with it, so multi-select ends here.
     */
    private void forwardSelectedMessages() {
        List<String> ids = EaseChatMessageMultiSelectHelper.getInstance().getSortedMessages(getContext(), conversationId);
        if (ids.isEmpty()) {
            ToastUtils.showShort(R.string.chat_nothing_selected);
            return;
        }
        IntentUtils.startGroupPickActivity(getContext(), null, null, null, new ArrayList<>(ids), conversationId, "forward_combine");
        endMultiSelect();
    }

    private void deleteSelectedMessages() {
        List<String> ids = EaseChatMessageMultiSelectHelper.getInstance().getSelectedMessageIds(getContext(), conversationId);
        if (ids.isEmpty()) {
            ToastUtils.showShort(R.string.chat_nothing_selected);
            return;
        }
        EMConversation conversation = chatLayout.getConversation();
        if (conversation != null) {
            for (String id : ids) {
                conversation.removeMessage(id);
            }
        }
        endMultiSelect();
        LiveDataBus.get().with("message_change").postValue(EaseEvent.create("message_change", EaseEvent.TYPE.MESSAGE));
    }

    // ---- quick replies ----

    /**
     * The reply picked on the quick-reply screen is put into the input box (not sent), where it can
     * still be edited. The screen hands it back under "quick_anwsedr", as a QuickAnwserBean or as
     * its text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_QUICK_ANSWER || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String content = null;
        Serializable extra = data.getSerializableExtra("quick_anwsedr");
        if (extra instanceof QuickAnwserBean) {
            content = ((QuickAnwserBean) extra).getContent();
        } else if (extra instanceof String) {
            content = (String) extra;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EditText editText = chatLayout.getChatInputMenu().getEditText();
        editText.setText(content);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
    }

    @Override
    public void onDestroyView() {
        // Multi-select does not outlive the screen.
        EaseChatMessageMultiSelectHelper.getInstance().setMultiStyle(getContext(), conversationId, false);
        EaseChatMessageMultiSelectHelper.getInstance().clear(getContext(), conversationId);
        super.onDestroyView();
    }

    // ---- rows without a delegate class of their own ----

    /**
     * Local notices of the group (a member joined, ...): text messages with
     * "em_notification_type" = true.
     */
    private static class ChatNotificationAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
        @Override
        public boolean isForViewType(EMMessage item, int position) {
            return item.getType() == EMMessage.Type.TXT && item.getBooleanAttribute("em_notification_type", false);
        }

        @Override
        protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
            return new ChatRowNotification(parent.getContext(), isSender);
        }

        @Override
        protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
            return new ChatNotificationViewHolder(view, itemClickListener);
        }
    }

    /**
     * A user's card: custom messages with the event "userCard".
     */
    private static class ChatUserCardAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
        @Override
        public boolean isForViewType(EMMessage item, int position) {
            return item.getType() == EMMessage.Type.CUSTOM && item.getBody() instanceof EMCustomMessageBody
                    && "userCard".equals(((EMCustomMessageBody) item.getBody()).event());
        }

        @Override
        protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
            return new chatRowUserCard(parent.getContext(), isSender);
        }

        @Override
        protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
            return new ChatUserCardViewHolder(view, itemClickListener);
        }
    }
}
