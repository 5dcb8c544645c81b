/*
 * Shows a group's members in a list that can be filtered by nickname, and opens a member's detail
 * screen when a row is tapped. initData reads the group id and category from the intent, builds
 * the adapters, registers the observers and then asks GroupContactViewModel for the members. Each
 * member result is run through EaseCommonUtils.delRepeat2, stored in oriGroupUserList and shown,
 * and the title shows the member count. Typing in inputEdit calls removeGroupMember, which matches
 * oriGroupUserList against nicknames from the user profile provider, and emptying the box restores
 * the full list. Event-bus observers call IntentUtils.finishGroup when the group is left and
 * refresh one row when a nickname changes.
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
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.DiffGroupEaseUser;
import com.sollario.doctor.group.adapter.GroupAllUserAdapter;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员界面
 */

public class GroupAllUserActivity extends BaseInitActivity implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Search box; its text drives live filtering and is applied again whenever new member data
     * arrives.
     */
    @BindView(R.id.input_edit)
    EditText inputEdit;

    /**
     * Clear button; it is made visible while the search box holds text and INVISIBLE when the box
     * is empty.
     */
    @BindView(R.id.img_clear)
    ImageView imgClear;
    /**
     * Container passed to bindPageState for the loading, error and success states; tapping it
     * clears the search and hides the keyboard.
     */
    @BindView(R.id.constraint)
    ConstraintLayout constraintInput;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Second list with its own adapter; while it is visible, finish() only clears the search
     * instead of closing the screen.
     */
    @BindView(R.id.mRecyclerViewSearch)
    RecyclerView mRecyclerViewSearch;

    //群Id
    private String groupId;
    /**
     * Adapter for the main list; every filter result and every member load replaces its data
     * through setDiffNewData.
     */
    private GroupAllUserAdapter removeGroupUserAdapter;

    //群所属的类型
    private String groupCategory;
    /**
     * Full member list from the last view-model result; it stays null until the first result
     * arrives, and every search filters this list.
     */
    private List<GroupUserEntity> oriGroupUserList;

    /**
     * Adapter behind mRecyclerViewSearch, with the same row-tap behaviour as the main adapter.
     */
    private GroupAllUserAdapter removeGroupUserSelectAdapter;

    private GroupContactViewModel viewModel;
    //群对象
    private EMGroup group;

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
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("群成员");
        // From here on, loading, error and success states are drawn over constraintInput.
        bindPageState(constraintInput);

        // The activity itself is the text watcher, so each edit reaches onTextChanged.
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    protected void initData() {
        super.initData();

       // groupId goes to both adapters, the group lookup and the member request; groupCategory is
       // only passed on to the member detail screen.
       groupId = getIntent().getStringExtra("group_id");
       groupCategory = getIntent().getStringExtra("GroupCategory");

        // The adapters must exist before the observers below, because a member result or a
        // nickname event uses removeGroupUserAdapter.
        iniAdapter();
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        viewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);

        //群成员数据加载完毕后，获取群成员
        viewModel.getGroupNoDataMember().observe(this, response -> {
            // onSuccess and onLoading run identical steps, so member data delivered in either
            // state is shown the same way.
            parseResource(response, new OnResourceParseCallback<List<EaseUser>>() {
                @Override
                public void onSuccess(List<EaseUser> data) {
                    showPageState(PageStatus.SUCESS, null, 0, true);
                    oriGroupUserList = GroupUserEntity.parseList(EaseCommonUtils.delRepeat2("username",data));
                    // A search term already typed is applied again, so new data keeps the user's
                    // filter; with an empty box the full list is shown.
                    if(TextUtils.isEmpty(inputEdit.getText().toString())){
                        removeGroupUserAdapter.setDiffNewData(oriGroupUserList);
                    }else {
                        removeGroupUserAdapter.setDiffNewData(removeGroupMember(inputEdit.getText().toString()));
                    }

                    // The count appears only for a non-empty list: five members give 群成员(5), while
                    // a null or empty list leaves 群成员.
                    if(oriGroupUserList != null){
                        if(oriGroupUserList.size() > 0){
                            setTitle("群成员("+oriGroupUserList.size()+")");
                        }else {
                            setTitle("群成员");
                        }
                    }else {
                        setTitle("群成员");
                    }

                }

                @Override
                public void onLoading(List<EaseUser> data) {
                    super.onLoading(data);
                    showPageState(PageStatus.SUCESS, null, 0, true);
                    oriGroupUserList = GroupUserEntity.parseList(EaseCommonUtils.delRepeat2("username",data));
                    if(TextUtils.isEmpty(inputEdit.getText().toString())){
                        removeGroupUserAdapter.setDiffNewData(oriGroupUserList);
                    }else {
                        removeGroupUserAdapter.setDiffNewData(removeGroupMember(inputEdit.getText().toString()));
                    }

                    if(oriGroupUserList != null){
                        if(oriGroupUserList.size() > 0){
                                setTitle("群成员("+oriGroupUserList.size()+")");
                        }else {
                            setTitle("群成员");
                        }
                    }else {
                        setTitle("群成员");
                    }

                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    // Ends the loading state even when no data callback has run.
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }

            });

        });

        viewModel.getMessageObservable().with("message_change", EaseEvent.class)
                .observe(this, response -> {
                });

        viewModel.getMessageObservable().with("group_change", EaseEvent.class)
                .observe(this, response -> {
                    if (response == null) {
                        return;
                    }
                    // Leaving the group hands off to IntentUtils.finishGroup; a plain group change
                    // needs no action here.
                    if (response.isGroupLeave()) {
                        //已退出群组
                        IntentUtils.finishGroup();
                    } else if (response.isGroupChange()) {
                    }
                });


        // The changed user's name comes in event.message, and only that member's row is refreshed;
        // an empty name is ignored.
        LiveDataBus.get().with("nick_name_change", EaseEvent.class)
                .observe(this, event -> {
                    if (event == null) {
                        return;
                    }
                    //更新群成员昵称
                    if(event != null){
                        String userName = event.message;
                        if(!TextUtils.isEmpty(userName)){
                            removeGroupUserAdapter.notifyItem(userName);

                        }
                    }
                });

        //监听联系人信息变化
        LiveDataBus.get().with("contact_update", EaseEvent.class)
                .observe(this, response -> {

                });

        //显示加载状态
        showPageState(PageStatus.LODING, null, 0, true);
        // Member data for this request comes back through the getGroupNoDataMember observer
        // registered above.
        viewModel.getGroupMemberNoUser(groupId);
    }

    /**
     * 按昵称过滤群成员
     */
    private List<GroupUserEntity> removeGroupMember(String characterString){
        // Returns null when no members are loaded yet, and setDiffNewData then receives null;
        // otherwise it returns a new list that holds only the matches.
        if(oriGroupUserList != null && oriGroupUserList.size() > 0){
            List<GroupUserEntity> dataList = new ArrayList<>();
            EaseUserProfileProvider userProfileProvider = EaseIM.getInstance().getUserProvider();
            for(int i=0;i<oriGroupUserList.size();i++){
                GroupUserEntity entity = oriGroupUserList.get(i);
                // Matching uses String.contains on the provider's nickname, so it is
                // case-sensitive; with no provider, or no profile for a user, that member never
                // matches. Nicknames Anna and Ben with the term "n" keep both, and with "A" keep
                // only Anna.
                if(userProfileProvider != null){
                    EaseUser easeUser = userProfileProvider.getUser(entity.getUsername());
                    if(easeUser != null){
                        if(easeUser.getNickname().contains(characterString)){
                            dataList.add(entity);
                        }
                    }
                }
            }

            return dataList;

        }
        return null;
    }

    private void iniAdapter(){
        // Both adapters serve the same group; only the main one gets the DiffGroupEaseUser
        // callback used by setDiffNewData, and its animations are off.
        removeGroupUserAdapter = new GroupAllUserAdapter(groupId);
        removeGroupUserSelectAdapter = new GroupAllUserAdapter(groupId);

        removeGroupUserAdapter.setDiffCallback(new DiffGroupEaseUser());
        removeGroupUserAdapter.setAnimationEnable(false);

        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.setAdapter(removeGroupUserSelectAdapter);
        removeGroupUserSelectAdapter.setEmptyView(R.layout.empty_search_data);
        // A row tap opens that member's detail screen with the group id and category, and reads
        // the username from the adapter that was tapped.
        removeGroupUserSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentUtils.startGroupUserInfoActivity(this,groupId,removeGroupUserSelectAdapter.getItem(position).getUsername(),groupCategory);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(removeGroupUserAdapter);
        removeGroupUserAdapter.setEmptyView(R.layout.empty_search_data);
        removeGroupUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentUtils.startGroupUserInfoActivity(this,groupId,removeGroupUserAdapter.getItem(position).getUsername(),groupCategory);
        });
    }

    @OnClick({R.id.img_clear,R.id.constraint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // Setting null text fires onTextChanged with an empty string, which restores the
                // full list and hides this button.
                inputEdit.setText(null);
                break;
            case R.id.constraint:
                clearFocus();
                break;
        }
    }

    @Override
    public void finish() {
        // While mRecyclerViewSearch is showing, closing first leaves search mode; only otherwise
        // does the activity finish.
        if (mRecyclerViewSearch.getVisibility() == View.VISIBLE) {
            clearFocus();
        } else {
            super.finish();
        }
    }

    private void clearFocus() {
        // Clearing the text also resets the list through onTextChanged before focus is dropped and
        // the keyboard is hidden.
        inputEdit.setText(null);
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text filters at once on each keystroke, and the text is not trimmed, so a
        // single space keeps only nicknames that contain a space.
        if (s.toString().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);

            List<GroupUserEntity> dataList = removeGroupMember(s.toString());
            removeGroupUserAdapter.setDiffNewData(dataList);
        } else {
            // Empty text brings back the stored full list, which may still be null before the
            // first load.
            removeGroupUserAdapter.setDiffNewData(oriGroupUserList);
            imgClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 搜索页面与显示页面切换
     * @param search
     */
    private void uiChange(boolean search) {
        // true shows only the search list, false only the main list.
        if (search) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.GONE);
        }
    }


}
