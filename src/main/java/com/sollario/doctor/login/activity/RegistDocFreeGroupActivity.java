/*
 * Lets a newly certified doctor name and create a patient group, either a member group or a
 * consult group, as chosen by the group_type intent extra. In initData, iniViewModel must run
 * before registerObserver, since the observers use viewUserModel. A watcher on the disease-name
 * field keeps a live preview of the combined group name. Tapping save checks the doctor's creation
 * permissions and a non-empty disease name, then sends the request through UserViewModel. A
 * successful save refreshes the user, stores groupId, writes the creator into the chat group's
 * extension and inserts a local notice. The later user refresh then drives navigation using that
 * stored groupId.
 */
package com.sollario.doctor.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.CreatGroupBean;
import com.sollario.doctor.common.db.entity.GroupExtensionBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 群创建完成
 */
public class RegistDocFreeGroupActivity extends BaseInitActivity {

    @BindView(R.id.tv_hint)
    TextView hintText;
    @BindView(R.id.tv_groupname_text)
    TextView tvPreViewText;
    @BindView(R.id.tv_bz)
    EditText etBingZhong;
    @BindView(R.id.tv_by)
    TextView etBingYou;

    @BindView(R.id.et_des)
    EditText etGroupDes;

    @BindView(R.id.tv_dname)
    TextView etDoctorName;

    @BindView(R.id.rootView)
    ConstraintLayout rootView;


    /**
     * Longest disease name in characters; the toast in the watcher states the same 16.
     */
    private int maxSize = 16;
    /**
     * Holds the timers started by delayAction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Assigned from the save response and read when the user refresh succeeds, to decide which
     * screen opens next.
     */
    private String groupId;

    /**
     * Taken from MessageViewModel; sendGroupCreationSuccessMessage posts on its message_change
     * channel.
     */
    private LiveDataBus messageChange;
    private UserViewModel viewUserModel;

    /**
     * Both constants are compared with equals on the constant side, so a null group_type counts as
     * neither type in the limit checks but as the consult group in the texts and in goNextStep.
     */
    public final String VIP_TYPE = "1";
    public final String NORMAL_TYPE = "0";

