/*
 * Collects a doctor's basic profile during registration and submits it with a token taken from the
 * launching intent. The profile covers name, hospital, department, title and a specialty text of
 * at most 200 characters. After a successful save it reloads the user and pushes the name and
 * avatar to the chat server's user attributes. It waits for both updates on a background thread,
 * then refreshes the user's ext attribute and the local group-user cache, and finally opens either
 * the free-group registration screen or the main screen. Picked and typed values are written into
 * the inherited mRequstDoctor; initData must create requstQuickDoctor and the view models before
 * any observer or click uses them.
 */
package com.sollario.doctor.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.BaseAuthenticationActivity;
import com.sollario.doctor.authentication.bean.RequstQuickDoctor;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class RegistDocInfoActivity extends BaseAuthenticationActivity {

  @BindView(R.id.et_nickname)
  EditText etNickname;
  @BindView(R.id.et_hos_name)
  TextView etHosName;
  @BindView(R.id.tv_title_select)
  TextView tvTitleInput;
  @BindView(R.id.et_dept_name)
  TextView tvDeptInput;
  @BindView(R.id.et_input_goot)
  AppCompatEditText etInputGoot;
  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.tv_hint_input)
  TextView tvHintInput;


  /**
   * Upper bound on the specialty text. The watcher only recolours the count, so longer text can
   * still be typed and is refused in chekParams at submit.
   */
  private int maxSize=200;
  private OptionsPickerView<String> pvOptions;
  private UserViewModel userViewModel;
  private GroupUserViewModel groupUserViewModel;
  private LoginViewModel loginViewModel;
  /**
   * Profile returned by getUser after a successful save; goNextStep reads its public-group fields,
   * so it must be set before the flow reaches that step.
   */
  private UserVo userVo1;

  private RequstQuickDoctor requstQuickDoctor;
  /**
   * Value of the intent's "token" extra, null if the extra is absent; it travels inside
   * requstQuickDoctor on every submit.
   */
  private String token;


  @Override
  protected void initSystemFit() {
    super.setFitSystemForTheme(true, R.color.c_19a3ae);
    super.setStatusBarTextColor(true);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setTitle("医生基本信息录入");
    // Only the "/200" suffix is set here; the watcher writes the current count beside it.
    tvHint.setText("/"+maxSize);
  }

  @Override
  protected void initData() {
    super.initData();
    requstQuickDoctor=new RequstQuickDoctor();
    token = getIntent().getStringExtra("token");
    requstQuickDoctor.token=token;

    // Order matters: the observers and listeners use the view models, so these are created first.
    iniViewModel();
    observableViewModel();
    initListener();
  }

  @Override
  protected void initListener() {
    super.initListener();

    etInputGoot.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Counts characters of the raw text: 201 turns the count red, while 200 stays dark.
        int number = editable.length();
        tvHintInput.setText("" + number);

        if (number>maxSize)
        {
          tvHintInput.setTextColor(getResources().getColor(R.color.c_f20d0d));
        }else{
          tvHintInput.setTextColor(getResources().getColor(R.color.c_101010));
        }
      }
    });
  }

  private void observableViewModel() {
    // Handles a chat-server login result. On success with a loaded profile, it enables auto-login
    // and deletes local data stored under this username before republishing name and avatar.
    loginViewModel.getEmLoginObservable().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<EaseUser>() {
      @Override
      public void onSuccess(EaseUser data) {
        Log.e("login", "login success");
        if (userVo1 != null) {
          //设置当前登录默认
          DemoHelper.getInstance().setAutoLogin(true);
          //删除本地数据
          DemoHelper.getInstance().deleteByParentUserId(data.getUsername());
          upOwnDatas(userVo1.getName(), userVo1.getHeadImgUrl());
        }
      }

      @Override
      public void onError(int code, String message) {
        super.onError(code, message);
        // Code 202 gets a specific authentication-failure toast; other codes get only the base
        // callback's handling.
        if (code == 202) {
          ToastUtils.showLong(R.string.demo_error_user_authentication_failed);
        }
      }

      @Override
      public void hideLoading() {
        super.hideLoading();
        dismissLoading();
      }
    }));

    // Second stage of the save: saveFalseDoctor's success calls getUser, whose result arrives here
    // and starts the name and avatar update.
    userViewModel.getUserObs().observe(this, resource -> {
      parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
        @Override
        public void onSuccess(Result<UserInfoEntity> data) {
          if (data.isSuccess()) {
            userVo1 = data.getResult().getData();
            if (userVo1 != null) {
              //设置当前登录默认
              DemoHelper.getInstance().setAutoLogin(true);
              upOwnDatas(userVo1.getName(), userVo1.getHeadImgUrl());
            }
          }
        }
      });
    });

    //修改医生信息
    userViewModel.saveFalseDoctorObs().observe(this, resource -> {
      parseResource(resource, new OnResourceParseCallback<Result<UserVo>>() {
        @Override
        public void onSuccess(Result<UserVo> data) {
          if (data.isSuccess()) {
            // A successful save triggers a profile reload rather than moving on, so later steps
            // use the profile the server returns.
            userViewModel.getUser();
          } else {
            // A server-side rejection shows its message and leaves the doctor on this screen to
            // correct the input.
            ToastUtils.showLong(data.message);
          }
        }
        @Override
        public void onLoading(Result<UserVo> data) {
          super.onLoading(data);
          showLoading();
        }
        @Override
        public void hideLoading() {
          super.hideLoading();
          dismissLoading();
        }
        @Override
        public void onError(int code, String message) {
          super.onError(code, message);
          ToastUtils.showLong(message);
          dismissLoading();
        }
      });
    });
  }

  /**
   * 更新名称与头像
   */
  protected void upOwnDatas(String nickName, String headImgUrl) {
    // The latch counts two updates, name and avatar. Each branch counts down once, whether its
    // update succeeds, fails or is skipped for an empty value, so the wait ends once both have
    // reported or been skipped.
    CountDownLatch countDownLatch = new CountDownLatch(2);
    //更新名称
    if (!TextUtils.isEmpty(nickName)) {
      DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
      groupUserViewModel.updateOwnInfoByAttributeNick(nickName, new EMValueCallBack<String>() {
        @Override
        public void onSuccess(String value) {
          countDownLatch.countDown();
        }

        @Override
        public void onError(int error, String errorMsg) {
          countDownLatch.countDown();
        }
      });
    } else {
      countDownLatch.countDown();
    }
    //更新头像
    if (!TextUtils.isEmpty(headImgUrl)) {
      // Appends the current milliseconds as a "t" query parameter, e.g. "a.png" becomes "a.png?t="
      // plus the time, so each update gives a distinct URL.
      headImgUrl = headImgUrl + "?t=" + System.currentTimeMillis();
      String finalHeadImgUrl = headImgUrl;
      DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(finalHeadImgUrl);
      groupUserViewModel.updateOwnInfoByAttrAvatar(finalHeadImgUrl, new EMValueCallBack<String>() {
        @Override
        public void onSuccess(String value) {
          countDownLatch.countDown();
        }

        @Override
        public void onError(int error, String errorMsg) {
          countDownLatch.countDown();
        }
      });
    } else {
      countDownLatch.countDown();
    }
    new Thread(() -> {
      try {
        // Waits on a background thread until both callbacks have fired, so the main thread stays
        // free for them.
        countDownLatch.await();
        // Returns to the UI thread before the next server call and the navigation that follows it.
        runOnUiThread(() -> {
          updateEmUserInfo();
        });
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }).start();
  }

  private void updateEmUserInfo() {
    // Fetches the current user's attributes and marks the ext via
    // UserExtParseUtl.upDoctorClient(true, …). It caches the result in preferences and the local
    // group-user table, then writes it back to the server. Only a successful write moves to the
    // next screen; an error or a missing user at any step ends the flow with no message.
    groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
      @Override
      public void onSuccess(Map<String, EMUserInfo> map) {
        //缓存用户信息

        EMUserInfo emUserInfo = map.get(DemoHelper.getInstance().getCurrentUser());
        if (emUserInfo != null) {
          String ext = UserExtParseUtl.upDoctorClient(true, emUserInfo.getExt());
          // An empty ext means nothing is cached or written, and the screen stays open.
          if (!TextUtils.isEmpty(ext)) {
            PreferenceManager.getInstance().setGroupExt(ext);

            GroupUserEntity groupUserEntity = new GroupUserEntity();
            groupUserEntity.setExt(ext);
            groupUserEntity.setAvatar(emUserInfo.getAvatarUrl());
            groupUserEntity.setUsername(emUserInfo.getUserId());
            groupUserEntity.setNickname(emUserInfo.getNickname());
            groupUserEntity.setUserRole("ADDOCTOR");
            DemoHelper.getInstance().insert(groupUserEntity);

            groupUserViewModel.updateOwnInfoByAttributeExt(ext, new EMValueCallBack<String>() {
              @Override
              public void onSuccess(String value) {
                // The server callback may arrive off the main thread, so navigation is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    //跳转
                    goNextStep();
                  }
                });
              }

              @Override
              public void onError(int error, String errorMsg) {
              }
            });
          }
        }
      }

      @Override
      public void onError(int error, String errorMsg) {
      }
    }, EMClient.getInstance().getCurrentUser());
  }

  private void goNextStep() {
      // The free group comes next when the doctor has no public group and may create one;
      // otherwise registration ends on the main screen.
      if (userVo1.getPublicGroupCount()<=0&&userVo1.isCanCrtPublicGroup()) {
        IntentUtils.startRegistDocFreeGroupActivity(this, "0");
      } else {
        MainActivity.startAction(this);
      }
      // Also asks the app's lifecycle callbacks to finish QrCodeAuthorActivity, then closes this
      // screen, whichever way the flow went.
      App.getInstance().getLifecycleCallbacks().finishTarget(QrCodeAuthorActivity.class);
      finish();
  }


  @OnClick({ R.id.et_hos_name, R.id.et_dept_name,R.id.tv_title_select,R.id.tv_next_step,R.id.tv_clear})
  public void onClick(View view) {
    // Hospital and department are chosen on other screens whose results come back through
    // selectHospital and selectDeptName; the title uses an in-place picker.
    switch (view.getId()) {

      case R.id.et_hos_name:
        IntentUtils.startSearchHospitalActivity(this);
        break;
      case R.id.et_dept_name:
        IntentUtils.startDeptSubClassActivity(this);
        break;
      case R.id.tv_title_select:
        // The keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);
        showGenderPicker();
        break;
      case R.id.tv_next_step:
        commitDoctorinfo();
        break;
      case R.id.tv_clear:
        // Clearing the text also fires the watcher, which resets the count to 0.
        etInputGoot.setText("");
        break;
    }
  }

  private void commitDoctorinfo() {
    if (chekParams()) {
      // The validated doctor is nested into the token request and sent as JSON, with the avatar
      // passed separately; the result comes back through the saveFalseDoctorObs observer.
      requstQuickDoctor.doctor=mRequstDoctor;
      userViewModel.saveFalseDoctor(GsonUtils.toJson(requstQuickDoctor),mRequstDoctor.avatar);
    }
  }

  private boolean chekParams(){
    // Name and specialty are read from the inputs at submit time, while hospital, department and
    // title were stored when picked. Checks run in screen order and stop at the first empty value
    // with a prompt.
    mRequstDoctor.name = etNickname.getText().toString().trim();
    mRequstDoctor.goodat = etInputGoot.getText().toString().trim();

    if (TextUtils.isEmpty(mRequstDoctor.name)){
      ToastUtils.showLong("请填写您的姓名");
      return false;
    }

    if (TextUtils.isEmpty(mRequstDoctor.hospitalName)){
      ToastUtils.showLong("请填写您所在医院");
      return false;
    }

    if (TextUtils.isEmpty(mRequstDoctor.deptName)){
      ToastUtils.showLong("请填写您所在科室");
      return false;
    }
    if (TextUtils.isEmpty(mRequstDoctor.title)){
      ToastUtils.showLong("请选择您的职称");
      return false;
    }
    if (TextUtils.isEmpty(mRequstDoctor.goodat)){
      ToastUtils.showLong("请填写您的擅长");
      return false;
    }
    // Over-long text gets a dialog instead of a toast. Length is measured after trimming, e.g. 200
    // characters plus trailing spaces still passes.
    if (mRequstDoctor.goodat.length()>maxSize) {
      showCerHintDialog();
      return false;
    }
    return true;
  }
  private void showCerHintDialog() {
    // The confirm action does nothing, so the dialog only informs, and the text stays in place for
    // editing.
    new XPopup.Builder(this)
            .asConfirm("温馨提示", "您输入的文字已超出最大长度,请重新编辑", "取消", "确定",
                    () -> {

                    }, null, true,R.layout.common_confirm)
            .show();
  }



  @Override
  protected void selectDeptName(String deptName,String joinDeptSubCla) {
    super.selectDeptName(deptName,joinDeptSubCla);
    // Shows the department and keeps both its name and subclass id for the request.
    tvDeptInput.setText(deptName);
    mRequstDoctor.deptName=deptName;
    mRequstDoctor.deptSubclassId=joinDeptSubCla;
  }
  @Override
  protected void selectHospital(String hosName,String hosId) {
    super.selectHospital(hosName,hosId);
    // Shows the hospital and keeps both its name and id for the request.
    etHosName.setText(hosName);
    mRequstDoctor.hospitalName=hosName;
    mRequstDoctor.joinHospitalId=hosId;
  }

  private void iniViewModel() {
    // Scoped to this activity, so every observer and call here shares the same instances, which
    // survive configuration changes.
    userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
    loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
  }

  protected int getLayoutId() {
    return R.layout.activity_doctor_info;
  }

  /**
   * 弹出职称列表
   */
  private void showGenderPicker() {
    // The picker is built once and reused, so the preset selection below applies only on the first
    // open.
    if (pvOptions == null) {
      pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
        // options1Items is inherited; the chosen title is both shown and stored for submission.
        String content = options1Items.get(options1);
        tvTitleInput.setText(content);
        mRequstDoctor.title=content;
      }).setContentTextSize(18)//设置滚轮文字大小
          .setSubmitColor(Color.parseColor("#1980ff"))
          .setSubCalSize(16)
          .setTitleText("请选择")
          .setTitleSize(16)
          .build();

      String string = tvTitleInput.getText().toString();
      if (!TextUtils.isEmpty(string)){
        // Presets the wheel to the title already shown, if there is one.
        int indexOf = options1Items.indexOf(string);
        pvOptions.setSelectOptions(indexOf);
      }

      pvOptions.setPicker(options1Items);
    }
    pvOptions.show();
  }
}
