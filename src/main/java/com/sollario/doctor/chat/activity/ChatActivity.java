/*
 * Hosts one conversation, a single chat when chatType is 1 and a group when 2, by reading launch
 * extras, embedding a ChatFragment with the same arguments and keeping the title bar in step with
 * data from several view models. initData registers LiveData observers once, then requests group,
 * member and user data; replies return through those observers. For groups, member ids missing
 * from the local store are found on an IO thread and fetched from the server, and the user-list
 * observer saves them. Event-bus and message-change events can send a record message, end
 * multi-select or close the screen.
 */
package com.sollario.doctor.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.snackbar.Snackbar;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.forward.EaseChatMessageMultiSelectHelper;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.MD5;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.fragment.ChatFragment;
import com.sollario.doctor.chat.viewmodel.ChatViewModel;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.EaseLoaclUser;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.SendBingLiBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.manager.GroupUserModel;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.home.dialog.TopMsgDialog;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.quickanswer.BindEventBus;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ChatActivity extends BaseInitActivity implements EaseTitleBar.OnBackPressListener,
        EaseTitleBar.OnRightClickListener, ChatFragment.OnFragmentInfoListener {
  private EaseTitleBar titleBarMessage;
  private EMGroup group;
  private GroupContactViewModel contactViewModel;
  /**
   * Latest group member list from the member observer; replaced on each successful reply.
   */
  private List<EaseUser> currentData;
  private GroupDetailViewModel detailViewModel;
  /**
   * Read from the "first" extra and passed on to the fragment; false when the extra is absent.
   */
  private boolean isFirstVisit;
  protected String conversationId;
  /**
   * 1 selects single-chat behaviour and 2 group behaviour throughout; defaults to 1 when the
   * launching intent has no such extra.
   */
  private int chatType;
  private String mOrderCode;
  private ChatFragment fragment;
  private String historyMsgId;
  private boolean isDeaseaGroup;
  private ChatViewModel viewModel;
  /**
   * Set on the first initData call so observers are registered only once; later calls, such as
   * from onNewIntent, only reload data.
   */
  private boolean dataObserved;

  public boolean isDeaseaGroup() {
    return isDeaseaGroup;
  }

  /**
   * Launch variant that also carries an order code and first-visit flag, which initChatFragment
   * hands to the fragment.
   */
  public static void actionStart(Context context, String conversationId, String orderCode, int chatType, boolean isFirstVisit) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("conversationId", conversationId);
    intent.putExtra("chatType", chatType);
    intent.putExtra("first", isFirstVisit);
    intent.putExtra("orderCode", orderCode);
    context.startActivity(intent);
  }

  @Override
  protected void initSystemFit() {
    super.initSystemFit();
    setFitSystemForTheme(true, R.color.c_19a3ae);
    setStatusBarTextColor(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.demo_activity_chat;
  }

  public static void actionStart(Context context, String conversationId, int chatType) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("conversationId", conversationId);
    intent.putExtra("chatType", chatType);
    context.startActivity(intent);
  }

  /**
   * The flag is stored under "is+disease", the same key initIntent reads into isDeaseaGroup, which
   * is later passed to the single-chat settings screen.
   */
  public static void actionStart(Context context, String conversationId, int chatType, boolean isDisease) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("conversationId", conversationId);
    intent.putExtra("chatType", chatType);
    intent.putExtra("is+disease", isDisease);
    context.startActivity(intent);
  }

  /**
   * Reads each launch extra, using defaults when one is missing, and publishes the chat type and
   * conversation id to DemoHelper; onDestroy clears that id again unless this is a
   * ChatHistoryActivity.
   */
  @Override
  protected void initIntent(Intent intent) {
    super.initIntent(intent);
    conversationId = intent.getStringExtra("conversationId");
    chatType = intent.getIntExtra("chatType", 1);
    historyMsgId = intent.getStringExtra("history_msg_id");
    isFirstVisit = intent.getBooleanExtra("first", false);
    mOrderCode = intent.getStringExtra("orderCode");
    isDeaseaGroup = intent.getBooleanExtra("is+disease", false);
    DemoHelper.getInstance().setChatType(chatType);
    DemoHelper.getInstance().setCurrentGroupId(conversationId);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    titleBarMessage = (EaseTitleBar) findViewById(R.id.title_bar_message);
    initChatFragment();
    setTitleBarRight();
    hintTitle();
  }

  /**
   * 初始化
   */
  private void initChatFragment() {
    // A new fragment is built on each call; replace() with the "chat" tag swaps out any earlier
    // one, so onNewIntent gets a fresh fragment for the new conversation.
    fragment = new ChatFragment();
    Bundle bundle = new Bundle();
    bundle.putString("conversationId", conversationId);
    bundle.putInt("chatType", chatType);
    bundle.putString("history_msg_id", historyMsgId);
    bundle.putBoolean("first", isFirstVisit);
    bundle.putString("orderCode", mOrderCode);
    // The roaming flag comes from the app model, not from the intent.
    bundle.putBoolean("isRoaming", DemoHelper.getInstance().getModel().isMsgRoaming());
    fragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, "chat").commit();
  }


  /**
   * 右上角按钮
   */
  private void setTitleBarRight() {
    // Any type other than 1 gets the group icon.
    if (chatType == 1) {
      titleBarMessage.setRightImageResource(R.drawable.chat_user_info);
    } else {
      titleBarMessage.setRightImageResource(R.drawable.chat_group_info);
    }
  }

  @Override
  protected void initListener() {
    super.initListener();
    titleBarMessage.setOnBackPressListener(this);
    titleBarMessage.setOnRightClickListener(this);
    // Relies on fragment having been created by initChatFragment.
    fragment.setOnFragmentInfoListener(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      // Re-reading extras, rebuilding the fragment and re-attaching the listener let this instance
      // switch to another conversation; the new fragment starts with no listener.
      initIntent(intent);
      initChatFragment();
      fragment.setOnFragmentInfoListener(this);
      // Because dataObserved is already true, this call only reloads data and registers no second
      // set of observers.
      initData();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Last title set by setGroupTitle or by the fallback branch of setSingleChatTitle; a title
   * passed directly to setSingleChatTitle is shown but not stored here.
   */
  String title = null;
  private UserViewModel mUserViewModel;

  @Override
  protected void initData() {
    super.initData();
    // Looked up for the observers below: the contact_change handler keeps this first value even
    // after later initData calls.
    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
    MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    contactViewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
    if (dataObserved) {
      loadConversationData();
      setDefaultTitle();
      return;
    }
    dataObserved = true;

    // Receives server user lists requested by loadUserInfoFromServer, from both the single-chat
    // path and the group missing-member check.
    mUserViewModel.getUserListObs().observe(this,
            new Observer<Resource<Result<List<EaseLoaclUser>>>>() {
              @Override
              public void onChanged(Resource<Result<List<EaseLoaclUser>>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<List<EaseLoaclUser>>>() {
                  @Override
                  public void onSuccess(Result<List<EaseLoaclUser>> rs) {
                    if (rs.isSuccess()) {
                      List<EaseLoaclUser> result = rs.getResult();
                      List<GroupUserEntity> easeUsers = new ArrayList<>();
                      // Each user is stored with an avatar URL derived from its uid rather than
                      // any avatar field in the reply.
                      for (EaseLoaclUser user : result) {
                        GroupUserEntity localUser = new GroupUserEntity();
                        localUser.setUsername(user.getUid());
                        localUser.setNickname(user.getNickname());
                        localUser.setUserRole(user.getUserRole());
                        localUser.setAvatar(EaseCommonUtils.getBaseAvatarUrl(user.getUid()));
                        easeUsers.add(localUser);
                      }
                      //更新本地数据库
                      GroupUserModel.getInstance(App.getInstance()).upsertGroupUsersAndExtensionsHighPriority(easeUsers, null);
                      if (chatType == 1) {
                        // For a single chat the request holds only the conversation id, so the
                        // first entry is that user; an empty list gives an empty title, which
                        // setSingleChatTitle replaces with the profile provider's nickname.
                        String firstNickeName = easeUsers.size() > 0 ? easeUsers.get(0).getNickname() : "";
                        setSingleChatTitle(firstNickeName);
                      }
                    }
                  }
                });
              }
            });
    contactViewModel.getGroupNoDataMember().observe(this, listResource -> {
      parseResource(listResource, new OnResourceParseCallback<List<EaseUser>>() {
        @Override
        public void onSuccess(List<EaseUser> data) {

          currentData = data;
          setDefaultTitle();

          // Local lookups run off the main thread; only the final server request is posted back to
          // it by loadUserInfoFromServer.
          EaseThreadManager.getInstance().runOnIOThread(() -> {
            List<String> userIdList = data.stream()
                    .map(EaseUser::getUsername)
                    .collect(Collectors.toList());
            LogUtils.i("ChatActivity", "开始批量处理用户ID，总数：" + userIdList.toString());

            Set<String> existingUserIds = new HashSet<>();

            // Ids are checked in slices of at most 999; for 2100 members i takes 0, 999 and 1998,
            // giving batches of 999, 999 and 102.
            for (int i = 0; i < userIdList.size(); i += 999) {
              List<String> subList = userIdList.subList(i, Math.min(i + 999, userIdList.size()));
              LogUtils.d("ChatActivity", "处理批次 [" + (i / 999 + 1) + "] 用户数量：" + subList.size());
              List<EaseUser> batchResult = DemoHelper.getInstance()
                      .getGroupUserByIds(subList.toArray(new String[0]));
              LogUtils.v("ChatActivity", "批次 [" + (i / 999 + 1) + "] 查询到 " + batchResult.size() + " 个用户信息");
              batchResult.stream()
                      .map(EaseUser::getUsername)
                      .forEach(existingUserIds::add);
            }
            // Keeps ids with no local record in member order; an id repeated in data stays
            // repeated.
            List<String> usersToLoad = userIdList.stream()
                    .filter(userId -> !existingUserIds.contains(userId))
                    .collect(Collectors.toList());

            LogUtils.i("ChatActivity", "需要从服务器加载的用户数：" + usersToLoad.size() + ", IDs: " + usersToLoad);

            // An empty list skips the request; loadUserInfoFromServer also checks this itself.
            if (!usersToLoad.isEmpty()) {
              loadUserInfoFromServer(usersToLoad);
            }
          });
        }
        @Override
        public void onError(int code, String message) {
          setDefaultTitle();
        }
      });
    });

    // Reply to checkGroupPay, which decides whether the user is sent to join the group.
    mUserViewModel.getGroupPayInfoObs().observe(this, new Observer<Resource<Result<GroupOrderInfoBean>>>() {
      @Override
      public void onChanged(Resource<Result<GroupOrderInfoBean>> resultResource) {
        parseResource(resultResource, new OnResourceParseCallback<Result<GroupOrderInfoBean>>() {
          @Override
          public void onSuccess(Result<GroupOrderInfoBean> rs) {
            if (rs.isSuccess()) {
              GroupOrderInfoBean bean = rs.getResult();

              // No action when the order's group is the one already open.
              if (conversationId.equals(bean.getGid())) {
                return;
              }
              // Acts only when the order has no assId: a free group opens the join screen,
              // otherwise a no-permission toast appears; a non-empty assId changes nothing.
              if (TextUtils.isEmpty(bean.getAssId())) {
                if (bean.isFree()) {
                  GroupBean groupBean = new GroupBean();
                  groupBean.setGid(bean.getGid());
                  IntentUtils.startJoinGroupActivity(ChatActivity.this, groupBean);
                } else {
                  ToastUtils.showLong("暂无权限加入群聊");
                }
              }
            } else {
              ToastUtils.showLong(rs.getMsg());
            }
          }

          @Override
          public void onError(int code, String message) {
            super.onError(code, message);
          }
        });

      }
    });


    detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
    detailViewModel.getGroupObservable().observe(this,
            listResource -> {
              parseResource(listResource, new OnResourceParseCallback<EMGroup>(true) {
                @Override
                public void onSuccess(EMGroup data) {
                  // Stored so setGroupTitle can read its name and member count.
                  group = data;
                  setGroupTitle();
                }

                @Override
                public void onError(int code, String message) {
                  super.onError(code, message);
                }
              });
            });
    // Starts the group or user requests whose replies the observers above handle.
    loadConversationData();
    viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
    viewModel.getDeleteObservable().observe(this,
            listResource -> {
              parseResource(listResource, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                  // Closes the screen, then announces the deletion so other observers of message
                  // changes can refresh.
                  finish();
                  EaseEvent change = EaseEvent.create("conversation_delete", EaseEvent.TYPE.MESSAGE);
                  messageViewModel.setMessageChange(change);
                }
              });
            });
    viewModel.getChatRoomObservable().observe(this,
            listResource -> {
              parseResource(listResource, new OnResourceParseCallback<EMChatRoom>() {
                @Override
                public void onSuccess(EMChatRoom data) {
                  setDefaultTitle();
                }
              });
            });
    // change.message carries the id of the group that was left; only a match with this
    // conversation closes the screen.
    messageViewModel.getMessageChange().with("group_change", EaseEvent.class).observe(this, change -> {
      if (change == null) {
        return;
      }
      setDefaultTitle();
      if (change.isGroupLeave() && TextUtils.equals(conversationId, change.message)) {
        ChatActivity.this.finish();
      }
    });
    messageViewModel.getMessageChange().with("chat_room_change", EaseEvent.class).observe(this, change -> {
      if (change == null) {
        return;
      }
      if (change.isChatRoomLeave() && TextUtils.equals(conversationId, change.message)) {
        ChatActivity.this.finish();
      }
    });
    // Shows the event text in a snackbar anchored to the title bar.
    messageViewModel.getMessageChange().with("message_forward", EaseEvent.class).observe(this, change -> {
      if (change == null) {
        return;
      }
      if (change.isMessageChange()) {
        showSnackBar(change.event);
      }
    });
    messageViewModel.getMessageChange().with("contact_change", EaseEvent.class).observe(this, change -> {
      if (change == null) {
        return;
      }

      // Closes the screen only if no local conversation existed when initData first ran.
      if (conversation == null) {
        ChatActivity.this.finish();
      }
    });
    // Any "forweas" event ends multi-select mode.
    messageViewModel.getMessageChange().with("forweas", EaseEvent.class).observe(this, change -> {
      if (change == null) {
        return;
      }
      resetMultiStyle();
    });
    messageViewModel.getMessageChange().with("contact_update", EaseEvent.class).observe(this, change -> {
      if (change == null) {
        return;
      }
      setDefaultTitle();
    });
    setDefaultTitle();
  }

  private void loadConversationData() {
    // Group: fetch details for the title and the member list for the missing-user check. Single:
    // always ask the server for the peer's profile, and show a local title at once if the peer is
    // cached.
    if (chatType == 2) {
      detailViewModel.getGroup(conversationId);
      contactViewModel.getGroupMemberNoUser(conversationId);
    } else if (chatType == 1) {
      EaseUser easeUser = DemoHelper.getInstance().getGroupUserById(conversationId);
      List<String> ids = new ArrayList<>();
      ids.add(conversationId);
      // get user's info from server
      loadUserInfoFromServer(ids);
      if (easeUser != null) {
        String nickname = easeUser.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
          // A nickname equal to the username counts as none, e.g. nickname "u1" for user "u1"
          // becomes null, so setSingleChatTitle falls back to the profile provider.
          if (nickname.equals(easeUser.getUsername())) {
            nickname = null;
          }
        }
        setSingleChatTitle(nickname);
      }
    }
  }

  /**
   * Empty lists are ignored; otherwise the request is posted to the main thread because a caller
   * runs on the IO thread.
   */
  private void loadUserInfoFromServer(List<String> ids) {
    if (ids.isEmpty()) {
      return;
    }
    EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        mUserViewModel.getUserList(ids);
      }
    });
  }


  /**
   * Public entry point whose reply goes to the group pay observer in initData; it needs
   * mUserViewModel, which initData creates.
   */
  public void checkGroupPay(String groupId, String orderCode) {
    mUserViewModel.getGroupPayInfo(groupId, orderCode);
  }

  private void showSnackBar(String content) {
    Snackbar.make(titleBarMessage, content, Snackbar.LENGTH_SHORT).show();
  }


  private void setGroupTitle() {
    if (group == null) {
      return;
    }
    // Example: a group named Team with 12 members gives "Team(12)", unless a group mark exists,
    // which replaces the whole title.
    String title = group.getGroupName() + "(" + group.getMemberCount() + ")";
    String groupMark = getGroupMark();
    if (!TextUtils.isEmpty(groupMark)) {
      title = groupMark;
    }
    this.title = title;
    titleBarMessage.setTitle(title);
  }

  private String getGroupMark() {
    String imei = EMClient.getInstance().getCurrentUser();
    // The lookup key is the MD5 of the conversation id followed by the current user id, so each
    // user has their own mark per group.
    String encrypt2MD5 = MD5.encrypt2MD5(conversationId + imei);
    GroupExtensionBean mLocalExtension = DemoHelper.getInstance().getGroupUserExtList(encrypt2MD5);
    // Returns null when no extension is stored or its mark is empty.
    if (mLocalExtension != null) {
      if (!TextUtils.isEmpty(mLocalExtension.getGroupMark())) {
        return mLocalExtension.getGroupMark();
      }
    }
    return null;
  }

  private void setChatRoomTitle() {
    EMChatRoom chatRoom = EMClient.getInstance().chatroomManager().getChatRoom(conversationId);
    if (chatRoom == null) {
      viewModel.getChatRoom(conversationId);
    } else {
      String title = TextUtils.isEmpty(chatRoom.getName()) ? conversationId : chatRoom.getName();
      this.title = title;
      titleBarMessage.setTitle(title);
    }
  }

  private void setDefaultTitle() {
  }

  private void setSingleChatTitle(String title) {
    // A non-empty title is shown as given; otherwise the EaseIM user provider's nickname is used,
    // or an empty title if there is no provider or no such user.
    if (!TextUtils.isEmpty(title)) {
      titleBarMessage.setTitle(title);
    } else {
      String nickname = "";
      EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
      if (userProvider != null && userProvider.getUser(conversationId) != null) {
        nickname = userProvider.getUser(conversationId).getNickname();
      }
      this.title = nickname;
      titleBarMessage.setTitle(nickname);
    }
  }

  @Override
  public void onBackPress(View view) {
    onBackPressed();
  }

  @Override
  public void onRightClick(View view) {
    // While multi-select is on for this conversation the right button acts as cancel; otherwise it
    // opens the single-chat or group settings screen. Other chat types do nothing.
    if (chatType == 1) {
      if (EaseChatMessageMultiSelectHelper.getInstance().isMultiStyle(this, conversationId)) {
        resetMultiStyle();
      } else {
        IntentUtils.startSingleChatSetActivity(this, conversationId, isDeaseaGroup);
      }
    } else if (chatType == 2) {
      if (EaseChatMessageMultiSelectHelper.getInstance().isMultiStyle(this, conversationId)) {
        resetMultiStyle();
      } else {
        IntentUtils.startGroupManagerActivity(this, conversationId, fragment.getGroupCategory());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A history screen leaves the current group id set; any other instance clears it.
    if (this instanceof ChatHistoryActivity) {
      DemoHelper.getInstance().setCurrentGroupId(conversationId);
    } else {
      DemoHelper.getInstance().setCurrentGroupId(null);
    }
  }

  @Override
  public void onChatError(int code, String errorMsg) {
    // Code 1 is shown as a plain toast; every other code goes to the shared error handler.
    if (code == 1) {
      ToastUtils.showLong(errorMsg);
    } else {
      ErrorCode.Error.handleError(code, this, errorMsg);
    }
  }

  @Override
  public void onChatError(int code, String errorMsg, EMMessage msg) {
    // This overload ignores the code and text and shows the message's own content in a top dialog.
    showTopByType(msg);
  }

  public void showTopByType(EMMessage message) {
    EMMessage.Type msgType = message.getType();
    // Only text messages are shown; other types are ignored.
    switch (msgType) {
      case TXT:
        showTopTextMessage(message);
        break;

      default:
    }
  }

  /**
   * 类型是文字
   */
  private void showTopTextMessage(EMMessage message) {
    // The cast holds because showTopByType only calls this for TXT messages.
    String txt = ((EMTextMessageBody) message.getBody()).getMessage().toString();
    showTopMessageDialog(txt);
  }

  /**
   * 通知弹窗
   */
  private void showTopMessageDialog(String txt) {
    TopMsgDialog topMsgDialog = new TopMsgDialog(this);
    topMsgDialog.setShengMing(txt);
    new XPopup.Builder(this)
            .asCustom(topMsgDialog)
            .show();
  }

  /**
   * true turns the right button into a cancel label; false restores the chat-type icon.
   */
  public void isMultipleSelect(boolean message) {
    if (message) {
      titleBarMessage.setRightTitleResource(R.string.cancel);
    } else {
      setTitleBarRight();
    }
  }

  public void resetMultiStyle() {
    // Clears the multi-select flag and label first, then, if the fragment exists, refreshes the
    // list, drops the selection and hides the multi-select menu.
    EaseChatMessageMultiSelectHelper.getInstance().setMultiStyle(this, conversationId, false);
    isMultipleSelect(false);
    if (fragment!=null) {
      fragment.chatLayout.getChatMessageListLayout().refreshMessages();
      EaseChatMessageMultiSelectHelper.getInstance().clear(this, conversationId);
      fragment.setMultiSelectMenuVisble(false);
    }
  }

  @Override
  public void onOtherTyping(String action) {
    // Other action strings leave the title unchanged.
    if (TextUtils.equals(action, "TypingBegin")) {
      titleBarMessage.setTitle(getString(R.string.alert_during_typing));
    } else if (TextUtils.equals(action, "TypingEnd")) {
      setDefaultTitle();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveVisitEvent(AnyEvent anyEvent) {
    int fromID = anyEvent.getFromID();
    // Other ids are ignored.
    switch (fromID) {
      // Event 14 carries a record bean, passed to sendTxtNewMessage with "[病历]", its JSON and this
      // conversation id.
      case 14:
        SendBingLiBean sendcum = (SendBingLiBean) anyEvent.getDiscribe();
        LogUtils.i("sendcummsg", sendcum.toJson());
        fragment.sendTxtNewMessage("[病历]", sendcum.toJson(), conversationId);
        break;
      // Event 15 only ends multi-select, and only while it is active.
      case 15:
        if (EaseChatMessageMultiSelectHelper.getInstance().isMultiStyle(this, conversationId)) {
          resetMultiStyle();
        }
        break;
    }
  }
}
