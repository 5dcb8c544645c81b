/*
 * Lets the current user change the nickname shown for them inside one group chat. The group id and
 * current nickname arrive as intent extras; the nickname is prefilled and the keyboard opened. The
 * title bar's right button sends the trimmed text as the member attribute group_nick for the
 * current user. When the server accepts it, the cached group extension record for this group and
 * user is updated or created, a nick_name_change event is posted on LiveDataBus and the screen
 * closes. A separate path, driven by the group detail view model's refresh observable, posts a
 * group_change event and also closes the screen.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.modules.chat.presenter.EaseHandleMessagePresenterImpl;
import com.hyphenate.easeui.utils.MD5;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑我在本群里的昵称
 */
public class EditGroupUserNameActivity extends BaseInitActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_groupName)
    EditText etGroupName;

    private String groupId;
    /**
     * Starts as the nickname passed in and is overwritten with the new text before the server
     * call. It is both the value the unchanged-input check compares against and the source of the
     * value sent, so after a failed save the check compares with the text that failed.
     */
    private String mGroupUserNick;
    private GroupDetailViewModel detailViewModel;
    private GroupUserViewModel groupUserViewModel;
    //消息相关
    private EaseHandleMessagePresenterImpl easeHandleMessagePresenter;
    /**
     * Event bus instance used only by refreshGroupInfo to post on the group_change channel; the
     * save path fetches the bus separately.
     */
    private LiveDataBus messageChangeLiveData;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        messageChangeLiveData = LiveDataBus.get();
        this.groupId = getIntent().getStringExtra("group_id");
        this.mGroupUserNick = getIntent().getStringExtra("group_uname");
        setGroupMark();
        this.detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        this.groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
        //消息发送，2 为群聊
        easeHandleMessagePresenter = new EaseHandleMessagePresenterImpl();
        easeHandleMessagePresenter.setupWithToUser(2, groupId);
        // A successful refresh closes the screen through refreshGroupInfo; an error only dismisses
        // the loading indicator and leaves the screen open.
        detailViewModel.getRefreshObservable().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                refreshGroupInfo();
            }

            @Override
            public void onError(int error, String message) {
                super.onError(error, message);
                dismissLoading();
            }
        }));
    }

    /**
     * Prefills the field with the incoming nickname and places the cursor after it. The cursor is
     * moved only when there is text, so a null or empty nickname keeps the default selection.
     */
    private void setGroupMark() {
        etGroupName.setText(mGroupUserNick);
        etGroupName.requestFocus();
        if(!TextUtils.isEmpty(etGroupName.getText().toString())){
            etGroupName.setSelection(etGroupName.getText().length());
        }

        // The soft keyboard is requested 200 ms later rather than at once, after focus has been
        // requested above.
        etGroupName.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(EditGroupUserNameActivity.this);
            }
        },200);
    }

    /**
     * Notifies group_change listeners with an invite_receive NOTIFY event, then hides the keyboard
     * and closes the screen.
     */
    private void refreshGroupInfo() {
        //发送消息
        EaseEvent event = EaseEvent.create("invite_receive", EaseEvent.TYPE.NOTIFY);
        messageChangeLiveData.with("group_change").postValue(event);
        KeyboardUtils.hideSoftInput(this);
        finish();
        dismissLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_gorupnick;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我在本群里的昵称");
        setRightText("完成");
        etGroupName.setHint("输入昵称");
        tvTitle.setText("昵称");
        // Example: with nickname "Li", the input " Li " trims to "Li", matches, and only shows the
        // toast. A null incoming nickname never equals the input, so even empty input proceeds and
        // is sent as an empty nickname. Nothing is sent when groupId is empty.
        getTitleBar().setRightLayoutClickListener(v -> {
            String input = etGroupName.getText().toString().trim();
            if (TextUtils.equals(mGroupUserNick, input)){
                ToastUtils.showLong("请输入新的昵称");
                return;
            }
            if(!TextUtils.isEmpty(input)){
                mGroupUserNick = input;
            }else {
                mGroupUserNick = "";
            }
            if(!TextUtils.isEmpty(groupId)){
                Map<String, String> attributes = new HashMap<>();
                attributes.put("group_nick", mGroupUserNick);
                setGroupAttrAuto(attributes,groupId,DemoHelper.getInstance().getCurrentUser());
            }
        });
    }

    /**
     * Writes the attributes as this member's group attributes through the chat SDK and shows a
     * loading indicator until the callback. The success work is posted to the main thread because
     * it touches views and finishes the activity. On error the indicator is dismissed and the
     * screen stays open with no message.
     */
    public void setGroupAttrAuto(Map<String, String> attributes, String groupId, String username) {
        showLoading();
        EMClient.getInstance().groupManager().asyncSetGroupMemberAttributes(groupId,username,attributes,new EMCallBack() {
            @Override
            public void onSuccess() {
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        //保存
                        GroupExtensionBean groupUserExt = DemoHelper.getInstance().getGroupUserExtList(MD5.encrypt2MD5(groupId + username));
                        if(groupUserExt != null){
                            groupUserExt.setGroupUserNick(attributes.get("group_nick"));//群昵称
                        }else {
                            groupUserExt = new GroupExtensionBean();
                            groupUserExt.setGroupId(groupId);//群ID
                            groupUserExt.setParentUserId(username);//拥有者
                            groupUserExt.setGroupUserNick(attributes.get("group_nick"));//群昵称
                            groupUserExt.setId(MD5.encrypt2MD5(groupId + username));//ID
                        }
                        DemoHelper.getInstance().upGroupUserExt(groupUserExt);
                        KeyboardUtils.hideSoftInput(EditGroupUserNameActivity.this);
                        //发送事件
                        EaseEvent event = EaseEvent.create("nick_name_change", EaseEvent.TYPE.CONTACT);
                        // Listeners on nick_name_change receive the user whose nickname changed in
                        // the event's message field.
                        event.message = username;
                        LiveDataBus.get().with("nick_name_change").postValue(event);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                dismissLoading();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard on every exit, including back navigation that bypasses the finish
        // calls above.
        KeyboardUtils.hideSoftInput(this);
    }

}
