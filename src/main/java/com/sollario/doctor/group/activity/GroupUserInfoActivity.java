/*
 * Shows one member of a chat group, named by the "group_uname" intent extra, and lets a group
 * owner or admin mute, blacklist or remove that member, or lets an app-level admin ban them.
 * initData registers LiveData observers on three view models first, then reads the intent extras
 * and calls setUiData, which issues the requests whose results those observers turn into view
 * updates. groupId and groupUserName are shared by every request. The isFirstMute and
 * isFirstBlanck flags make onCheckedChanged ignore switch changes the code itself makes.
 * removalPending links the remove and blacklist confirmations to the refresh observer.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.MD5;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.DpgDoctorHomeData;
import com.sollario.doctor.common.db.entity.EaseLoaclUser;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.manager.GroupUserModel;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.GroupHelper;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.group.viewmodels.GroupMemberAuthorityViewModel;
import com.sollario.doctor.home.dialog.BingLiShengMingDialog;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.sollario.doctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implements the checked-change listener itself, so both switches route into onCheckedChanged,
 * which tells them apart by view id.
 */
public class GroupUserInfoActivity extends BaseInitActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gourp_nick)
    TextView tvGourpNick;
    @BindView(R.id.switch_group)
    Switch switchGroup;
    @BindView(R.id.switch_blank)
    Switch switchBlank;
    @BindView(R.id.clv_private_chat)
    ConstraintLayout consPrivateChat;
    @BindView(R.id.bottom)
    ConstraintLayout constraintLayout1;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.tv_fengjin)
    TextView tvFengjin;

    @BindView(R.id.clv_jianjie)
    ConstraintLayout consJianjie;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_doctor_hospital)
    TextView tvDoctorHospital;
    @BindView(R.id.save_image_matrix)
    TextView saveImageMatrix;

    @BindView(R.id.clv_jubao)
    ConstraintLayout consJuBao;

    @BindView(R.id.clv_sync)
    ConstraintLayout consSync;
    /**
     * Null until the doctor-home request succeeds; setDoctorInfo fills it and the intro row click
     * passes it on, still possibly null.
     */
    private DpgDoctorHomeData dpgDoctorHomeData;
    private GroupMemberAuthorityViewModel viewModel;
    private UserViewModel userViewModel;
    private GroupDetailViewModel detailViewModel;

    /**
     * Read from the "group_id" extra; every group lookup and group request uses it, so it must be
     * set before setUiData runs.
     */
    private String groupId;
    private String groupUserName;
    /**
     * Only passed to setPrivateChatVisible, whose result depends on the viewer's roles alone.
     */
    private String groupCategory;
    /**
     * Roles of the logged-in user in this group, not of the shown member; computed in setUiData
     * and also read by the user-list observer.
     */
    private boolean isUserAdmin;
    private boolean isUserOwner;
    /**
     * One-shot flags: while true, the next checked-change event of that switch is swallowed and
     * the flag cleared, so a programmatic setChecked sends no mute or blacklist request.
     */
    private boolean isFirstMute;
    private boolean isFirstBlanck;
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    /**
     * Order matters: observers are registered before the extras are read and setUiData fires the
     * requests, so every result already has a consumer.
     */
    protected void initData() {
        super.initData();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Fed by loadUserInfoFromServer with a single user name, so the first converted entry is
        // the shown member; entries are upserted locally before the role decides which sections
        // appear.
        userViewModel.getUserListObs()
                .observe(this, new Observer<Resource<Result<List<EaseLoaclUser>>>>() {
                    @Override
                    public void onChanged(Resource<Result<List<EaseLoaclUser>>> resultResource) {
                        parseResource(resultResource, new OnResourceParseCallback<Result<List<EaseLoaclUser>>>() {
                            @Override
                            public void onSuccess(Result<List<EaseLoaclUser>> easeLoaclUserResult) {
                                if (easeLoaclUserResult.isSuccess()) {
                                    List<EaseLoaclUser> easeUsers = easeLoaclUserResult.getResult();
                                    List<GroupUserEntity> groupUserEntities = new ArrayList<>();
                                    for (EaseLoaclUser easeUser : easeUsers) {
                                        GroupUserEntity entity = new GroupUserEntity();
                                        entity.setUsername(easeUser.getUid());
                                        entity.setNickname(easeUser.getNickname());
                                        entity.setUserRole(easeUser.getUserRole());
                                        // The avatar is derived from the uid rather than taken
                                        // from the server record.
                                        entity.setAvatar(EaseCommonUtils.getBaseAvatarUrl(easeUser.getUid()));
                                        groupUserEntities.add(entity);
                                    }
                                    if (!groupUserEntities.isEmpty()) {
                                        GroupUserEntity groupUserEntity = groupUserEntities.get(0);
                                        GroupUserModel.getInstance(App.getInstance())
                                                .upsertGroupUsersAndExtensionsHighPriority(groupUserEntities, null);

                                        if (groupUserEntity != null) {
                                            String userRole = groupUserEntity.getUserRole();
                                            // Role "ADDOCTOR" reveals the doctor intro and
                                            // save-image views and fetches the doctor home data.
                                            // An empty role or "USER" reveals the sync row only
                                            // for an admin or owner viewer. Any other role changes
                                            // nothing.
                                            if (!TextUtils.isEmpty(userRole) && userRole.equals("ADDOCTOR")) {
                                                consJianjie.setVisibility(View.VISIBLE);
                                                saveImageMatrix.setVisibility(View.VISIBLE);
                                                requestDoctorInfoIfNeeded();
                                            } else if (TextUtils.isEmpty(userRole) || userRole.equals("USER")) {
                                                if (isUserAdmin || isUserOwner) {
                                                    consSync.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                });

        // dieaableUser opened a loading view, so it is dismissed on both success and error. The
        // toast needs both a successful call and a true result.
        userViewModel.disableUserObs()
                .observe(this, listResource ->
                        parseResource(listResource, new OnResourceParseCallback<Result<Boolean>>() {
                            @Override
                            public void onSuccess(Result<Boolean> doctorHomeResult) {
                                GroupUserInfoActivity.this.dismissLoading();
                                if (doctorHomeResult.isSuccess()) {
                                    if (doctorHomeResult.getResult()) {
                                        ToastUtils.showToast("禁用成功");
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errMsg) {
                                super.onError(errorCode, errMsg);
                                GroupUserInfoActivity.this.dismissLoading();
                            }
                        })
                );

        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        // Answers setGroupEaseUser at the end of initData; a non-empty result overwrites the name
        // that setUserInfo may have set from the cache.
        detailViewModel.getGroupEaseUser()
                .observe(this, groupUserEntityList -> {
                    List<GroupUserEntity> entities = GroupUserEntity.parseList(groupUserEntityList.data);
                    if (entities != null && !entities.isEmpty()){
                        tvName.setText(entities.get(0).getNickname());
                    }
                });

        viewModel = new ViewModelProvider(this).get(GroupMemberAuthorityViewModel.class);
        // Filled by refreshData; the member is muted when its name is a key of the returned map.
        viewModel.getMuteMembersObservable()
                .observe(this, mapResource -> parseResource(mapResource, new OnResourceParseCallback<Map<String, Long>>() {
                    @Override
                    public void onSuccess(Map<String, Long> data) {
                        // Example: if the map holds the member, the flag becomes true and
                        // setChecked(true) on an unchecked switch raises one event, which
                        // onCheckedChanged swallows by clearing the flag, so no mute request is
                        // sent. If the member is absent, the flag is false and setChecked(false)
                        // on an unchecked switch raises no event.
                        isFirstMute = data.containsKey(groupUserName);
                        switchGroup.setChecked(isFirstMute);
                    }
                }));
        viewModel.getBlackObservable()
                .observe(this, resourceBind -> parseResource(resourceBind, new OnResourceParseCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        // Same scheme as the mute switch, using list membership of the member
                        // name.
                        isFirstBlanck = data.contains(groupUserName);
                        switchBlank.setChecked(isFirstBlanck);
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        super.onError(errorCode, errMsg);
                    }
                }));
        viewModel.getRefreshObservable()
                .observe(this, groupListResource -> parseResource(groupListResource, new OnResourceParseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Other screens are told the group changed. removalPending is set only by
                        // the remove and blacklist confirmations, so the remove button is hidden
                        // only after a removal, not after a mute or unblock refresh.
                        LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.GROUP));
                        if (removalPending) {
                            removalPending = false;
                            tvRemove.setVisibility(View.GONE);
                        }
                    }
                }));
        // Only group-leave events act here; IntentUtils.finishGroup closes the group screens.
        LiveDataBus.get().with("group_change", EaseEvent.class).observe(this, easeEvent -> {
            if (easeEvent == null || !easeEvent.isGroupLeave()) {
                return;
            }
            IntentUtils.finishGroup();
        });
        registObservable();

        // setUiData dereferences getGroup(groupId) without a check, so the extra must name a group
        // known to the client's group manager.
        groupId = getIntent().getStringExtra("group_id");
        groupUserName = getIntent().getStringExtra("group_uname");
        groupCategory = getIntent().getStringExtra("GroupCategory");
        setUiData(groupId,groupUserName);
        // Asks for the member's record in this group; the answer arrives in the getGroupEaseUser
        // observer.
        detailViewModel.setGroupEaseUser(new String[]{groupUserName}, groupId);
    }

    /**
     * Hides the report row when viewing oneself. The bottom bar appears only when the viewer is
     * admin or owner and the shown member is neither. Example: owner viewing a plain member gets
     * showBottom and refreshData; admin viewing another admin gets the bar hidden, and the
     * switches are never loaded.
     */
    private void setUiData(String groupId, String groupUserName) {
        if (EMClient.getInstance().getCurrentUser().equals(groupUserName)) {
            consJuBao.setVisibility(View.GONE);
        }
        upUserInfo(groupId, groupUserName);
        boolean isInAdminList = GroupHelper.isInAdminList(groupUserName,
                EMClient.getInstance().groupManager().getGroup(groupId).getAdminList());
        boolean isOwner = GroupHelper.isOwner(EMClient.getInstance().groupManager().getGroup(groupId), groupUserName);
        isUserAdmin = GroupHelper.isInAdminList(EMClient.getInstance().getCurrentUser(),
                EMClient.getInstance().groupManager().getGroup(groupId).getAdminList());
        isUserOwner = GroupHelper.isOwner(EMClient.getInstance().groupManager().getGroup(groupId),
                EMClient.getInstance().getCurrentUser());
        if (!isUserAdmin && !isUserOwner) {
            constraintLayout1.setVisibility(View.GONE);
        } else {
            if (!isInAdminList && !isOwner) {
                showBottom();
                refreshData();
            } else {
                constraintLayout1.setVisibility(View.GONE);
            }
        }

        // The ban button depends on app-level flags of the logged-in user, not on group roles.
        if (UserVoUtil.getUserInfo().isAdmin()||UserVoUtil.getUserInfo().isPg()){
            tvFengjin.setVisibility(View.VISIBLE);
        }
        setPrivateChatVisible(groupCategory);

    }

    private void showBottom() {
        constraintLayout1.setVisibility(View.VISIBLE);
        tvRemove.setVisibility(View.VISIBLE);
    }

    /**
     * A confirmation dialog; confirming starts the ban through dieaableUser, and cancelling does
     * nothing.
     */
    private void showDeleteDialog(String uid) {

        new XPopup.Builder(this)
                .asConfirm(null, "确定要封禁该用户吗?", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dieaableUser(uid);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    /**
     * Shows any cached user right away, then fetches the member's group attributes. Their success
     * chains into a server user-list request; on error the cached display stays as it is.
     */
    private void upUserInfo(String groupId, String groupUserName) {
        EaseUser easeUser = DemoHelper.getInstance().getGroupUserById(groupUserName);
        if (easeUser != null) {
            setUserInfo(easeUser, groupId);
        }

        EMClient.getInstance().groupManager().asyncFetchGroupMemberAllAttributes(groupId, groupUserName, new EMValueCallBack<Map<String, Map<String, String>>>() {
            @Override
            public void onSuccess(Map<String, Map<String, String>> stringMapMap) {
                // The extension cache key is the MD5 of groupId followed by the user name, e.g.
                // "g1" and "u1" give MD5("g1u1"). setUserInfo reads the same key, so the old entry
                // is cleared before warpEMUserInfo handles the fresh attributes.
                DemoHelper.getInstance().deleteExtById(MD5.encrypt2MD5(groupId+ groupUserName));
                DemoHelper.getInstance().warpEMUserInfo(stringMapMap.get(groupUserName),groupUserName,groupId);
                loadUserInfoFromServer(Arrays.asList(groupUserName));
            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }

    /**
     * An empty list returns without a request. Otherwise the call is posted through
     * runOnMainThread, so it is made on the main thread whatever thread the SDK callback uses.
     */
    private void loadUserInfoFromServer(List<String> unknownUserList) {
        if (unknownUserList.isEmpty()) {
            return;
        }
        EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userViewModel.getUserList(unknownUserList);
            }
        });

    }

    /**
     * Missing values fall back in order: an empty nickname becomes "", a missing group extension
     * or nick shows the placeholder text, and an empty avatar is rebuilt from the groupUserName
     * field.
     */
    private void setUserInfo(EaseUser easeUser, String groupId) {
        tvName.setText(TextUtils.isEmpty(easeUser.getNickname()) ? "" : easeUser.getNickname());
        GroupExtensionBean extensionBean = DemoHelper.getInstance().getGroupUserExtList(MD5.encrypt2MD5(groupId+ easeUser.getUsername()));
        String nickName = (extensionBean == null || TextUtils.isEmpty(extensionBean.getGroupUserNick()))?"暂无群昵称":extensionBean.getGroupUserNick();
        tvGourpNick.setText("群昵称："+nickName);
        String easeUserAvatar = TextUtils.isEmpty(easeUser.getAvatar())? EaseCommonUtils.getBaseAvatarUrl(groupUserName):easeUser.getAvatar();
        ImageLoaderUtil.getInstance()
                .loadImageConers(this, easeUserAvatar, 7, imgAvatar, R.drawable.icon_avatar_default);
    }

    /**
     * The private-chat row is visible exactly when the viewer is group admin or owner.
     */
    private void setPrivateChatVisible(String groupCategory) {
        if (!isUserAdmin && !isUserOwner) {
            consPrivateChat.setVisibility(View.GONE);
        } else {
            consPrivateChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two results land in the blacklist and mute observers, which set the switches under the
     * one-shot flags.
     */
    private void refreshData() {
        viewModel.getBlackMembers(groupId);
        viewModel.getMuteMembers(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_user_info;
    }

    /**
     * Listeners are attached here, so every later setChecked call reaches onCheckedChanged; this
     * is why the one-shot flags exist.
     */
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        switchGroup.setOnCheckedChangeListener(this);
        switchBlank.setOnCheckedChangeListener(this);
        setTitle("个人信息");
    }

    /**
     * muteGroupMembers takes a list, so the one member is wrapped. The duration constant is passed
     * through unchanged.
     */
    protected void AddToMuteMembers(String groupUserName) {
        List<String> members = new ArrayList<>();
        members.add(groupUserName);
        viewModel.muteGroupMembers(groupId, members, 1471228928L);

    }

    protected void removeFromMuteMembers(String groupUserName) {
        List<String> list = new ArrayList<>();
        list.add(groupUserName);
        viewModel.unMuteGroupMembers(groupId, list);
    }

    protected void addToBlack(String groupUserName) {
        viewModel.blockUser(groupId, groupUserName);

    }

    /**
     * The loading view opened here is closed by the disableUserObs observer on success or error.
     */
    private void dieaableUser(String groupUserName) {
        showLoading();
        userViewModel.disableUser(groupUserName);
    }

    protected void removeFromBlacks(String groupUserName) {
        viewModel.unblockUser(groupId, groupUserName);

    }

    @OnClick({R.id.img_avatar, R.id.clv_private_chat,R.id.tv_fengjin, R.id.clv_jianjie, R.id.clv_sync,
            R.id.clv_jubao, R.id.tv_remove})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
                // The preview uses the base avatar URL built from the name, not the possibly
                // custom avatar loaded into imgAvatar.
                openPicturePreview(EaseCommonUtils.getBaseAvatarUrl(groupUserName));
                break;
            case R.id.clv_private_chat:
                ChatActivity.actionStart(this, this.groupUserName, 1, true);
                break;
            case R.id.tv_fengjin:
                showDeleteDialog(groupUserName);
                break;
            case R.id.clv_jianjie:
                // The intro row turns visible before the doctor request finishes, so
                // dpgDoctorHomeData can still be null here.
                IntentUtils.startDoctorDetailActivity(this, null, groupUserName, dpgDoctorHomeData);
                break;
            case R.id.clv_sync:
                startBingLiActivity();
                break;
            case R.id.clv_jubao:
                // The reported display name is whatever tvName currently shows, which may be empty
                // before any load finishes.
                IntentUtils.startReportActivity(this, ReportActivity.REPORTTYPE.USER,
                        groupUserName, tvName.getText().toString());
                break;
            case R.id.tv_remove:
                showRemoveDialog();
                break;
            default:
                break;
        }
    }

    /**
     * While the statement preference reports a first showing, only the statement dialog opens,
     * with null callbacks, so the records screen is not started from this call.
     */
    protected void startBingLiActivity() {
        boolean isShengmingFirst = PreferenceManager.getInstance().isShengmingFirstShow();
        if (isShengmingFirst) {
            showServerShengMingDialog();
        } else {
            IntentUtils.startMyBingLiActivity(this, groupId, false, groupUserName);
        }
    }

    private void showServerShengMingDialog() {
        BingLiShengMingDialog dialog = new BingLiShengMingDialog(this, false, null, null);
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    /**
     * The overrides only call super; the success path alone adds behaviour by handing the result
     * to setDoctorInfo.
     */
    private void registObservable() {
        userViewModel.doctorHomeObs()
                .observe(this, resource ->
                        parseResource(resource, new OnResourceParseCallback<Result<DpgDoctorHomeData>>() {
                            @Override
                            public void onSuccess(Result<DpgDoctorHomeData> doctorHomeResult) {
                                setDoctorInfo(doctorHomeResult.result);
                            }

                            @Override
                            public void onLoading(Result<DpgDoctorHomeData> loading) {
                                super.onLoading(loading);
                            }

                            @Override
                            public void onError(int errorCode, String errMsg) {
                                super.onError(errorCode, errMsg);
                            }

                            @Override
                            public void hideLoading() {
                                super.hideLoading();
                            }
                        })
                );
    }

    /**
     * Called from the user-list observer only when the role is "ADDOCTOR".
     */
    private void requestDoctorInfoIfNeeded() {
        userViewModel.doctorHome(null, groupUserName);
    }

    /**
     * A null result leaves the earlier data and views untouched. The department is appended after
     * a space: title "Title" and department "Dept" show "Title Dept", and an empty department
     * shows the title alone.
     */
    private void setDoctorInfo(DpgDoctorHomeData data) {
        if (data == null) {
            return;
        }
        this.dpgDoctorHomeData = data;
        tvDoctorName.setText(data.getName());
        String deptName = data.getDeptName();
        tvDoctorTitle.setText(data.getTitle());
        if (!TextUtils.isEmpty(deptName)) {
            tvDoctorTitle.append(" ");
            tvDoctorTitle.append(deptName);
        }
        tvDoctorHospital.setText(data.getHospitalName());

    }


    /**
     * 开启图片预览
     *
     * @param url
     */
    private void openPicturePreview(String url) {
        // A one-item list makes the preview open at index 0 on this URL; the cast holds because
        // the list is created as an ArrayList.
        List<LocalMedia> list = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(url);
        list.add(localMedia);
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isHidePreviewDownload(true)
                .isPreviewFullScreenMode(true)
                .startActivityPreview(0, false, (ArrayList<LocalMedia>) list);

    }


    /**
     * Membership is re-read from the client's local group members on every event. The mute switch
     * mutes or unmutes a member, and for a non-member shows a toast and unchecks under the flag.
     * Checking the blacklist switch opens the confirmation only for a member, while unchecking
     * unblocks without a membership check.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean isInList = GroupHelper.isInList(groupUserName, EMClient.getInstance().groupManager().getGroup(groupId).getMembers());
        switch (buttonView.getId()) {
            case R.id.switch_group:
                if (isFirstMute) {
                    isFirstMute = false;
                    return;
                }
                if (isInList) {

                    if (isChecked) {
                        AddToMuteMembers(groupUserName);
                    } else {
                        removeFromMuteMembers(groupUserName);
                    }
                } else {
                    ToastUtils.showToast("该用户已不在群组");
                    // The flag is set before unchecking, so the event raised by setChecked(false)
                    // on a checked switch is swallowed instead of sending an unmute.
                    isFirstMute = true;
                    switchGroup.setChecked(false);
                }
                break;
            case R.id.switch_blank:
                if (isFirstBlanck) {
                    isFirstBlanck = false;
                    return;
                }
                if (isChecked) {
                    if (isInList) {
                        showAddToBlackDialog();
                    } else {
                        ToastUtils.showToast("该用户已不在群组");
                        isFirstBlanck = true;
                        switchBlank.setChecked(false);
                    }
                } else {
                    removeFromBlacks(groupUserName);
                }
                break;
        }
    }

    /**
     * Cancel and an outside click both restore the switch to unchecked under the flag. Returning
     * false from onBackPressed sends no request.
     */
    private void showAddToBlackDialog() {
        new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                        // Dismissing by an outside tap counts as a cancel, so the switch does not
                        // stay checked without a request.
                        isFirstBlanck = true;
                        switchBlank.setChecked(false);
                    }
                })
                .asConfirm(null, "确定将该用户加入黑名单",
                        "取消", "确定", () -> {
                            // Blacklisting also removes the member from the group. removalPending
                            // makes the refresh observer hide the remove button once.
                            addToBlack(groupUserName);
                            removalPending = true;
                            viewModel.removeUserFromGroup(groupId, groupUserName);
                        }, () -> {
                            isFirstBlanck = true;
                            switchBlank.setChecked(false);
                        }, false)
                .show();
    }

    /**
     * Set just before each removeUserFromGroup call and cleared by the refresh observer's success
     * path.
     */
    private boolean removalPending;

    /**
     * Only confirming sends the removal; cancelling or tapping outside leaves everything
     * unchanged, as no switch is involved here.
     */
    private void showRemoveDialog() {
        new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                    }
                })
                .asConfirm(null, "确定将该用户移出群组",
                        "取消", "确定", () -> {
                            removalPending = true;
                            viewModel.removeUserFromGroup(groupId, groupUserName);
                        }, () -> {
                        }, false)
                .show();
    }
}
