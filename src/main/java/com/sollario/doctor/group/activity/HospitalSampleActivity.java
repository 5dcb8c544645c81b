/*
 * Shows one hospital's details, loaded by the id in the "hospitla_id" extra. initView binds the
 * page-state root, registers an observer on UserViewModel's hospital-detail observable, then
 * requests the detail, so the result reaches an observer already in place. The observer maps load
 * states to page states on mRoot: loading, success, or an empty page with a message and image on
 * error. A successful Result fills the views and the title, hiding the specialty and introduction
 * sections when their text is empty.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.HospitalDetailBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

public class HospitalSampleActivity extends BaseInitActivity {

    @BindView(R.id.iv_hospital_logo)
    ImageView ivHospitalLogo;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.tv_hospital_type)
    TextView tvHospitalType;
    @BindView(R.id.tv_hospital_address)
    TextView tvHospitalAddress;
    @BindView(R.id.tv_hospital_phone)
    TextView tvHospitalPhone;
    @BindView(R.id.tv_specialty_title)
    TextView tvSpecialtyTitle;
    @BindView(R.id.tv_specialty_urology)
    TextView tvSpecialtyUrology;
    @BindView(R.id.tv_intro_title)
    TextView tvIntroTitle;
    @BindView(R.id.tv_hospital_intro)
    TextView tvHospitalIntro;
    @BindView(R.id.mRoot)
    ConstraintLayout mRoot;
    @BindView(R.id.ll_specialty)
    View llSpecialty;
    @BindView(R.id.ll_hospital_intro)
    View llHospitalIntro;
    private UserViewModel userViewModel;
    private String hospitalId;
    private String hospitalName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospitle_sample;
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
        setTitle("医院简介");
        // Bound before the request starts, so every showPageState call in the observer has a root
        // to draw on.
        bindPageState(mRoot);
        hospitalId = getIntent().getStringExtra("hospitla_id");
        hospitalName = getIntent().getStringExtra("hospitla_NAME");
        initViewModel();
    }


    private void initViewModel() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Tied to the activity's lifecycle, so updates stop once the screen is destroyed.
        userViewModel.hospitalDetailObs().observe(this, new Observer<Resource<Result<HospitalDetailBean>>>() {
            @Override
            public void onChanged(Resource<Result<HospitalDetailBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<HospitalDetailBean>>(true) {
                    @Override
                    public void onSuccess(Result<HospitalDetailBean> data) {
                        // If the Resource succeeds but the Result flag is false, no view is filled
                        // and the layout keeps its defaults.
                        if (data.isSuccess()) {
                            hospitalDetailBean = data.getResult();
                            // Replaces the "医院简介" title set in initView with the hospital's own
                            // name.
                            setTitle(hospitalDetailBean.getHospitalName());
                            setData(hospitalDetailBean);
                        }
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        // Each completed load switches the page to its success state, with the
                        // loaded views shown.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }

                    @Override
                    public void onLoading(Result<HospitalDetailBean> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On error the page shows "暂无医院信息" with the empty-hospital image.
                        showPageState(PageStatus.EMPTY, "暂无医院信息", R.mipmap.bg_empty_hospital, false);
                    }
                });
            }
        });
        userViewModel.hospitalDetail(hospitalId);
    }

    /**
     * Last bean that loaded successfully; assigned only in onSuccess.
     */
    private HospitalDetailBean hospitalDetailBean;

    private void setData(HospitalDetailBean bean) {
        tvHospitalName.setText(bean.getHospitalName());
        // Loads the logo with a corner radius of 5 and the default avatar drawable as placeholder.
        ImageLoaderUtil.getInstance().loadImageConers(this, bean.getImgUrl(), 5, ivHospitalLogo, R.drawable.ease_default_avatar);
        tvHospitalLevel.setText(bean.getLevel());
        tvHospitalType.setText(bean.getType());
        tvHospitalAddress.setText("地址：" + bean.getAddress());
        tvHospitalPhone.setText("电话：" + bean.getPhoneNumber());
        // TextUtils.isEmpty treats null and "" alike, so a missing specialty collapses the whole
        // section with GONE rather than leaving blank space.
        if (TextUtils.isEmpty(bean.getGoodat())) {
            llSpecialty.setVisibility(View.GONE);
        } else {
            llSpecialty.setVisibility(View.VISIBLE);
            tvSpecialtyUrology.setText(bean.getGoodat());
        }

        // The introduction section follows the same rule: hidden when empty or null, shown and
        // filled otherwise.
        if (TextUtils.isEmpty(bean.getIntroduction())) {
            llHospitalIntro.setVisibility(View.GONE);
        } else {
            llHospitalIntro.setVisibility(View.VISIBLE);
            tvHospitalIntro.setText(bean.getIntroduction());
        }
    }
}
