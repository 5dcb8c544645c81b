/*
 * One text editor serves several profile fields, and the edit type in the launching intent chooses
 * which. For the introduction and specialty types, saving writes the text into a RequstDoctor and
 * sends it through UserViewModel.saveDoctor. On success the user is reloaded, and that reload's
 * result closes the screen. Any other type returns the text to the caller with result code 200.
 * The length limit comes from the intent: a live counter turns red once the text goes past it, and
 * saving over the limit only shows a prompt.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.RequstDoctor;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

public class EditUserInfoActivity extends BaseInitActivity {

    /**
     * Intent keys and edit-type values shared with callers.
     */
    public static final String EDIT_INFO_TYPE = "edit_type";
    public static final String RESULT_KEY = "result";
    public static final String GOOD_CONTENT = "good_content";
    /**
     * Extra that initData reads as the maximum length.
     */
    public static final String USERINFO_KEY = "user_info";
    public static final int EDIT_GOOD_S = 1;
    public static final int EDIT_INSTRUCT_S = 2;
    @BindView(R.id.et_input)
    AppCompatEditText etInput;
    @BindView(R.id.tv_hint_input)
    TextView tvHintInput;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    private int editType;
    private RequstDoctor mRequstDoctor;
    private UserViewModel userViewModel;
    /**
     * Defaults to -1 when the caller omits it; then every save, even an empty one, meets the
     * over-length prompt.
     */
    private int maxSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title depends on editType, which initData reads from the intent.
        if (editType == EDIT_INSTRUCT_S) {
            setTitle("我的简介");
        } else if (editType == EDIT_GOOD_S) {
            setTitle("我的擅长");
        } else {
            setTitle("资料管理");
        }
        getTitleBar().setRightTitle("保存");
        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

    }


    private void saveInfo() {
        String content = etInput.getText().toString().trim();
        // The check uses the trimmed text while the counter counts every character, so trailing
        // spaces can turn the counter red and still pass here.
        if (content.length() > maxSize) {
            showCerHintDialog();
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            // id and doctorStatus are taken from the cached user info on every save. The same
            // RequstDoctor is reused, so a field set by an earlier save stays in it.
            mRequstDoctor.id = UserVoUtil.getUserInfo().getId();
            mRequstDoctor.doctorStatus = UserVoUtil.getUserInfo().getDoctorStatus();

            if (editType == EDIT_INSTRUCT_S) {
                mRequstDoctor.introduction = content;
                userViewModel.saveDoctor(GsonUtils.toJson(mRequstDoctor), null, null, null, null);
            } else if (editType == EDIT_GOOD_S) {
                mRequstDoctor.goodat = content;
                userViewModel.saveDoctor(GsonUtils.toJson(mRequstDoctor), null, null, null, null);
            } else {

                // Types other than the two profile fields never reach the server; the caller gets
                // the text and the type back.
                Intent intent = new Intent();
                intent.putExtra(RESULT_KEY, content);
                intent.putExtra(EDIT_INFO_TYPE, editType);
                setResult(200, intent);
                finish();
            }
        } else {
            ToastUtils.showLong("内容不能为空");
        }
    }
    private void showCerHintDialog(){

        // Confirming only closes the prompt, and the text stays for editing.
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "您输入的文字已超出最大长度,请重新编辑", "取消", "确定",
                        () -> {

                        }, null, true, R.layout.common_confirm)
                .show();

    }

    @Override
    protected void initListener() {
        super.initListener();
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a maxSize of 200, typing 201 characters shows 201 in red; deleting back to
                // 200 turns it dark again.
                int length = s.length();
                tvHintInput.setText("" + length);
                if (length > maxSize) {
                    tvHintInput.setTextColor(getResources().getColor(R.color.c_f20d0d));

                } else {
                    tvHintInput.setTextColor(getResources().getColor(R.color.c_101010));

                }

            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        mRequstDoctor = new RequstDoctor();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Any value from the user observable closes the screen; it is fetched after a successful
        // save.
        userViewModel.getUserObs().observe(this, resource -> finish());
        userViewModel.saveDoctorObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserVo>>() {
            @Override
            public void onSuccess(Result<UserVo> response) {
                // A reply whose isSuccess is false shows the server's message and keeps the screen
                // open.
                if (response.isSuccess()) {
                    userViewModel.getUser();
                } else {
                    ToastUtils.showLong(response.message);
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
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                dismissLoading();
            }
        }));
        // Missing extras give -1 both for the type, which falls into the return-to-caller branch,
        // and for the limit.
        editType = getIntent().getIntExtra(EDIT_INFO_TYPE, -1);
        String content = getIntent().getStringExtra(GOOD_CONTENT);
        maxSize = getIntent().getIntExtra(USERINFO_KEY,-1);
        // Shown as, for example, "/200" beside the counter.
        tvHint.setText("/" + maxSize);

        if (!TextUtils.isEmpty(content)) {
            etInput.setText(content);
            etInput.setSelection(content.length());
        }
        // Focus is requested first so that the keyboard, requested 200 ms later, has a focused
        // field to open for.
        etInput.requestFocus();
        new Handler().postDelayed(() -> {
            KeyboardUtils.showSoftInput(EditUserInfoActivity.this);
        }, 200);

    }

    @OnClick({R.id.tv_clear})
    public void onClick(View view) {

        if (view.getId() == R.id.tv_clear) {
            // Clearing goes through the TextWatcher, so the counter resets to 0.
            etInput.setText("");
        }
    }
}
