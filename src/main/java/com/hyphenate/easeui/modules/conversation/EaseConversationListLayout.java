package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation list: the signed-in user's conversations, pinned ones first, then by the time
 * of the last message, newest first. A conversation is pinned by storing the pin time in its
 * ext field. While attached to a window the list reloads when messages arrive.
 */
public class EaseConversationListLayout extends FrameLayout {
    private final SwipeRefreshLayout srlRefresh;
    private final RecyclerView rvList;
    private final EaseConversationListAdapter listAdapter;
    private final EaseConversationSetStyle setStyle = new EaseConversationSetStyle();
    private OnConversationLoadListener loadListener;
    private OnConversationChangeListener changeListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private boolean listening;

    /**
     * Told each time the list has been loaded from the chat SDK.
     */
    public interface OnConversationLoadListener {
        void loadDataFinish(List<EaseConversationInfo> data);

        default void loadDataFail(String message) {
        }
    }

    /**
     * Told when rows change here (pinned, unpinned, deleted, read).
     */
    public interface OnConversationChangeListener {
        void notifyItemChange(int position);

        void notifyAllChange();
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            reload();
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            reload();
        }
    };

    public EaseConversationListLayout(@NonNull Context context) {
        this(context, null);
    }

    public EaseConversationListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseConversationListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        srlRefresh = new SwipeRefreshLayout(context);
        rvList = new RecyclerView(context);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        listAdapter = new EaseConversationListAdapter();
        listAdapter.setItemStyle(setStyle);
        rvList.setAdapter(listAdapter);
        srlRefresh.addView(rvList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(srlRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        srlRefresh.setOnRefreshListener(this::loadDefaultData);
    }

    /**
     * Reads the conversations from the chat SDK (off the main thread) and shows them.
     */
    public void loadDefaultData() {
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            List<EaseConversationInfo> data = new ArrayList<>();
            try {
                for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                    EaseConversationInfo info = toInfo(conversation);
                    if (info != null) {
                        data.add(info);
                    }
                }
                Collections.sort(data);
            } catch (Exception e) {
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    srlRefresh.setRefreshing(false);
                    if (loadListener != null) {
                        loadListener.loadDataFail(e.getMessage());
                    }
                });
                return;
            }
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                setData(data);
                if (loadListener != null) {
                    loadListener.loadDataFinish(data);
                }
            });
        });
    }

    /**
     * The row of a conversation; a conversation with no message that is not pinned has none.
     */
    private EaseConversationInfo toInfo(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        long lastTime = last == null ? 0 : last.getMsgTime();
        String ext = conversation.getExtField();
        boolean top = !TextUtils.isEmpty(ext) && EaseCommonUtils.isTimestamp(ext);
        if (last == null && !top) {
            return null;
        }
        EaseConversationInfo info = new EaseConversationInfo();
        info.setInfo(conversation);
        info.setTop(top);
        long time = lastTime;
        if (top) {
            try {
                time = Math.max(lastTime, Long.parseLong(ext));
            } catch (NumberFormatException ignored) {
            }
        }
        info.setTimestamp(time);
        return info;
    }

    /**
     * Shows these rows as they are.
     */
    public void setData(List<EaseConversationInfo> data) {
        srlRefresh.setRefreshing(false);
        listAdapter.setData(data);
    }

    public List<EaseConversationInfo> getData() {
        List<EaseConversationInfo> data = listAdapter.getData();
        return data == null ? new ArrayList<>() : data;
    }

    public EaseConversationInfo getItem(int position) {
        return listAdapter.getItem(position);
    }

    /**
     * Pins the conversation to the top (its ext field holds the pin time).
     */
    public void makeConversationTop(int position, EaseConversationInfo info) {
        if (info == null || !(info.getInfo() instanceof EMConversation)) {
            return;
        }
        long now = System.currentTimeMillis();
        ((EMConversation) info.getInfo()).setExtField(String.valueOf(now));
        info.setTop(true);
        info.setTimestamp(now);
        resort();
    }

    /**
     * Unpins the conversation; it sorts by its last message again.
     */
    public void cancelConversationTop(int position, EaseConversationInfo info) {
        if (info == null || !(info.getInfo() instanceof EMConversation)) {
            return;
        }
        EMConversation conversation = (EMConversation) info.getInfo();
        conversation.setExtField("");
        info.setTop(false);
        EMMessage last = conversation.getLastMessage();
        info.setTimestamp(last == null ? 0 : last.getMsgTime());
        resort();
    }

    /**
     * Deletes the conversation with its messages and removes its row.
     */
    public void deleteConversation(int position, EaseConversationInfo info) {
        if (info == null) {
            return;
        }
        if (info.getInfo() instanceof EMConversation) {
            EMClient.getInstance().chatManager().deleteConversation(
                    ((EMConversation) info.getInfo()).conversationId(), true);
        }
        List<EaseConversationInfo> data = new ArrayList<>(getData());
        data.remove(info);
        listAdapter.setData(data);
        if (changeListener != null) {
            changeListener.notifyItemChange(position);
        }
    }

    /**
     * Marks the conversation of the row read and redraws the row.
     */
    public void makeConversationRead(int position, EaseConversationInfo info) {
        if (info == null || !(info.getInfo() instanceof EMConversation)) {
            return;
        }
        EMConversation conversation = (EMConversation) info.getInfo();
        if (conversation.getUnreadMsgCount() == 0) {
            return;
        }
        conversation.markAllMessagesAsRead();
        listAdapter.notifyItemChanged(position);
        if (changeListener != null) {
            changeListener.notifyItemChange(position);
        }
    }

    private void resort() {
        List<EaseConversationInfo> data = new ArrayList<>(getData());
        Collections.sort(data);
        listAdapter.setData(data);
        if (changeListener != null) {
            changeListener.notifyAllChange();
        }
    }

    public EaseConversationListAdapter getListAdapter() {
        return listAdapter;
    }

    public RecyclerView getListView() {
        return rvList;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return srlRefresh;
    }

    public void setOnItemClickListener(EaseBaseRecyclerViewAdapter.OnItemClickListener listener) {
        listAdapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(EaseBaseRecyclerViewAdapter.OnItemLongClickListener listener) {
        listAdapter.setOnItemLongClickListener(listener);
    }

    public void setOnConversationLoadListener(OnConversationLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnConversationChangeListener(OnConversationChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * What pulling down (and an arriving message) reloads; by default {@link #loadDefaultData()}.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.refreshListener = listener;
        srlRefresh.setOnRefreshListener(listener != null ? listener : this::loadDefaultData);
    }

    private void reload() {
        EaseThreadManager.getInstance().runOnMainThread(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            } else {
                loadDefaultData();
            }
        });
    }

    // ---- row style ----

    public void setAvatarSize(float avatarSize) {
        setStyle.setAvatarSize(avatarSize);
        listAdapter.notifyDataSetChanged();
    }

    public void setAvatarShapeType(EaseImageView.ShapeType shapeType) {
        setStyle.setShapeType(shapeType);
        listAdapter.notifyDataSetChanged();
    }

    public void setAvatarRadius(int radius) {
        setStyle.setAvatarRadius(radius);
        listAdapter.notifyDataSetChanged();
    }

    public void setTitleTextColor(int color) {
        setStyle.setTitleTextColor(color);
        listAdapter.notifyDataSetChanged();
    }

    public void setTitleTextSize(float size) {
        setStyle.setTitleTextSize(size);
        listAdapter.notifyDataSetChanged();
    }

    public void setContentTextColor(int color) {
        setStyle.setContentTextColor(color);
        listAdapter.notifyDataSetChanged();
    }

    public void hideUnreadDot(boolean hide) {
        setStyle.setHideUnreadDot(hide);
        listAdapter.notifyDataSetChanged();
    }

    public void showUnreadDotPosition(EaseConversationSetStyle.UnreadDotPosition position) {
        setStyle.setUnreadDotPosition(position);
        listAdapter.notifyDataSetChanged();
    }

    public EaseConversationSetStyle getSetStyle() {
        return setStyle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!listening) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            listening = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listening) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            listening = false;
        }
        super.onDetachedFromWindow();
    }
}
