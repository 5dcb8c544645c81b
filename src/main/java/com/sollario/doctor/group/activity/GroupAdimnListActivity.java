/*
 * Lists the groups the user has joined, loaded through GroupContactViewModel, with a local text
 * filter and a tap action chosen by the "grouplist" intent extra. Depending on that mode, a tap
 * opens the group chat, forwards several messages, sends a group card, or forwards a single
 * message. origEmgroup keeps the unfiltered copy of the groups. Each search filters that copy and
 * pushes the result into the main adapter through a diff, and an empty query restores it. Events
 * on "group_change" and "group_update" remove or redraw items, so the list stays in step with
 * leaves and mark changes.
 */
package com.sollario.doctor.group.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.dialog.DoubleDialog;
import com.sollario.doctor.common.dialog.SendCardDialog;
import com.sollario.doctor.common.dialog.SendFarwardDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.DiffEaseGroup;
import com.sollario.doctor.group.adapter.GroupAllJoinAdapter;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 群组列表- 群管理  可以搜索群聊 + 创建群聊
 */
public class GroupAdimnListActivity extends BaseInitActivity implements OnItemClickListener {
    //列出群组
    public static final int GROUP_LIST = 0;

    //所有群聊消息
    public static final int GROUP_ALL_JOIN = 1;

    //群聊合并转发
    public static final int GROUP_COMBINE = 2;

    //群名片
    public static final int GROUP_CARD = 3;

    @BindView(R.id.et_search)
    EditText editText;

