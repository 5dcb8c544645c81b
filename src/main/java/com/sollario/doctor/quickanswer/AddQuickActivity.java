/*
 * Screen for writing or editing one quick reply. The text is typed here, and a group is chosen on
 * a picker opened by IntentUtils.startAddQuickGroupActivity and returned in onActivityResult. The
 * title bar's right button serializes a RequstQuickAnswer to JSON and passes it to
 * UserViewModel.mSavekjhf. When a QuickAnwserBean arrives in the intent, its id, group and content
 * prefill the request; otherwise the group id and name passed in seed a fresh
 * QuickGroupAnwserBean. A successful save posts a QuickAnwserEvent and closes the screen, and
 * group rename or delete events from the picker update the shown group name.
 */
package com.sollario.doctor.quickanswer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.noober.background.view.BLEditText;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AddQuickActivity extends BaseInitActivity {

    @BindView(R.id.BLEditText)
    BLEditText blEditText;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    private UserViewModel userViewModel;
    private String gName;
    private String gId;
    /**
     * Set only when an existing reply is being edited; null means a new reply.
     */
    private QuickAnwserBean quickAnwserBean;
    /**
     * Current group choice: seeded for a new reply, replaced by the picker result, and cleared
     * when that group is deleted.
     */
    private QuickGroupAnwserBean quickGroupAnwserBean;
    /**
     * One request object, filled across initData, the picker result and the right-button click,
     * then sent as JSON.
     */
    private RequstQuickAnswer requstQuickAnswer;
    /**
     * Id of a group picked during this visit. Rename and delete events only touch the label when
     * they match this id, so a group that came in through the intent is not matched.
     */
    private String newGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_quick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("添加快捷回复");
        setRightText("完成");
        // Content is checked first and copied into the request, then a group id must be present;
        // either check failing shows a toast and sends nothing.
        getTitleBar().setRightLayoutClickListener(v->{
            String content = blEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLong("请输入快捷回复");
                return;
            }
            requstQuickAnswer.content=content;
            if (TextUtils.isEmpty(requstQuickAnswer.gid)) {
                ToastUtils.showLong("请选择快捷回复分组");
                return;
            }
            userViewModel.mSavekjhf(GsonUtils.toJson(requstQuickAnswer));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before the intent is read below, because both branches write into it.
        requstQuickAnswer=new RequstQuickAnswer();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // On success the event carries the saved reply, plus the edited reply's original gid or an
        // empty string for a new reply, and the screen finishes.
        userViewModel.mSavekjhfObsObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<QuickAnwserBean>>() {

            @Override
            public void onSuccess(Result<QuickAnwserBean> data) {
                if (data.isSuccess()) {
                    EventBus.getDefault().post(QuickAnwserEvent.create(data.getResult(), QuickAnwserEvent.TYPE.QUICK_TEXT,quickAnwserBean==null?"":quickAnwserBean.getGid()));
                    finish();
                }
            }
        }));
        blEditText.requestFocus();
        quickAnwserBean = (QuickAnwserBean) getIntent().getSerializableExtra("quick_anwsedr");
        gName = getIntent().getStringExtra("quick_gnames");
        gId=  getIntent().getStringExtra("quick_id");
        requstQuickAnswer.uid= UserVoUtil.getUserInfo().getUid();
        // Editing: the request keeps the existing reply's id, group and content, so pressing the
        // right button with no changes sends the same values back.
        if (quickAnwserBean != null) {
            blEditText.setText(quickAnwserBean.getContent());
            // Places the cursor after the prefilled text.
            blEditText.setSelection(quickAnwserBean.getContent().length());
            requstQuickAnswer.gid = quickAnwserBean.getGid();
            requstQuickAnswer.content = quickAnwserBean.getContent();
            requstQuickAnswer.id=quickAnwserBean.getId();
        }else{
            quickGroupAnwserBean=new QuickGroupAnwserBean();
            quickGroupAnwserBean.setName(gName);
            quickGroupAnwserBean.setId(gId);
            requstQuickAnswer.gid = gId;
        }
        if (!TextUtils.isEmpty(gName))
            tvGroupName.setText(gName);
        // The keyboard is opened 200 ms later through the label's message queue instead of at
        // once.
        tvGroupName.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(AddQuickActivity.this);
            }
        }, 200);
    }

    /**
     * Clears the choice and the label only when the deleted id equals newGroupId.
     */
    private void updateDel(String gid) {
        if(!TextUtils.isEmpty(newGroupId)&&newGroupId.equals(gid))
        {
            newGroupId=null;
            quickGroupAnwserBean=null;
            tvGroupName.setText("");

        }
    }

    /**
     * quickGroupAnwserBean is non-null here, because newGroupId is set only together with it in
     * onActivityResult and cleared together with it in updateDel.
     */
    private void editGroup(String gid, String gName) {
        if(!TextUtils.isEmpty(newGroupId)&&newGroupId.equals(gid))
        {
            quickGroupAnwserBean.setName(gName);
            tvGroupName.setText(gName);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 103 is handled; the returned group becomes
        // the choice, the label, newGroupId and the request's gid.
        if (resultCode == RESULT_OK) {
            if (requestCode == 103)
            {
                quickGroupAnwserBean= (QuickGroupAnwserBean) data.getSerializableExtra("group");
                tvGroupName.setText(quickGroupAnwserBean.getName());
                newGroupId =quickGroupAnwserBean.getId();
                requstQuickAnswer.gid = quickGroupAnwserBean.getId();
            }

        }

    }
    @OnClick({R.id.select_group})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.select_group:
                // The picker's preselected id comes from the current choice first, else the edited
                // reply's group, else it stays null.
                String id = null;
                if(quickGroupAnwserBean!=null) {
                    id = quickGroupAnwserBean.getId();
                }
                else if (quickAnwserBean != null) {
                    id = quickAnwserBean.getGid();
                }
                IntentUtils.startAddQuickGroupActivity(this, id, gName);
                break;

        }
    }
    /**
     * Runs on the main thread. Delete events carry the removed gid, edit events carry gid and new
     * name, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuickAnwserEvent messageEvent) {
        if (messageEvent == null) return;
        if (messageEvent.isDleChanger()) {
            String gid = ((QuickEventBean) messageEvent.event).getGid();
            updateDel(gid);
        } else if (messageEvent.isEditChange()) {
            QuickEventBean event = (QuickEventBean) messageEvent.event;
            editGroup(event.getGid(), event.getgName());
        }
    }
}
