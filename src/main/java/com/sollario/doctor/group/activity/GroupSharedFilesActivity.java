/*
 * Lists the group chat's file and picture messages held in this device's message store and opens
 * one on tap. initView builds the list and its adapter. initData moves the database search to a
 * worker thread and hands the sorted result back to the main thread. There it fills the adapter
 * and shows either the list or an empty-state text. A group with no local conversation shows the
 * empty state.
 */
package com.sollario.doctor.group.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 群文件: the files and pictures sent in the group chat, newest first, as this device holds the
 * group's messages. A PDF opens in the app's preview, anything else in the app the system picks.
 */
public class GroupSharedFilesActivity extends BaseInitActivity {
    /**
     * Cap per message type, so one load holds at most 500 files plus 500 pictures.
     */
    private static final int MAX_COUNT = 500;

    private RecyclerView mRecyclerView;

    private String groupId;
    private SharedFileAdapter fileAdapter;

    /**
     * Starts the screen for a group; the id travels as the "group_id" extra that initIntent reads.
     */
    public static void actionStart(Context context, String groupId) {
        Intent intent = new Intent(context, GroupSharedFilesActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_shared_files;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        setTitle("群文件");
        bindPageState(mRecyclerView);
        // The adapter keeps the groupId it gets here, so initIntent must already have stored it;
        // the adapter uses it to look up senders' group nicknames.
        fileAdapter = new SharedFileAdapter(groupId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener((adapter, view, position) -> openFile(fileAdapter.getItem(position)));
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("group_id");
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading state stays until the worker posts its result.
        showPageState(PageStatus.LODING, null, 0, true);
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            List<EMMessage> files = loadFiles();
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                // The search may end after the screen has closed; the result is then dropped.
                if (isFinishing()) {
                    return;
                }
                fileAdapter.setList(files);
                if (files.isEmpty()) {
                    showPageState(PageStatus.EMPTY, "暂无群文件", 0, true);
                } else {
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });
        });
    }

    /**
     * File and picture messages of the group conversation, newest first.
     */
    private List<EMMessage> loadFiles() {
        List<EMMessage> files = new ArrayList<>();
        EMConversation conversation = DemoHelper.getInstance().getConversation(groupId, EMConversation.EMConversationType.GroupChat, false);
        // A missing conversation gives an empty list rather than an error.
        if (conversation == null) {
            return files;
        }
        long now = System.currentTimeMillis();
        // Both searches start at the current time and walk toward older messages, each returning
        // up to MAX_COUNT results.
        files.addAll(conversation.searchMsgFromDB(EMMessage.Type.FILE, now, MAX_COUNT, null, EMConversation.EMSearchDirection.UP));
        files.addAll(conversation.searchMsgFromDB(EMMessage.Type.IMAGE, now, MAX_COUNT, null, EMConversation.EMSearchDirection.UP));
        // The two result sets are merged by time, newest first: a file sent at t=100 and a picture
        // at t=200 come out picture, then file.
        Collections.sort(files, (a, b) -> Long.compare(b.getMsgTime(), a.getMsgTime()));
        return files;
    }

    private void openFile(EMMessage message) {
        // Only file bodies carry a name and location; any other body makes the tap do nothing.
        if (!(message.getBody() instanceof EMFileMessageBody)) {
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        // The remote URL wins over the local URI; with neither, the user is told the file does not
        // exist.
        String path = !TextUtils.isEmpty(body.getRemoteUrl()) ? body.getRemoteUrl()
                : body.getLocalUri() != null ? body.getLocalUri().toString() : null;
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        String name = body.getFileName();
        // Case is ignored, so "Report.PDF" also opens in the preview, which receives the path
        // chosen above.
        if (name != null && name.toLowerCase().endsWith(".pdf")) {
            IntentUtils.startPdfPreviewActivity(this, path);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Here the local URI is preferred, unlike the path above, and the remote URL is used only
        // when no local URI is known.
        intent.setData(body.getLocalUri() != null ? body.getLocalUri() : Uri.parse(path));
        // Lets the receiving app read a content URI it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开该文件的应用");
        }
    }

    /**
     * A row per file: its name, and who sent it when.
     */
    private static class SharedFileAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {
        /**
         * Group id used to look up each sender's nickname within this group.
         */
        private final String groupId;

        SharedFileAdapter(String groupId) {
            super(R.layout.item_group_shared_file);
            this.groupId = groupId;
        }

        @Override
        protected void convert(BaseViewHolder holder, EMMessage item) {
            String name = null;
            if (item.getBody() instanceof EMFileMessageBody) {
                name = ((EMFileMessageBody) item.getBody()).getFileName();
            }
            // A body without a name, or one that is not a file body, shows a fixed placeholder
            // name.
            holder.setText(R.id.tv_file_name, TextUtils.isEmpty(name) ? "未命名文件" : name);
            String sender = item.getFrom();
            // The row shows the sender's group nickname when one is set, else the raw sender id.
            EaseUser user = DemoHelper.getInstance().getUserInfo(sender);
            if (user != null) {
                String nick = GroupUserEntity.parseParent(user).getGroupUserNick(groupId);
                if (!TextUtils.isEmpty(nick)) {
                    sender = nick;
                }
            }
            // Sender and formatted send time are joined with two spaces into one line.
            holder.setText(R.id.tv_file_info, sender + "  " + EaseDateUtils.getTimestampString(getContext(), new Date(item.getMsgTime())));
        }
    }
}
