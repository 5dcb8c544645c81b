/*
 * Lets the user pick chat groups, either to forward message content or to return group ids to the
 * caller, depending on the "group_select_type" extra. Groups load through GroupContactViewModel,
 * and three adapters show them: the full list, the search results and a horizontal strip of picked
 * groups. The strip's data is what sendMsg acts on. Each pick passes through
 * updateGroupSelections, which caps the picks at nine and toggles the id in both list adapters,
 * and then through updateBottomItem, which toggles the strip entry and the button label. Focusing
 * the search box swaps the full list for the search list, and finish leaves search mode before it
 * closes the screen.
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.lxj.xpopup.XPopup;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.dialog.FarwardMessageDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.GroupPickHAdapter;
import com.sollario.doctor.group.adapter.GroupSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPickActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewSearch)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerViewList;
    @BindView(R.id.constraint1)
    ConstraintLayout constraintSelect;
    @BindView(R.id.tv_remove)
    BLTextView tvRemove;
    private String groupId;    //群id
    /**
     * One of "send", "forward", "forward_combine", "forward_disease" or "forward_card"; it chooses
     * the right-button behaviour, the starting mode and what the confirm button does.
     */
    private String groupSelectType;  //类型

    private EMMessage emMessage;//单条消息
    private ArrayList<String> combineMsgIds;  //合并转发消息id

    private RelativeLayout rightLayout;

    /**
     * When true, taps toggle groups into the bottom strip; when false, a tap opens the forward
     * dialog for that single group at once.
     */
    private boolean isMultiSelect;

    private String diseaseContent;  //转诊

    private EMGroup group;

    /**
     * Full group list; its searchUser also produces the data shown in the search list.
     */
    private GroupSelectAdapter removeGroupUserAdapter;
    private GroupSelectAdapter removeGroupUserSelectAdapter;

    /**
     * Bottom strip of picked groups; its data is the selection that getSelectIds and
     * sendMsgToGroup read.
     */
    private GroupPickHAdapter removeHAdapter;

    private GroupContactViewModel viewModel;

    /**
     * Copy of the last loaded groups; updateBottomItem(List) maps preselected ids back to group
     * objects through it.
     */
    private ArrayList<EMGroup> origEmgroup;

    /**
     * Ids preselected by the caller through the "select_group_ids" extra; they may be null.
     */
    private ArrayList<String> selectGroupIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_select;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    public void finish() {
        // While the search list is showing, any call to finish, including the default back
        // handling, only leaves search mode: clearing focus fires onFocusChange, which shows the
        // full list again.
        if (mRecyclerViewSearch.getVisibility() == View.VISIBLE) {
            clearFocus();
            return;
        }
        super.finish();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("选择聊天");
        bindPageState(root);
        iniAdapter();
        rightLayout = this.getTitleBar().getRightLayout();
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The order matters: the intent type must be read before setRightTitle switches on it, and
        // setRightTitle sets isMultiSelect before upAdapterSelectStatus applies it. These calls
        // also rely on the adapters and rightLayout from initView.
        initIntentParams();
        setRightTitle();
        upAdapterSelectStatus(isMultiSelect);
        setTitleListener();
        viewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
        viewModel.getAllGroupsObservable().observe(this, resource -> parseResource(resource, new
                OnResourceParseCallback<List<EMGroup>>() {
                    @Override
                    public void onSuccess(List<EMGroup> data) {
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        updateGroupData(data);
                        // Only a successful load fills the bottom strip from the preselected ids;
                        // onLoading marks them in the lists but leaves the strip as it is.
                        updateGroupSelectionList(selectGroupIds);
                    }

                    @Override
                    public void onLoading(List<EMGroup> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        updateGroupData(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showPageState(PageStatus.ERROR, null, code, true);
                        ErrorCode.Error.handleError(code, GroupPickActivity.this, msg);
                        // After a failure, the list is reset to empty so that origEmgroup never
                        // keeps stale groups.
                        origEmgroup = new ArrayList<>();
                        removeGroupUserAdapter.setList(origEmgroup);
                    }

                }));
        viewModel.loadAllGroups();
    }

    private void setTitleListener() {
        // In "send" mode the right button is hidden and no toggle is attached, so multi-select
        // stays on.
        if (!groupSelectType.equals("send"))
            getTitleBar().getRightLayout().setOnClickListener(v -> upMutiSelectStatus(isMultiSelect));
    }

    /**
     * The argument is the current mode, and the new mode is its opposite, so each tap flips
     * between "多选" and "取消".
     */
    private void upMutiSelectStatus(boolean isMultiSelect) {
        if (isMultiSelect) {
            this.isMultiSelect = false;
            setRightText("多选");
        } else {
            this.isMultiSelect = true;
            setRightText("取消");
        }
        upAdapterSelectStatus(this.isMultiSelect);
    }

    /**
     * Applies the mode to both list adapters and shows the bottom bar only in multi-select.
     */
    private void upAdapterSelectStatus(boolean mult) {
        removeGroupUserAdapter.setMultiSelect(mult);
        removeGroupUserSelectAdapter.setMultiSelect(mult);
        if (mult) {
            constraintSelect.setVisibility(View.VISIBLE);
        } else
            constraintSelect.setVisibility(View.GONE);
        // Switching modes clears the picked groups in the bottom adapter, the list checks and the
        // button label together.
        removeHAdapter.setList(new ArrayList<>());
        upSelectUiData(new ArrayList<>());
        tvRemove.setText("确定");
    }

    private void setRightTitle() {
        // For any other type, isMultiSelect stays false and the right text is never set.
        switch (groupSelectType) {
            case "send":
                rightLayout.setVisibility(View.GONE);
                isMultiSelect = true;
                break;
            case "forward_disease":
            case "forward_combine":
            case "forward":
            case "forward_card":
                setRightText("多选");
                isMultiSelect = false;
                break;
        }
    }

    private void initIntentParams() {
        groupId = getIntent().getStringExtra("group_id");
        selectGroupIds = getIntent().getStringArrayListExtra("select_group_ids"); //查询被选中的群id
        groupSelectType = getIntent().getStringExtra("group_select_type");
        emMessage = getIntent().getParcelableExtra("groupmsg");
        combineMsgIds = getIntent().getStringArrayListExtra("groupcombine");
        diseaseContent = getIntent().getStringExtra("groupdisease");
    }

    private void upSelectUiData(ArrayList<String> selectMemberList) {
        removeGroupUserSelectAdapter.updateSelectedUsers(selectMemberList);
        removeGroupUserAdapter.updateSelectedUsers(selectMemberList);
    }

    private void updateGroupData(List<EMGroup> data) {

        // The data is copied into a new list, so later changes to origEmgroup do not alter the
        // list held by the view model; null becomes an empty list.
        origEmgroup = data != null ? new ArrayList<>(data) : new ArrayList<>();
        removeGroupUserAdapter.setList(origEmgroup);
        // Marks the preselected ids in both lists each time data arrives.
        upSelectUiData(selectGroupIds);
    }

    private void iniAdapter() {

        removeGroupUserAdapter = new GroupSelectAdapter();

        removeGroupUserSelectAdapter = new GroupSelectAdapter();

        removeHAdapter = new GroupPickHAdapter();

        setupHorizontalRecyclerView();
        setupSearchRecyclerView();
        setupAllGroupsRecyclerView();
    }

    private void setupHorizontalRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerViewList.setLayoutManager(linearLayoutManager);
        mRecyclerViewList.setAdapter(removeHAdapter);
        removeHAdapter.setOnItemClickListener((adapter, view, position) -> {
            EMGroup group = removeHAdapter.getItem(position);
            // A group already in the strip always passes the nine-group check, so tapping a strip
            // item removes it from the strip and from both lists.
            if (updateGroupSelections(group)) {    //移除选中的数据
                updateBottomItem(group);
            }
        });
    }

    private void setupSearchRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewSearch.setLayoutManager(linearLayoutManager);
        mRecyclerViewSearch.setAdapter(removeGroupUserSelectAdapter);
        removeGroupUserSelectAdapter.setEmptyView(R.layout.empty_search_data);
        removeGroupUserSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            EMGroup group1 = removeGroupUserSelectAdapter.getItem(position);
            // Clearing focus first returns from search mode, so the full list is visible again
            // after a pick.
            clearFocus();
            if (isMultiSelect) {  //多选
                if (updateGroupSelections(group1)) {
                    updateBottomItem(group1);
                }
            } else showForwardDialog(Collections.singletonList(group1.getGroupId()));
        });
    }

    private void setupAllGroupsRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(removeGroupUserAdapter);
        removeGroupUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            EMGroup group1 = removeGroupUserAdapter.getItem(position);
            clearFocus();
            if (isMultiSelect) {  //多选
                if (updateGroupSelections(group1)) {
                    updateBottomItem(group1);
                }
            } else showForwardDialog(Collections.singletonList(group1.getGroupId()));
        });
    }

    public List<String> getSelectIds() {
        List<String> selectIds = new ArrayList<>();
        // On API levels below N the loop is skipped, and the list comes back empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            removeHAdapter.getData().forEach(group -> selectIds.add(group.getGroupId()));
        }
        return selectIds;
    }

    private void showForwardDialog(List<String> selectIds) {
        // 构建转发消息的弹窗
        FarwardMessageDialog popupView = new FarwardMessageDialog.Builder(this)
                .groupId(groupId)
                .emMessage(emMessage)
                .diseaContent(diseaseContent)
                .msgIds(combineMsgIds)
                .groupIds(selectIds)
                .groupSelectType(groupSelectType)
                .build();
        // The dialog gets every piece of forward context at once, together with the chosen ids.
        new XPopup.Builder(mContext)
                .asCustom(popupView)
                .show();
    }

    /**
     * 适配器逻辑
     */
    private void updateGroupSelectionList(List<String> selectGroupIdList) {
        removeGroupUserAdapter.updateSelectedUsers(selectGroupIdList);  //所有群组
        removeGroupUserSelectAdapter.updateSelectedUsers(selectGroupIdList);
        // Fills the strip with the groups whose ids were preselected, in the order of the loaded
        // list.
        updateBottomItem(selectGroupIdList); //底部
    }

    /**
     * 更新选中位置的数据
     */
    // 判断选择群组是否最多9个
    private boolean updateGroupSelections(EMGroup group) {
        // Returns false only when the group is not yet picked and nine are already in the strip.
        // Example: with nine picked, a tenth new group shows the toast and is rejected, while
        // tapping one of the nine returns true so the caller can remove it. A null group also
        // returns true.
        if (group != null) {
            List<EMGroup> selectedGroups = removeHAdapter.getData();
            String groupIdToAdd = group.getGroupId();
            boolean containsGroupId = false;
            if (selectedGroups != null) {
                for (EMGroup selectedGroup : selectedGroups) {
                    if (selectedGroup.getGroupId().equals(groupIdToAdd)) {
                        containsGroupId = true;
                        break;
                    }
                }
            }

            if (!containsGroupId && selectedGroups != null && selectedGroups.size() >= 9) {
                ToastUtils.showLong("最多只能选择9个群组");
                return false;
            }
            // The same id goes to both list adapters so that the full list and the search list
            // show the same check state.
            removeGroupUserAdapter.updateSelectedUsers(groupIdToAdd);
            removeGroupUserSelectAdapter.updateSelectedUsers(groupIdToAdd);

        }
        return true;
    }

    /**
     * 更新底部集合导航数据
     *
     * @param group 选中列表的数据
     */
    private void updateBottomItem(EMGroup group) {
        if (group != null) {
            List<EMGroup> data = removeHAdapter.getData();
            if (data != null) {
                // contains compares group objects with equals, so adding and removing depend on
                // that comparison rather than on the group id.
                if (data.contains(group)) {
                    removeHAdapter.remove(group);
                } else {
                    removeHAdapter.addData(group);
                }

            }
        }
        // The label is "确定" for an empty strip; otherwise it is the remove string formatted with
        // the count, so three picks pass 3.
        if (removeHAdapter.getData().isEmpty()) tvRemove.setText("确定");
        else
            tvRemove.setText(getString(R.string.remove, removeHAdapter.getData().size()));
    }

    /**
     * 更新底部集合导航数据
     *
     * @param selectMemberList 适配器根据导航数据选中对应的成员
     */
    private void updateBottomItem(List<String> selectMemberList) {
        // A null or empty list returns early, leaving the strip and the label as they were.
        if (selectMemberList == null || selectMemberList.isEmpty()) return;

        if (origEmgroup != null) {
            List<EMGroup> updatedList = new ArrayList<>();
            for (EMGroup member : origEmgroup) {
                // Example: if the loaded groups are A, B and C and the preselected ids are C and
                // A, the strip shows A then C.
                if (selectMemberList.contains(member.getGroupId())) {
                    updatedList.add(member);
                }
            }
            removeHAdapter.setList(updatedList);
        }

        if (removeHAdapter.getData().isEmpty()) tvRemove.setText("确定");
        else
            tvRemove.setText(getString(R.string.remove, removeHAdapter.getData().size()));
    }


    private void updateConstraintVisibility() {
        List<EMGroup> adapterData = removeHAdapter.getData();
        boolean hasData = adapterData != null && !adapterData.isEmpty();

        // 更新 Constraint 的显示状态
        constraintSelect.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_remove, R.id.img_clear, R.id.constraint})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.constraint) {
            clearFocus();
        } else if (id == R.id.img_clear) {
            // Setting empty text runs onTextChanged, which hides the clear icon and reruns the
            // search with an empty query.
            inputEdit.setText(null);
        } else if (id == R.id.tv_remove) {  //发送消息
            sendMsg();
        }
    }

    /**
     * 发送消息
     */
    private void sendMsg() {
        // An unrecognised type does nothing, so the confirm button has no effect.
        switch (groupSelectType) {
            case "forward":
            case "forward_combine":
            case "forward_disease":
            case "forward_card":
                showForwardDialog(getSelectIds());
                break;
            case "send":
                sendMsgToGroup();
                break;
        }
    }

    /**
     * 回传选中的群id
     */
    private void sendMsgToGroup() {
        List<EMGroup> emGroups = removeHAdapter.getData();
        List<String> groupIds = new ArrayList<>();
        for (EMGroup emGroup : emGroups) {
            groupIds.add(emGroup.getGroupId());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_group_ids", (ArrayList<String>) groupIds);
        // The result code is GroupSendHelperActivity.REQUESTCODE_GROUPPICK rather than RESULT_OK,
        // so the caller has to match on that value.
        setResult(GroupSendHelperActivity.REQUESTCODE_GROUPPICK, intent);
        finish();
    }

    private void clearFocus() {
        inputEdit.setText(null);
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon uses INVISIBLE instead of GONE, so it keeps its space in the layout.
        if (s.toString().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
        } else
            imgClear.setVisibility(View.INVISIBLE);
        // Each change in the text runs a search over the full list adapter and replaces the
        // contents of the search list.
        List<EMGroup> searchData = removeGroupUserAdapter.searchUser(s.toString());
        removeGroupUserSelectAdapter.setList(searchData);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        uiChange(hasFocus);
    }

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
