/*
 * Lists the signed-in user's medical records in a RecyclerView and routes each record's read and
 * send buttons according to how the screen was opened. initData reads the intent extras first
 * because setupAdapter configures the adapter from them, then shows a loading state and requests
 * the list. Results come back through LiveData observers that set the page state. EventBus events
 * 11, 12 and 13 keep the list in step with records added, deleted or edited elsewhere. The send
 * button asks to confirm sharing with a user, posts event 14 with a SendBingLiBean and closes this
 * and the detail screen, or opens the send-type screen.
 */
package com.sollario.doctor.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.tool.ui.ToastUtil;

import com.hyphenate.easeui.domain.EaseUser;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.MedicalRecordData;
import com.sollario.doctor.common.db.entity.SendBingLiBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.activity.BingLiDetailActivity;
import com.sollario.doctor.home.adapter.BingLiAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.quickanswer.BindEventBus;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的病历
 */
@BindEventBus
public class MyBingLiActivity extends BaseInitActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.root_layout)
    View rootLayout;
    /**
     * Created in initializeRecyclerView; every click handler looks up its record in this adapter
     * by position.
     */
    private BingLiAdapter bingLiadapter;
    private UserViewModel userViewModel;
    /**
     * Comes from the "group_id" extra and may be null; when it is empty, setupAdapter passes true
     * to setFrom.
     */
    private String coversationId;//会话ID
    /**
     * Comes from the "chat_type" extra and defaults to false. When it is true and the screen is
     * not sharing, send posts the record by event instead of opening the send-type screen.
     */
    private boolean siginChat;
    /**
     * 分享病历到好友
     */
    private String userId;
    private boolean isShare;//是否是分享

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bing_li;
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
        // The observers are attached right after the ViewModel is obtained, so they are in place
        // before getData makes the first request.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        initViewModelObs();
        Intent intent = getIntent();
        coversationId = intent.getStringExtra("group_id");
        siginChat = intent.getBooleanExtra("chat_type", false);
        userId = getIntent().getStringExtra("share_id");
        // True only for a non-empty share_id. A null or "" extra gives false.
        isShare = TextUtils.isEmpty(userId) ? false : true;
        // Must run after the extras are read, since setupAdapter copies coversationId and isShare
        // into the adapter.
        iniAdapter();
        showPageState(PageStatus.LODING, null, 0, true);
        getData();
    }

    private void initViewModelObs() {
        // Both outcomes dismiss the non-cancelable loading dialog that syncBingLiRecordToUser
        // opened.
        userViewModel.medicalRecordShareObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                dismissLoading();
                ToastUtil.getInstance()._long(MyBingLiActivity.this, "共享成功");
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        }));
        userViewModel.medicalRecordListObs().observe(this, r -> {
            parseResource(r, new OnResourceParseCallback<Result<List<MedicalRecordData>>>() {
                @Override
                public void onSuccess(Result<List<MedicalRecordData>> result) {
                    handleSuccessResponse(result);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    handleErrorResponse(code, message);
                }
            });
        });
    }

    /**
     * The order matters: initializeRecyclerView creates the adapter that the other two steps
     * configure.
     */
    private void iniAdapter() {
        initializeRecyclerView();
        setupAdapter();
        setupAdapterClickListeners();
    }

    private void initializeRecyclerView() {
        bingLiadapter = new BingLiAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bingLiadapter);

        // The footer holds an add-record entry that opens the same screen as the title bar's right
        // action.
        View view = getLayoutInflater().inflate(R.layout.foot_add_bingli, null, false);
        TextView addTextView = view.findViewById(R.id.bl_et);
        bingLiadapter.addFooterView(view);

        addTextView.setOnClickListener(v -> IntentUtils.startCrearBingliActivity(MyBingLiActivity.this));
    }

    private void setupAdapter() {
        bingLiadapter.setFrom(TextUtils.isEmpty(coversationId));
        bingLiadapter.setShare(isShare);

        // Only these two child views report child clicks, and onItemChildClick ignores any other
        // id.
        bingLiadapter.addChildClickViewIds(R.id.tv_read, R.id.tv_send);
    }

    private void setupAdapterClickListeners() {
        bingLiadapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(view, position));
        bingLiadapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    private void onItemChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_read:
                handleReadButtonClick(position);
                break;
            case R.id.tv_send:
                handleSendButtonClick(position);
                break;
        }
    }

    private void handleReadButtonClick(int position) {
        // Opens the detail screen with the current uid, the record id, the conversation id, a
        // null, true, the chat flag and the share target id.
        IntentUtils.startBingLiDetailActivity(MyBingLiActivity.this, UserVoUtil.getUserInfo().getUid(), bingLiadapter.getItem(position).getId(), coversationId, null, true, siginChat, userId);
    }

    /**
     * Share mode takes priority over the chat flag. For example, with share_id set and chat_type
     * true, the share dialog is shown.
     */
    private void handleSendButtonClick(int position) {
        if (isShare) {
            showShareDialog(position);
        } else if (siginChat) {
            handleSendButtonClickWhenSignedIn(position);
        } else {
            handleSendButtonClickWhenNotSignedIn(position);
        }
    }

    private void handleSendButtonClickWhenSignedIn(int position) {
        // The allowed list holds the current user's uid and then the conversation id. The bean
        // also carries the record id, the record name and the owner uid.
        List<String> list = new ArrayList<>();
        SendBingLiBean bean = new SendBingLiBean();
        list.add(UserVoUtil.getUserInfo().getUid());
        list.add(coversationId);
        bean.setAllowUidList(list);
        bean.setId(bingLiadapter.getItem(position).getId());
        bean.setMedicalName(bingLiadapter.getItem(position).getRecordName());
        bean.setUid(UserVoUtil.getUserInfo().getUid());
        // The event is posted before both screens are finished through the app's lifecycle
        // callbacks, so a subscriber still running can receive it.
        EventBus.getDefault().post(new AnyEvent(14, bean));
        App.getInstance().getLifecycleCallbacks().finishTarget(MyBingLiActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(BingLiDetailActivity.class);
    }

    private void handleSendButtonClickWhenNotSignedIn(int position) {
        IntentUtils.startSelectSendTypeActivity(MyBingLiActivity.this, coversationId, bingLiadapter.getItem(position).getId(), bingLiadapter.getItem(position).getRecordName());
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Page states shown through showPageState are drawn over rootLayout.
        bindPageState(rootLayout);
        setTitle("我的病历");
        setRightText("添加病历");
        getTitleBar().setRightLayoutClickListener(v -> IntentUtils.startCrearBingliActivity(MyBingLiActivity.this));
    }

    private void getData() {
        userViewModel.medicalRecordList();
    }

    /**
     * The page is set to SUCESS first. A non-empty list replaces the adapter data, while a null or
     * empty list leaves it as it was. updateEmptyView then switches to EMPTY only if the adapter
     * reports no items.
     */
    private void handleSuccessResponse(Result<List<MedicalRecordData>> result) {
        showPageState(PageStatus.SUCESS, null, 0, true);
        if (result.isSuccess()) {
            List<MedicalRecordData> records = result.getResult();
            if (records != null && records.size() > 0) {
                updateAdapterData(records);
            }
            updateEmptyView(bingLiadapter.getItemCount() > 0);
        } else {
            // On a failed result the toast shows the server message and the page stays in SUCESS.
            showToast(result.message);
        }
    }

    /**
     * If records are already shown, an error is only a toast and the list stays. With no data, the
     * ERROR state's retry shows LODING again and repeats the request.
     */
    private void handleErrorResponse(int code, String message) {
        if (bingLiadapter.getData().size() > 0) {
            showToast(message);
            showPageState(PageStatus.SUCESS, null, 0, true);
            updateEmptyView(bingLiadapter.getItemCount() > 0);
        } else {
            showPageState(PageStatus.ERROR, null, 0, true, () -> {
                showPageState(PageStatus.LODING, null, 0, true);
                getData();
            });
        }
    }

    private void showShareDialog(int position) {
        MedicalRecordData item = bingLiadapter.getItem(position);
        // The target is looked up among DemoHelper's group users. If it is not found, nothing
        // happens. A missing nickname falls back to "" in the prompt.
        EaseUser easeUser = DemoHelper.getInstance().getGroupUserById(userId);
        if (easeUser != null) {
            String nickName = TextUtils.isEmpty(easeUser.getNickname()) ? "" : easeUser.getNickname();
            String tip = "将" + item.getRecordName() + "共享给用户" + nickName;

            new XPopup.Builder(MyBingLiActivity.this)
                    .asConfirm("温馨提示", tip,
                            "取消", "确定",
                            () -> syncBingLiRecordToUser(userId, item.getId()), null, false, R.layout.common_confirm)
                    .show();
        }
    }

    private void updateAdapterData(List<MedicalRecordData> list) {
        bingLiadapter.setList(list);
    }

    /**
     * This method only ever moves to EMPTY, so callers that need SUCESS set it themselves
     * beforehand.
     */
    private void updateEmptyView(boolean hasItems) {
        if (!hasItems) {
            showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
        }
    }


    /**
     * 同步病历到用户
     */
    private void syncBingLiRecordToUser(String gid, String id) {
        // The loading dialog cannot be dismissed by the user. Note the argument order: the
        // ViewModel receives the record id first and the user id second.
        showLoading("共享中...", false);
        userViewModel.medicalRecordShare(id, gid);
    }


    /**
     * Runs on the main thread. The payload is cast according to the event id: 11 carries a
     * MedicalRecordData, 12 a record id String, 13 a MedicalRecordData. Any other id is ignored,
     * and only 11 and 12 re-check the empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVisitEvent(AnyEvent event) {
        switch (event.getFromID()) {
            case 11://添加病历
                MedicalRecordData data = (MedicalRecordData) event.getDiscribe();
                bingLiadapter.addData(data);
                updateEmptyView(bingLiadapter.getItemCount() > 0);
                break;
            case 12://删除病历
                String id = (String) event.getDiscribe();
                bingLiadapter.deleteData(id);
                updateEmptyView(bingLiadapter.getItemCount() > 0);
                break;
            case 13://修改病历
                MedicalRecordData data1 = (MedicalRecordData) event.getDiscribe();
                bingLiadapter.updateData(data1);
                break;
        }
    }
}
