/*
 * Shows a doctor's profile: name, title, department, hospital, specialty, an optional intro, an
 * avatar with rounded corners and a masked licence number. If the launching intent carries a
 * DpgDoctorHomeData under "doctor_home", it is shown at once and no request is made. Otherwise the
 * page shows a loading state and calls UserViewModel.doctorHome with the "doctor_id" and "uids"
 * extras. The observer registered beforehand then fills the same views through setUiData.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DpgDoctorHomeData;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

/**
 * 医生概览
 */

public class DoctorDetailActivity extends BaseInitActivity {
    @BindView(R.id.tv_license)
    TextView tvLicense;//医生执业证书
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_header)
    ImageView imgHeader;//头像
    @BindView(R.id.tv_title)
    TextView tvTitle;//职称
    @BindView(R.id.tv_department)
    TextView tvDepartment;//科室
    @BindView(R.id.tv_hospital_content)
    TextView tvHospitalContent;//执业医院
    @BindView(R.id.tv_specialty_content)
    TextView tvSpecialtyContent;
    @BindView(R.id.tv_intro_content)
    TextView tvIntroContent;
    @BindView(R.id.ll_auth)
    RelativeLayout llAuth;
    @BindView(R.id.root)
    LinearLayout llRoot;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    private UserViewModel viewUserModel;
    /**
     * Profile passed in by the caller; when present it replaces the network request.
     */
    private DpgDoctorHomeData dpgDoctorHomeData;
    /**
     * doctorId and uuid are used only to build the request when no profile was passed in.
     */
    private String doctorId;
    private String uuid;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        viewUserModel = new ViewModelProvider(this).get(UserViewModel.class);
        registObservable();
        doctorId = getIntent().getStringExtra("doctor_id");
        uuid = getIntent().getStringExtra("uids");
        dpgDoctorHomeData = (DpgDoctorHomeData) getIntent().getSerializableExtra("doctor_home");
        if (dpgDoctorHomeData != null) {
            setUiData(dpgDoctorHomeData);
        } else {
            // Loading is shown only on the request path; a passed-in profile is rendered without
            // any page-state change.
            showPageState(PageStatus.LODING, null, 0, true);
            request();
        }
    }

    private void registObservable() {

        // Every callback except onError leaves the page in its success state, and onError forwards
        // the error code to the error state.
        viewUserModel.doctorHomeObs().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<Result<DpgDoctorHomeData>>() {
                    @Override
                    public void onSuccess(Result<DpgDoctorHomeData> result) {
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        // result.result may be null; setUiData then returns early and the views
                        // keep their current contents.
                        setUiData(result.result);
                    }

                    @Override
                    public void onLoading(Result<DpgDoctorHomeData> result) {
                        super.onLoading(result);
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showPageState(PageStatus.ERROR, null, code, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                }));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(llRoot);
    }

    private void request() {
        viewUserModel.doctorHome(doctorId, uuid);
    }

    /**
     * 数据有可能为空
     */
    private void setUiData(DpgDoctorHomeData dpgDoctorHomeData) {
        // Both the intent profile and a network result can be null, so this guard covers both
        // callers.
        if (dpgDoctorHomeData == null) {
            return;
        }

        // An empty or null number hides the whole licence row; any non-empty value, masked or too
        // short to mask, is shown with the prefix "执业证书号:" (licence number).
        String certificateNo = formatCertificateNo(dpgDoctorHomeData.getCertificateNo());
        if (!TextUtils.isEmpty(certificateNo)) {
            tvLicense.setText("执业证书号:" + certificateNo);
            llAuth.setVisibility(View.VISIBLE);
        } else {
            llAuth.setVisibility(View.GONE);
        }

        tvName.setText(dpgDoctorHomeData.getName());
        tvTitle.setText(dpgDoctorHomeData.getTitle());
        tvDepartment.setText(dpgDoctorHomeData.getDeptName());
        tvHospitalContent.setText(dpgDoctorHomeData.getHospitalName());
        tvSpecialtyContent.setText(dpgDoctorHomeData.getGoodat());

        // The intro block is hidden entirely when the text is empty or null, instead of showing an
        // empty label.
        if (!TextUtils.isEmpty(dpgDoctorHomeData.getIntroduction())) {
            llIntro.setVisibility(View.VISIBLE);
            tvIntroContent.setText(dpgDoctorHomeData.getIntroduction());
        } else {
            llIntro.setVisibility(View.GONE);
        }

        //设置头像
        ImageLoaderUtil.getInstance().loadImageConers(this,
                dpgDoctorHomeData.getHeadImgUrl(),
                5, imgHeader,
                R.mipmap.bg_doctor_deafult);

        // The title bar shows the doctor's name.
        setTitle(dpgDoctorHomeData.getName());

    }

    /**
     * 执业证书号,保留前四位跟后两位
     */
    private String formatCertificateNo(String certificateNo) {
        // Only numbers of 6 or more characters are masked: the first 4 and last 2 are kept and
        // each middle character becomes "*". For example, "1234567890" (length 10) gives "1234" +
        // "****" + "90". A 6-character number gets no stars and comes back unchanged, and shorter
        // or null input is returned as it is.
        if (certificateNo != null && certificateNo.length() >= 6) {
            String first4 = certificateNo.substring(0, 4);
            String last2 = certificateNo.substring(certificateNo.length() - 2);

            int starCount = certificateNo.length() - 6;
            StringBuilder stars = new StringBuilder();
            for (int i = 0; i < starCount; i++) {
                stars.append("*");
            }
            certificateNo = first4 + stars.toString() + last2;
        }
        return certificateNo;
    }
}
