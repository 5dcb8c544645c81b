/*
 * Shows a group's admins in a six-column grid, followed by an add entry and a remove entry.
 * Tapping riv_add on an entry opens GroupEditAdminActivity in add or remove mode, chosen by the
 * item type. The group id comes from the "group_id" extra. Members are requested with
 * getGroupMemberNoUser, and each result is narrowed to admins by findAdmin using the group as
 * currently looked up through EMClient. The list reloads when a "group_change" event of one of the
 * listed kinds arrives.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.othershe.combinebitmap.helper.Utils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.AddIconEntity;
import com.sollario.doctor.common.db.entity.RemoveIconEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.common.widget.GridSpacingItemDecoration;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.GroupListAdminAdapter;
import com.sollario.doctor.utils.IntentUtils;

import java.util.List;

/**
 * @Desc 群组列表添加删除
 */
public class GroupAdminManagerActivity extends BaseInitActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private GroupListAdminAdapter groupListAdapter;

    private GroupContactViewModel contactViewModel;
    private MessageViewModel messageViewModel;

    /**
     * The "group_id" extra; it is read before the adapter is set up and the requests are made,
     * since both depend on it.
     */
    private String groupId;


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gourp_admin;
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("group_id");
        contactViewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        groupListAdapter = new GroupListAdminAdapter();
        groupListAdapter.setGroupId(groupId);

        // Six columns, with 10 dp of spacing converted to pixels; the decoration gets the same
        // column count so the spacing lines up with the grid.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(6, Utils.dp2px(this, 10), true));
        mRecyclerView.setAdapter(groupListAdapter);
        groupListAdapter.addChildClickViewIds(R.id.riv_add);
        groupListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only riv_add is registered as a child click view, so this handler fires only for
            // taps on it. Item type 2 opens the edit screen in remove mode, type 3 opens it in add
            // mode, and other types do nothing.
            int itemType = groupListAdapter.getItem(position).getItemType();
            switch (itemType) {
                case 2:
                    // 进入到群邀请页面
                    IntentUtils.startGroupEditAdminActivity(this, groupId, GroupEditAdminActivity.ACTION_REMOVE);
                    break;
                case 3:
                    IntentUtils.startGroupEditAdminActivity(this, groupId, GroupEditAdminActivity.ACTION_ADD);
                    break;
                default:
                    break;
            }
        });

        messageViewModel.getMessageChange().with("group_change", EaseEvent.class).observe(this, event -> {
            loadList(event);
        });

        contactViewModel.getGroupNoDataMember().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<List<EaseUser>>() {
                @Override
                public void onSuccess(List<EaseUser> data) {
                    // setList replaces the list with the admins found among the loaded members,
                    // then the add and remove entries are appended, so each reload ends with
                    // exactly one of each.
                    groupListAdapter.setList(contactViewModel.findAdmin(data, getGroupInfo()));
                    groupListAdapter.addData(new AddIconEntity());
                    groupListAdapter.addData(new RemoveIconEntity());
                }
            });
        });

        // Starts the first load; the observers above are already registered, so the result is
        // handled.
        contactViewModel.getGroupMemberNoUser(groupId);
    }

    /**
     * 如果有需要的话可以在这里筛选
     */
    private void loadList(EaseEvent event) {
        if (event == null) {
            return;
        }

        // A null event, or any event type not listed here, leaves the list as it is.
        if (event.isMessageChange() || event.isNotifyChange() ||
                event.isGroupLeave() || event.isChatRoomLeave() || event.isContactChange() || event.type == EaseEvent.TYPE.CHAT_ROOM ||
                event.isGroupChange()) {
            contactViewModel.getGroupMemberNoUser(groupId);
        }

    }

    /**
     * Looked up again on every load, so findAdmin works against the group as it is at that moment.
     */
    private EMGroup getGroupInfo() {
        return EMClient.getInstance().groupManager().getGroup(groupId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("群成员管理");
    }

}
