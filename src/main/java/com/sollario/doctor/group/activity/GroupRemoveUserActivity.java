/*
 * Lets the user pick members of a chat group and remove them. initData requests the member list
 * from GroupContactViewModel, and getGroup drops the owner and shows the rest in the main list.
 * While the search box has focus, a second list replaces the main list and is refilled from the
 * main adapter's searchUser on every keystroke. Tapping a member in any list flips its isSelect
 * flag and passes that same object to updateBottomItem, which adds it to or removes it from the
 * horizontal strip. The remove button sends the strip's names to GroupMemberAuthorityViewModel,
 * and on success the selection is cleared and the members are fetched again.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.RemoveGroupUserAdapter;
import com.sollario.doctor.group.adapter.RemoveGroupUserHAdapter;
import com.sollario.doctor.group.viewmodels.GroupMemberAuthorityViewModel;

import java.util.List;

/**
 * Serves as the TextWatcher and focus listener for inputEdit; initListen registers both.
 */
public class GroupRemoveUserActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewSearch)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerViewList;
    @BindView(R.id.tv_remove)
    BLTextView tvRemove;
    @BindView(R.id.constraint1)
    ConstraintLayout constraintSelect;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.img_clear)
    ImageView imgClear;

    /**
     * Main member list, owner excluded, shown in mRecyclerView; its searchUser also supplies the
     * search results.
     */
    private RemoveGroupUserAdapter removeGroupUserAdapter;
    /**
     * Search results shown in mRecyclerViewSearch; its whole list is replaced on every text
     * change.
     */
    private RemoveGroupUserAdapter removeGroupUserSelectAdapter;
    /**
     * Horizontal strip of chosen members; its data list is the selection that updateBottomItem
     * toggles and the remove button reads.
     */
    private RemoveGroupUserHAdapter removeHAdapter;


    private GroupContactViewModel contactViewModel;
    private GroupMemberAuthorityViewModel viewModel;

    /**
     * Latest member list from the view model; getGroup removes the owner from it in place.
     */
    private List<EaseUser> datas;

    private EMGroup group;

    /**
     * Read from the "group_id" intent extra in initData and used for every member load and for the
     * removal call.
     */
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_remove_user;
    }


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    /**
     * While the search list is visible, finish closes the search instead of the screen: clearFocus
     * empties the text and drops focus, and the focus listener then brings back the main list. A
     * second call closes the activity.
     */
    @Override
    public void finish() {
        if (mRecyclerViewSearch.getVisibility() == View.VISIBLE) {
            // 将布局软键盘隐藏，并且清除编辑框的输入内容
            clearFocus();
        } else {
            super.finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("移除成员");

        iniAdapter();
        initListen();
    }

    private void initListen() {
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        groupId = getIntent().getStringExtra("group_id");
        contactViewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
        viewModel = new ViewModelProvider(this).get(GroupMemberAuthorityViewModel.class);
        // Each successful load replaces datas and rebuilds the main list through getGroup; this
        // observer also receives the reloads that refreshData starts.
        contactViewModel.getGroupNoDataMember().observe(this, new Observer<Resource<List<EaseUser>>>() {
            @Override
            public void onChanged(Resource<List<EaseUser>> listResource) {
                parseResource(listResource, new OnResourceParseCallback<List<EaseUser>>() {
                    @Override
                    public void onSuccess(List<EaseUser> data) {
                        datas = data;
                        getGroup();
                    }

                    @Override
                    public void onLoading(List<EaseUser> data) {
                        super.onLoading(data);
                    }
                });
            }
        });
        // Runs after a removal request succeeds: it closes the loading dialog opened in onClick,
        // empties the selection strip, hides its bar through updateBottomItem(null), fetches the
        // members again, and posts a "group_change" event on LiveDataBus for observers of that
        // key.
        viewModel.getRefreshObservable().observe(this, listResource -> parseResource(listResource, new OnResourceParseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                removeHAdapter.getData().clear();
                updateBottomItem(null);
                refreshData();
                LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.GROUP));
            }
        }));
        // Initial member load; the result arrives through the first observer above.
        contactViewModel.getGroupMemberNoUser(groupId);
    }

    private void refreshData() {
        contactViewModel.getGroupMemberNoUser(groupId);
    }

    /**
     * Looks the group up in the local group manager; if the group or datas is null, the main list
     * is left as it was.
     */
    private void getGroup() {
        group = DemoHelper.getInstance().getGroupManager().getGroup(groupId);
        if (group != null) {
            if (datas != null) {
                String owner = group.getOwner();
                if (owner != null) {
                    // Removes only the first entry whose username matches the owner, e.g. [a,
                    // owner, b] becomes [a, b]; break ends the loop right after the removal, so
                    // the shifted indices are never read.
                    for (int i = 0; i < datas.size(); i++) {
                        if (owner.equals(datas.get(i).getUsername())) {
                            datas.remove(i);
                            break;
                        }
                    }
                }
                // setList replaces the whole main list with entities converted from the filtered
                // datas.
                removeGroupUserAdapter.setList(GroupUserEntity.parseList(datas));
            }
        }
    }

    private void iniAdapter() {
        removeGroupUserAdapter = new RemoveGroupUserAdapter();
        removeGroupUserAdapter.setGroupId(groupId);
        removeGroupUserSelectAdapter = new RemoveGroupUserAdapter();
        removeGroupUserSelectAdapter.setGroupId(groupId);
        removeHAdapter = new RemoveGroupUserHAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewList.setLayoutManager(linearLayoutManager);
        mRecyclerViewList.setAdapter(removeHAdapter);
        removeHAdapter.setEmptyView(R.layout.empty_ver_data);
        // Tapping a chosen member in the strip flips its flag, and updateBottomItem removes it
        // because the strip already holds it. Both vertical lists are fully redrawn so that their
        // rows show the new flag.
        removeHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GroupUserEntity groupUserEntity = removeHAdapter.getItem(position);
                groupUserEntity.isSelect = !groupUserEntity.isSelect;
                removeGroupUserAdapter.notifyDataSetChanged();
                removeGroupUserSelectAdapter.notifyDataSetChanged();
                updateBottomItem(groupUserEntity);
            }
        });

        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.setAdapter(removeGroupUserSelectAdapter);
        removeGroupUserSelectAdapter.setEmptyView(R.layout.empty_search_data);
        // A tap in the search results toggles the member, then clearFocus ends the search and
        // shows the main list, which is redrawn to show the change.
        removeGroupUserSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GroupUserEntity groupUserEntity = removeGroupUserSelectAdapter.getItem(position);
                groupUserEntity.isSelect = !groupUserEntity.isSelect;
                removeGroupUserSelectAdapter.notifyItemChanged(position);
                clearFocus();
                removeGroupUserAdapter.notifyDataSetChanged();
                updateBottomItem(groupUserEntity);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(removeGroupUserAdapter);
        // In the main list only the tapped row needs redrawing.
        removeGroupUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GroupUserEntity groupUserEntity = removeGroupUserAdapter.getItem(position);
                groupUserEntity.isSelect = !groupUserEntity.isSelect;
                removeGroupUserAdapter.notifyItemChanged(position);
                updateBottomItem(groupUserEntity);
            }
        });
    }

    /**
     * The outcome reaches the getRefreshObservable observer registered in initData.
     */
    protected void removeFromGroup(List<String> mutedMembers) {
        viewModel.removeUsersFromGroup(groupId, mutedMembers);
    }


    /**
     * A non-null entity is toggled in the strip: it is removed if the strip already holds it and
     * appended otherwise. Null skips the toggle and only refreshes the bar, as happens after a
     * successful removal.
     */
    private void updateBottomItem(GroupUserEntity groupUserEntity) {
        if (groupUserEntity != null) {
            if (removeHAdapter.getData().contains(groupUserEntity)) {
                removeHAdapter.remove(groupUserEntity);
            } else {
                removeHAdapter.addData(groupUserEntity);
            }
        }

        // The bar is visible only while at least one member is selected.
        List<GroupUserEntity> data = removeHAdapter.getData();
        if (data != null && data.size() > 0) {
            constraintSelect.setVisibility(View.VISIBLE);
        } else {
            constraintSelect.setVisibility(View.GONE);
        }
        // The count is passed as text into the remove_user string, e.g. three chosen members give
        // the argument "3".
        tvRemove.setText(getResources().getString(R.string.remove_user, removeHAdapter.getData().size() + ""));
    }

    @OnClick({R.id.tv_remove, R.id.constraint, R.id.img_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            // Emptying the text also triggers onTextChanged, which hides this icon and refreshes
            // the search list.
            case R.id.img_clear:
                inputEdit.setText(null);
                break;
            case R.id.constraint:
                clearFocus();
                break;
            // Does nothing when no member is selected; otherwise the loading dialog shown here is
            // dismissed in the refresh observer's success path.
            case R.id.tv_remove:
                // remove members from group
                List<String> groupmebmers = removeHAdapter.getGroupmebmers();
                if (groupmebmers.size() > 0) {
                    showLoading();
                    removeFromGroup(groupmebmers);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The text is cleared before the focus so that onTextChanged resets the search list; dropping
     * focus then calls onFocusChange(false), which restores the main list.
     */
    private void clearFocus() {
        inputEdit.setText(null);
        inputEdit.clearFocus();
        // 收起软键盘
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE keeps the icon's layout space, unlike GONE.
        if (s.toString().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.INVISIBLE);
        }
        // Results come from the main adapter's searchUser, not from the previous search results,
        // and replace the search list wholesale.
        List<GroupUserEntity> list = removeGroupUserAdapter.searchUser(s.toString());
        removeGroupUserSelectAdapter.setList(list);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        uiChange(hasFocus);
    }

    /**
     * Gaining focus shows the search list in place of the full list; losing focus does the
     * reverse.
     */
    private void uiChange(boolean hasFocus) {
        if (hasFocus) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.GONE);
        }
    }
}
