/*
 * Renames a group in two steps that run in this order: saveName puts the trimmed input into the
 * server record and asks UserViewModel to save it, and only a successful result from saveGroupObs
 * starts changeChatGroupName. The loading state stays up across both calls and is dismissed by
 * whichever step ends the chain, whether it succeeds or fails. Empty input is refused, and an
 * unchanged name just closes the screen.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;


import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.CreatGroupBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.me.viewmodels.UserViewModel;

/**
 * 修改群名称 (owner only). The "group_id" extra carries the server's group record; the new name is
 * saved there first (saveGroup) and then on the chat group, after which the group screens are told
 * on "group_change" and this screen closes.
 */
public class EditGroupNameActivity extends BaseInitActivity {

    private EditText etGroupName;

    /**
     * The server's group record from the intent; saveName overwrites its groupName with the input,
     * so after a save it holds the new name.
     */
    private RequstGpReportEntity requstGpReport;
    private String groupId;
    /**
     * The name shown when the screen opened, taken from the server record or else from the chat
     * group; saveName compares the input against it.
     */
    private String groupName;
    private UserViewModel userViewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_group_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etGroupName = findViewById(R.id.et_groupName);
        setTitle("修改群名称");
        setRightText("完成");
        getTitleBar().setRightLayoutClickListener(v -> saveName());
    }

    @Override
    protected void initData() {
        super.initData();
        // The "group_id" extra holds the whole serialized record, not an id string; without it the
        // screen closes at once.
        requstGpReport = (RequstGpReportEntity) getIntent().getSerializableExtra("group_id");
        if (requstGpReport == null) {
            // Returning here keeps the observer and the rest of setup from running against a null
            // record.
            finish();
            return;
        }
        groupId = requstGpReport.groupId;
        groupName = requstGpReport.groupName;
        // The server record may lack the name; the chat group's name is shown then.
        if (TextUtils.isEmpty(groupName)) {
            // The chat group is read from the local cache and may be absent, which leaves the
            // field empty.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
            groupName = group != null ? group.getGroupName() : null;
        }
        etGroupName.setText(groupName);
        if (!TextUtils.isEmpty(etGroupName.getText())) {
            etGroupName.setSelection(etGroupName.getText().length());
        }
        etGroupName.requestFocus();
        etGroupName.postDelayed(() -> KeyboardUtils.showSoftInput(EditGroupNameActivity.this), 200);

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Results of saveGroup arrive here; only a successful Result moves on to the chat rename,
        // and the loading state stays showing for it.
        userViewModel.saveGroupObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<CreatGroupBean>>() {
            @Override
            public void onSuccess(Result<CreatGroupBean> data) {
                if (data != null && data.isSuccess()) {
                    // The record's groupName was set to the trimmed input in saveName, so this
                    // passes the new name.
                    changeChatGroupName(requstGpReport.groupName);
                } else {
                    dismissLoading();
                    // An unsuccessful Result shows its own message; a null Result falls back to
                    // 修改失败.
                    ToastUtils.showLong(data != null ? data.getMsg() : "修改失败");
                }
            }

            @Override
            public void onError(int code, String message) {
                // After the callback's own error handling, the loading state opened by saveName is
                // closed.
                super.onError(code, message);
                dismissLoading();
            }
        }));
    }

    private void saveName() {
        String input = etGroupName.getText().toString().trim();
        // A blank or space-only input is refused here, since trimming leaves it empty.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showLong("请输入群名称");
            return;
        }
        // An unchanged name closes the screen without touching the server or the chat group.
        if (TextUtils.equals(input, groupName)) {
            KeyboardUtils.hideSoftInput(this);
            finish();
            return;
        }
        showLoading();
        // The record is changed before the call because saveGroup sends this same object.
        requstGpReport.groupName = input;
        userViewModel.saveGroup(requstGpReport);
    }

    /**
     * The chat SDK may answer off the main thread, so the screen is updated on it.
     */
    private void changeChatGroupName(String name) {
        EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, name, new EMCallBack() {
            @Override
            public void onSuccess() {
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    dismissLoading();
                    // This event carries no group id; listeners on "group_change" get only the
                    // event name and type.
                    LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.GROUP));
                    KeyboardUtils.hideSoftInput(EditGroupNameActivity.this);
                    finish();
                });
            }

            @Override
            public void onError(int code, String error) {
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    dismissLoading();
                    // The SDK's error text is shown, or 修改失败 when it is empty, and the screen
                    // stays open.
                    ToastUtils.showLong(TextUtils.isEmpty(error) ? "修改失败" : error);
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard on every exit, including back.
        KeyboardUtils.hideSoftInput(this);
    }
}