    //1：会员群；0：咨询群
    private String groupType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_group_regist;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(rootView);
        setTitle("认证成功");
    }

    @Override
    protected void initData() {
        super.initData();
        groupType = getIntent().getStringExtra("group_type");
        iniViewModel();
        registerObserver();
        setDefaultText(groupType);
        // The filter is installed after setDefaultText, so the prefilled description is not
        // checked for line breaks; only later edits are.
        etGroupDes.setFilters(new InputFilter[]{filter});
        addEditTextWatcher(textWatcher);
    }

    private void registerObserver() {
        // Handles save-group results. On success the user is refreshed and the returned group id
        // is used for the group extension and the local creation notice; a failed result shows the
        // server message instead.
        viewUserModel.saveGroupObs().observe(this, (Resource<Result<CreatGroupBean>> resource) ->
                parseResource(resource, new OnResourceParseCallback<Result<CreatGroupBean>>() {
                    @Override
                    public void onSuccess(Result<CreatGroupBean> result) {
                        dismissLoading();
                        if (result.isSuccess()) {
                           //用于更新当前会员医生的群记录
                            viewUserModel.getUser();
                            // Stored right after getUser is requested; the getUserObs observer
                            // reads it when that refresh succeeds.
                            groupId = result.getResult().getGroupId();

                            //群扩展存储医生
                            saveGroupExt(result.getResult().getGroupId());
                            //创建群成功
                            sendGroupCreationSuccessMessage(result.getResult().getGroupId());


                        } else {
                            ToastUtils.showLong(result.getMsg());
                        }

                    }

                    @Override
                    public void onLoading(Result<CreatGroupBean> data) {
                        super.onLoading(data);
                        showLoading(getString(R.string.request));
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        dismissLoading();
                        showToast(message);
                        EMLog.e("group", message);
                    }

                }));
        // Navigation happens only here. A successful refresh with non-null data posts group_info
        // and calls goNextStep; null data stops without feedback, and an error shows a retry page
        // that calls getUser again.
        viewUserModel.getUserObs().observe(this, resource -> parseResource(resource,
                new OnResourceParseCallback<Result<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(Result<UserInfoEntity> data) {
                        if (data.isSuccess()) {
                            UserInfoEntity userInfoEntity = data.getResult();
                            if (userInfoEntity == null || userInfoEntity.getData() == null) {
                                return;
                            }
                            LiveDataBus.get().with("group_info").postValue(EaseEvent.create("group_info", EaseEvent.TYPE.GROUP));
                            goNextStep(groupType, groupId);
                        }
                    }

                    @Override
                    public void onLoading(Result<UserInfoEntity> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }


                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                viewUserModel.getUser();
                            }
                        });
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                }));

    }

    //建群成功后按群类型跳转
    private void goNextStep(String groupType, String groupId) {
        // Member group: opens the group chat, stores false as the member-creation status and
        // schedules the flow's screens to finish. Any other type records the hint time and opens
        // the member hint screen with the group id and the combined name.
        if (VIP_TYPE.equals(groupType)) {
            //跳转到群聊天
            ChatActivity.actionStart(this, groupId, 2);
            PreferenceManager.getInstance().saveVipCreateStatas(false);
            finishOther();
        } else {
            //如果是非付费会员需要创建付费会员的提示
            PreferenceManager.getInstance().saveUserinfoHintTime();
            IntentUtils.startRegistDocVipHintActivity(this, groupId, combineTexts());
            // After the hint screen is started, finishTarget is called for this activity 200 ms
            // later on the main thread.
            Observable
                    .timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        App.getInstance().getLifecycleCallbacks().finishTarget(RegistDocFreeGroupActivity.class);
                    });
        }

    }

    private void finishOther() {
        // After 200 ms on the main thread, finishTarget is called for the hint screen, the
        // set-price screen and this activity, while the chat screen opened just before is not in
        // the list.
        Observable
                .timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    App.getInstance().getLifecycleCallbacks().finishTarget(RegistDocVipHintActivity.class);
                    App.getInstance().getLifecycleCallbacks().finishTarget(RegistDocSetPriceActivity.class);
                    App.getInstance().getLifecycleCallbacks().finishTarget(RegistDocFreeGroupActivity.class);
                });
    }

    /**
     * 通知群创建成功，展示系统消息
     */

    private void sendGroupCreationSuccessMessage(String groupId) {
        // Create a message of type TXT.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // Set the chat type to group chat.
        message.setChatType(EMMessage.ChatType.GroupChat);
        // Set the sender.
        message.setFrom(EMClient.getInstance().getCurrentUser());
        // Set the receiver.
        message.setTo(groupId);
        // Set a unique message ID.
        message.setMsgId(UUID.randomUUID().toString());
        // Set an extension for the message attribute.
        message.setAttribute("em_notification_type", true);

        // Create a text message body.
        EMTextMessageBody body = new EMTextMessageBody("群创建成功");
        // Add the message body to the message.
        message.addBody(body);
        // Set the message status.
        message.setStatus(EMMessage.Status.SUCCESS);
        // Save the message to the message manager.
        EMClient.getInstance().chatManager().saveMessage(message);
        //play sound
        EaseIM.getInstance().getNotifier().vibrateAndPlayTone(message);

        // Send the message event to notify the conversation list to refresh.
        EaseEvent data = EaseEvent.create("message_auto_accept", EaseEvent.TYPE.MESSAGE);
        // Nothing goes over the network here. The notice is stored with saveMessage as an already
        // received, SUCCESS message with a random UUID id, so each call adds one more separate
        // entry before this event is posted.
        messageChange.with("message_change").postValue(data);


    }

    private void iniViewModel() {
        // The user model comes from a provider built on mContext, while the message model comes
        // from one built on this activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(mContext);
        viewUserModel = viewModelProvider.get(UserViewModel.class);
        MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        messageChange = messageViewModel.getMessageChange();
    }

    private void addEditTextWatcher(TextWatcher textWatcher) {
        // Only the disease-name field is watched; setting the type suffix afterwards does not
        // trigger the watcher, because that view is not watched.
        etBingZhong.addTextChangedListener(textWatcher);
        swithCreatStatus(groupType);
    }

    private void swithCreatStatus(String groupType) {
        // Fills the fixed suffix that combineTexts appends: the member-group text for "1" and the
        // consult-group text otherwise.
        if (VIP_TYPE.equals(groupType)) {
            etBingYou.setText("患者会员群");
        } else {
            etBingYou.setText("患者咨询群");
        }
    }


    private void setDefaultText(String groupType) {
        String groupDesDefault;
        String hintText;
        // The preview starts as the doctor's name plus a placeholder group name. The description
        // is prefilled from getGoodat, and the name field is filled with the doctor's name.
        if (VIP_TYPE.equals(groupType)) {
            groupDesDefault = "XXXX患者会员群";
            hintText = "请您完善患者会员群名:";
        } else {
            groupDesDefault = "XXXX患者咨询群";
            hintText = "请您完善患者免费咨询群名:";
        }
        this.hintText.setText(hintText);
        tvPreViewText.setText(UserVoUtil.getUserInfo().getName() + " | " + groupDesDefault);
        etGroupDes.setText(UserVoUtil.getUserInfo().getGoodat());
        etDoctorName.setText(UserVoUtil.getUserInfo().getName());

        // Focus moves to the disease field after 500 ms, on the main thread, through delayAction.
        delayAction(500, () -> {
            etBingZhong.requestFocus();
        });

    }


    // 定义InputFilter来处理换行符
    InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Any inserted chunk containing \n or \r is dropped whole, not just its line break.
        // Pasting "ab\ncd" inserts nothing, while typing "ab" passes through unchanged because
        // null is returned.
        if (source.toString().contains("\n") || source.toString().contains("\r")) {
            // 如果输入的内容包含换行符，则将其替换为空字符串
            return "";
        }
        return null; // 返回null表示不修改
    };

    /**
     * Caps the disease name at maxSize characters. Otherwise it updates the preview with the text
     * combined in onTextChanged.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        private String combineTempText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // By onTextChanged the field already holds the edit, so the combined string includes
            // it.
            combineTempText = combineTexts();//拼接之后的文本
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = etBingZhong.getSelectionStart();
            selectionEnd = etBingZhong.getSelectionEnd();
            // Example: typing a 17th character at the end leaves the cursor at 17, so delete(16,
            // 17) removes it. setText then re-enters this watcher with 16 characters, which takes
            // the else branch and updates the preview.
            if (temp.length() > maxSize) {
                ToastUtils.showLong("最多输入16个字符或汉字");
                s.delete(selectionStart - 1, selectionEnd);
                etBingZhong.setText(s);
                etBingZhong.setSelection(s.length());//光标移到最后
            } else {
                tvPreViewText.setText(combineTempText);
            }
        }
    };


    /**
     * 拼接文本
     */
    private String combineTexts() {
        // Stream.of needs API 24. On older devices the combined name is empty, and that empty
        // value reaches both the preview and the group name sent on save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // With name N, disease D and suffix S the result is "N | DS". Empty parts are filtered
            // out, but the " | " separator always stays.
            return Stream.of(
                            etDoctorName.getText().toString(),
                            " | ",
                            etBingZhong.getText().toString(),
                            etBingYou.getText().toString()
                    )
                    .filter(value -> value != null && !value.isEmpty())
                    .collect(Collectors.joining());
        } else {
            return "";
        }

    }

    private void delayAction(long delayed, Runnable runnable) {
        // timer emits on RxJava's computation scheduler by default; observeOn moves the action to
        // the main thread.
        disposables.add(Observable
                .timer(delayed, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    runnable.run();
                }));
    }

    /**
     * 校验后提交建群
     */
    private void setFinishResult() {
        // The checks run in this order and stop at the first failure, each showing its own toast:
        // no group of either kind allowed, then member group not allowed, then consult group not
        // allowed, then an empty disease name.
        if (checkGroupLimit()) return;
        if (checkVipGroupLimit()) return;
        if (checkNormalGroupLimit()) return;
        if (isInputFieldEmpty(etBingZhong, "病种名称不能为空")) return;
        //请求接口进行群组添加
        reportGroupInfo(combineTexts(), etGroupDes.getText().toString());
    }

    private boolean checkGroupLimit() {
        // Passes when either kind may still be created; the type-specific checks that follow
        // narrow this to the chosen groupType.
        if (UserVoUtil.getUserInfo().isCanCrtVipGroup() || UserVoUtil.getUserInfo().isCanCrtPublicGroup()) {
            return false;
        }
        showToast("当前可创建群组已达上限");
        return true;
    }

    private boolean isInputFieldEmpty(EditText editText, String errorMessage) {
        if (editText.getText().toString().isEmpty()) {
            ToastUtils.showLong(errorMessage);
            return true;
        }
        return false;
    }

    private boolean checkVipGroupLimit() {
        if (VIP_TYPE.equals(groupType) && !UserVoUtil.getUserInfo().isCanCrtVipGroup()) {
            showToast("当前可创建会员群组已达上限");
            return true;
        }
        return false;
    }

    private boolean checkNormalGroupLimit() {
        if (NORMAL_TYPE.equals(groupType) && !UserVoUtil.getUserInfo().isCanCrtPublicGroup()) {
            showToast("当前可创建公开群组已达上限");
            return true;
        }
        return false;
    }


    //保存当前群组的扩展信息：创建者id
    private void saveGroupExt(String groupId) {
            // The update runs on the chat library's IO thread. A HyphenateException is caught with
            // no action, so the creation flow carries on without the extension.
            EaseThreadManager.getInstance().runOnIOThread(() -> {
                try {
                    GroupExtensionBean entity = new GroupExtensionBean();
                    entity.setDoctorId(UserVoUtil.getUserInfo().getId());
                    // The extension stored on the group is the JSON form of a GroupExtensionBean
                    // holding the current doctor's id.
                    EMClient.getInstance().groupManager().updateGroupExtension(groupId, GsonUtils.toJson(entity));
                } catch (HyphenateException e) {
                }
            });
    }

    private void reportGroupInfo(String groupName, String goodat) {
        RequstGpReportEntity requstGpReportEntity = new RequstGpReportEntity();
        requstGpReportEntity.groupName = groupName;
        requstGpReportEntity.doctorId = UserVoUtil.getUserInfo().getId();
        requstGpReportEntity.uid = UserVoUtil.getUserInfo().getUid();
        // Every group is reported with isPublic "1"; groupType carries the member or consult
        // choice.
        requstGpReportEntity.isPublic = "1";
        requstGpReportEntity.groupType = groupType;
        // An empty description leaves goodat at the entity's default value.
        if (!TextUtils.isEmpty(goodat))
            requstGpReportEntity.goodat = goodat;
        // The result arrives through saveGroupObs, which is observed in registerObserver.
        viewUserModel.saveGroup(requstGpReportEntity);
    }

    @OnClick({R.id.tv_save_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_qrcode: {
                //完成
                setFinishResult();
                break;
            }
        }
    }
}
