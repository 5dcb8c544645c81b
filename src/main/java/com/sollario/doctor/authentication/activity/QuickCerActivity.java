package com.sollario.doctor.authentication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.bean.RequstQuickDoctor;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;

/**
 * 扫码快捷认证: a doctor who scanned a recommender's code ("token") certifies with the basic
 * information only (name, hospital, department, title, speciality), saved as a fast-track doctor.
 * The refreshed user then creates the free consultation group, or goes home when there is one.
 */
public class QuickCerActivity extends BaseAuthenticationActivity {

    /**
     * Length limit of the speciality text.
     */
    private static final int MAX_SIZE = 200;

    private EditText etNickname;
    private TextView etHosName;
    private TextView tvDeptInput;
    private TextView tvTitleInput;
    private EditText etInputGoot;
    private TextView tvHintInput;
    private OptionsPickerView<String> pvOptions;
    private UserViewModel userViewModel;
    private GroupUserViewModel groupUserViewModel;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_info;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("快捷认证");
        etNickname = findViewById(R.id.et_nickname);
        etHosName = findViewById(R.id.et_hos_name);
        tvDeptInput = findViewById(R.id.et_dept_name);
        tvTitleInput = findViewById(R.id.tv_title_select);
        etInputGoot = findViewById(R.id.et_input_goot);
        tvHintInput = findViewById(R.id.tv_hint_input);
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText("/" + MAX_SIZE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        etHosName.setOnClickListener(v -> IntentUtils.startSearchHospitalActivity(this));
        tvDeptInput.setOnClickListener(v -> IntentUtils.startDeptSubClassActivity(this));
        tvTitleInput.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            showTitlePicker();
        });
        findViewById(R.id.tv_clear).setOnClickListener(v -> etInputGoot.setText(""));
        findViewById(R.id.tv_next_step).setOnClickListener(v -> commit());
        etInputGoot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = editable.length();
                tvHintInput.setText(String.valueOf(number));
                tvHintInput.setTextColor(getResources().getColor(number > MAX_SIZE ? R.color.c_f20d0d : R.color.c_101010));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        token = getIntent().getStringExtra("token");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
        userViewModel.saveFalseDoctorObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserVo>>() {
            @Override
            public void onSuccess(Result<UserVo> data) {
                if (data.isSuccess()) {
                    userViewModel.getUser();
                } else {
                    dismissLoading();
                    ToastUtils.showLong(data.getMsg());
                }
            }

            @Override
            public void onLoading(Result<UserVo> data) {
                super.onLoading(data);
                showLoading();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        }));
        userViewModel.getUserObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
            @Override
            public void onSuccess(Result<UserInfoEntity> data) {
                dismissLoading();
                if (data.isSuccess() && data.getResult() != null && data.getResult().getData() != null) {
                    goNextStep(data.getResult().getData());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        }));
    }

    private void commit() {
        mRequstDoctor.name = etNickname.getText().toString().trim();
        mRequstDoctor.goodat = etInputGoot.getText().toString().trim();
        if (TextUtils.isEmpty(mRequstDoctor.name)) {
            ToastUtils.showLong("请填写您的姓名");
            return;
        }
        if (TextUtils.isEmpty(mRequstDoctor.hospitalName)) {
            ToastUtils.showLong("请填写您所在医院");
            return;
        }
        if (TextUtils.isEmpty(mRequstDoctor.deptName)) {
            ToastUtils.showLong("请填写您所在科室");
            return;
        }
        if (TextUtils.isEmpty(mRequstDoctor.title)) {
            ToastUtils.showLong("请选择您的职称");
            return;
        }
        if (TextUtils.isEmpty(mRequstDoctor.goodat)) {
            ToastUtils.showLong("请填写您的擅长");
            return;
        }
        if (mRequstDoctor.goodat.length() > MAX_SIZE) {
            ToastUtils.showLong("您输入的文字已超出最大长度,请重新编辑");
            return;
        }
        RequstQuickDoctor requstQuickDoctor = new RequstQuickDoctor();
        requstQuickDoctor.token = token;
        requstQuickDoctor.doctor = mRequstDoctor;
        userViewModel.saveFalseDoctor(GsonUtils.toJson(requstQuickDoctor), null);
    }

    /**
     * The chat nick follows the certified name; then the free group is created when the doctor
     * has none and may create one, otherwise the main screen opens.
     */
    private void goNextStep(UserVo userVo) {
        if (!TextUtils.isEmpty(userVo.getName())) {
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userVo.getName());
            groupUserViewModel.updateOwnInfoByAttributeNick(userVo.getName(), new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                }

                @Override
                public void onError(int error, String errorMsg) {
                }
            });
        }
        if (userVo.getPublicGroupCount() <= 0 && userVo.isCanCrtPublicGroup()) {
            IntentUtils.startRegistDocFreeGroupActivity(this, "0");
        } else {
            MainActivity.startAction(this);
        }
        App.getInstance().getLifecycleCallbacks().finishTarget(DoctorAuthIdentityActivity.class);
        finish();
    }

    private void showTitlePicker() {
        if (options1Items == null || options1Items.isEmpty()) {
            ToastUtils.showLong("职称列表加载中，请稍后再试");
            return;
        }
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                String title = options1Items.get(options1);
                tvTitleInput.setText(title);
                mRequstDoctor.title = title;
            }).setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            pvOptions.setPicker(options1Items);
        }
        pvOptions.show();
    }

    @Override
    protected void selectHospital(String hospitalName, String hospitalId) {
        super.selectHospital(hospitalName, hospitalId);
        etHosName.setText(hospitalName);
        mRequstDoctor.hospitalName = hospitalName;
        mRequstDoctor.joinHospitalId = hospitalId;
    }

    @Override
    protected void selectDeptName(String deptName, String deptId) {
        super.selectDeptName(deptName, deptId);
        tvDeptInput.setText(deptName);
        mRequstDoctor.deptName = deptName;
        mRequstDoctor.deptSubclassId = deptId;
    }
}
