/*
 * Lets the user type a group id and join that group. A click asks the detail view model for the
 * group. Its observer stores the result in the shared field `group` and starts the join. When the
 * join succeeds, the join observer checks whether the group is public and not member-only. If so,
 * it saves a local text notice in that group's conversation, plays the notifier's tone and
 * vibration, and posts an event on the "message_change" bus channel. The join observer reads
 * `group`, so it relies on the group observer having run first.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.model.EaseEvent;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.contact.viewmodels.PublicGroupViewModel;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;

import java.util.UUID;

public class TestAddGroupActivity extends BaseInitActivity {


    @BindView(R.id.et_input)
    BLEditText blEditText;
    @BindView(R.id.tv_addGroup)
    BLTextView blTextView;

    private GroupDetailViewModel detailViewModel;
    private PublicGroupViewModel publicViewModel;
    private EMGroup group;

    private LiveDataBus messageChangeLiveData;

    @Override
    protected void initData() {
        super.initData();

        messageChangeLiveData = LiveDataBus.get();
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        publicViewModel = new ViewModelProvider(this).get(PublicGroupViewModel.class);
        // This callback ignores `data` and reads the `group` field instead, which the group
        // observer fills in just before it calls joinGroup.
        publicViewModel.getJoinObserv().observe(this,response->parseResource(response, new OnResourceParseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The notice is written only for groups that are public and not member-only. Other
                // groups are joined without any local message.
                if (group.isPublic()&&!group.isMemberOnly()){
                    String groupName = group.getGroupName();
                    // The message is built as a received message sent from the current user to the
                    // group id, so it is stored in the group's conversation. The random UUID gives
                    // it an id that cannot collide with ids already stored.
                    EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    message.setFrom(EMClient.getInstance().getCurrentUser());
                    message.setTo(group.getGroupId());
                    message.setMsgId(UUID.randomUUID().toString());
                    message.setAttribute("em_notification_type", true);
                    String txt = getApplication().getString(R.string.demo_group_listener_onAutoAcceptInvitationFromGroup, groupName);
                    message.addBody(new EMTextMessageBody(txt));

                    // The status is set to SUCCESS before saveMessage so the stored message is
                    // recorded as complete rather than pending.
                    message.setStatus(EMMessage.Status.SUCCESS);
                    EMClient.getInstance().chatManager().saveMessage(message);

                    // make a vibration and play sound.
                    EaseIM.getInstance()
                            .getNotifier()
                            .vibrateAndPlayTone(message);
                    EaseEvent event = EaseEvent.create("message_auto_accept", EaseEvent.TYPE.MESSAGE);
                    // Observers of the "message_change" channel get this event after the message
                    // is saved. postValue lets the value be delivered on the main thread.
                    messageChangeLiveData.with("message_change").postValue(event);
                }
            }
        }));
        detailViewModel.getGroupObservable().observe(this,response->parseResource(response,new OnResourceParseCallback<EMGroup>() {
            @Override
            public void onSuccess(EMGroup data) {
                // The group must be stored before joinGroup is called, because the join observer
                // reads this field when the join succeeds.
                group = data;
                publicViewModel.joinGroup(group,null);
            }
        }));
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        blTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is used unchanged as the group id. An empty field still triggers
                // a lookup.
                String groupId = blEditText.getText().toString();
                detailViewModel.getGroup(groupId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_add_group;
    }
}
