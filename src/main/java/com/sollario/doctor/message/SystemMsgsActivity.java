/*
 * Builds the list once in initData from the chat client's local system conversation. The messages
 * are copied, reversed and handed to the adapter, and an empty list switches the page to its empty
 * state. Unread counts are cleared, and "notify_change" is posted, only when there was something
 * unread. The adapter shows each message's digest text and its formatted time.
 */
package com.sollario.doctor.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.livedatas.LiveDataBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The system notifications (group invitations, applications, ...): the messages of the system
 * conversation, newest first. Opening the screen marks them read.
 */
public class SystemMsgsActivity extends BaseInitActivity {
    /**
     * id of the conversation that holds system notifications (see EaseSystemMsgManager)
     */
    private static final String SYSTEM_CONVERSATION_ID = "em_system";

    private RecyclerView rvSystemMsgs;
    private SystemMsgAdapter adapter;

    /**
     * Takes no extras; everything on this screen comes from the chat client.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SystemMsgsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msgs;
    }

    @Override
    protected void initSystemFit() {
        // The base setup runs first, and then this screen's theme colour and status-bar text are
        // applied over it.
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(getString(R.string.system_msgs_title));
        rvSystemMsgs = findViewById(R.id.rv_system_msgs);
        rvSystemMsgs.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMsgAdapter();
        rvSystemMsgs.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // This is null when the system conversation does not exist locally; the list then stays
        // empty and the empty state is shown.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(SYSTEM_CONVERSATION_ID);
        List<EMMessage> messages = new ArrayList<>();
        if (conversation != null) {
            // The messages are copied into a new list, so reversing them below does not reorder
            // the conversation's own list.
            messages.addAll(conversation.getAllMessages());
            // Opening an already-read list posts nothing, so the conversation lists are not
            // refreshed for no change.
            if (conversation.getUnreadMsgCount() > 0) {
                conversation.markAllMessagesAsRead();
                // The conversation lists refresh their unread counts.
                LiveDataBus.get().with("notify_change").postValue(EaseEvent.create("notify_change", EaseEvent.TYPE.NOTIFY));
            }
        }
        // Reversing the conversation's order gives the newest-first list.
        Collections.reverse(messages);
        adapter.setList(messages);
        if (messages.isEmpty()) {
            // The empty state carries the system_msgs_empty text.
            showPageState(PageStatus.EMPTY, getString(R.string.system_msgs_empty), 0, true);
        } else {
            showPageState(PageStatus.SUCESS, null, 0, true);
        }
    }

    /**
     * Static, so the adapter holds no reference to the activity; it gets its Context from the
     * adapter itself.
     */
    private static class SystemMsgAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {

        SystemMsgAdapter() {
            super(R.layout.item_system_msg);
        }

        @Override
        protected void convert(BaseViewHolder holder, EMMessage item) {
            // getMessageDigest gives a one-line text for any message type. The time comes from the
            // message's epoch milliseconds.
            holder.setText(R.id.tv_system_msg_content, EaseCommonUtils.getMessageDigest(item, getContext()));
            holder.setText(R.id.tv_system_msg_time, EaseDateUtils.getTimestampString(getContext(), new Date(item.getMsgTime())));
        }
    }
}