    @BindView(R.id.srl_refresh)
    ConstraintLayout mEmptyView;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.mRecyclerViewSearch)
    RecyclerView mRecyclerViewSearch;

    /**
     * Backs rvList, and filtering reuses this adapter: lists go in through setDiffNewData with
     * DiffEaseGroup, so only the changed rows update.
     */
    private GroupAllJoinAdapter groupAllJoinAdapter;



    /**
     * Bound to mRecyclerViewSearch with its own empty layout and a tap-to-chat handler; the text
     * search below fills groupAllJoinAdapter rather than this adapter.
     */
    private GroupAllJoinAdapter groupSearchAdapter;

    private GroupContactViewModel mViewModel;

    /**
     * Read from the "grouplist" extra, and -1 when the extra is absent. onItemClick treats any
     * value other than GROUP_ALL_JOIN, GROUP_COMBINE or GROUP_CARD as a plain single-message
     * forward, and that includes GROUP_LIST and -1.
     */
    private int groupAction;

    //需要转发的消息
    private EMMessage emMessage;

    //需要合并转发的消息id 用来查询本地的消息
    private ArrayList<String> combineMsgIds;

    /**
     * The "group_id" extra; it is used only as the last argument to the group-card dialog.
     */
    private String groupId;

    /**
     * Unfiltered copy of the loaded groups. Search filters it and an empty query restores it, so
     * removals must be applied here as well as in the adapter.
     */
    private List<EMGroup> origEmgroup;


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initData() {
        super.initData();
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        groupAllJoinAdapter = new GroupAllJoinAdapter();
        groupAllJoinAdapter.setDiffCallback(new DiffEaseGroup());
        rvList.setAdapter(groupAllJoinAdapter);
        groupAllJoinAdapter.setOnItemClickListener(this);

        groupAllJoinAdapter.setEmptyView(R.layout.empty_ver_data);

        //搜索
        groupSearchAdapter = new GroupAllJoinAdapter();
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.setAdapter(groupSearchAdapter);
        groupSearchAdapter.setEmptyView(R.layout.empty_search_data);
        groupSearchAdapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //点击进入群聊
        groupSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EMGroup item = groupSearchAdapter.getItem(position);
                ChatActivity.actionStart(mContext,item.getGroupId(), 2);
            }
        });

        //获取所有群
        mViewModel = new ViewModelProvider(mContext).get(GroupContactViewModel.class);
        mViewModel.getAllGroupsObservable().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<List<EMGroup>>() {
                    @Override
                    public void onSuccess(List<EMGroup> data) {
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        if (data != null) {
                            // Copies the data so that removeGroupMember can remove entries without
                            // changing the list the view model emitted. A null result becomes an
                            // empty list, so search and restore never receive null.
                            origEmgroup = new ArrayList<>(data);
                        } else {
                            origEmgroup = new ArrayList<>();
                        }
                        groupAllJoinAdapter.setDiffNewData(origEmgroup);
                    }

                    @Override
                    public void onLoading(List<EMGroup> data) {
                        super.onLoading(data);
                        // Loading results also switch the page to the success state, so data
                        // already available is shown at once instead of staying behind the loading
                        // view.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        if (data != null) {
                            origEmgroup = new ArrayList<>(data);
                        } else {
                            origEmgroup = new ArrayList<>();
                        }
                        groupAllJoinAdapter.setDiffNewData(origEmgroup);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // The page leaves the loading state even on failure. origEmgroup is left
                        // as it was, so any list loaded before stays searchable.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        ErrorCode.Error.handleError(errCode, GroupAdimnListActivity.this, errMsg);
                    }
                }));
        mViewModel.getMessageObservable().with("group_change", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            // A leave event drops the group from the visible adapter and also from origEmgroup, so
            // clearing the search does not bring the group back.
            if (event.isGroupLeave()) {
                if (groupAllJoinAdapter != null) {
                    groupAllJoinAdapter.removGroup(event.message);
                    //将隐藏的群也从原有列表中删除
                    removeGroupMember(event.message);
                }
            } else if (event.isGroupMark()) {
                if (groupAllJoinAdapter != null) {
                    // A mark change redraws the item; search reads marks through
                    // groupAllJoinAdapter.getGroupMark, so filtering uses the new mark.
                    groupAllJoinAdapter.notityItem(event.message);
                }
            }
        });

        // The loading state is shown before the request, and the observer above leaves it when any
        // result arrives.
        showPageState(PageStatus.LODING, null, 0, true);
        getData();

        LiveDataBus.get().with("group_update", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                // The item refresh runs only after the first load has filled origEmgroup.
                if (origEmgroup != null) {
                    if (groupAllJoinAdapter != null)
                        groupAllJoinAdapter.notityItem(event.message);
                }

            }

        });

    }

    /**
     * Removes only the first group whose id contains eid as a substring. For example, ids
     * ["123","4567"] with eid "45" remove "4567".
     */
    private void removeGroupMember(String eid) {
        if (origEmgroup == null || origEmgroup.size() <= 0) {
            return;
        }
        int size = origEmgroup.size();
        for (int i = 0; i < size; i++) {
            if (origEmgroup.get(i).getGroupId().contains(eid)) {
                // The break is needed: size was read before the loop, so continuing after a
                // removal would index past the end of the shrunk list.
                origEmgroup.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // Clearing the text also fires onTextChanged with an empty value, which restores the full
        // list, and the keyboard is hidden before the activity closes.
        clearFocus();
        super.finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only users whose info allows adding doctors get the right-hand button that opens the
        // create-group screen.
        if (UserVoUtil.getUserInfo().isAddDoctor()) {
            setRightText("建群");
            getTitleBar().getRightLayout().setOnClickListener(view -> IntentUtils.startCreatGroupActivity(mContext));
        }
        groupAction = getIntent().getIntExtra("grouplist", -1);

        emMessage = getIntent().getParcelableExtra("groupmsg");

        combineMsgIds = getIntent().getStringArrayListExtra("groupcombine");

        groupId = getIntent().getStringExtra("group_id");
        // The title depends on the mode: GROUP_ALL_JOIN and GROUP_COMBINE get the group-management
        // title, and every other value gets the group-selection title.
        if (groupAction == GROUP_ALL_JOIN || groupAction == GROUP_COMBINE) {
            setTitle("群管理");
        }else {
            setTitle("选择群组");
        }

        bindPageState(mEmptyView);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query puts origEmgroup back into the list. The watcher needs
                // groupAllJoinAdapter, which initData creates, to already exist.
                if (TextUtils.isEmpty(s)) {
                    groupAllJoinAdapter.setDiffNewData(origEmgroup);
                } else {
                    searchGroup(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void searchGroup(String s) {
        List<EMGroup> emGroups = searchEmGroup(s);
        groupAllJoinAdapter.setDiffNewData(emGroups);
    }

    /**
     * Case-sensitive substring search. A non-empty mark that contains the key includes the group;
     * otherwise the group name is checked. Example: mark "Cardio", name "Team A", key "Team": the
     * mark fails, the name matches, so the group is listed. A blank key or no loaded groups gives
     * an empty list.
     */
    public List<EMGroup> searchEmGroup(String key) {
        List<EMGroup> list = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return list;
        }
        if (origEmgroup == null || origEmgroup.isEmpty()) {
            return list;
        }
        int size = origEmgroup.size();
        for (int i = 0; i < size; i++) {
            EMGroup group = origEmgroup.get(i);
            String groupMark = groupAllJoinAdapter.getGroupMark(group.getGroupId());
            if (!TextUtils.isEmpty(groupMark) && groupMark.contains(key)) {
                list.add(group);
            } else {
                if (group.getGroupName().contains(key)) {
                    list.add(group);
                }
            }
        }


        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes whatever list the adapter currently holds, which may be a filtered
        // one, so the item is read from the adapter and not from origEmgroup.
        EMGroup item = groupAllJoinAdapter.getItem(position);
        if (groupAction == GROUP_ALL_JOIN) {
            ChatActivity.actionStart(mContext, item.getGroupId(), 2);
        } else if (groupAction == GROUP_COMBINE) {
            //转发合并
            showSendCombineDialog(item.getGroupName(), item.getGroupId(), combineMsgIds);
        } else if (groupAction == GROUP_CARD) {
            //名片
            showSendGroupDialog(item.getGroupName(), item.getGroupId(), groupId);
        } else {
            //普通转发
            showSendDialog(item.getGroupName(), item.getGroupId(), emMessage);
        }

    }

    /**
     * 群名片
     *
     * @param content  发送 的内容 群名称
     * @param uid      群名片的id
     * @param sessonId 需要发送到的 会话
     */
    private void showSendGroupDialog(String content, String uid, String sessonId) {
        // Called with the tapped group's id as uid and the "group_id" extra as sessonId.
        // Confirming closes this screen, while the two forward dialogs leave it open.
        List<String> showList = PreferenceManager.getInstance().getGroupUid(uid, App.getInstance());

        SendCardDialog dialog = new SendCardDialog(this, content, showList, uid, sessonId);
        dialog.setInnerListener(new DoubleDialog.InnerListener() {
            @Override
            public void ok() {
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    private void showSendCombineDialog(String name, String uid, List<String> ids) {
        List<String> showList = PreferenceManager.getInstance().getGroupUid(uid, App.getInstance());

        // Same flow as showSendDialog, but it passes the id list from the "groupcombine" extra
        // instead of a single message.
        SendFarwardDialog dialog = new SendFarwardDialog(this, name, showList, uid, ids);
        dialog.setInnerListener(new DoubleDialog.InnerListener() {
            @Override
            public void ok() {
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }


    /**
     * @param emMessage 需要转发的消息
     */
    private void showSendDialog(String name, String uid, EMMessage emMessage) {
        List<String> showList = PreferenceManager.getInstance().getGroupUid(uid, App.getInstance());

        SendFarwardDialog dialog = new SendFarwardDialog(this, name, showList, uid, emMessage);
        dialog.setInnerListener(new DoubleDialog.InnerListener() {
            @Override
            public void ok() {
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    @OnClick({R.id.mRecyclerViewSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRecyclerViewSearch:
                // Tapping the search list clears the query, which also restores the full group
                // list.
                clearFocus();
                break;
            default:

                break;
        }
    }

    /**
     * Only starts the load; results arrive through getAllGroupsObservable, which initData
     * observes.
     */
    public void getData() {
        //获取所有群
        mViewModel.loadAllGroups();
    }

    private void clearFocus() {
        editText.setText(null);
        editText.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }


}
