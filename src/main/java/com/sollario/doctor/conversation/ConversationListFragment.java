/*
 * Shows the chat conversation list on top of the EaseUI conversation list fragment, styles its
 * rows, and decides where the first data comes from. On a first install with no local
 * conversations it fetches from the server; otherwise it defers to the base class. Many
 * LiveDataBus channels are wired to reloads, and menu actions and row changes post events onto the
 * bus. After every completed load, one-to-one chats whose stored user type has expired are
 * collected and sent to UserViewModel. The reply is stamped and saved to PreferenceManager.
 * mViewModel and mUserViewModel are assigned in initView and are used by initData and by the load
 * callbacks.
 */
package com.sollario.doctor.conversation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.UserIdentBean;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.EaseSearchTextView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.RequestUserIdentBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.conversation.viewmodel.ConversationListViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.message.SystemMsgsActivity;
import com.sollario.doctor.model.AnyEvent;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener {

    private EaseSearchTextView tvSearch;
    // 消息数据
    private ConversationListViewModel mViewModel;
    /**
     * Requests user types for single chats whose cached type has expired; its result observer in
     * initViewModel stores the reply.
     */
    private UserViewModel mUserViewModel;
    /**
     * Bus obtained from MessageViewModel; every channel subscribed on it is bound to the view
     * lifecycle, so observers are removed with the view.
     */
    private LiveDataBus messageChange;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base setup runs first so that conversationListLayout exists before the observers
        // registered next can call it.
        super.initView(savedInstanceState);
        initViewModel();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        // The item is read before the menu id is checked, so position must be a valid index. Only
        // EMConversation rows get pin, unpin and delete here; any other row, or any other menu id,
        // falls through to the base class.
        EaseConversationInfo info = conversationListLayout.getItem(position);
        if(info.getInfo() instanceof EMConversation) {
            switch (item.getItemId()) {
                case R.id.action_con_make_top:
                    conversationListLayout.makeConversationTop(position, info);
                    return true;
                case R.id.action_con_cancel_top:
                    conversationListLayout.cancelConversationTop(position, info);
                    return true;
                case R.id.action_con_delete:
                    showDeleteDialog(position, info);
                    return true;
                default:
                    break;
            }
        }
        return super.onMenuItemClick(item, position);
    }

    private void showDeleteDialog(int position, EaseConversationInfo info) {
        // Removes the row straight away with no confirmation, then posts a MESSAGE-type event on
        // conversation_delete, a channel name this fragment also subscribes to through loadList.
        conversationListLayout.deleteConversation(position, info);
        LiveDataBus.get().with("conversation_delete").postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        // Sets the empty-list text by user role before any data is shown.
        showCreatGroupChatMenu();
        conversationListLayout.loadDefaultData();
        // Avatars are 50dp rectangles with 5dp corners; dip2px converts to pixels for the screen
        // density, for example 50dp becomes 150px at density 3.
        conversationListLayout.setAvatarSize(EaseCommonUtils.dip2px(mContext, 50));
        conversationListLayout.setAvatarShapeType(EaseImageView.ShapeType.RECTANGLE);
        conversationListLayout.setAvatarRadius((int) EaseCommonUtils.dip2px(mContext, 5));
        conversationListLayout.setTitleTextColor(ContextCompat.getColor(mContext, R.color.black));
        conversationListLayout.hideUnreadDot(false);
        conversationListLayout.showUnreadDotPosition(EaseConversationSetStyle.UnreadDotPosition.LEFT);
        // Only a first install with no local conversations pulls from the server. That result
        // reaches setData through getConversationInfoObservable. The flag is cleared at once, so
        // every later start takes the base class path instead.
        if (DemoHelper.getInstance().isFirstInstall() && EMClient.getInstance().chatManager().getAllConversations().isEmpty()) {
            mViewModel.fetchConversationsFromServer();
            DemoHelper.getInstance().makeNotFirstInstall();
        } else {
            super.initData();
        }
    }

    private void initViewModel() {
        // 消息数据
        mViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // 获取用户类型
        mUserViewModel.userIdentListObs().observe(this, responseResource -> {
            parseResource(responseResource, new OnResourceParseCallback<Result<List<UserIdentBean>>>(true) {

                @Override
                public void onSuccess(Result<List<UserIdentBean>> data) {
                    // A null or empty reply is ignored; otherwise each entry is stamped with the
                    // current time and then the whole list is saved in one call.
                    if (data != null && data.getResult() != null && data.getResult().size() > 0) {
                        for (UserIdentBean userIdentBean : data.getResult()) {
                            userIdentBean.setSaveTime(System.currentTimeMillis());
                        }
                        PreferenceManager.getInstance().saveUserIdents(data.getResult());
                    }
                }
            });
        });
        //delete conversation
        mViewModel.getDeleteObservable().observe(getViewLifecycleOwner(), response -> {
            // On success this broadcasts message_change and reloads the list. Failure handling is
            // left to the hosting activity's parseResource.
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });
        mViewModel.getReadObservable().observe(getViewLifecycleOwner(), response -> {
            // Same handling as deletion: on success it broadcasts message_change and reloads from
            // local data.
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });

        mViewModel.getConversationInfoObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<List<EaseConversationInfo>>(true) {
                @Override
                public void onSuccess(List<EaseConversationInfo> data) {
                    // Replaces the list with the server result requested during a first install.
                    conversationListLayout.setData(data);
                }
            });
        });

        // 消息变动
        messageChange = new ViewModelProvider(this).get(MessageViewModel.class).getMessageChange();
        // Most channels go to loadList, which reloads only for listed event kinds. group_update
        // reloads for any non-null event. The two Boolean channels reload only on true, and
        // user_info only refreshes the empty-list text.
        messageChange.with("notify_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("group_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("chat_room_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("contact_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("group_update", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadItemList);
        messageChange.with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), this::refreshList);
        messageChange.with("message_not_send", Boolean.class).observe(getViewLifecycleOwner(), this::refreshList);
        messageChange.with("user_info", AnyEvent.class).observe(getViewLifecycleOwner(), this::refreshTitle);
    }

    /**
     * 过滤出用户类型已过期的单聊会话
     */
    private List<String> filterSigleUserConversation(List<EaseConversationInfo> data) {
        // Null or empty input yields an empty list. Group, chat room and non-EMConversation rows
        // are skipped. Example: a Chat row "a" whose type has expired and a GroupChat row "g" give
        // ["a"].
        List<String> uidList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (EaseConversationInfo conversationInfo : data) {
                if (conversationInfo.getInfo() instanceof EMConversation) {
                    EMConversation conversation = (EMConversation) conversationInfo.getInfo();
                    if (conversation.getType() == EMConversation.EMConversationType.Chat && isExpired(conversation.conversationId())) {
                        uidList.add(conversation.conversationId());
                    }
                }
            }
        }
        return uidList;
    }

    private boolean isExpired(String uid) {
        return PreferenceManager.getInstance().isExpired(uid);
    }

    private void requestUserIdents(List<String> uidList) {
        RequestUserIdentBean userIdentBean = new RequestUserIdentBean();
        // UserVoUtil.getUserInfo() must be non-null here, because the request carries the
        // logged-in user's id. The reply arrives in the userIdentListObs observer.
        userIdentBean.doctorId = UserVoUtil.getUserInfo().getId();
        userIdentBean.uidList = uidList;
        mUserViewModel.userIdentList(userIdentBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While logged out, the list is reloaded on every resume; the null check covers a resume
        // before the layout has been created.
        if (!UserVoUtil.isLogin()) {
            if (conversationListLayout != null) {
                conversationListLayout.loadDefaultData();
            }
        }
    }

    private void refreshTitle(AnyEvent target) {

        showCreatGroupChatMenu();
    }

    /******************************** LiveDataBus ****************************************/
    private synchronized void refreshList(Boolean needRefresh) {
        // Like loadList and loadItemList, this is synchronized on the fragment. A null or false
        // value does nothing; only true triggers a reload.
        if (needRefresh == null) {
            return;
        }
        if (needRefresh) {
            conversationListLayout.loadDefaultData();
        }
    }

    @Override
    public void loadDataFinish(List<EaseConversationInfo> data) {
        // The base class finishes its own handling first. A user type request is sent only when at
        // least one expired single chat exists, so a load without one sends nothing. Saving the
        // reply does not trigger another load.
        super.loadDataFinish(data);
        // 查询用户类型已过期的单聊对象的用户类型
        List<String> uidList = filterSigleUserConversation(data);
        if (uidList != null && uidList.size() > 0) {
            requestUserIdents(uidList);
        }
    }

    /**
     * load list
     */
    private synchronized void loadList(EaseEvent event) {
        if (event == null) {
            return;
        }
        // Events of any other kind, such as a TYPE value not listed here, leave the list
        // untouched.
        if (event.isMessageChange() || event.isNotifyChange()
                || event.isGroupLeave() || event.isChatRoomLeave() || event.isContactChange() || event.type == EaseEvent.TYPE.MSG_TOP || event.type == EaseEvent.TYPE.CHAT_ROOM
                || event.isGroupChange() || event.isGroupUserUpdate()) {
            conversationListLayout.loadDefaultData();
        }
    }

    private synchronized void loadItemList(EaseEvent event) {
        if (event == null) {
            return;
        }
        conversationListLayout.loadDefaultData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Delegates to the hosting BaseActivity. If the fragment's context is any other type, the
     * response is dropped and the callback never runs.
     */
    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).parseResource(response, callback);
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }


    public void showCreatGroupChatMenu() {
        if (UserVoUtil.isLogin()) {
            // Users for whom isDcasst, isAdmin or isPg is true get one empty-list text, and
            // isAddDoctor users get another. Other roles, and logged-out users, keep whatever text
            // the adapter already has.
            if (UserVoUtil.getUserInfo().isDcasst() || UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
                conversationListLayout.getListAdapter().setTvNoData(getString(R.string.ease_list_no_conversation_data_texto));
            } else if (UserVoUtil.getUserInfo().isAddDoctor()) {
                conversationListLayout.getListAdapter().setTvNoData(getString(R.string.ease_list_no_conversation_data_text1));
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // The base handler always runs first, and negative positions are ignored. A system
        // conversation opens the system message screen; any other EMConversation opens a chat
        // using its id and the chat type derived from it.
        if(position >= 0) {
            EaseConversationInfo info = conversationListLayout.getItem(position);
            Object obj = info.getInfo();
            if(obj instanceof EMConversation) {
                if(EaseSystemMsgManager.getInstance().isSystemConversation((EMConversation) obj)) {
                    SystemMsgsActivity.actionStart(mContext);
                }else {
                    EMConversation conversation = (EMConversation) obj;
                    ChatActivity.actionStart(mContext, conversation.conversationId(), null, EaseCommonUtils.getChatType(conversation), false);
                }
            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        // After the base class updates the row, message_change is posted on the global bus so that
        // listeners there can refresh.
        super.notifyItemChange(position);
        // post message change event
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }


}
