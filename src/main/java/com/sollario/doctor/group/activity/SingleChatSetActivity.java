/*
 * Sets up a one-to-one chat's settings screen. initView finds the views and the clear row;
 * initData then reads the other user's id from the intent, shows their avatar and name, and ties
 * the pin switch to the conversation's extension field, where a timestamp means pinned. Changing
 * the pin posts "group_change" on the event bus. Clearing asks for confirmation, deletes the local
 * messages, shows loading and calls removeChat. The removeChatObs observer, registered in
 * initData, hides the loading, so initData must run before any clear.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;


import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

/**
 * 聊天设置 of a one-to-one chat ("uids" is the other user): who it is, pinning the conversation and
 * clearing its history (on this device and, through removeChat, on the server).
 */
public class SingleChatSetActivity extends BaseInitActivity {

    private ImageView imgAvatar;
    private TextView tvName;
    private Switch switchTop;

    /**
     * Read from the "uids" extra in initData; used as the conversation id, the profile key and the
     * argument of removeChat.
     */
    private String uid;
    private EMConversation conversation;
    private UserViewModel userViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_chat_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        imgAvatar = findViewById(R.id.img_avatar);
        tvName = findViewById(R.id.tv_name);
        switchTop = findViewById(R.id.switch_top);
        // Only opens the confirm popup; nothing is cleared until the user confirms.
        findViewById(R.id.tv_clear).setOnClickListener(v -> onClick());
        setTitle("聊天设置");
    }

    @Override
    protected void initData() {
        super.initData();
        uid = getIntent().getStringExtra("uids");
        showUser();
        // Created when missing, so the pin switch always has a conversation to write to.
        conversation = DemoHelper.getInstance().getConversation(uid, EMConversation.EMConversationType.Chat, true);
        // Holds the pin time in milliseconds, or an empty string when the chat is not pinned.
        String timestamp = conversation.getExtField();
        switchTop.setChecked(!TextUtils.isEmpty(timestamp) && EaseCommonUtils.isTimestamp(timestamp));
        // Set after the initial state, so showing it sends nothing.
        switchTop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Pinning stores the current time; unpinning stores an empty string, which the check
            // above reads as not pinned.
            conversation.setExtField(isChecked ? String.valueOf(System.currentTimeMillis()) : "");
            LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.MSG_TOP));
        });

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Loading is hidden whether the server removal succeeds or fails; the local messages stay
        // cleared either way.
        userViewModel.removeChatObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                dismissLoading();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        }));
    }

    private void showUser() {
        EaseUser user = DemoHelper.getInstance().getUserInfo(uid);
        // With no stored profile, or an empty avatar, the base avatar URL derived from the user id
        // is used.
        String avatar = user != null ? user.getAvatar() : null;
        if (TextUtils.isEmpty(avatar)) {
            avatar = EaseCommonUtils.getBaseAvatarUrl(uid);
        }
        ImageLoaderUtil.getInstance().loadImageConers(this, avatar, 5, imgAvatar, R.drawable.ease_default_avatar);
        // Falls back to the user id when there is no profile or its nickname is empty.
        tvName.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : uid);
    }

    public void onClick() {
        // Confirming runs clearHistory; cancelling only closes the popup.
        new XPopup.Builder(this)
                .asConfirm(null, "确定清空和TA的聊天记录吗？", "取消", "确定", this::clearHistory, null, false)
                .show();
    }

    /**
     * The local messages go at once; the chat lists are told on "message_change".
     */
    private void clearHistory() {
        conversation.clearAllMessages();
        LiveDataBus.get().with("message_change").postValue(EaseEvent.create("message_change", EaseEvent.TYPE.MESSAGE));
        showLoading();
        // Comes after the local clear and the broadcast, so the chat lists update even when the
        // server call fails.
        userViewModel.removeChat(uid);
    }
}
