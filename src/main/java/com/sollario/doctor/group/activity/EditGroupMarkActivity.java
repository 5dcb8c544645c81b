/*
 * Edits the current user's remark for one group, starting from the remark passed in with the
 * intent. The 完成 button runs saveMark, which closes the screen at once when the trimmed input
 * matches the starting remark. Otherwise it sends the input to the chat service and shows a
 * loading state until the callback. Only on success is the remark written to the local member
 * record and a "group_mark" event for the group posted on "group_change" before the screen closes;
 * on error the screen stays open with a toast.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;


import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.utils.MD5;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.constant.Constant;
import com.sollario.doctor.common.livedatas.LiveDataBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改群备注: the remark only the current user sees for the group. It is kept as the user's own
 * group member attribute "group_mark" on the chat service and in the local member settings;
 * an empty remark clears it.
 */
public class EditGroupMarkActivity extends BaseInitActivity {

    private EditText etGroupMark;

    private String groupId;
    /**
     * The remark the screen was opened with; saveMark compares the input against it, treating null
     * as "", and nothing here changes it.
     */
    private String groupMark;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_group_mark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etGroupMark = findViewById(R.id.et_groupMark);
        setTitle("群备注");
        setRightText("完成");
        getTitleBar().setRightLayoutClickListener(v -> saveMark());
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras may be missing: a null remark shows an empty field, and a missing group id
        // makes saveMark stop after the no-change check.
        groupId = getIntent().getStringExtra("group_id");
        groupMark = getIntent().getStringExtra("group_mark");
        etGroupMark.setText(groupMark);
        // Puts the cursor after the existing text so typing appends to it.
        if (!TextUtils.isEmpty(etGroupMark.getText())) {
            etGroupMark.setSelection(etGroupMark.getText().length());
        }
        etGroupMark.requestFocus();
        // Focus is requested now, and the soft keyboard is shown 200 ms later through a post on
        // the field.
        etGroupMark.postDelayed(() -> KeyboardUtils.showSoftInput(EditGroupMarkActivity.this), 200);
    }

    private void saveMark() {
        // Surrounding spaces are dropped before comparing and saving, so "  note " is stored as
        // "note" and a space-only input counts as empty.
        String input = etGroupMark.getText().toString().trim();
        // A null remark and an empty input are the same: nothing to save.
        if (TextUtils.equals(TextUtils.isEmpty(groupMark) ? "" : groupMark, input)) {
            KeyboardUtils.hideSoftInput(this);
            finish();
            return;
        }
        // With no group id there is nothing to address the change to, so the method returns with
        // the screen left open and no message.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        String username = DemoHelper.getInstance().getCurrentUser();
        Map<String, String> attributes = new HashMap<>();
        // Only this one attribute is sent; an empty input is sent as "" as well.
        attributes.put(Constant.ATTR_GROUP_MARK, input);
        // Each callback below dismisses this loading state, on success and on error alike.
        showLoading();
        EMClient.getInstance().groupManager().asyncSetGroupMemberAttributes(groupId, username, attributes, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The SDK answers through this callback, so view work and finish() are posted onto
                // the main thread.
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    dismissLoading();
                    // The local record is updated only after the server accepted the change, so a
                    // failed request leaves the stored remark as it was.
                    saveLocal(username, input);
                    // The event carries the group id so listeners on "group_change" can tell which
                    // group's remark changed.
                    LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_mark", EaseEvent.TYPE.GROUP, groupId));
                    KeyboardUtils.hideSoftInput(EditGroupMarkActivity.this);
                    finish();
                });
            }

            @Override
            public void onError(int code, String error) {
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    dismissLoading();
                    // Shows the server's message, or 修改失败 when it gave none; the input stays in
                    // the field for another try.
                    ToastUtils.showLong(TextUtils.isEmpty(error) ? "修改失败" : error);
                });
            }
        });
    }

    /**
     * The member settings are keyed by MD5(groupId + user id), as the group screen reads them.
     */
    private void saveLocal(String username, String mark) {
        // For example, group "g1" and user "u1" give the key MD5("g1u1"), which also becomes the
        // record's id.
        String key = MD5.encrypt2MD5(groupId + username);
        GroupExtensionBean ext = DemoHelper.getInstance().getGroupUserExtList(key);
        // Without a stored record, a new one is built with its key, group and user before the
        // remark is set.
        if (ext == null) {
            ext = new GroupExtensionBean();
            ext.setId(key);
            ext.setGroupId(groupId);
            ext.setParentUserId(username);
        }
        // An existing record keeps its other fields; only the remark is replaced.
        ext.setGroupMark(mark);
        DemoHelper.getInstance().upGroupUserExt(ext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers leaving by back, which skips the keyboard hiding done in saveMark.
        KeyboardUtils.hideSoftInput(this);
    }
}
