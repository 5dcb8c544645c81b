/*
 * Lists the members on a group's blacklist and filters them by nickname. initData requests the
 * blacklisted ids through GroupMemberAuthorityViewModel and turns them into user data through
 * GroupDetailViewModel. That result is stored in groupList and shown in removeGroupUserAdapter,
 * narrowed by any text already typed. "group_change" events fetch the list again, and
 * "contact_update" events redraw names. Typing filters groupList through onTextChanged, and
 * tapping a row opens that member's info screen.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class GroupBlackUserActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewSearch)
    RecyclerView mRecyclerViewSearch;

    @BindView(R.id.input_edit)//搜索界面edittext
            EditText inputEdit;

    @BindView(R.id.img_clear)
    ImageView imgClear;

    @BindView(R.id.constraint)
    ConstraintLayout constraint;

    @BindView(R.id.constraint_input)
    ConstraintLayout constraintInput;

    /**
     * removeGroupUserAdapter is attached to mRecyclerView and receives every list update here;
     * removeGroupUserSelectAdapter is attached to mRecyclerViewSearch.
     */
    private GroupAllUserAdapter removeGroupUserAdapter, removeGroupUserSelectAdapter;
    /**
     * The full, unfiltered member list, null until the first load; every search filters from it.
     */
    private List<GroupUserEntity> groupList;

    private String groupId;
    private EMGroup group;
    private GroupDetailViewModel detailViewModel;

    private GroupMemberAuthorityViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_user;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("黑名单列表");
        bindPageState(constraint);

        // The activity is its own text watcher, so each edit runs onTextChanged.
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("group_id");
        iniAdapter();
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        viewModel = new ViewModelProvider(this).get(GroupMemberAuthorityViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        // On success the ids are handed on for user lookup. On error the page state is also set to
        // SUCESS, so the loading state set at startup does not stay on screen.
        viewModel.getBlackObservable().observe(this, response -> {
            parseResource(response, new OnResourceParseCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    showPageState(PageStatus.SUCESS, null, 0, true);
                    // For example, ["a","b"] becomes a two-element array for setGroupEaseUser.
                    String[] array = data.toArray(new String[data.size()]);
                    detailViewModel.setGroupEaseUser(array, groupId);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            });
        });
        // A group-leave event whose message matches this group is ignored; a group-change event
        // fetches the blacklist again.
        detailViewModel.getMessageChangeObservable().with("group_change", EaseEvent.class).observe(this, event -> {
            if (event.isGroupLeave() && TextUtils.equals(groupId, event.message)) {
                return;
            }

            if (event.isGroupChange()) {
                viewModel.getBlackMembers(groupId);
            }
        });
        // With an empty search box the full list is shown with the no-data view. Otherwise the new
        // list is filtered again by the current text, so a search survives a reload.
        detailViewModel.getGroupEaseUser().observe(this, response -> {
            groupList = GroupUserEntity.parseList(response.data);
            if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                removeGroupUserAdapter.setEmptyView(R.layout.empty_ver_data);
                removeGroupUserAdapter.setDiffNewData(groupList);

            } else {
                removeGroupUserAdapter.setEmptyView(R.layout.empty_search_data);
                removeGroupUserAdapter.setDiffNewData(removeGroupMember(inputEdit.getText().toString()));

            }
        });
        // Null events are skipped; otherwise every row is redrawn with the "nick" payload so that
        // changed nicknames appear.
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(this, easeEvent -> {

            if (easeEvent == null) {
                return;
            }

            if (easeEvent != null && removeGroupUserAdapter != null) {

                removeGroupUserAdapter.notifyItemRangeChanged(0, removeGroupUserAdapter.getItemCount(), "nick");
            }
        });

        // The loading state is shown before the first fetch, and the observers above receive its
        // result.
        showPageState(PageStatus.LODING, null, 0, true);
        viewModel.getBlackMembers(groupId);

    }

    /**
     * Only removeGroupUserAdapter gets the diff callback that its setDiffNewData calls rely on.
     * Each adapter's row tap opens the info screen with that row's username.
     */
    private void iniAdapter() {
        removeGroupUserAdapter = new GroupAllUserAdapter(groupId);
        removeGroupUserSelectAdapter = new GroupAllUserAdapter(groupId);
        removeGroupUserAdapter.setDiffCallback(new DiffGroupEaseUser());
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        removeGroupUserAdapter.setEmptyView(R.layout.empty_data);
        mRecyclerViewSearch.setAdapter(removeGroupUserSelectAdapter);

        removeGroupUserSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentUtils.startGroupUserInfoActivity(GroupBlackUserActivity.this, groupId, removeGroupUserSelectAdapter.getItem(position).getUsername(), null);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(removeGroupUserAdapter);

        removeGroupUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentUtils.startGroupUserInfoActivity(GroupBlackUserActivity.this, groupId, removeGroupUserAdapter.getItem(position).getUsername(), null);


        });


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Non-empty text shows the clear icon and the filtered list with the search empty view; empty
     * text restores groupList and hides the icon.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
            List<GroupUserEntity> list = removeGroupMember(s.toString());
            removeGroupUserAdapter.setEmptyView(R.layout.empty_search_data);
            removeGroupUserAdapter.setDiffNewData(list);

        } else {
            removeGroupUserAdapter.setEmptyView(R.layout.empty_ver_data);
            removeGroupUserAdapter.setDiffNewData(groupList);

            imgClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }


    /**
     * Tapping the background clears the search and hides the keyboard. The clear icon only empties
     * the text, and onTextChanged then restores the full list.
     */
    @OnClick({R.id.constraint, R.id.img_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.constraint:
                clearFocus();
                break;
            case R.id.img_clear:
                inputEdit.setText(null);
                break;
        }
    }

    private void clearFocus() {
        // Setting the text to null fires onTextChanged with empty text, which restores the full
        // list.
        inputEdit.setText(null);
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Keeps members whose profile nickname contains the query, case-sensitively: "Li" matches
     * "Lily" but not "lily". Members without a profile are skipped. It returns null when groupList
     * is null or empty, and an empty list when there is no user provider.
     */
    private List<GroupUserEntity> removeGroupMember(String string) {
        List<GroupUserEntity> users = null;
        if (groupList != null && groupList.size() > 0) {
            users = new ArrayList<>();
            EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
            for (int i = 0; i < groupList.size(); i++) {
                GroupUserEntity user = groupList.get(i);
                if (userProvider != null) {
                    EaseUser easeUser = userProvider.getUser(user.getUsername());
                    if (easeUser != null && easeUser.getNickname().contains(string)) {
                        users.add(user);
                    }
                }
            }
        }
        return users;
    }

    /**
     * true shows only mRecyclerViewSearch; false shows only mRecyclerView.
     */
    private void uiChange(boolean showSelect) {
        if (showSelect) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);

        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.GONE);
        }
    }
}
