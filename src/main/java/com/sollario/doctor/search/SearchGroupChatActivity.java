/*
 * Searches the locally stored messages of one group conversation for a typed keyword and lists the
 * hits; tapping a hit opens the chat history at that message. actionStart puts the group id into
 * the intent, and initIntent reads it back. initView builds the list with its empty page held
 * back, and initListener routes the keyboard's search key and the search button to search().
 * search() queries the conversation on the IO thread, then on the main thread gives the adapter
 * the keyword, its empty page and the data, in that order.
 */
package com.sollario.doctor.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.activity.ChatHistoryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查找聊天记录 of a group: the text messages holding the keyword, newest first; a hit opens the
 * chat history at that message.
 */
public class SearchGroupChatActivity extends BaseInitActivity {
    /**
     * Caps the hits one search returns at 200; any further matches are not listed.
     */
    private static final int MAX_COUNT = 200;

    private EditText etSearch;
    private ImageView imgClear;
    private RecyclerView mRecyclerView;

    private String groupId;
    private SearchMessageAdapter messageAdapter;

    /**
     * Callers must pass the group id under "group_id", the key initIntent reads back.
     */
    public static void actionStart(Context context, String groupId) {
        Intent intent = new Intent(context, SearchGroupChatActivity.class);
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
        return R.layout.activity_search_group_chat;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("group_id");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etSearch = findViewById(R.id.et_search);
        imgClear = findViewById(R.id.img_clear);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        findViewById(R.id.tv_search).setOnClickListener(this::onClick);
        findViewById(R.id.img_clear).setOnClickListener(this::onClick);
        setTitle("查找聊天记录");
        messageAdapter = new SearchMessageAdapter();
        messageAdapter.setEmptyLayoutId(R.layout.empty_search_data);
        // Nothing is searched yet, so no empty page shows at first.
        messageAdapter.hideEmptyView(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // getItem can give null, so such a tap does nothing; otherwise the hit's message id goes
        // to the history screen so it opens at that message.
        messageAdapter.setOnItemClickListener((view, position) -> {
            EMMessage message = messageAdapter.getItem(position);
            if (message != null) {
                ChatHistoryActivity.actionStart(mContext, groupId, EaseConstant.CHATTYPE_GROUP, message.getMsgId());
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout while the
                // field is empty.
                imgClear.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's search key runs the same search as the button; returning false for other
        // actions leaves them to the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Focus is requested first so the keyboard shown 200 ms later opens for the search field.
        etSearch.requestFocus();
        etSearch.postDelayed(() -> KeyboardUtils.showSoftInput(SearchGroupChatActivity.this), 200);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.img_clear:
                // Emptying the field also hides the clear icon through the text watcher; the empty
                // page is hidden again so the cleared list looks as it did before any search.
                etSearch.setText(null);
                messageAdapter.hideEmptyView(true);
                messageAdapter.clearData();
                break;
            default:
                break;
        }
    }

    private void search() {
        // Trimming makes input of only spaces count as empty, which shows a toast and searches
        // nothing.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showLong("请输入搜索内容");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // The database query runs off the main thread; the adapter is touched only after the
        // hand-back to the main thread below.
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            List<EMMessage> found = new ArrayList<>();
            // When no conversation comes back, found stays empty and the empty page shows.
            EMConversation conversation = DemoHelper.getInstance().getConversation(groupId, EMConversation.EMConversationType.GroupChat, false);
            if (conversation != null) {
                // Looks for the keyword in messages before the current time, with no sender
                // filter, up to MAX_COUNT hits.
                found.addAll(conversation.searchMsgFromDB(keyword, System.currentTimeMillis(), MAX_COUNT, null, EMConversation.EMSearchDirection.UP));
                // The search answers oldest first.
                Collections.reverse(found);
            }
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                // The screen may close while the query runs; its result is then dropped.
                if (isFinishing()) {
                    return;
                }
                // The keyword is set before the data, so the rows bound by setData see the current
                // keyword.
                messageAdapter.setKeyword(keyword);
                // From here on, a search with no hits shows the empty page.
                messageAdapter.hideEmptyView(false);
                messageAdapter.setData(found);
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if it is still up as the screen goes away.
        KeyboardUtils.hideSoftInput(this);
    }
}
