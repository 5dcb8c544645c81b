/*
 * Shows a read-only page with a doctor's areas of expertise and introduction, both taken from the
 * DoctorExamineBean passed in the intent under "doctor_data". The base class drives the lifecycle:
 * initView reads the bean and sets the title from the doctor's name, then initData fills the two
 * texts, so initView must run first.
 */
package com.sollario.doctor.admin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sollario.doctor.R;
import com.sollario.doctor.admin.bean.DoctorExamineBean;
import com.sollario.doctor.base.BaseInitActivity;

public class DoctorInstructionActivity extends BaseInitActivity{
    @BindView(R.id.tv_shanchang)
    TextView tvSChang;
    @BindView(R.id.tv_jianjie)
    TextView tvJianJie;
    @BindView(R.id.tv_empty_jianjie)
    TextView emptyjianjie;
    @BindView(R.id.tv_empty_shangchang)
    TextView emptySc;
    private DoctorExamineBean doctorExamineBean;
    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        doctorExamineBean= (DoctorExamineBean) getIntent().getSerializableExtra("doctor_data");
        setTitle(doctorExamineBean.getName() +"医生简介");
    }

    @Override
    protected void initData() {
        super.initData();
        tvSChang.setText(doctorExamineBean.getGoodat());
        tvJianJie.setText(doctorExamineBean.getIntroduction());
        // An empty or null value leaves its text blank and makes a placeholder view visible
        // instead. The placeholder is only ever shown here, never hidden, so its starting
        // visibility comes from the layout.
        if(TextUtils.isEmpty(doctorExamineBean.getGoodat())){
            emptySc.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(doctorExamineBean.getIntroduction())){
            emptyjianjie.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_instruction;
    }

}
