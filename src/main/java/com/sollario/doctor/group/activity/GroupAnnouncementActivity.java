/*
 * Shows a group's announcement and lets the owner or an admin create, edit or clear it. initData
 * reads the announcement, group id, owner flag and owner id from the intent, and setAnnouncement
 * picks a panel from those values and the current user's admin status. The title bar's right text
 * drives saveGroupAnnouncemnt, which stores the submitted text in inputText before calling the
 * view model. The refresh observer later reads that same inputText to decide whether to send a
 * group message, then closes the screen. A template picker can fill the creation box through
 * onActivityResult.
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.lxj.xpopup.XPopup;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.GroupAnnSampleEntity;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.group.GroupHelper;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.IntentUtils;
import com.sollario.doctor.utils.MsgUtil;

public class GroupAnnouncementActivity extends BaseInitActivity {

    /**
     * Visible only when the user may manage the announcement and none exists yet.
     */
    @BindView(R.id.cst_creat)
    ConstraintLayout cstAnnCreat;

    /**
     * Visible in every other case, holding etAnn.
     */
    @BindView(R.id.cst_edit)
    ConstraintLayout cstAnnEdit;

    @BindView(R.id.et_input)
    BLEditText blEditText;


    @BindView(R.id.btn_selected)
    BLTextView mBtnSelected;

    /**
     * Holds the existing announcement and stays disabled until the right text is tapped once in
     * edit mode.
     */
    @BindView(R.id.et_edit_ann)
    EditText etAnn;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.tv_group_name)
    TextView tvNickName;


    /**
     * Its selected state records that the first tap in edit mode has already unlocked etAnn.
     */
    private TextView tvRight;

    private GroupDetailViewModel detailViewModel;
    /**
     * The announcement as received; an empty value means the screen is in create mode.
     */
    private String announcement;   private String groupId;
    private boolean isOwner;
    private String ownerId;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("群公告");
        tvRight = getTitleBar().getRightText();
        tvRight.setOnClickListener(v -> {
            saveGroupAnnouncemnt();
        });
    }

    /**
     * In create mode it reads blEditText. In edit mode, the first tap only enables etAnn, relabels
     * the button "发布" (publish) and returns, and the second tap reads etAnn. Either way the text
     * ends in inputText.
     */
    private void saveGroupAnnouncemnt() {
        if (TextUtils.isEmpty(announcement)) {
            inputText = blEditText.getText().toString();
        } else {
            if (!tvRight.isSelected()) {
                tvRight.setSelected(true);
                setRightText("发布");
                etAnn.setEnabled(true);
                etAnn.requestFocus();
                // The cursor goes to the end; announcement is the same text that setAnnouncement
                // put into etAnn.
                etAnn.setSelection(announcement.length());
                etAnn.postDelayed(() -> KeyboardUtils.showSoftInput(GroupAnnouncementActivity.this), 200);

                return;
            } else {
                inputText = etAnn.getText().toString();
            }

        }
        // Empty text would clear the announcement, so the user confirms first; the cancel callback
        // does nothing.
        if (TextUtils.isEmpty(inputText)) {
            new XPopup.Builder(this).asConfirm(null, "清空群公告", "取消", "确定", () -> {

                showLoading();
                detailViewModel.setGroupAnnouncement(groupId, inputText);
            }, () -> {
            }, false).show();
        } else {
            showLoading();
            detailViewModel.setGroupAnnouncement(groupId, inputText);
        }

    }

    /**
     * Shared with the refresh observer, which decides from it whether a group message is sent
     * after saving.
     */
    String inputText;

    @Override
    protected void initData() {
        super.initData();
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        announcement = getIntent().getStringExtra("group_announcement");
        groupId = getIntent().getStringExtra("group_id");

        isOwner = getIntent().getBooleanExtra("group_owner", false);//是不是群主，是的话 编辑

        ownerId = getIntent().getStringExtra("group_owner_id");
        setAnnouncement();

        // Any emission counts as the save result; its content is not inspected before the screen
        // finishes.
        detailViewModel.getRefreshObservable().observe(this, response -> {
            detailViewModel.getRefreshObservable().removeObservers(this);//只处理一次保存结果
            LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.GROUP));
            dismissLoading();
            // Clearing the announcement sends no message; a non-empty text is also posted to the
            // group chat as a text message.
            if (!TextUtils.isEmpty(inputText)) {
                EMMessage msg = EMMessage.createTxtSendMessage(inputText, groupId);
                msg.setChatType(EMMessage.ChatType.GroupChat);
                msg.setAttribute("group_public", true);//新增属性当成群公告判断
                MsgUtil.addMsgAttrsBeforeSend(msg, groupId);
                EMClient.getInstance().chatManager().sendMessage(msg);
            }
            finish();

        });
        // The group owner's profile supplies the avatar and name shown on this screen.
        EaseUser user = DemoHelper.getInstance().getUserInfo(ownerId);

        ImageLoaderUtil.getInstance().loadImage(this, user.getAvatar(), imgAvatar);

        GroupUserEntity userEntity = GroupUserEntity.parseParent(user);
        String groupNick =userEntity.getGroupUserNick(groupId);
        // The per-group nickname wins; an empty one such as "" falls back to the account nickname.
        tvNickName.setText(TextUtils.isEmpty(groupNick)?userEntity.getNickname():groupNick);
    }


    //是否在管理员列表中
    public boolean isInAdminList(String userName) {
        EMGroup group = getGroups();
        return GroupHelper.isInAdminList(userName, group.getAdminList());
    }

    public EMGroup getGroups() {
        return EMClient.getInstance().groupManager().getGroup(groupId);
    }


    /**
     * Managers get the create panel when there is no announcement and a read-only edit panel with
     * "编辑" (edit) otherwise. Everyone else gets the read-only panel with no right text set, so
     * saving does not start from here.
     */
    private void setAnnouncement() {
        if (isOwner || isInAdminList(EMClient.getInstance().getCurrentUser())) {
            if (TextUtils.isEmpty(announcement)) {
                cstAnnCreat.setVisibility(View.VISIBLE);
                cstAnnEdit.setVisibility(View.INVISIBLE);
                setRightText("发布");

                blEditText.requestFocus();
                blEditText.postDelayed(() -> KeyboardUtils.showSoftInput(GroupAnnouncementActivity.this), 200);

            } else {
                cstAnnEdit.setVisibility(View.VISIBLE);
                cstAnnCreat.setVisibility(View.INVISIBLE);
                etAnn.setText(announcement);
                etAnn.setEnabled(false);
                etAnn.clearFocus();
                setRightText("编辑");
            }

        } else {
            cstAnnEdit.setVisibility(View.VISIBLE);
            cstAnnCreat.setVisibility(View.INVISIBLE);
            etAnn.setText(announcement);
            etAnn.setEnabled(false);
            etAnn.clearFocus();

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement;
    }


    /**
     * Request code 101 carries a GroupAnnSampleEntity under "group_sample"; its content replaces
     * the creation box text with the cursor at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    GroupAnnSampleEntity sampleEntity = (GroupAnnSampleEntity) data.getSerializableExtra("group_sample");
                    String content = sampleEntity.getContent();
                    blEditText.setText(content);
                    blEditText.setSelection(content.length());
                    break;

            }
        }
    }

    /**
     * Opens the announcement template picker, whose result comes back through onActivityResult.
     */
    @OnClick({R.id.btn_selected})
    public void onClick() {
        IntentUtils.startGroupAnnSampleActivity(this);

    }

}
