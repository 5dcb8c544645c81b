/*
 * Screen for picking doctors to add to a group. It first loads the group's members, then the
 * user's doctor list, and marks each doctor whose uid matches a member's username as not
 * clickable. The doctors appear in a vertical list, which a search field can swap for filtered
 * results. Tapping a clickable doctor in either list toggles it in a horizontal strip of
 * selections, capped at nine. The bottom button opens a confirmation dialog, and confirming
 * submits the selected uids, the group id and the admin checkbox state; a successful reply closes
 * the screen, while back during a search only leaves the search.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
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
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DoctorPatientGroupAgmaga;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.common.dialog.AddDocDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.AddDocAdapter;
import com.sollario.doctor.group.adapter.AddDocHAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 添加群成员 - 选择医生
 */
public class GroupAddDocPickActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerViewList;
    @BindView(R.id.tv_remove)
    BLTextView tvRemove;
    @BindView(R.id.constraint1)
    ConstraintLayout constraintSelect;
    @BindView(R.id.mRecyclerViewSearch)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.cb_admin)
    CheckBox cbAdmin;

    /**
     * Full doctor list; it also holds the data that searches filter, so it must be filled before
     * search results mean anything.
     */
    private AddDocAdapter removeGroupUserAdapter;
    /**
     * Shows search results only; its list is replaced on every text change.
     */
    private AddDocAdapter removeGroupUserSelectAdapter;
    /**
     * Horizontal strip whose data is the current selection; the cap check, getSelectIds, the
     * button text and the submitted list all read from it.
     */
    private AddDocHAdapter removeHAdapter;
    private String groupId;
    private UserViewModel viewModel;
    //按照是否群成员，设置是否可点
    private List<EaseUser> list = new ArrayList<>();
    //原始数据
    private ArrayList<SingleChatDocBean> origEmgroup;
    //群相关
    GroupContactViewModel contactViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    public void finish() {
        // While the search list is visible, finish only clears the search text and focus, which
        // switches back to the full list through onFocusChange; the screen closes on the next
        // call.
        if (mRecyclerViewSearch.getVisibility() == View.VISIBLE) {
            clearFocus();
        } else {
            super.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adddoc_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("选择");
        bindPageState(root);
        iniAdapter();
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initIntentParams();
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        contactViewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
        viewModelObs();
        requestData();
    }

    private void requestData() {
        showPageState(PageStatus.LODING, null, 0, true);
        //先获取群数据，再进行显示添加的医生列表
        contactViewModel.getGroupMemberNoUser(groupId);
    }

    private void viewModelObs() {
        // A reply whose isSuccess is false leaves the page in its loading state with no message.
        // Non-empty results are first marked clickable or not, then copied into origEmgroup and
        // shown.
        this.viewModel.privateDoctorListObs().observe(this, new Observer<Resource<Result<List<SingleChatDocBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<SingleChatDocBean>>> resource) {
                parseResource(resource, new OnResourceParseCallback<Result<List<SingleChatDocBean>>>() {
                    @Override
                    public void onSuccess(Result<List<SingleChatDocBean>> data) {
                        if (data.isSuccess()) {
                            List<SingleChatDocBean> result = data.getResult();
                            if (result == null || result.isEmpty()) {
                                showPageState(PageStatus.EMPTY, null, 0, true);
                            } else {
                                showPageState(PageStatus.SUCESS, null, 0, true);
                                handleData(result);
                                updateGroupData(result);
                            }
                        }
                    }

                    @Override
                    public void onError(int error, String message) {
                        super.onError(error, message);
                        showPageState(PageStatus.ERROR, null, 0, true);
                    }
                });
            }
        });
        // Reply to the submit made in commitDoctorList; the loading shown there is hidden on both
        // success and error.
        viewModel.mdpguAgmakObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resource) {
                parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        hideLoading();
                        if (data.isSuccess()) {
                            ToastUtils.showShort("添加成功");
                            // The screen closes even while search is shown.
                            GroupAddDocPickActivity.super.finish();
                        }
                    }

                    @Override
                    public void onError(int error, String message) {
                        super.onError(error, message);
                        hideLoading();
                    }
                });
            }
        });
        // onLoading may already deliver members, so list is set there too. Only onSuccess triggers
        // the doctor list request, with -1 and null as arguments.
        contactViewModel.getGroupNoDataMember().observe(this, new Observer<Resource<List<EaseUser>>>() {
            @Override
            public void onChanged(Resource<List<EaseUser>> resource) {
                parseResource(resource, new OnResourceParseCallback<List<EaseUser>>() {
                    @Override
                    public void onSuccess(List<EaseUser> data) {
                        list = data;
                        viewModel.privateDoctorList(-1, null);
                    }

                    @Override
                    public void onLoading(List<EaseUser> data) {
                        super.onLoading(data);
                        list = data;
                    }

                    @Override
                    public void onError(int error, String message) {
                        super.onError(error, message);
                        showPageState(PageStatus.ERROR, null, 0, true);
                    }
                });
            }
        });
    }

    /**
     * Builds a set of member usernames and disables each doctor whose uid is in it. For example,
     * members {a, b} and doctors a and c leave only c clickable. Below API 24 the stream calls are
     * not used and the flags are left unchanged.
     */
    private void handleData(List<SingleChatDocBean> list) {
        if (list != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Set<String> groupSet = this.list.stream().map(EaseUser::getUsername).collect(Collectors.toSet());
                list.forEach(e -> {
                    e.setClickAble(!groupSet.contains(e.getUid()));
                });
            }
        }
    }

    private void initIntentParams() {
        this.groupId = getIntent().getStringExtra("group_id");
    }


    private void updateGroupData(List<SingleChatDocBean> groups) {
        // A null list becomes empty; the adapter receives the copy, not the caller's list.
        origEmgroup = groups != null ? new ArrayList<>(groups) : new ArrayList<>();
        removeGroupUserAdapter.setList(origEmgroup);
    }

    private void iniAdapter() {
        removeGroupUserAdapter = new AddDocAdapter();
        removeGroupUserSelectAdapter = new AddDocAdapter();
        removeHAdapter = new AddDocHAdapter();
        setupHorizontalRecyclerView();
        setupSearchRecyclerView();
        setupAllGroupsRecyclerView();
    }

    private void setupHorizontalRecyclerView() {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false); // 水平滚动
        mRecyclerViewList.setLayoutManager(horizontalLayoutManager);
        mRecyclerViewList.setAdapter(removeHAdapter);
        // Taps in the strip skip the clickable check and search clearing. A tapped strip item is
        // already selected, so the cap never blocks it and the tap removes it.
        removeHAdapter.setOnItemClickListener((adapter, view, position) -> {
            SingleChatDocBean group = removeHAdapter.getItem(position);
            if (updateGroupSelections(group)){
            updateBottomItem(group);}
        });
    }

    private void setupSearchRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this); // 竖直滚动
        mRecyclerViewSearch.setLayoutManager(layoutManager);
        mRecyclerViewSearch.setAdapter(removeGroupUserSelectAdapter);
        removeGroupUserSelectAdapter.setEmptyView(R.layout.empty_search_data);
        // Selecting from search first clears the text and focus, which returns to the full list,
        // then toggles the selection; disabled doctors are ignored.
        removeGroupUserSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            SingleChatDocBean group = removeGroupUserSelectAdapter.getItem(position);
            if (!group.isClickAble()) return;
            clearFocus();
            if (updateGroupSelections(group)){
            updateBottomItem(group);}
        });
    }

    private void setupAllGroupsRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this); // 竖直滚动
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(removeGroupUserAdapter);
        // Same flow as the search list: disabled doctors are ignored, the search is cleared, then
        // the selection is toggled.
        removeGroupUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            SingleChatDocBean group = removeGroupUserAdapter.getItem(position);
            if (!group.isClickAble()) return;
            clearFocus();
            if (updateGroupSelections(group)){
                updateBottomItem(group);
            }
        });
    }

    /**
     * Collects the uids in strip order; on API levels below 24 the result is always empty.
     */
    public List<String> getSelectIds() {
        //获取选中的医生接口
        List<String> ids = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            removeHAdapter.getData().forEach(e -> {
                ids.add(e.getUid());
            });
        }
        return ids;
    }

    /**
     * Returns false only when the doctor is not yet selected and nine are already chosen; for
     * example, a tenth tap shows the toast and changes nothing. Deselecting is always allowed.
     * Otherwise both vertical adapters get the uid so their state stays in step with the strip. A
     * null doctor returns true without changes.
     */
    private boolean updateGroupSelections(SingleChatDocBean group) {
        if (group != null) {
            List<SingleChatDocBean> activateSet = removeHAdapter.getData();
            String id = group.getUid();
            boolean result = false;
            if (activateSet != null) {
                for (SingleChatDocBean item : activateSet) {
                    if (item.getUid().equals(id)) {
                        result = true;
                        break;
                    }
                }
            }
            //如果不存在，并且已选满9个，提醒不允许点击
            if (!result) {
                if (activateSet != null && activateSet.size() >= 9) {
                    ToastUtils.showLong("最多只能选择9个群组");
                    return false;
                }
            }
            removeGroupUserAdapter.updateSelectedUsers(id);
            removeGroupUserSelectAdapter.updateSelectedUsers(id);
        }
        return true;
    }


    /**
     * Toggles the doctor in the strip by list equality rather than by uid. It then sets the button
     * to 确定 when nothing is selected, or to the formatted count otherwise; for example, three
     * selections pass 3 to R.string.remove.
     */
    private void updateBottomItem(SingleChatDocBean group) {
        if (group != null) {
            List<SingleChatDocBean> activateSet = removeHAdapter.getData();
            if (activateSet != null) {
                if (activateSet.contains(group))
                    removeHAdapter.remove(group);
                else
                    removeHAdapter.addData(group);
            }
        }
        if (removeHAdapter.getData().isEmpty()) {
            tvRemove.setText("确定");
        } else tvRemove.setText(getString(R.string.remove, removeHAdapter.getData().size()));
    }

    /**
     * Rebuilds the strip from origEmgroup, keeping that list's order, for the given uids. A null
     * or empty id list leaves both the strip and the button text untouched.
     */
    private void updateBottomItem(List<String> activateSet) {
        if (activateSet != null && (!activateSet.isEmpty())) {
            if (origEmgroup != null) {
                List<SingleChatDocBean> tempList = new ArrayList<>();
                for (SingleChatDocBean group : origEmgroup) {
                    if (activateSet.contains(group.getUid()))
                        tempList.add(group);
                }
                removeHAdapter.setList(tempList);
            }
            if (removeHAdapter.getData().isEmpty()) {
                tvRemove.setText("确定");
            } else tvRemove.setText(getString(R.string.remove, removeHAdapter.getData().size()));
        }
    }

    @OnClick({R.id.tv_remove, R.id.constraint, R.id.img_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // 处理 tvRemove 点击事件
                List<SingleChatDocBean> groupIds = removeHAdapter.getData();
                // The confirmation dialog opens even with nothing selected; the empty check
                // happens only after confirming, in commitDoctorList.
                showForwardDialog(groupIds);
                break;
            case R.id.constraint:
                // 处理 constraint 点击事件
                clearFocus();
                break;
            case R.id.img_clear:
                // 处理 img_clear 点击事件
                inputEdit.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Emptying the text refreshes the search adapter through onTextChanged, and losing focus
     * switches back to the full list through onFocusChange.
     */
    private void clearFocus() {
        inputEdit.setText(null);
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon becomes INVISIBLE rather than GONE, so it keeps its space. Every change,
        // including the empty text set by clearFocus, reruns the fuzzy search over the full list
        // adapter and replaces the search results.
        if (s.toString().length() > 0)
            imgClear.setVisibility(View.VISIBLE);
        else imgClear.setVisibility(View.INVISIBLE);
        //开始进行模糊搜索
        List<SingleChatDocBean> tempList = removeGroupUserAdapter.searchUser(s.toString());
        removeGroupUserSelectAdapter.setList(tempList);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the search field is the only switch between the two vertical lists; the field's
        // text is not consulted.
        uiChange(hasFocus);
    }

    private void uiChange(boolean isSearch) {
        if (isSearch) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.GONE);
        }
    }

    private void showForwardDialog(List<SingleChatDocBean> groupIds) {
        AddDocDialog pickGroupDialog = new AddDocDialog.Builder(this).groupId(groupId).groupIds(groupIds)
                .build();
        // The admin checkbox is read when the dialog is confirmed, not when it opens; cancelling
        // does nothing.
        pickGroupDialog.setListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                commitDoctorList(groupIds, cbAdmin.isChecked());
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(mContext).asCustom(pickGroupDialog).show();
    }

    /**
     * Builds the request from the selected doctors' uids, the group id and the admin flag, shows
     * loading, and submits through the user view model; the reply arrives in the mdpguAgmakObs
     * observer.
     */
    private void commitDoctorList(List<SingleChatDocBean> groupIds, boolean isCbAdmin) {
        if (groupIds == null || groupIds.isEmpty()) {
            ToastUtils.showShort("请选择医生");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (SingleChatDocBean e : groupIds) {
            ids.add(e.getUid());
        }
        DoctorPatientGroupAgmaga mdpguAdmak = new DoctorPatientGroupAgmaga();
        mdpguAdmak.addAdmin = isCbAdmin;
        mdpguAdmak.uids = ids;
        mdpguAdmak.gid = groupId;
        showLoading();
        this.viewModel.dpguAgmak(mdpguAdmak);
    }
}
