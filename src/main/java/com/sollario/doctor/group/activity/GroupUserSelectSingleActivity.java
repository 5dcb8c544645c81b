/*
 * Shows the group's members, minus the signed-in user, in a list with a search box and lets the
 * user mark exactly one. The view model loads the members, and its result fills the main list.
 * Each keystroke filters that list into a second, search list, which replaces the main one while
 * the box has focus. Both adapters share the one selection through select, and the confirm button
 * reads it back. The overridden finish turns a close during search into a return to the main list.
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.group.adapter.RemoveGroupSelectUserSingleAdapter;
import com.sollario.doctor.group.viewmodels.GroupMemberAuthorityViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one member of the group ("group_id"), the current user left out, for the single-member
 * share of a medical record. "确定" returns the member's user name as the "uids" extra with
 * RESULT_OK; leaving without a pick returns nothing.
 */
public class GroupUserSelectSingleActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {

    private EditText inputEdit;
    private ImageView imgClear;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewSearch;

    private String groupId;
    /**
     * Holds the full member list and the selection that the confirm button reads.
     */
    private RemoveGroupSelectUserSingleAdapter userAdapter;
    /**
     * Holds only the current search matches, taken from userAdapter's list.
     */
    private RemoveGroupSelectUserSingleAdapter searchAdapter;
    private GroupMemberAuthorityViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_user_select_single;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("group_id");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        inputEdit = findViewById(R.id.input_edit);
        imgClear = findViewById(R.id.img_clear);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerViewSearch = findViewById(R.id.mRecyclerViewSearch);
        findViewById(R.id.tv_remove).setOnClickListener(this::onClick);
        findViewById(R.id.img_clear).setOnClickListener(this::onClick);
        setTitle("选择成员");
        bindPageState(mRecyclerView);
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);

        userAdapter = new RemoveGroupSelectUserSingleAdapter(groupId);
        searchAdapter = new RemoveGroupSelectUserSingleAdapter(groupId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(userAdapter);
        // The two lists use different empty layouts: one for no members, one for no matches.
        userAdapter.setEmptyView(R.layout.empty_ver_data);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.setAdapter(searchAdapter);
        searchAdapter.setEmptyView(R.layout.empty_search_data);

        userAdapter.setOnItemClickListener((adapter, view, position) -> select(userAdapter.getItem(position)));
        // A pick from the search results leaves search mode with that member marked in the list.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            select(searchAdapter.getItem(position));
            clearFocus();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(GroupMemberAuthorityViewModel.class);
        // parseResource sends each loading, success and error update of the member list to the
        // matching callback below.
        viewModel.getMemberObservable().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> data) {
                showPageState(PageStatus.SUCESS, null, 0, true);
                List<EaseUser> others = new ArrayList<>();
                if (data != null) {
                    for (EaseUser user : data) {
                        // The current user is compared by user name and left out, so nobody can
                        // pick themselves.
                        if (!TextUtils.equals(user.getUsername(), DemoHelper.getInstance().getCurrentUser())) {
                            others.add(user);
                        }
                    }
                }
                // A reload clears the earlier pick, so it is not carried over into the new list.
                userAdapter.setSelectedUser(null);
                userAdapter.setList(GroupUserEntity.parseList(others));
            }

            @Override
            public void onLoading(List<EaseUser> data) {
                super.onLoading(data);
                showPageState(PageStatus.LODING, null, 0, true);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The error state offers a retry that repeats the same member request.
                showPageState(PageStatus.ERROR, null, 0, true, () -> viewModel.getMembers(groupId));
            }
        }));
        // Removed from the group meanwhile: no member can be shared with any more.
        LiveDataBus.get().with("group_change", EaseEvent.class).observe(this, event -> {
            // event.message carries the id of the group that was left; events for other groups are
            // ignored.
            if (event != null && event.isGroupLeave() && TextUtils.equals(groupId, event.message)) {
                finish();
            }
        });
        viewModel.getMembers(groupId);
    }

    /**
     * One member at a time; both lists show the same mark.
     */
    private void select(GroupUserEntity entity) {
        userAdapter.setSelectedUser(entity);
        searchAdapter.setSelectedUser(entity);
        // notifyDataSetChanged redraws every row, which clears the old mark wherever it was.
        userAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // userAdapter is read because select writes the pick to both adapters.
                GroupUserEntity selected = userAdapter.getSelectedUser();
                if (selected == null) {
                    ToastUtils.showLong("请选择成员");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("uids", selected.getUsername());
                setResult(RESULT_OK, data);
                // The search list is hidden first because the overridden finish would otherwise
                // only leave search mode and keep the screen open.
                mRecyclerViewSearch.setVisibility(View.GONE);
                finish();
                break;
            case R.id.img_clear:
                // Emptying the text runs onTextChanged, which hides this icon and refills the
                // search list from an empty query.
                inputEdit.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Back while searching only leaves search mode.
     */
    @Override
    public void finish() {
        if (mRecyclerViewSearch.getVisibility() == View.VISIBLE) {
            clearFocus();
        } else {
            super.finish();
        }
    }

    private void clearFocus() {
        // Emptying the text resets the search results; losing focus then calls
        // onFocusChange(false), which brings back the main list.
        inputEdit.setText(null);
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus in the box, not its text, switches between the two lists.
        mRecyclerView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        mRecyclerViewSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        imgClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Each change filters the full list with userAdapter.searchUser; how matching works is up
        // to that adapter.
        searchAdapter.setList(userAdapter.searchUser(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
