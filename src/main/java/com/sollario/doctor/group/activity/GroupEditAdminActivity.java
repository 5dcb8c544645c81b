/*
 * Lets the user choose one group member and either give them the admin role or take it away,
 * depending on the "edit" intent extra. In add mode, members come from
 * GroupMemberAuthorityViewModel and are shown at once. Their profiles are then fetched through
 * UserViewModel and diffed back into the list. In remove mode, GroupContactViewModel's member list
 * is narrowed to the group's admins. Tapping a row copies it into a horizontal selection strip,
 * and the action button sends the strip's first uid to addGroupAdmin or removeGroupAdmin. A
 * successful change emits on the refresh observable, which reloads the list, clears the selection
 * and broadcasts group_change.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.EaseLoaclUser;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.manager.GroupUserModel;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.DiffGroupEaseUserAdmin;
import com.sollario.doctor.group.adapter.RemoveGroupAdminAdapter;
import com.sollario.doctor.group.adapter.RemoveGroupUserHAdapter;
import com.sollario.doctor.group.viewmodels.GroupMemberAuthorityViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理员的添加和移除
 */
public class GroupEditAdminActivity extends BaseInitActivity {
    /**
     * Values for the "edit" extra. With any other value, iniUi sets no title, loadData fetches
     * nothing and the action button does nothing.
     */
    public static final int ACTION_ADD=1;
    public static final int ACTION_REMOVE=2;

    private GroupContactViewModel contactViewModel;
    /**
     * Action button: iniUi sets its label to match editType, and a click runs onClick.
     */
    @BindView(R.id.tv_remove)
    TextView editTextView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Horizontal strip showing the currently selected member.
     */
    @BindView(R.id.mRecyclerView1)
    RecyclerView mSelectRecycleView;
    /**
     * Panel holding the strip; it is shown on the first row tap and hidden again after each
     * successful change.
     */
    @BindView(R.id.constraint1)
    ConstraintLayout constraintLayout;

    /**
     * Main list, filled by the add-mode member and profile results or by the remove-mode admin
     * result.
     */
    private RemoveGroupAdminAdapter removeGroupUserAdapter;
    private RemoveGroupUserHAdapter removeHAdapter;
    // 群组的 ID
    private String groupId;
    /**
     * ACTION_ADD or ACTION_REMOVE, read once from the intent with ACTION_ADD as the default.
     */
    private int editType;
    /**
     * Last member list from getMembers. While it is null, loadUserInfoFromServer fetches members
     * instead of profiles.
     */
    private List<EaseUser> easeUserList;
    private GroupMemberAuthorityViewModel viewModel;
    private UserViewModel mUserViewModel;

