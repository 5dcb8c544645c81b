/*
 * Runs the screen where a doctor creates a patient group. The group name is built live from the
 * doctor's name, a typed disease name and a label for the chosen group kind. On start it fetches
 * the user's profile, and the profile's quotas decide which of the free or member group options
 * can be picked. On submit it checks those quotas and, for member groups, that a member fee is
 * set. Then it posts the request; on success it refreshes the profile, writes the doctor id into
 * the group's chat-server extension, stores a local "group created" notice, opens the chat and
 * closes itself.
 */
package com.sollario.doctor.group.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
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
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.CreatGroupBean;
import com.sollario.doctor.common.db.entity.GroupExtensionBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CreatGroupNameActivity extends BaseInitActivity  {

    private EditText focusedEditText;
    @BindView(R.id.tv_dname)
    TextView etDoctorName;
    @BindView(R.id.tv_bz)
    EditText etBingZhong;
    @BindView(R.id.tv_by)
    TextView etBingYou;
    @BindView(R.id.tv_groupname_text)
    TextView tvGroupNameText;
    @BindView(R.id.constraintLayout7)
    MotionLayout motionLayout;
    @BindView(R.id.et_des)
    EditText etGroupDes;
    private LiveDataBus messageChange;
    private UserViewModel viewUserModel;
    @BindView(R.id.const_vip)
    ConstraintLayout constVip;
    @BindView(R.id.const_free)
    ConstraintLayout constFree;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;

    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.tv_vip_group_num)
    TextView tvVipGroupNum;
    @BindView(R.id.iv_choice)
    ImageView ivChoice;
    @BindView(R.id.iv_vip_choice)
    ImageView ivVipChoice;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    /**
     * Holds NORMAL_TYPE ("0") or VIP_TYPE ("1") and is sent as the request's groupType. It is
     * changed only by swithCreatStatus, so the label, the highlighted option and this value stay
     * in step.
     */
    private String groupType;
    /**
     * Stays null until getUser succeeds. While it is null, the limit checks in setFinishResult
     * stop the submission.
     */
    private UserVo userVo;
    /**
     * Holds pending delayed actions so that onDestroy can cancel them.
     */
    private CompositeDisposable disposables= new CompositeDisposable();
    private final String VIP_TYPE="1";
    private final String NORMAL_TYPE="0";
    private final String ENABLE_TYPE="-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Joins the non-empty parts with no extra separator. " | " is never empty, so it is always
     * kept. For example, with name "D", an empty disease field and label "L", the result is "D |
     * L". Below API 24 (N) it returns "" and the preview stays blank.
     */
    private String combineTexts() {
        String result="";
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            result=Stream.of(etDoctorName.getText().toString(),
                            " | ",
                            etBingZhong.getText().toString(),etBingYou.getText().toString())
                    .filter(text -> text != null && !text.isEmpty())
                    .collect(Collectors.joining());
            return result;
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_groupname_motion;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
        // Fills the doctor name and description first. The focus request is then repeated after
        // 500 ms.
        setDefautDoctorName();
        delayAction(500, () -> {
            etBingZhong.requestFocus();
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(rootView);
        // The user view model is taken from the provider for mContext, while the message view
        // model is scoped to this activity.
        viewUserModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        messageChange = new ViewModelProvider(this).get(MessageViewModel.class)
                .getMessageChange();
        setTitle("新建群组");
        groupType=NORMAL_TYPE;
        tvGroupNameText.setText(combineTexts());
        // This also selects the free option by default, through swithCreatStatus(true), before any
        // profile data arrives.
        addEditTextWatcher(textWatcher);
        // Stops line breaks from being typed or pasted into the description.
        etGroupDes.setFilters(new InputFilter[]{filter});
        viewUserModel.saveGroupObs().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<Result<CreatGroupBean>>() {
                    @Override
                    public void onSuccess(Result<CreatGroupBean> result) {
                        dismissLoading();
                        if (result.isSuccess()) {
                            // Refreshes the profile so that the quota counts reflect the new
                            // group. The next two calls need the new group id.
                            viewUserModel.getUser();
                            saveGroupExt(result.getResult().getGroupId());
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
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        dismissLoading();
                        showToast(message);
                        EMLog.e("group", message);
                    }
                }));
        // userVo is filled only here. Until this succeeds, setFinishResult refuses to submit.
        viewUserModel.getUserObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {

            @Override
            public void onSuccess(Result<UserInfoEntity> data) {
                if (data.isSuccess()) {
                    UserInfoEntity entity = data.getResult();
                    if (entity != null) {
                        userVo = entity.getData();
                          if (userVo!=null){
                              setVipOrNormal(userVo.isCanCrtPublicGroup(),
                                      userVo.isCanCrtVipGroup(),userVo.getCrtPublicGroupCount(),userVo.getCrtVipGroupCount());
                          }
                    }
                }
            }


            @Override
            public void onLoading(Result<UserInfoEntity> data) {
                super.onLoading(data);
                showPageState(PageStatus.LODING, null, 0, true);
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                // On failure the whole page shows an error state, and its retry button fetches the
                // profile again.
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
        // Starts the first profile fetch. The result arrives through the observer registered
        // above.
        viewUserModel.getUser();
    }

    /**
     * doctorId and uid come from the locally cached user info. isPublic is always "1", and goodat
     * is left unset when the description is empty.
     */
    private void reportGroupInfo(String fullText, String groupDesc) {
        RequstGpReportEntity requstGpReportEntity = new RequstGpReportEntity();
        requstGpReportEntity.groupName = fullText;
        requstGpReportEntity.doctorId = UserVoUtil.getUserInfo().getId();
        requstGpReportEntity.uid = UserVoUtil.getUserInfo().getUid();
        requstGpReportEntity.isPublic = "1";
        requstGpReportEntity.groupType = groupType;
        if (!TextUtils.isEmpty(groupDesc)){
            requstGpReportEntity.goodat = groupDesc;
        }
        viewUserModel.saveGroup(requstGpReportEntity);
    }

    private void sendGroupCreationSuccessMessage(String groupId) {
        // Create a message object with the specified type (TXT).
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);

        // Set the chat type to group chat.
        message.setChatType(EMMessage.ChatType.GroupChat);

        // Set the sender (current user) of the message.
        message.setFrom(EMClient.getInstance().getCurrentUser());

        // Set the recipient (the group ID) of the message.
        message.setTo(groupId);

        // Generate a unique message ID.
        message.setMsgId(UUID.randomUUID().toString());

        // Set a custom attribute to indicate that this message is a notification.
        message.setAttribute("em_notification_type", true);

        // Create the message body with the success text.
        EMTextMessageBody body = new EMTextMessageBody("群创建成功");

        // Add the message body to the message.
        message.addBody(body);

        // Set the message status to SUCCESS.
        message.setStatus(EMMessage.Status.SUCCESS);

        // Save the message to the local database.
        EMClient.getInstance().chatManager().saveMessage(message);

        // Vibrate and play the notification tone for the message.
        EaseIM.getInstance().getNotifier()
                .vibrateAndPlayTone(message);

        // Create and post an event to notify the UI of the new message.
        EaseEvent event = EaseEvent.create("message_auto_accept", EaseEvent.TYPE.MESSAGE);
        // Tells listeners on the "message_change" channel that a message was added, so lists can
        // refresh.
        messageChange.with("message_change").postValue(event);

        // Start the ChatActivity.
        ChatActivity.actionStart(mContext, groupId, 2);
        // Closes the form so that Back from the chat does not return to it.
        finish();
    }

    /**
     * Runs on an IO thread because updateGroupExtension is a blocking chat-SDK call that throws
     * HyphenateException. The extension is the JSON form of a GroupExtensionBean that carries only
     * the doctor id.
     */
    private void saveGroupExt(String groupId) {
        EaseThreadManager.getInstance().runOnIOThread(()->{
            try {
                GroupExtensionBean entity = new GroupExtensionBean();
                entity.setDoctorId(UserVoUtil.getUserInfo().getId());
                EMClient.getInstance().groupManager()
                        .updateGroupExtension(groupId,GsonUtils.toJson(entity));

            } catch (HyphenateException e) {

            }
        });
    }

    /**
     * @description 此处有对群类型创建进行判断。
     */
    private void setFinishResult() {
        // The order matters. checkGroupLimit is the only check that handles a null userVo, so it
        // must run before the two checks that dereference it. Each check shows its own message and
        // returns true to stop the submission.
        if (checkGroupLimit()) return;
        if (checkVipGroupLimit()) return;
        if (checkNormalGroupLimit()) return;
        if (isInputFieldEmpty(etBingZhong, "病种名称不能为空"))
            return;
        reportGroupInfo(combineTexts(),etGroupDes.getText().toString());
    }

    private boolean checkGroupLimit() {
        if (userVo == null) {
            return true;
        }
        if (!userVo.isCanCrtVipGroup()&&!userVo.isCanCrtPublicGroup()){
            showToast("当前可创建群组已达上限");
            return true;
        }
        return false;
    }

    /**
     * A member group needs a remaining member-group quota and a configured member service fee. A
     * missing fee opens a dialog that leads to the fee settings instead of a toast.
     */
    private boolean checkVipGroupLimit() {
        if (VIP_TYPE.equals(groupType)){
            if (!userVo.isCanCrtVipGroup()){
                showToast("当前可创建会员群组已达上限");
                return true;
            }
            if (!UserVoUtil.isSetAmount()){
                showAmoutDialog("您还未设置会员服务费，请前往会员服务设置","去设置","取消",false);
                return true;
            }
        }
        return false;
    }

    private boolean checkNormalGroupLimit() {
        if (NORMAL_TYPE.equals(groupType)){
            if (!userVo.isCanCrtPublicGroup()){
                showToast("当前可创建公开群组已达上限");
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a different toast library than ToastUtils.showLong elsewhere in the class and centers
     * the toast on screen. Only calls to showToast are centered.
     */
    @Override
    public void showToast(String message) {
        com.hjq.toast.ToastUtils.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        com.hjq.toast.ToastUtils.show(message);
    }

    private boolean isInputFieldEmpty(EditText editText, String content) {
        boolean isEmpty = editText.getText().toString().isEmpty();
        if (isEmpty) {
            ToastUtils.showLong(content);
        }
        return isEmpty;
    }

    private void addEditTextWatcher(TextWatcher textWatcher) {
        etBingZhong.addTextChangedListener(textWatcher);
        // Records which field has focus. Nothing else in this class reads the value.
        etBingZhong.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                focusedEditText = etBingZhong;
            }
        });
        swithCreatStatus(true);
    }

    /**
     * Pass true for a free (public consultation) group and false for a member group. The method
     * sets the label and groupType, rebuilds the name preview and updates the highlighted option.
     */
    private void swithCreatStatus(boolean isFree) {
        if (isFree) {
            etBingYou.setText("患者咨询群");
            groupType = NORMAL_TYPE;
        } else {
            etBingYou.setText("患者会员群");
            groupType = VIP_TYPE;
        }
        tvGroupNameText.setText(combineTexts());
        setPublicSwitch(isFree);
    }

    /**
     * The counts arrive as strings and go through Integer.parseInt, so a non-numeric count throws
     * NumberFormatException. Each option that is not allowed is disabled, greyed out and shown
     * with a count of 0.
     */
    private void setVipOrNormal(boolean canCreatePublic, boolean canCreateVip, String free_num, String vip_num) {
        if (canCreatePublic) {
            tvGroupNum.setText(getString(R.string.free_num, Integer.parseInt(free_num)));
        } else {
            constFree.setEnabled(false);
            ivChoice.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(getColor(R.color.color_A3A7B0));
            tvGroupNum.setTextColor(getColor(R.color.color_A3A7B0));
            tvGroupNum.setText(getString(R.string.free_num, 0));
        }
        if (canCreateVip) {
            tvVipGroupNum.setText(getString(R.string.vip_num, Integer.parseInt(vip_num)));

                // Only member groups can be created: preselect the member group type
                if (!canCreatePublic) {
                    swithCreatStatus(false);
                }

        } else {

            constVip.setEnabled(false);
            ivVipChoice.setVisibility(View.INVISIBLE);
            tvVipTitle.setTextColor(getColor(R.color.color_A3A7B0));
            tvVipGroupNum.setTextColor(getColor(R.color.color_A3A7B0));
            tvVipGroupNum.setText(getString(R.string.vip_num, 0));
        }
    }

    /**
     * Keeps the two options mutually exclusive: the selected state and the check icon go to
     * exactly one of them.
     */
    private void setPublicSwitch(boolean isFree) {
        constFree.setSelected(isFree);
        tvTitle.setSelected(isFree);
        tvGroupNum.setSelected(isFree);
        if (isFree) {
            ivChoice.setVisibility(View.VISIBLE);
        } else {
            ivChoice.setVisibility(View.INVISIBLE);
        }
        constVip.setSelected(!isFree);
        tvVipTitle.setSelected(!isFree);
        tvVipGroupNum.setSelected(!isFree);
        if (isFree) {
            ivVipChoice.setVisibility(View.INVISIBLE);
        } else {
            ivVipChoice.setVisibility(View.VISIBLE);
        }
    }


    private void setDefautDoctorName() {
        etBingZhong.requestFocus();
        etDoctorName.setText(UserVoUtil.getUserInfo().getName());
        etGroupDes.setText(UserVoUtil.getUserInfo().getGoodat());
    }

    private void delayAction(long delayMillis, Runnable action) {
        // Observable.timer waits on RxJava's computation scheduler and is switched back to the
        // main thread before touching views. The disposable is stored so that onDestroy cancels
        // it.
        disposables.add(Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> action.run()));
    }

    @OnClick({R.id.const_free,
            R.id.const_vip,
            R.id.tv_import,
            R.id.tv_save_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.const_free:
                swithCreatStatus(true);
                break;
            case R.id.const_vip:
                swithCreatStatus(false);
                break;
            case R.id.tv_import:
                try {
                    // Replaces the description with the profile's "good at" text, or clears it if
                    // that is empty, and moves the cursor to the end. Any exception here is
                    // swallowed, so the click does nothing.
                    etGroupDes.setText(TextUtils.isEmpty(UserVoUtil.getUserInfo().getGoodat())?"":UserVoUtil.getUserInfo().getGoodat());
                    etGroupDes.setSelection(!TextUtils.isEmpty(etGroupDes.getText())?etGroupDes.getText().length():0);
                }catch (Exception e){

                }

                break;
            case R.id.tv_save_qrcode:
                setFinishResult();
                break;
        }

    }

    /**
     * The confirm action opens the member fee settings screen. The cancel action is empty, so the
     * dialog simply closes.
     */
    private void showAmoutDialog(String title, String confirm, String cancel, boolean result) {
        new XPopup.Builder(this)
                .asConfirm("温馨提示",title,cancel,confirm,()->{
                    IntentUtils.startVipPriceSettingActivity(this);
                },()->{

                },result)
                .show();
    }

    /**
     * Watches only the disease-name field. It enforces the maxSize length limit and keeps the
     * group-name preview current.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        private String combineTempText;
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs after the field's text has already changed, so combineTexts sees
            // the new disease name.
            combineTempText = combineTexts();
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = etBingZhong.getSelectionStart();
            selectionEnd = etBingZhong.getSelectionEnd();
            // When a typed character makes the text too long, the character before the cursor is
            // removed. For example, typing a 17th character at the end gives a selection of
            // 17..17, so delete(16, 17) leaves 16 characters. The setText call fires this watcher
            // again, and that second pass takes the else branch.
            if (temp.length() > maxSize) {
                ToastUtils.showLong("最多输入16个字符或汉字");
                s.delete(selectionStart - 1, selectionEnd);
                etBingZhong.setText(s);
                etBingZhong.setSelection(s.length());
            } else {
                tvGroupNameText.setText(combineTempText);
            }

        }

    };

    /**
     * The limit that textWatcher applies to the disease name. The toast text states the same
     * number.
     */
    private int maxSize=16;
    /**
     * Returning "" drops the whole inserted chunk, so pasting "a\nb" inserts nothing. Returning
     * null accepts the input unchanged.
     */
    InputFilter filter =(source, start, end, dest, dstart, dend) -> {
                    if (source.toString().contains("\n") ||
                            source.toString().contains("\r")) {
                        return "";
                    }
                    return null;
              };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayAction so that it does not touch views after destruction.
        disposables.clear();
    }
}
