/*
 * Shows and edits the signed-in doctor's gender and birth date, and opens EditJobActivity for
 * title and tutor details. Each picker choice updates its label at once and writes the value into
 * a RequstDoctor that already carries the user's id and doctor status. That object is then saved
 * as JSON through UserViewModel. A successful save triggers getUser, and any emission of the user
 * observable closes the screen, so one edit ends the visit. Both pickers are built on first use
 * and reused afterwards.
 */
package com.sollario.doctor.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.RequstDoctor;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BasicInformationActivity extends BaseInitActivity {

    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_teacher_title)
    TextView tvTeacherTitle;
    private UserViewModel userViewModel;
    private TimePickerView pvTime;
    private List<String> options1Items;
    private OptionsPickerView<String> pvOptions;
    private RequstDoctor mRequstDoctor;


    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle                               ("基本信息");
        final String sex;
        final String birthday;
        sex = UserVoUtil.getUserInfo().getSex();
        birthday = UserVoUtil.getUserInfo().getBirthday();
        tvGender.setText(TextUtils.isEmpty(sex) ? "" : sex);
        tvBirth.setText(TextUtils.isEmpty(birthday) ? "" : birthday);
    }

    @Override
    protected void initData() {
        super.initData();
        // Gender choices come from a string array resource. The picker maps its chosen index back
        // through this list, and the current gender is found in it by exact string match.
        options1Items = Arrays.asList(getResources().getStringArray(R.array.array_gender));
        // Only id and doctor status are set here; sex and birthday are filled by the pickers, so a
        // save sends id, status and whatever the pickers have set so far.
        mRequstDoctor = new RequstDoctor();
        mRequstDoctor.doctorStatus = UserVoUtil.getUserInfo().getDoctorStatus();
        mRequstDoctor.id = UserVoUtil.getUserInfo().getId();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Finishes on every emission, whatever its state, so the screen closes once getUser,
        // called after a successful save, reports back.
        userViewModel.getUserObs().observe(this, resource -> {

            finish();
        });
        userViewModel.saveDoctorObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<UserVo>>() {
                @Override
                public void onSuccess(Result<UserVo> answer) {
                    if (answer.isSuccess()) {
                        // Refreshes the stored user after saving; the reply reaches the observer
                        // above and closes the screen.
                        userViewModel.getUser();
                    } else {
                        // A rejected save keeps the screen open and shows the server's message.
                        ToastUtils.showLong(answer.message);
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
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoading();
                }
            });
        });
    }

    @OnClick({R.id.constraintLayout, R.id.constraintLayout1, R.id.constraintLayout2, R.id.constraintLayout3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.constraintLayout:
//                性别选择
                showGenderPicker(UserVoUtil.getUserInfo().getSex());
                break;
            case R.id.constraintLayout1:
//                出生年月
                showTimePicker(UserVoUtil.getUserInfo().getBirthday());
                break;
            case R.id.constraintLayout2:
//                职称选择
                ActivityUtils.startActivity(EditJobActivity.class);
                break;
            case R.id.constraintLayout3:
//                导师信息选择
                ActivityUtils.startActivity(EditJobActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 出生年月选择器
     */
    private void showTimePicker(String birthday) {
        Calendar cal1 = Calendar.getInstance();
        int year = cal1.get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        // The allowed range starts at today's month and day one hundred years back and ends at the
        // current moment. For example, in year Y it runs from the same day in Y-100 up to now.
        startDate.set(Calendar.YEAR, year - 100);

        // Built only once, so the range end and the starting date are fixed at the first open;
        // later opens reuse them even after a new birthday is saved.
        if (pvTime == null) {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tvBirth.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                    // The same yyyy-MM-dd pattern is used below to parse the stored birthday, so
                    // saved values come back into the picker in the same format.
                    mRequstDoctor.birthday = TimeUtils.date2String(date, "yyyy-MM-dd");
                    // Only the JSON of mRequstDoctor is passed; the other four arguments are null.
                    userViewModel.saveDoctor(GsonUtils.toJson(mRequstDoctor), null, null, null, null);
                }
            })
                    .setCancelColor(Color.parseColor("#1980ff"))
                    .setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setRangDate(startDate, cal1)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            if (!TextUtils.isEmpty(birthday)) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(TimeUtils.string2Date(birthday, "yyyy-MM-dd"));
                pvTime.setDate(cal);
            } else {
                Calendar calendar = Calendar.getInstance();
                pvTime.setDate(calendar);
            }
        }
        pvTime.show();

    }

    /**
     * 性别选择器
     */
    private void showGenderPicker(String gender) {
        // Defaults to the first entry when no gender is stored.
        int pos = 0;
        if (!TextUtils.isEmpty(gender)) {
            pos = options1Items.indexOf(gender);
        }
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes options1Items directly, e.g. index 1 gives the array's
                    // second entry.
                    String tx = options1Items.get(options1);
                    tvGender.setText(tx);
                    mRequstDoctor.sex = tx;
                    userViewModel.saveDoctor(GsonUtils.toJson(mRequstDoctor), null, null, null, null);
                }
            })
                    .setContentTextSize(18)
                    .setSubmitColor(Color.parseColor("#1980ff"))
                    .setSubCalSize(16)
                    .setTitleText("请选择")
                    .setTitleSize(16)
                    .build();
            // The starting selection is applied only here, when the picker is first built; later
            // opens keep the picker's own state and ignore pos.
            pvOptions.setSelectOptions(pos);
            pvOptions.setPicker(options1Items);
        }
        pvOptions.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }
}
