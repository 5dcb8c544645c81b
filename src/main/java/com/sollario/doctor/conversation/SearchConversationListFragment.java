/*
 * Searches the locally stored chat conversations for a keyword and shows the matches in the
 * inherited conversation list, opening a chat or the system-message screen on tap. doSearch
 * filters conversations from the database: group chats match on a stored group mark or the group
 * name, and one-to-one chats match on the nickname from the user provider. Other conversations
 * pass unfiltered, and the result is turned into list items with a sort timestamp and handed to
 * the list layout. onRefresh repeats the last search, and initViewModel, run from initView after
 * the base setup, binds view-model results and bus keys to handlers.
 */
package com.sollario.doctor.conversation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.EaseSearchTextView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.conversation.viewmodel.ConversationListViewModel;
import com.sollario.doctor.message.SystemMsgsActivity;
import com.sollario.doctor.model.AnyEvent;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationListFragment extends EaseConversationListFragment implements View.OnClickListener{

    /**
     * Created in initViewModel; its delete and read results both post a "message_change" event on
     * success.
     */
    private ConversationListViewModel mViewModel;
    private EaseSearchTextView tvSearch;
    /**
     * Last keyword given to doSearch, kept so onRefresh can run the same search again.
     */
    private String keyWords = "";
    /**
     * Keyed event channels taken from MessageViewModel; each key used in initViewModel gets its
     * own observer.
     */
    private LiveDataBus messageChange;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The observers registered here use the view lifecycle owner, so LiveData stops delivering
        // to them once the view is destroyed.
        initViewModel();
    }

    @Override
    public void onRefresh() {
        // Refreshing re-runs the keyword filter instead of loading every conversation, so the list
        // stays narrowed to the current search.
        doSearch(keyWords);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        EaseConversationInfo conversation = conversationListLayout.getItem(position);
        // Only EMConversation items get pin, unpin and delete handling here; other item types and
        // other menu ids go to the base class below.
        if(conversation.getInfo() instanceof EMConversation) {
            switch (item.getItemId()){
                case R.id.action_con_make_top:
                    conversationListLayout.makeConversationTop(position, conversation);
                    return true;
                case R.id.action_con_cancel_top:
                    conversationListLayout.cancelConversationTop(position, conversation);
                    return true;
                case R.id.action_con_delete:
                    showDeleteDialog(position, conversation);
                    return true;
                default:
                    break;
            }
        }
        return super.onMenuItemClick(item, position);
    }

    private void showDeleteDialog(int position, EaseConversationInfo conversation) {
            // Removes the item through the layout, then posts "conversation_delete" on the global
            // bus so observers of that key can reload.
            conversationListLayout.deleteConversation(position, conversation);
            LiveDataBus.get().with("conversation_delete")
                    .postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        // 设置头像的显示
        conversationListLayout.setAvatarSize(EaseCommonUtils.dip2px(mContext, 50));
        // A rectangle shape combined with the 5dp radius below gives the 50dp avatars rounded
        // corners.
        conversationListLayout.setAvatarShapeType(EaseImageView.ShapeType.RECTANGLE);
        conversationListLayout.setAvatarRadius((int) EaseCommonUtils.dip2px(mContext, 5));

        // 设置item的标题属性
        conversationListLayout.setTitleTextColor(ContextCompat.getColor(mContext, R.color.black));

        // Shown by the adapter when it has no items; its text is set later by
        // showCreatGroupChatMenu according to the user's role.
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.empty_data);

        //显示未读消息小红点
        conversationListLayout.hideUnreadDot(false);

        //设置未读消息小红点的位置为左点
        conversationListLayout.showUnreadDotPosition(EaseConversationSetStyle.UnreadDotPosition.LEFT);

    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        // Both results are unwrapped through parseResource, which only acts when the host is a
        // BaseActivity.
        mViewModel.getDeleteObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    LiveDataBus.get().with("message_change")
                            .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                }
            });
        });
        mViewModel.getReadObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    LiveDataBus.get().with("message_change")
                            .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                }
            });
        });

        mViewModel.getConversationInfoObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<List<EaseConversationInfo>>(true) {
                @Override
                public void onSuccess(List<EaseConversationInfo> data) {
                }
            });
        });
        messageChange = new ViewModelProvider(this).get(MessageViewModel.class).getMessageChange();
        // Contact, group, chat-room and message events go to loadList, group updates to
        // loadItemList, and the Boolean keys to refreshList; each handler returns early on a null
        // value.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshTitle(AnyEvent value) {
        // A user_info event re-evaluates the role-dependent empty-list text.
        showCreatGroupChatMenu();

    }
    private synchronized void refreshList(Boolean value) {
        if(value == null) {
            return;
        }
    }
    private synchronized void loadList(EaseEvent event) {

        if(event == null) {
            return;
        }
    }
    private synchronized void loadItemList(EaseEvent event) {

        if(event == null) {
            return;
        }
    }
    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        // When the host is not a BaseActivity, the response is dropped and the callback is never
        // invoked.
        if(mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).parseResource(response, callback);
        }
    }

    public void showToast(String content) {
        ToastUtils.showToast(content);
    }
    @Override
    public void onClick(View v) {
    }
    public void showCreatGroupChatMenu() {
        if (UserVoUtil.isLogin()){
            // Assistant, admin and pg roles are checked first, so a user who also has isAddDoctor
            // still gets the first text; users with none of these roles, or who are not logged in,
            // keep the current text.
            if (UserVoUtil.getUserInfo().isDcasst()||UserVoUtil.getUserInfo().isAdmin()||UserVoUtil.getUserInfo().isPg()){
                conversationListLayout.getListAdapter().setTvNoData(getString(R.string.ease_list_no_conversation_data_texto));
            }else if (UserVoUtil.getUserInfo().isAddDoctor()){
                conversationListLayout.getListAdapter().setTvNoData(getString(R.string.ease_list_no_conversation_data_text1));

            }
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Guards against negative positions before reading the item.
        if(position >= 0) {
            Object info = conversationListLayout.getItem(position).getInfo();
            if(info instanceof EMConversation) {
                // The system conversation opens the system-message screen instead of a chat, and
                // the return keeps a chat from also being opened.
                if(EaseSystemMsgManager.getInstance().isSystemConversation((EMConversation) info)) {
                    SystemMsgsActivity.actionStart(mContext);
                    return;
                }
                // The chat type passed on is derived from the conversation itself, so group and
                // one-to-one chats open in their matching mode.
                ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), null,
                        EaseCommonUtils.getChatType((EMConversation) info),false);
            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        super.notifyItemChange(position);
        // After the base class updates the item, "message_change" is posted so other observers
        // reload their lists.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }
    /**
     * 搜索会话列表
     */
    public void doSearch(String keyWords){
        // Stored before the asynchronous query, so onRefresh reuses the keyword even if this
        // search reports an error.
        this.keyWords = keyWords;
        // The predicate runs once per stored conversation; returning true keeps it in the result
        // list.
        EMClient.getInstance().chatManager().asyncFilterConversationsFromDB(conversation -> {
            String username = conversation.conversationId();
            String nick = "";
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
                if (group != null) {
                    // The group mark is a per-group value kept in local preferences and takes
                    // priority over the group name when matching.
                    GroupExtensionBean mark = PreferenceManager.getInstance().getGroup(group.getGroupId(), getContext());
                    if (mark != null){
                        nick = mark.getGroupMark();
                    }

                }
                // 没有群备注时按群名称（群不存在时按会话id）匹配
                String groupName = group != null ? group.getGroupName() : username;

                // Searching also prunes: a group conversation whose group is not known locally is
                // removed, its stored messages kept, as a side effect of the filter, and any failure is
                // swallowed so the search still completes.
                if (group == null){
                    try {
                        EMClient.getInstance().chatManager().deleteConversation(username,false);
                    }catch (Exception e){
                    }

                }

                // Matching is a case-sensitive substring test: with mark "Cardio team", the
                // keyword "Cardio" matches but "cardio" does not, and the group name is ignored
                // whenever a mark exists.
                return (TextUtils.isEmpty(nick) ? groupName : nick).contains(keyWords);
            }else if (conversation.getType() == EMConversation.EMConversationType.Chat){

                // One-to-one chats match only on the provider's nickname, never on the
                // conversation id; an unknown user or empty nickname leaves nick as "".
                EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
                if (userProvider != null){
                    EaseUser user = userProvider.getUser(username);
                    if (user != null && !TextUtils.isEmpty(user.getNickname())){
                        nick = user.getNickname();
                    }
                    return nick.contains(keyWords);
                }

            }
            // Conversations of other types, and one-to-one chats when no user provider is set, are
            // kept whatever the keyword.
            return true;
        }, false, new EMValueCallBack<List<EMConversation>>() {
            @Override
            public void onSuccess(List<EMConversation> list) {
                List<EaseConversationInfo> infoList = new ArrayList<>();
                for (EMConversation conversation : list) {
                    // The conversation with id "em_system" is left out of search results.
                    if (TextUtils.equals(conversation.conversationId(),"em_system")){
                        continue;
                    }
                    EaseConversationInfo info = new EaseConversationInfo();
                    info.setInfo(conversation);
                    final String ext = conversation.getExtField();
                    // A conversation without messages sorts with time 0.
                    long lastTime = conversation.getLastMessage() == null ? 0 :conversation.getLastMessage().getMsgTime();

                    // An extension field holding a timestamp marks the conversation as pinned, and
                    // the later of the two times is used: ext 500 with a last message at 300 gives
                    // 500, while ext 200 with 300 gives 300.
                    if (!TextUtils.isEmpty(ext) && EaseCommonUtils.isTimestamp(ext)) {
                        info.setTop(true);
                        long extTime = Long.parseLong(ext);
                        if(extTime > lastTime) {
                            info.setTimestamp(extTime);
                        }else {
                            info.setTimestamp(lastTime);
                        }
                    }else {
                        info.setTimestamp(lastTime);
                    }
                    infoList.add(info);

                }
                // Replaces the whole list with the new results, so items from a previous search do
                // not remain.
                conversationListLayout.setData(infoList);

            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }
}