    @BindView(R.id.root)
    View root;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_admin;
    }

    @Override
    protected void initData() {
        // The adapters are created in iniAdapter before loadData runs, because every result
        // callback below writes into them.
        super.initData();
        groupId=getIntent().getStringExtra("group_id");
        editType=getIntent().getIntExtra("edit",ACTION_ADD);
        contactViewModel=new ViewModelProvider(this).get(GroupContactViewModel.class);
        viewModel=new ViewModelProvider(this).get(GroupMemberAuthorityViewModel.class);
        mUserViewModel=new ViewModelProvider(this).get(UserViewModel.class);
        viewModelObserve();
        viewModel.getMemberObservable().observe(this,this::parseMemberResource);
        // Fires after an admin change. The strip, selected index and panel are reset, so the old
        // uid cannot be sent a second time.
        viewModel.getRefreshObservable().observe(this,value->{
            // 重新加载列表，并通知群组已变化
            loadData();
            LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.GROUP));
            removeHAdapter.getData().clear();
            removeGroupUserAdapter.resetSelected();
            removeHAdapter.notifyDataSetChanged();
            constraintLayout.setVisibility(View.GONE);
        });
        // Re-requests members only once a non-empty member list has been loaded, and that list is
        // set only by results from getMembers.
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(this,value->{
            if(value==null){
                return;
            }
            if(value!=null&&easeUserList!=null&&!easeUserList.isEmpty()){
                viewModel.getMembers(groupId);
            }
        });
        // Remove-mode result: findAdmin narrows the members using the EMGroup held by the chat
        // client, and the list is replaced with setList rather than diffed. An error still moves
        // the page to the success state so the loading state is cleared.
        contactViewModel.getGroupNoDataMember().observe(this,resource->parseResource(resource, new OnResourceParseCallback<List<EaseUser>>(){
            @Override
            public void onSuccess(List<EaseUser> data) {
                showPageState(PageStatus.SUCESS,null,0,true);
                removeGroupUserAdapter.setList(GroupUserEntity.parseList(contactViewModel.findAdmin(data,getGroupInfo())));
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                showPageState(PageStatus.SUCESS,null,0,true);
            }
        }));
        iniUi();
        iniAdapter();
        loadData();
    }


    private void iniUi(){
        // Only add mode gets the title-bar refresh action, which re-fetches profiles for the
        // loaded members.
        if(editType==ACTION_ADD){
            editTextView.setText("添加");
            setTitle("添加成员");
            setRightText("刷新");
            getTitleBar().getRightLayout().setOnClickListener(v->{
                onRefresh(true);
            });
        }else if(editType==ACTION_REMOVE){
            editTextView.setText("移除");
            setTitle("移出成员");
        }
    }

    /**
     * 加载数据：添加时获取群成员，移除时获取群管理员
     */
    public void loadData() {
        // Add mode continues in parseMemberResource and then a profile fetch; remove mode
        // continues in the getGroupNoDataMember observer.
        showPageState(PageStatus.LODING,null,0,true);
        if(editType==ACTION_ADD){
            viewModel.getMembers(groupId);
        }else if(editType==ACTION_REMOVE){
            contactViewModel.getGroupMemberNoUser(groupId);
        }
    }


    /**
     * Passed to findAdmin in remove mode.
     */
    private EMGroup getGroupInfo(){
        return EMClient.getInstance().groupManager().getGroup(groupId);
    }
    private void iniAdapter() {
        removeHAdapter=new RemoveGroupUserHAdapter();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectRecycleView.setLayoutManager(manager);
        mSelectRecycleView.setAdapter(removeHAdapter);
        // Taps on the strip do nothing.
        removeHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        removeGroupUserAdapter=new RemoveGroupAdminAdapter();
        View emptyView= LayoutInflater.from(this).inflate(R.layout.empty_data_refresh,null);
        // Empty-view retry: remove mode reloads the admins. Add mode re-fetches profiles, which
        // falls back to fetching members while easeUserList is still null.
        emptyView.findViewById(R.id.tv_empty_text).setOnClickListener(v->{
            if(editType==ACTION_REMOVE){
                loadData();
            }else{
                onRefresh(true);
            }
        });
        removeGroupUserAdapter.setEmptyView(emptyView);
        removeGroupUserAdapter.setGroupId(groupId);
        removeGroupUserAdapter.setDiffCallback(new DiffGroupEaseUserAdmin());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(removeGroupUserAdapter);
        // The strip is cleared before adding, so it only ever holds the entity returned by
        // getGroupUserEntity for the newly selected index.
        removeGroupUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            constraintLayout.setVisibility(View.VISIBLE);
            removeGroupUserAdapter.updateSelecIndex(position);
            removeHAdapter.getData().clear();
            removeHAdapter.notifyDataSetChanged();
            removeHAdapter.addData(removeGroupUserAdapter.getGroupUserEntity());
        });
    }

    /**
     * Called with false after a member load, because the page state has already shown loading.
     */
    private void onRefresh(boolean showLoading){
        if(showLoading){
            showLoading();
        }
        loadUserInfoFromServer(easeUserList);
    }
    private void viewModelObserve(){
        // Add-mode profile result. Each user becomes a GroupUserEntity with its uid as username
        // and an avatar URL built from that uid. The entities are filtered by findDoctorClients,
        // diffed into the main list and upserted into the local group-user store. A result whose
        // isSuccess is false only dismisses loading.
        mUserViewModel.getUserListObs().observe(this, new Observer<Resource<Result<List<EaseLoaclUser>>>>() {
            @Override
            public void onChanged(Resource<Result<List<EaseLoaclUser>>> resultResource) {
                parseResource(resultResource,new OnResourceParseCallback<Result<List<EaseLoaclUser>>>(){
                    @Override
                    public void onSuccess(Result<List<EaseLoaclUser>> data) {
                        dismissLoading();
                        if(data.isSuccess()){
                            List<EaseLoaclUser> users=data.getResult();
                            // 将服务器返回的数据转换为群成员实体
                            List<GroupUserEntity> localUsers=new ArrayList<>();
                            for(EaseLoaclUser u:users){
                                GroupUserEntity user=new GroupUserEntity();
                                user.setUsername(u.getUid());
                                user.setNickname(u.getNickname());
                                user.setUserRole(u.getUserRole());
                                user.setAvatar(EaseCommonUtils.getBaseAvatarUrl(u.getUid()));
                                localUsers.add(user);
                            }
                            // The refreshed profiles are diffed into the main list, not the
                            // selection strip.
                            removeGroupUserAdapter.setDiffNewData(GroupUserEntity.parseList(contactViewModel.findDoctorClients(localUsers)));
                            // 更新群组数据的缓存
                            GroupUserModel.getInstance(App.getInstance()).upsertGroupUsersAndExtensionsHighPriority(localUsers,null);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        dismissLoading();
                    }
                });

            }
        });
    }

    /**
     * Null means members have not been loaded yet, so they are loaded first; parseMemberResource
     * then returns here through onRefresh. Example: tapping refresh before the first load shows
     * loading, fetches the members, then requests profiles for their usernames.
     */
    private void loadUserInfoFromServer(List<EaseUser> members) {
        if(members==null){
            showLoading();
            viewModel.getMembers(groupId);
            return;
        }
        // An empty group has no profiles to fetch, so no request is made and any loading shown
        // is dismissed.
        if(members.isEmpty()){
            dismissLoading();
            return;
        }
        // The profile request is keyed by username, one id per member, in member order.
        List<String> usernameIds=new ArrayList<>();
        for(EaseUser u:members){
            usernameIds.add(u.getUsername());
        }
        EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mUserViewModel.getUserList(usernameIds);
            }
        });
    }

    /**
     * Members are shown first from this result and refined afterwards by the profile fetch. A null
     * or empty list leaves the previous rows in place but still calls onRefresh.
     */
    private void parseMemberResource(Resource<List<EaseUser>> resource){
        parseResource(resource, new OnResourceParseCallback<List<EaseUser>>(){
            @Override
            public void onSuccess(List<EaseUser> data) {
                showPageState(PageStatus.SUCESS,null,0,true);
                easeUserList=data;
                if(easeUserList!=null&&!easeUserList.isEmpty()){
                    removeGroupUserAdapter.setDiffNewData(GroupUserEntity.parseList(contactViewModel.findDoctorClient(easeUserList)));
                }
                // 从服务器获取更新数据
                onRefresh(false);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                showPageState(PageStatus.SUCESS,null,0,true);
            }

        });
    }

    @OnClick({R.id.tv_remove})
    public void onClick(View v){
        if(v.getId()==R.id.tv_remove){
            // The strip holds at most the one selected entity, and only the first uid is used;
            // when the strip is empty, nothing happens. The outcome arrives through the refresh
            // observable.
            List<String> uids=removeHAdapter.getGroupmebmers();
            if(uids.size()>0){
                if(editType==ACTION_ADD){
                    // 设为管理员
                    addMinGroup(uids.get(0));
                }else if(editType==ACTION_REMOVE){
                    // 移除管理员
                    removeFromAdmins(uids.get(0));
                }
            }
        }
    }


    private void addMinGroup(String uid){
        viewModel.addGroupAdmin(groupId,uid);
    }
    private void removeFromAdmins(String uid){
        viewModel.removeGroupAdmin(groupId,uid);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Ties the page states set by showPageState to root.
        super.initView(savedInstanceState);
        bindPageState(root);
    }
}
