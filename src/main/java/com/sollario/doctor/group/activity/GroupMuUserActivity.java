/*
 * Shows the group's muted members and lets the user filter them by nickname. On start it reads the
 * group id from the intent and builds the adapters. It then asks GroupMemberAuthorityViewModel for
 * the mute map and hands that map's keys to GroupDetailViewModel. The member list that comes back
 * becomes groupList and is shown either in full or filtered by the current search text. A group
 * change event re-runs the fetch, a contact update rebinds rows with a "nick" payload, and each
 * edit in the search box re-filters groupList.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.group.adapter.DiffGroupEaseUser;
import com.sollario.doctor.group.adapter.GroupAllUserAdapter;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.group.viewmodels.GroupMemberAuthorityViewModel;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群组禁言成员
 */
public class GroupMuUserActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewSearch)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.constraint_input)
    ConstraintLayout constraintInput;

    @BindView(R.id.constraint)
    ConstraintLayout constraint;

    /**
     * Adapter for the main list; it receives either the full groupList or a filtered copy of it.
     */
    private GroupAllUserAdapter removeGroupUserAdapter;
    private GroupAllUserAdapter removeGroupUserSelectAdapter;
    private String groupId;
    private GroupMemberAuthorityViewModel viewModel;
    /**
     * Last member list from GroupDetailViewModel. It is null until the first result arrives and is
     * the source for every search filter.
     */
    private List<GroupUserEntity> groupList;
    private EMGroup group;
    private GroupDetailViewModel detailViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_user;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("禁言名单");
        bindPageState(constraint);
        // Registering the activity as text watcher makes every edit in inputEdit drive
        // onTextChanged.
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be read before iniAdapter(), because both adapters are built with groupId.
        groupId = getIntent().getStringExtra("group_id");
        iniAdapter();
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        viewModel = new ViewModelProvider(this).get(GroupMemberAuthorityViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        // Only the keys of the mute map are used. They are copied into a String array and passed
        // on with groupId so the detail view model can load the matching member entries.
        viewModel.getMuteMembersObservable().observe(this, response -> {
            parseResource(response, new OnResourceParseCallback<Map<String, Long>>() {
                @Override
                public void onSuccess(Map<String, Long> result) {
                    // The loading state set at the end of initData is replaced on success.
                    showPageState(PageStatus.SUCESS,null,0,true);
                    Set<String> mutes = result.keySet();
                    String[] strings = mutes.toArray(new String[mutes.size()]);
                    detailViewModel.setGroupEaseUser(strings, groupId);
                }

                // An error also moves the page to the success state, so the loading view goes away
                // and the list keeps whatever it showed before.
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    showPageState(PageStatus.SUCESS,null,0,true);
                }
            });
        });
        // Listens on the group_change channel. When the event is a leave whose message equals this
        // group's id, no refetch is made.
        detailViewModel.getMessageChangeObservable().with("group_change", EaseEvent.class).observe(this, event -> {
            ///自己被踢出群组时
            if (event.isGroupLeave() && TextUtils.equals(groupId, event.message)) {
                return;
            }
            // Any other group change reloads the mute map, which then flows through the same chain
            // back to the list.
            if (event.isGroupChange()) {
                viewModel.getMuteMembers(groupId);
            }
        });
        // Every new member list replaces groupList. If a query is in the box, the list is filtered
        // with it at once, so a refresh does not undo an active search.
        detailViewModel.getGroupEaseUser().observe(this, response -> {
            groupList = GroupUserEntity.parseList(response.data);
            if (TextUtils.isEmpty(inputEdit.getText().toString())){
                // The empty layout differs by mode, so an empty result shows the no-data view for
                // the full list and the no-match view for a search.
                removeGroupUserAdapter.setEmptyView(R.layout.empty_ver_data);
                removeGroupUserAdapter.setDiffNewData(groupList);
            }else {
                removeGroupUserAdapter.setEmptyView(R.layout.empty_search_data);
                removeGroupUserAdapter.setDiffNewData(removeGroupMember(inputEdit.getText().toString()));
            }
        });
        // On a contact update every row is rebound, and the payload "nick" is passed to the
        // adapter's partial bind.
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                if (removeGroupUserAdapter != null)
                    removeGroupUserAdapter.notifyItemRangeChanged(0, removeGroupUserAdapter.getItemCount(),"nick");
            }
        });
        // Loading is shown and the first fetch made only after all observers above are registered,
        // so the first result reaches them.
        showPageState(PageStatus.LODING,null,0,true);
        viewModel.getMuteMembers(groupId);
    }

    /**
     * Builds a new list of the members whose profile nickname contains name, with case-sensitive
     * matching; for example, with name "an" a member named "Dan" is kept and one named "Anna" is
     * not. Returns null when groupList is null or empty. Members with no profile are left out, and
     * so is every member when no user provider is set.
     */
    private List<GroupUserEntity> removeGroupMember(String name) {
        List<GroupUserEntity> userList = null;
        if (groupList != null && groupList.size() > 0) {
            userList = new ArrayList<>();
            EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
            for (int index = 0; index < groupList.size(); index++) {
                GroupUserEntity contacts = groupList.get(index);
                if (userProvider != null) {
                    EaseUser easeUser = userProvider.getUser(contacts.getUsername());
                    if (easeUser != null && easeUser.getNickname().contains(name)){
                        userList.add(contacts);
                    }
                }
            }
        }
        return userList;
    }

    /**
     * Both adapters open the group member info screen for the username of the tapped row.
     */
    private void iniAdapter() {
        removeGroupUserAdapter = new GroupAllUserAdapter(groupId);
        removeGroupUserAdapter.setDiffCallback(new DiffGroupEaseUser());
        removeGroupUserAdapter.setEmptyView(R.layout.empty_ver_data);
        removeGroupUserSelectAdapter = new GroupAllUserAdapter(groupId);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.setAdapter(removeGroupUserSelectAdapter);
        removeGroupUserSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentUtils.startGroupUserInfoActivity(this, groupId, removeGroupUserSelectAdapter.getItem(position).getUsername(),null);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(removeGroupUserAdapter);
        removeGroupUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentUtils.startGroupUserInfoActivity(this, groupId, removeGroupUserAdapter.getItem(position).getUsername(),null);
        });
    }

    /**
     * The clear icon empties the text, which fires onTextChanged with an empty string. That
     * restores the full list and hides the icon.
     */
    @OnClick({R.id.constraint,R.id.img_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                inputEdit.setText(null);
                break;
            // Tapping the background also empties the box, drops focus and hides the soft
            // keyboard.
            case R.id.constraint:
                clearFocus();
                break;
        }
    }
    private void clearFocus(){
        inputEdit.setText(null);
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(GroupMuUserActivity.this);
    }
    /**
     * Filtering runs on every change rather than after editing ends, so results follow each
     * keystroke; typing "D" then "a" filters first by "D" and then by "Da".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
            List<GroupUserEntity> groupUserList = removeGroupMember(s.toString());
            removeGroupUserAdapter.setEmptyView(R.layout.empty_search_data);
            removeGroupUserAdapter.setDiffNewData(groupUserList);
        } else {
            removeGroupUserAdapter.setEmptyView(R.layout.empty_ver_data);
            removeGroupUserAdapter.setDiffNewData(groupList);
            imgClear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches which of the two lists is visible: true shows the search list and hides the main
     * one, and false does the reverse.
     */
    private void uiChange(boolean change) {
        if (change) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.GONE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }


}
