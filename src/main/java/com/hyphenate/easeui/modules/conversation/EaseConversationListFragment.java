package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.sollario.doctor.R;

import java.util.List;

/**
 * A screen showing the conversation list ({@link #conversationListLayout}). Hooks, in the order
 * they run: {@link #initView(Bundle)}, {@link #initListener()}, {@link #initData()} (loads the
 * list). A tap on a row marks its conversation read and calls {@link #onItemClick(View, int)}; a
 * long press offers pin / unpin / delete, handled by {@link #onMenuItemClick(MenuItem, int)}.
 */
public class EaseConversationListFragment extends Fragment implements EaseBaseRecyclerViewAdapter.OnItemClickListener,
        EaseBaseRecyclerViewAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener,
        EaseConversationListLayout.OnConversationLoadListener, EaseConversationListLayout.OnConversationChangeListener {

    protected Context mContext;
    protected EaseConversationListLayout conversationListLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        conversationListLayout = new EaseConversationListLayout(inflater.getContext());
        root.addView(conversationListLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
        conversationListLayout.setOnItemClickListener(this);
        conversationListLayout.setOnItemLongClickListener(this);
        conversationListLayout.setOnRefreshListener(this);
        conversationListLayout.setOnConversationLoadListener(this);
        conversationListLayout.setOnConversationChangeListener(this);
    }

    public void initData() {
        conversationListLayout.loadDefaultData();
    }

    /**
     * Pulled down: reloads the list.
     */
    @Override
    public void onRefresh() {
        conversationListLayout.loadDefaultData();
    }

    /**
     * A row was tapped; its conversation has been marked read.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position >= 0) {
            conversationListLayout.makeConversationRead(position, conversationListLayout.getItem(position));
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        EaseConversationInfo info = conversationListLayout.getItem(position);
        if (info == null || !(info.getInfo() instanceof EMConversation) || getContext() == null) {
            return false;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        Menu items = menu.getMenu();
        if (info.isTop()) {
            items.add(Menu.NONE, R.id.action_con_cancel_top, 0, "取消置顶");
        } else {
            items.add(Menu.NONE, R.id.action_con_make_top, 0, "置顶");
        }
        items.add(Menu.NONE, R.id.action_con_delete, 1, "删除会话");
        menu.setOnMenuItemClickListener(item -> onMenuItemClick(item, position));
        menu.show();
        return true;
    }

    /**
     * An entry of a row's long-press menu was picked; answers whether it was handled.
     */
    public boolean onMenuItemClick(MenuItem item, int position) {
        return false;
    }

    /**
     * The list has been loaded.
     */
    @Override
    public void loadDataFinish(List<EaseConversationInfo> data) {
    }

    /**
     * A row changed (read or deleted).
     */
    @Override
    public void notifyItemChange(int position) {
    }

    /**
     * The order of the rows changed (pinned or unpinned).
     */
    @Override
    public void notifyAllChange() {
    }
}
