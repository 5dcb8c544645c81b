/*
 * Shows a group's combined avatar and name and lets the current user join it through the chat SDK.
 * initData registers three LiveData observers and then asks for the group details. The details
 * result fills the view and sets the group field. The join result decides what follows, and the
 * join-report result closes the screen. The join button does nothing until the group has loaded. A
 * join that takes effect at once stores a local notice, refreshes the conversation list, reports
 * the join and opens the chat, while any other group is only reported.
 */
package com.sollario.doctor.group.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.MD5;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.ReportGroupBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.contact.viewmodels.PublicGroupViewModel;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @Description: 加入群聊
 */
public class JoinGroupActivity extends BaseInitActivity {


    @BindView(R.id.img_avatar)
    ImageView imgAvatar;//头像
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;//群名
    @BindView(R.id.tv_hint)
    TextView tvHint;//提示语
    @BindView(R.id.tv_add)
    TextView tvAdd;//加入按钮

    private UserViewModel userviewModel;
    private GroupContactViewModel contactViewModel;

    private GroupDetailViewModel detailViewModel;
    /**
     * Item passed in by the caller; its gid keys the detail request, avatar URLs, statistics
     * screen and chat when the loaded group is unavailable.
     */
    private GroupBean groupBean;
    /**
     * Null until the details observer receives a group, so the join button and the join callbacks
     * depend on that request finishing first.
     */
    private EMGroup group;
    private PublicGroupViewModel publicViewModel;
    /**
     * Bus taken from MessageViewModel; posting "message_change" on it tells the conversation list
     * to refresh after a local notice is saved.
     */
    private LiveDataBus messageChange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The "group_id" extra holds a whole serialized GroupBean rather than an id string, and it
        // must be present because getGid is called on it throughout.
        groupBean = (GroupBean) getIntent().getSerializableExtra("group_id");
        findViewById(R.id.tv_group_tj).setOnClickListener(v -> IntentUtils.startGroupTjActivity(this, groupBean.getGid()));
        userviewModel = new ViewModelProvider(this).get(UserViewModel.class);
        contactViewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        publicViewModel = new ViewModelProvider(this).get(PublicGroupViewModel.class);
        MessageViewModel mesVM = new ViewModelProvider(this).get(MessageViewModel.class);
        messageChange = mesVM.getMessageChange();
        // Result of reportGroup: a successful report ends the screen, otherwise the server message
        // is shown and the user stays here.
        userviewModel.getRepostGroupObs().observe(this, response -> {
            parseResource(response, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> data) {
                    dismissLoading();
                    if (data.isSuccess()) {
                        finish();
                    } else {
                        ToastUtils.showToast(data.message);
                    }
                }
            });
        });

        // Group details result: stores the group, shows its name and builds a grid avatar from
        // member avatars.
        detailViewModel.getGroupObservable().observe(this, response -> {
            parseResource(response, new OnResourceParseCallback<EMGroup>(true) {
                @Override
                public void onSuccess(EMGroup value) {
                    group = value;
                    tvGroupName.setText(group.getGroupName());
                    List<String> members = value.getMembers();
                    List<String> adminList = value.getAdminList();
                    // Prepending admins and then the owner orders the list owner, admins, members,
                    // so the grid shows the most senior people first; this changes the list
                    // returned by getMembers.
                    members.addAll(0, adminList);
                    members.add(0, value.getOwner());
                    List<String> urls = new ArrayList<>();
//群聊列表显示成员的头像
                    for (int i = 0; i < members.size(); i++) {
                        // At most nine avatars are used, indices 0 to 8: an owner, 2 admins and 10
                        // members give 13 entries but only the first 9 URLs.
                        if (i > 8) {
                            break;
                        }
                        String baseAvatarUrl = EaseCommonUtils.getBaseAvatarUrl(members.get(i), groupBean.getGid());
                        urls.add(baseAvatarUrl);
                    }
                    if (urls.size() > 0) {
                        urls = EaseCommonUtils.delRepeat1(urls);
                        // Tiles the collected URLs into one 40-size picture with gaps of 2 in the
                        // given color, showing the placeholder until images arrive.
                        CombineBitmap.init(JoinGroupActivity.this)
                                .setLayoutManager(new WechatLayoutManager())
                                .setSize(40)
                                .setGap(2)
                                .setGroupId(groupBean.getGid())
                                .setPlaceholder(R.drawable.icon_g_default)//设置默认图片
                                .setGapColor(Color.parseColor("#dcdddf"))
                                .setUrls(urls.toArray(new String[urls.size()]))
                                .setImageView(imgAvatar)
                                .build();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.showToast(msg);
                }
            });
        });


        // Join result. Success dismisses loading and branches on whether the group admits members
        // directly.
        publicViewModel.getJoinObserv().observe(this, response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    dismissLoading();
                    // A public group that is not member-only accepts the join at once, so the
                    // local chat state is prepared; every other group only gets the join reported.
                    if (group.isPublic() && !group.isMemberOnly()) {
                        updateGroup(group.getGroupId(), new EMValueCallBack<EMGroup>() {

                            @Override
                            public void onSuccess(EMGroup eMGroup) {
                                String groupName = eMGroup.getGroupName();
                                // Reporting triggers the report observer, which finishes this
                                // screen on success while the chat below is started.
                                reportGroup(eMGroup.getGroupId());
                                // The notice is built as a received text message marked with
                                // "em_notification_type" and status SUCCESS, then only saved
                                // locally, never sent.
                                EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                message.setChatType(EMMessage.ChatType.GroupChat);
                                message.setFrom(EMClient.getInstance().getCurrentUser());
                                message.setTo(eMGroup.getGroupId());
                                message.setMsgId(UUID.randomUUID().toString());
                                message.setAttribute("em_notification_type", true);
                                message.addBody(new EMTextMessageBody(getString(R.string.demo_group_listener_onAutoAcceptInvitationFromGroup, groupName)));
                                message.setStatus(EMMessage.Status.SUCCESS);
                                EMClient.getInstance().chatManager().saveMessage(message);
                                EaseIM.getInstance().getNotifier().vibrateAndPlayTone(message);
                                EaseEvent targetEvent = EaseEvent.create("message_auto_accept", EaseEvent.TYPE.MESSAGE);
                                //发送消息更新对话列表
                                messageChange.with("message_change").postValue(targetEvent);
                                // Removes an extra record keyed by the MD5 of the gid followed by
                                // the current user name.
                                DemoHelper.getInstance().deleteExtById(MD5.encrypt2MD5(groupBean.getGid() + EMClient.getInstance().getCurrentUser()));
                                ChatActivity.actionStart(JoinGroupActivity.this, group.getGroupId(), 2);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    } else {
                        // No local message or chat here; the screen closes once the report
                        // succeeds.
                        reportGroup(group.getGroupId());
                    }

                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                    // Already being a member is treated as success: the chat opens and this screen
                    // finishes. Any other error only dismisses loading after the base handling.
                    if (code == EMError.GROUP_ALREADY_JOINED) {
                        if (group != null) {//往雪花ui那边插入一条消息
                            // A notice is inserted only when no local conversation exists for the
                            // group, so one appears in the list without duplicating an existing
                            // one.
                            EMConversation conversation = DemoHelper.getInstance().getConversation(group.getGroupId(), EMConversation.EMConversationType.GroupChat, false);
                            if (conversation == null) {
                                EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                message.setChatType(EMMessage.ChatType.GroupChat);
                                message.setFrom(EMClient.getInstance().getCurrentUser());
                                message.setTo(group.getGroupId());
                                message.setMsgId(UUID.randomUUID().toString());
                                message.setAttribute("em_notification_type", true);
                                message.addBody(new EMTextMessageBody(getString(R.string.demo_group_goback)));
                                message.setStatus(EMMessage.Status.SUCCESS);


                                EMClient.getInstance().chatManager().saveMessage(message);
                                EaseIM.getInstance().getNotifier().vibrateAndPlayTone(message);
                                EaseEvent targetEvent = EaseEvent.create("message_auto_accept", EaseEvent.TYPE.MESSAGE);
                                //发送消息更新对话列表
                                messageChange.with("message_change").postValue(targetEvent);
                            }
                        }
                        // Uses the gid from the passed item, so the chat still opens when group is
                        // null.
                        ChatActivity.actionStart(JoinGroupActivity.this, groupBean.getGid(), 2);
                        finish();
                    }
                }
            });
        });
        // Sent after all observers are registered; its result drives the group observer above.
        detailViewModel.getGroup(groupBean.getGid());
        tvAdd.setText("加入群聊");
        tvHint.setVisibility(View.GONE);
    }

    /**
     * Builds the join report from the gid, the app-wide joinMethod and the logged-in user's id and
     * name. It runs on the UI thread so it can be called both from the updateGroup callback and
     * from the join observer.
     */
    private void reportGroup(String groupId) {
        runOnUiThread(() -> {
            // This local ReportGroupBean shadows the groupBean field, which stays unchanged.
            ReportGroupBean groupBean = new ReportGroupBean();
            groupBean.gid = groupId;
            groupBean.joinMethod = App.getInstance().joinMethod;
            groupBean.uid = UserVoUtil.getUserInfo().getUid();
            groupBean.userNikeName = UserVoUtil.getUserInfo().getName();
            userviewModel.rptuserjoin(groupBean);
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }


    /**
     * Ignored while group is null; otherwise shows a loading dialog and joins with an empty reason
     * string, the result arriving in the join observer.
     */
    @OnClick(R.id.tv_add)
    public void onClick() {
        if (group != null) {
            showLoading(getString(R.string.request), false);
            publicViewModel.joinGroup(group, "");
        }
    }
}
