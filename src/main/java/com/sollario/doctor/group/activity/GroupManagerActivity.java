/*
 * Shows a chat group's settings screen: member grid, name, remark, announcement, welcome text,
 * nickname, pin and mute switches, and the leave or dissolve action. initIntent reads the group
 * id, initView wires the switches and the member grid adapter, and initData registers every
 * observer before showing the loading state and calling loadGroup. The group result stores the
 * group, requests the member list and builds the role-dependent views. The announcement result
 * clears the loading state. Event-bus messages refresh nicknames, the remark title or the whole
 * group, and a confirmed leave or dissolve ends in one of several view-model calls chosen by the
 * user's role.
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.MD5;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.AddIconEntity;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.GroupHelper;
import com.sollario.doctor.group.adapter.DiffGroupUser;
import com.sollario.doctor.group.adapter.GroupListAdapter;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.search.SearchGroupChatActivity;
import com.sollario.doctor.utils.ImageCacheUtil;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the check-change listener for both switch_top and switch_group, and tells them apart by
 * view id in onCheckedChanged. The member grid, the views shown for each role and the title are
 * all rebuilt from the group field whenever a fresh EMGroup arrives.
 */
public class GroupManagerActivity extends BaseInitActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.clv_gManager)
    ConstraintLayout groupManager;
    @BindView(R.id.tv_gPublic)
    TextView tvGPublic;
    @BindView(R.id.tv_gNickName)
    TextView tvGNickName;
    @BindView(R.id.tv_gName)
    TextView tvGroupName;
    @BindView(R.id.tv_groupMark)
    TextView tvGroupMark;
    /**
     * Checked when this group id is in the push manager's no-push list; toggling it sends the new
     * value through updatePushServiceForGroup.
     */
    @BindView(R.id.switch_group)
    Switch switchGroup;
    /**
     * Checked when the conversation's ext field holds a timestamp, which is how this screen marks
     * the group as pinned.
     */
    @BindView(R.id.switch_top)
    Switch switchTop;
    /**
     * Its label is chosen in initGroupView from the same role rules that showConfirmDialog uses
     * for its message.
     */
    @BindView(R.id.tv_exit)
    TextView tvExitOrDis;
    @BindView(R.id.tv_type)
    TextView tvGroupType;

    @BindView(R.id.clv_gWelcome)
    ConstraintLayout clvGWelcome;

    @BindView(R.id.tv_gWelcome)
    TextView tvWelcome;
    @BindView(R.id.tv_gWelcome_show)
    TextView tvWelcomeShow;
    @BindView(R.id.tv_gPublic_show)
    TextView tvPublicShow;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Mirrors EMGroup.isDisabled(); it reacts to clicks, not check changes, so only a user tap
     * sends a disable or enable request.
     */
    @BindView(R.id.switch_group_disable)
    Switch switchGroupDisable;

    @BindView(R.id.constraintLayout5)
    ConstraintLayout constraintLayout5;

    @BindView(R.id.root)
    ConstraintLayout consRoot;

    @BindView(R.id.constraintLayout1)
    ConstraintLayout constraintLayout1;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.clv_record)
    ConstraintLayout clvRecord;
    @BindView(R.id.clv_share_file)
    ConstraintLayout clvShareFile;
    @BindView(R.id.clv_group)
    ConstraintLayout clvGroup;
    @BindView(R.id.clv_gdes)
    ConstraintLayout clvGdes;

    @BindView(R.id.clv_gPublic)
    ConstraintLayout clvGPublic;
    @BindView(R.id.clv_gNickName)
    ConstraintLayout clvGNickName;
    @BindView(R.id.clv_mu)
    ConstraintLayout constraintLayoutMu;
    @BindView(R.id.clv_black)
    ConstraintLayout constraintLayoutBlack;
    private GroupDetailViewModel detailViewModel;
    private UserViewModel userViewModel;
    private GroupContactViewModel contactViewModel;
    private MessageViewModel messageViewModel;
    private String groupId;
    /**
     * Null until getGroupObservable delivers a result; most click cases and showUiLv do nothing
     * while it is null.
     */
    private EMGroup group;
    private String title;
    /**
     * Filled by setGroupMark and passed to the remark editor, so that editor opens with the
     * current value.
     */
    private String groupMark;
    /**
     * Taken from the intent and only passed on to the member info and member list screens.
     */
    private String groupCategory;

    private GroupListAdapter groupListAdapter;
    private String cusor = null;
    /**
     * Member list deduplicated by username; its size becomes the "(n)" count in the title built by
     * setGroupMark.
     */
    private List<MultiItemEntity> list;
    private String groupUserNickName;

    /**
     * Uses the theme colour for the status bar with dark status-bar text.
     */
    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    /**
     * Reads the current group field, so the answer changes once a fresh group is loaded.
     */
    private boolean isOwner() {
        return GroupHelper.isOwner(group);
    }

    private boolean isFistrSet = false;

    /**
     * Every observer below dereferences groupListAdapter or the group field, so the adapter must
     * already exist before any of them fires. The loading state and the first loadGroup call come
     * last, after all observers are registered.
     */
    @Override
    protected void initData() {
        super.initData();
        bindPageState(consRoot);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        contactViewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // A successful group-info result is cached in requstGpReport and opens the name editor
        // right away; later taps on clv_gName reuse the cache instead of fetching again.
        userViewModel.getGroupInfoObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<RequstGpReportEntity>>() {

                @Override
                public void onSuccess(Result<RequstGpReportEntity> requstGpReportEntityResult) {
                    // A Result that arrives but is not marked successful is ignored silently here,
                    // with no editor and no message.
                    if (requstGpReportEntityResult.isSuccess()) {
                        requstGpReport = requstGpReportEntityResult.getResult();
                        IntentUtils.startGroupEtNameActivity(GroupManagerActivity.this, requstGpReport);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                }

                @Override
                public void onLoading(Result<RequstGpReportEntity> data) {
                    super.onLoading(data);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                }
            });
        });
        // Both switches read only local state (the push manager's list and the conversation), so
        // they are set before the group is loaded.
        setBlockMessage();
        setSwitchTop();
        // Admin or pg users get constraintLayout5 made visible; nothing here hides it again for
        // other users.
        if (UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
            constraintLayout5.setVisibility(View.VISIBLE);
        }
        // Group change events on this bus go to loadList, which only acts on group remark events.
        messageViewModel.getMessageChange().with("group_change", EaseEvent.class)
                .observe(this, this::loadList);
        // Rebinds every grid item with the "nick" payload, so the adapter can refresh just the
        // shown names instead of whole items.
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(this, value -> {
            if (value == null) {
                return;
            }
            if (value != null) {
                groupListAdapter.notifyItemRangeChanged(0, groupListAdapter.getItemCount(), "nick");
            }
        });
        // The event message carries a name that the adapter uses to update matching items; the
        // current user's own group nickname row is then refreshed from stored extension data.
        LiveDataBus.get().with("nick_name_change", EaseEvent.class).observe(this, value -> {
            if (value == null) {
                return;
            }
            if (value != null) {
                String name = value.message;
                if (!TextUtils.isEmpty(name)) {
                    groupListAdapter.notifyItem(name);
                }
                setGroupUserNickName();
            }
        });
        LiveDataBus.get().with("message_change", EaseEvent.class).observe(this, value -> {
            if (value == null) {
                return;
            }
            if (value != null) {
                groupListAdapter.notifyItemRangeChanged(0, groupListAdapter.getItemCount(), "nick");
            }
        });
        // Disabling the group shows a loading dialog; a successful true result reloads the group,
        // so the disable switch is set again from the server's isDisabled value.
        userViewModel.groupDisableObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> booleanResult) {
                    if (booleanResult.isSuccess()) {
                        if (booleanResult.getResult()) {
                            loadGroup();
                        }
                    }
                }

                @Override
                public void onLoading(Result<Boolean> data) {
                    super.onLoading(data);
                    GroupManagerActivity.this.showLoading("加载中");
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    GroupManagerActivity.this.dismissLoading();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    GroupManagerActivity.this.dismissLoading();

                }
            });
        });
        // Dissolving as admin or pg only drives the loading dialog here; nothing in this observer
        // reacts to a successful result.
        userViewModel.dpgGroupDestroy().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {

                    }

                    @Override
                    public void onLoading(Result<Boolean> data) {
                        super.onLoading(data);
                        GroupManagerActivity.this.showLoading("加载中");
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        GroupManagerActivity.this.dismissLoading();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        GroupManagerActivity.this.dismissLoading();
                    }
                });
            }
        });
        userViewModel.dpgGroupReportDelObs().observe(this,resource -> {

        });
        // Follows the same pattern as the disable observer: loading dialog, then a group reload on
        // a successful true result.
        userViewModel.dpgGroupEnable().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> booleanResult) {
                    if (booleanResult.isSuccess()) {
                        if (booleanResult.getResult()) {
                            loadGroup();
                        }
                    }
                }

                @Override
                public void onLoading(Result<Boolean> data) {
                    super.onLoading(data);
                    GroupManagerActivity.this.showLoading("加载中");

                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    GroupManagerActivity.this.dismissLoading();

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    GroupManagerActivity.this.dismissLoading();

                }

            });
        });
        // Runs only after the group observer has stored group, because loadGrouMember is called
        // from there, and setGroupMark reads group.getGroupName().
        contactViewModel.getGroupNoDataMember().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<List<EaseUser>>() {
                @Override
                public void onSuccess(List<EaseUser> members) {
                    list = new ArrayList<>();
                    // Duplicate entries with the same username are dropped before counting, so the
                    // title count is the number of distinct members.
                    list.addAll(EaseCommonUtils.delRepeat2("username", members));
                    // Called after list is replaced so the title uses the new count. Example: 25
                    // distinct members under the remark-less name "Ward" gives the title
                    // "Ward(25)".
                    setGroupMark();
                    List<MultiItemEntity> mes = new ArrayList<>();
                    // show at most 18 members in the grid
                    for (int i = 0; i < list.size() && i < 18; i++) {
                        mes.add(list.get(i));
                    }
                    if (group != null) {
                        if (GroupHelper.isOwner(group) || GroupHelper.isAdmin(group)) {
                            // Owners and admins get a trailing add-icon cell after the members.
                            // With 25 members an owner sees 18 members plus the icon, 19 cells in
                            // all, while a plain member sees 18.
                            mes.add(new AddIconEntity());
                        }
                    }
                    groupListAdapter.setDiffNewData(mes);
                }

                // The interim data shown while loading fills the grid without the add icon and
                // without updating the title; the later onSuccess replaces both.
                @Override
                public void onLoading(List<EaseUser> data) {
                    super.onLoading(data);
                    list = new ArrayList<>();
                    list.addAll(EaseCommonUtils.delRepeat2("username", data));
                    List<MultiItemEntity> mes = new ArrayList<>();
                    for (int i = 0; i < list.size() && i < 18; i++) {
                        mes.add(list.get(i));
                    }
                    groupListAdapter.setDiffNewData(mes);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    // A member-list failure switches the whole page to the error state, with no
                    // retry action attached.
                    showPageState(PageStatus.ERROR, null, 0, true);
                }
            });
        });
        detailViewModel.offPushObservable().observe(this, blockEnable -> {
            if (blockEnable) {
            } else {
            }
        });
        // The order matters: group must be stored before initGroupView and before the member
        // request, whose callback calls setGroupMark and reads the group.
        detailViewModel.getGroupObservable().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<EMGroup>(true) {
                @Override
                public void onSuccess(EMGroup data) {
                    group = data;
                    setSwitchGroupDisable(group);
                    loadGrouMember();
                    initGroupView();
                }
            });
        });
        detailViewModel.getMessageChangeObservable()
                .with("group_change", EaseEvent.class)
                .observe(this, value -> {
                    // A leave event for this group id closes the group screens through
                    // IntentUtils.finishGroup; any other group change reloads the group and its
                    // announcement.
                    if (value.isGroupLeave() && TextUtils.equals(groupId, value.message)) {
                        //退出群聊
                        IntentUtils.finishGroup();
                    } else if (value.isGroupChange()) {
                        loadGroup();
                    }
                });
        // After leaving, this group id is removed from the current user's stored group extension
        // and the result is uploaded as the EXT user attribute. Only when that upload succeeds is
        // the group_leave event posted, which the observer above turns into closing the screens.
        detailViewModel.getLeaveGroupObservable().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    GroupUserEntity currentUserEntity = GroupUserEntity.parseParent(DemoHelper.getInstance().getGroupUserById(EMClient.getInstance().getCurrentUser()));
                    currentUserEntity.clearGroupId(groupId);
                    EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.EXT, currentUserEntity.getExt(), new EMValueCallBack<String>() {
                        @Override
                        public void onSuccess(String value) {
                            LiveDataBus.get().with("group_change").postValue(EaseEvent.create(
                                    "group_leave", EaseEvent.TYPE.GROUP, groupId));
                        }
                        // A failed attribute upload is ignored, so no leave event is posted and
                        // this screen stays open.
                        @Override
                        public void onError(int error, String errorMsg) {

                        }
                    });
                }
            });
        });
        // Any successful refresh result reloads both the group and its announcement.
        detailViewModel.getRefreshObservable().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    loadGroup();
                }
            });
        });
        // This result is what takes the page out of the loading state set at the end of initData,
        // so a page whose announcement never returns stays in loading.
        detailViewModel.getAnnouncementObservable().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<String>() {
                @Override
                public void onLoading(String data) {
                    super.onLoading(data);
                }

                @Override
                public void onSuccess(String data) {
                    // Even a successful result shows the error page while offline. Its retry shows
                    // loading again and repeats loadGroup, so the page only leaves that state on
                    // the next announcement result.
                    if (!NetworkUtils.isConnected()) {
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                showPageState(PageStatus.LODING, null, 0, true);
                                loadGroup();
                            }
                        });
                    } else {
                        GroupManagerActivity.this.showPageState(PageStatus.SUCESS, null, 0, true);
                        // Success state first, then the announcement text, which may be empty and
                        // then shows the placeholder.
                        setGroupPublic(data);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                        @Override
                        public void retry() {
                            showPageState(PageStatus.LODING, null, 0, true);
                            loadGroup();
                        }
                    });
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                }
            });
        });
        // The loading state starts here and is cleared by the announcement observer's success or
        // error state.
        showPageState(PageStatus.LODING, null, 0, true);
        loadGroup();
    }

    /**
     * Synchronized, and only group remark events have an effect: they refresh the remark row and
     * title. Every other event type passes through without change.
     */
    private synchronized void loadList(EaseEvent value) {
        if (value == null) {
            return;
        }
        if (value.isMessageChange()) {
        } else if (value.isNotifyChange()) {
        } else if (value.isGroupLeave()) {
        } else if (value.isChatRoomLeave()) {
        } else if (value.isContactChange()) {
        } else if (value.type == EaseEvent.TYPE.CHAT_ROOM) {
        } else if (value.isGroupChange()) {
        }
        if (value.isGroupMark()) {
            setGroupMark();
        }
    }

    /**
     * Starts two independent requests; the group result leads on to the member request, and the
     * announcement result sets the page state.
     */
    private synchronized void loadGroup() {
        detailViewModel.getGroup(groupId);
        detailViewModel.getGroupAnnouncement(groupId);
    }

    private synchronized void loadGrouMember() {
        contactViewModel.getGroupMemberNoUser(groupId);
    }

    /**
     * Must only run with group set, because setGroupType and setGroupMark read it directly. The
     * exit label gives the dissolve string to owners and the refund string to other members, while
     * admin or pg users always get dissolve, whatever their group role.
     */
    private void initGroupView() {
        setGroupType(group.getGroupId());
        showUiLv();
        setGroupMark();
        setGroupWelcome();
        setGroupUserNickName();
        String noVipStr = getResources().getString(!isOwner() ? R.string.em_chat_group_detail_refund : R.string.em_chat_group_detail_dissolve);
        String vipStr;
        if (UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
            vipStr = getResources().getString(R.string.em_chat_group_detail_dissolve);
        } else {
            vipStr = noVipStr;
        }
        tvExitOrDis.setText(vipStr);
    }

    /**
     * An empty announcement puts the "未设置" placeholder in tvGPublic and hides the detail view. A
     * non-empty one blanks tvGPublic and shows the text below. The clv_gPublic click later
     * compares tvGPublic against that placeholder to decide what plain members may open.
     */
    private void setGroupPublic(String extension) {
        tvGPublic.setText(TextUtils.isEmpty(extension) ? "未设置" : "");
        if (!TextUtils.isEmpty(extension)) {
            tvPublicShow.setVisibility(View.VISIBLE);
            tvPublicShow.setText(extension);
        } else {
            tvPublicShow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The lookup key is the MD5 of the group id followed by the current user id, the same key
     * setGroupMark uses. The stored group nickname wins when it is non-empty; otherwise the user's
     * profile name is shown.
     */
    private void setGroupUserNickName() {
        String keyStr = groupId + EMClient.getInstance().getCurrentUser();
        keyStr = MD5.encrypt2MD5(keyStr);
        GroupExtensionBean extensionBean = DemoHelper.getInstance().getGroupUserExtList(keyStr);
        String groupNickName = extensionBean != null && !TextUtils.isEmpty(extensionBean.getGroupUserNick())
                ? extensionBean.getGroupUserNick() : null;
        LogUtils.i(String.format("GroupManagerActivity: 群昵称=%s", groupNickName));
        String nickName = UserVoUtil.getUserInfo().getName();
        String showNick = String.format("%s", TextUtils.isEmpty(groupNickName) ? nickName : groupNickName);
        tvGNickName.setText(showNick);
    }

    /**
     * The member-group flag comes from preferences keyed by group id, so the label reflects local
     * stored state rather than the EMGroup object.
     */
    private void setGroupType(String id) {
        boolean vipGroup = PreferenceManager.getInstance().isVipGroup(id, App.getInstance());
        if (vipGroup) {
            tvGroupType.setText("会员群");
        } else {
            tvGroupType.setText("公开群");
        }
    }

    /**
     * Uses the group description as the welcome text, with the same placeholder and show-or-hide
     * pattern as the announcement.
     */
    private void setGroupWelcome() {
        String welcome = null;
        if (group != null) {
            welcome = group.getDescription();
        }
        tvWelcome.setText(TextUtils.isEmpty(welcome) ? "未设置" : "");
        if (!TextUtils.isEmpty(welcome)) {
            tvWelcomeShow.setVisibility(View.VISIBLE);
            tvWelcomeShow.setText(welcome);
        } else {
            tvWelcomeShow.setVisibility(View.GONE);
        }
    }

    /**
     * With no group loaded, it changes nothing and the layout defaults stay. Owners and admins see
     * the welcome, mute and black rows; only owners see the manager row; admin users or owners see
     * the description row.
     */
    private void showUiLv() {
        if (group != null) {
            if (GroupHelper.isOwner(group) || GroupHelper.isAdmin(group)) {
                clvGWelcome.setVisibility(View.VISIBLE);
                constraintLayoutMu.setVisibility(View.VISIBLE);
                constraintLayoutBlack.setVisibility(View.VISIBLE);
            } else {
                clvGWelcome.setVisibility(View.GONE);
                constraintLayoutMu.setVisibility(View.GONE);
                constraintLayoutBlack.setVisibility(View.GONE);
            }
            if (GroupHelper.isOwner(group)) {
                groupManager.setVisibility(View.VISIBLE);
            } else {
                groupManager.setVisibility(View.GONE);
            }
            if (UserVoUtil.getUserInfo().isAdmin() || GroupHelper.isOwner(group)) {
                clvGdes.setVisibility(View.VISIBLE);
            } else {
                clvGdes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the remark from the same MD5-keyed extension as the nickname and dereferences group
     * without a null check. The title is the remark, or the group name if the remark is empty,
     * followed by "(n)" when the list has members. Example: no remark, name "Ward", 12 members
     * gives "Ward(12)"; with no list loaded yet, just "Ward".
     */
    private void setGroupMark() {
        String keyStr = groupId + EMClient.getInstance().getCurrentUser();
        keyStr = MD5.encrypt2MD5(keyStr);
        GroupExtensionBean extensionBean = DemoHelper.getInstance().getGroupUserExtList(keyStr);
        groupMark = extensionBean != null && !TextUtils.isEmpty(extensionBean.getGroupMark())
                ? extensionBean.getGroupMark() : null;
        tvGroupMark.setText(TextUtils.isEmpty(groupMark) ? "未设置" : groupMark);
        int count = list != null ? list.size() : 0;
        String remark = count > 0 ? String.format("(%d)", count) : "";
        tvGroupName.setText(group.getGroupName());
        String showTitle = (TextUtils.isEmpty(groupMark) ? group.getGroupName() : groupMark) + remark;
        if (!TextUtils.isEmpty(showTitle)) {
            setTitle(showTitle);
        }
    }

    /**
     * A null no-push list leaves the switch unchecked. If the switch listeners are already
     * attached, setChecked here also calls updatePushServiceForGroup with the same value.
     */
    private void setBlockMessage() {
        List<String> groupList = DemoHelper.getInstance().getPushManager().getNoPushGroups();
        if (groupList != null) {
            switchGroup.setChecked(groupList.contains(groupId));
        } else {
            switchGroup.setChecked(false);
        }
    }

    /**
     * setChecked does not fire the click listener, so updating this switch from the server state
     * never sends a new disable or enable request.
     */
    private void setSwitchGroupDisable(EMGroup group) {
        switchGroupDisable.setChecked(group.isDisabled());
    }

    private void bindGroupMember(List<EaseUser> data) {
    }

    /**
     * Stores the group conversation in the conversation field, which onCheckedChanged later writes
     * to. The listener is removed around setChecked so that restoring the saved state does not
     * overwrite the ext field or post a pin event.
     */
    private void setSwitchTop() {
        conversation = DemoHelper.getInstance().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat, true);
        String timestampStr = conversation.getExtField();
        switchTop.setOnCheckedChangeListener(null);
        // The switch counts as pinned only when the ext field is non-empty and passes isTimestamp,
        // so other text in that field reads as unpinned.
        switchTop.setChecked(!TextUtils.isEmpty(timestampStr) && EaseCommonUtils.isTimestamp(timestampStr));
        switchTop.setOnCheckedChangeListener(this);
    }

    /**
     * The title comes from GroupHelper's cached name before the group loads, and setGroupMark
     * later replaces it once the group and members arrive.
     */
    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("groupId");
        groupCategory = intent.getStringExtra("GroupCategory");
        LogUtils.eTag("groupIdlist", groupId);
        title = GroupHelper.getGroupName(groupId);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupSwitchListeners();
        setupRecyclerView();
    }

    /**
     * The disable switch uses a click listener, and by the time it runs isChecked already holds
     * the new state: checked sends a disable request, unchecked sends an enable request.
     */
    private void setupSwitchListeners() {
        switchTop.setOnCheckedChangeListener(this);
        switchGroup.setOnCheckedChangeListener(this);
        switchGroupDisable.setOnClickListener(v -> {
            if (switchGroupDisable.isChecked()) {
                userViewModel.dpgGroupDisable(groupId);
            } else {
                userViewModel.dpgGroupEnable(groupId);
            }
        });
    }

    /**
     * A 6-column vertical grid, so the 18-member cap fills three full rows before the optional add
     * icon.
     */
    private void setupRecyclerView() {
        initGroupListAdapter();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(groupListAdapter);
    }

    /**
     * The group id is given to the adapter before any data arrives, and DiffGroupUser lets
     * setDiffNewData update only the cells that changed.
     */
    private void initGroupListAdapter() {
        groupListAdapter = new GroupListAdapter();
        groupListAdapter.setGroupId(groupId);
        groupListAdapter.setDiffCallback(new DiffGroupUser());
        groupListAdapter.addChildClickViewIds(R.id.riv_add);
        setupAdapterListeners();
    }

    private void setupAdapterListeners() {
        // Only the riv_add child is registered, so this runs for the add icon. Owners and admins
        // open the remove-member screen; others get the permission dialog.
        groupListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!GroupHelper.isOwner(group) && !GroupHelper.isAdmin(group)) {
                showPermissionDialog("移除成员");
            } else {
                //移除成员
                IntentUtils.startGroupRemoveUserActivity(this, groupId);
            }
        });
        // Only items of type 1 are treated as members and cast to EaseUser; taps on other cell
        // types, such as the add icon, are ignored here.
        groupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity multiItemEntity = groupListAdapter.getItem(position);
            // item type 1 is a group member
            if (multiItemEntity.getItemType() == 1) {
                EaseUser user = (EaseUser) multiItemEntity;
                IntentUtils.startGroupUserInfoActivity(GroupManagerActivity.this, groupId, user.getUsername(), groupCategory);
            }
        });
    }

    /**
     * Most cases need a loaded group and do nothing until it arrives; record search, shared files,
     * QR code, member list, mute and black list open with the group id alone.
     */
    @OnClick({R.id.clv_gName, R.id.clv_gPublic, R.id.clv_gNickName, R.id.clv_gMark, R.id.clv_gCode, R.id.clv_gManager,
            R.id.clv_share, R.id.tv_exit, R.id.tv_group_more, R.id.clv_gWelcome, R.id.clv_record, R.id.clv_share_file,
            R.id.clv_mu, R.id.clv_black,R.id.clv_gdes,R.id.clv_jubao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clv_share:
                IntentUtils.startGroupPickActivity(GroupManagerActivity.this, null, null, null, null, groupId, "forward_card");
                break;
            case R.id.tv_exit:
                showConfirmDialog();
                break;
            case R.id.clv_gMark:
                if (group != null) {
                    IntentUtils.startGroupEtMarkActivity(GroupManagerActivity.this, groupId, groupMark);
                }
                break;
            case R.id.clv_gNickName:
                if (group != null) {
                    IntentUtils.startEditGroupUserNameActivity(GroupManagerActivity.this, groupId, tvGNickName.getText().toString());
                }
                break;
            case R.id.clv_gPublic:
                if (group != null) {
                    if (GroupHelper.isOwner(group) || GroupHelper.isAdmin(group)) {
                        // Owners and admins can always open the announcement editor. Other members
                        // open it only when an announcement exists, detected by tvGPublic not
                        // showing the placeholder, and otherwise see the permission dialog.
                        IntentUtils.startGroupAnnouncementActivity(GroupManagerActivity.this, groupId, group.getAnnouncement(), GroupHelper.isOwner(group), group.getOwner());
                    } else {
                        if (!TextUtils.equals(tvGPublic.getText().toString(), "未设置")) {
                            IntentUtils.startGroupAnnouncementActivity(GroupManagerActivity.this, groupId, group.getAnnouncement(), GroupHelper.isOwner(group), group.getOwner());
                        } else {
                            showPermissionDialog("群公告");
                        }
                    }
                }
                break;
            case R.id.clv_gName:
                if (group != null) {
                    // Only the owner may rename. The first tap requests the group info, whose
                    // observer opens the editor; later taps open it straight from the cached
                    // requstGpReport.
                    if (GroupHelper.isOwner(group)) {
                        if (requstGpReport == null) {
                            userViewModel.getGroupInfo(groupId);
                        } else {
                            IntentUtils.startGroupEtNameActivity(GroupManagerActivity.this, requstGpReport);
                        }
                    } else {
                        showPermissionDialog("群名称");
                    }
                }
                break;
            case R.id.clv_record:
                SearchGroupChatActivity.actionStart(mContext, groupId);
                break;
            case R.id.clv_share_file:
                GroupSharedFilesActivity.actionStart(mContext, groupId);
                break;
            case R.id.clv_gCode:
                IntentUtils.startGroupQrCodeActivity(GroupManagerActivity.this, groupId);
                break;
            case R.id.tv_group_more:
                IntentUtils.startGroupMerberActivity(GroupManagerActivity.this, groupId, groupCategory);
                break;
            case R.id.clv_gManager:
                if (group != null) {
                    // The settings screen receives an entity with only groupId filled in.
                    RequstGpReportEntity entity = new RequstGpReportEntity();
                    entity.groupId=groupId;
                    IntentUtils.startGroupSettingActivity(mContext,entity);
                }
                break;
            case R.id.clv_mu:
                IntentUtils.startGroupMuUserActivity(GroupManagerActivity.this, groupId);
                break;
            case R.id.clv_black:
                IntentUtils.startGroupBlackUserActivity(GroupManagerActivity.this, groupId);
                break;
            case R.id.clv_gWelcome:
                String welcome = group != null ? group.getDescription() : null;
                if (group != null) {
                    // Non-owners who are not admins get no response here, and showUiLv also hides
                    // this row from them.
                    if (!GroupHelper.isOwner(group) && !GroupHelper.isAdmin(group)) {
                    } else {
                        IntentUtils.startGroupWelcomeSettingActivity(GroupManagerActivity.this, groupId, TextUtils.isEmpty(welcome) ? null : welcome);
                    }
                }
                break;
            case R.id.clv_gdes:
                if (group!=null){
                    IntentUtils.startGroupDesActivity(GroupManagerActivity.this,groupId);
                }
                break;
            case R.id.clv_jubao:
                if (group != null) {
                    IntentUtils.startReportActivity(this, ReportActivity.REPORTTYPE.GROUP,groupId,group.getGroupName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the new name from the "gourp_name" extra, key spelled exactly as written, shows it at
     * once, then reloads the group for the rest of the screen.
     */
    private void updateGroupName(Intent data) {
        String n = data.getStringExtra("gourp_name");
        tvGroupName.setText(n);
        loadGroup();
    }

    /**
     * A confirm-only dialog whose text is a fixed prefix followed by des; both listeners are
     * empty, so tapping it just closes the dialog.
     */
    private void showPermissionDialog(String des) {
        new XPopup.Builder(this)
                .asConfirm(null, "只有群主才能修改" + des,
                        null, "我知道了",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, true)
                .show();
    }

    private void showConfirmDialog() {
        // The message follows the same role order as the exit label: owner or member first, then
        // an admin or pg override to dissolve.
        int messageId = isOwner() ? R.string.em_chat_group_detail_dissolve : R.string.em_chat_group_detail_refund;
        int messageVip = UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg() ? R.string.em_chat_group_detail_dissolve : messageId;
        new XPopup.Builder(this)
                .asConfirm(null, getResources().getString(messageVip), "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The current user's cached images are cleared before any request
                                // is made, whichever action follows.
                                ImageCacheUtil.clearImageCache(App.getInstance(), EMClient.getInstance().getCurrentUser());
                                // Admin or pg users dissolve through dpgGroupDestroy. An owner
                                // sends dpgGroupReportDel and destroyGroup as two separate
                                // requests. Anyone else leaves, which triggers the leave
                                // observer's attribute update.
                                if (UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
                                    userViewModel.dpgGroupDestroy(groupId);
                                } else {
                                    if (isOwner()) {
                                        userViewModel.dpgGroupReportDel(groupId);
                                        detailViewModel.destroyGroup(groupId);
                                    } else {
                                        detailViewModel.leaveGroup(groupId);
                                    }
                                }
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false)
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    /**
     * Only switch_top and switch_group use this listener; the disable switch has its own click
     * listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_top:
                if (isChecked) {
                    // Pinning stores the current time in milliseconds in the ext field, which
                    // setSwitchTop later recognises through isTimestamp; unpinning stores an empty
                    // string.
                    conversation.setExtField("" + System.currentTimeMillis());
                } else {
                    conversation.setExtField("");
                }
                // Both pin and unpin post a MSG_TOP event on the group_change bus so other
                // observers can react to the change.
                LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.MSG_TOP));
                break;
            case R.id.switch_group:
                if (detailViewModel != null) {
                    detailViewModel.updatePushServiceForGroup(groupId, isChecked);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in setSwitchTop; onCheckedChanged writes to it on pin changes, so setSwitchTop must have
     * run before switch_top can be toggled.
     */
    private EMConversation conversation;
    /**
     * Null until the first group-info request succeeds, which is how clv_gName decides between
     * fetching and opening the editor directly.
     */
    private RequstGpReportEntity requstGpReport;
}
