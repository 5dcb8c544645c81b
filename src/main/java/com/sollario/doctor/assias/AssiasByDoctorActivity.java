/*
 * Shows the doctor the signed-in user is joined to. initData creates a UserViewModel and attaches
 * an observer to its by-doctor stream first, then requests the doctor using the join-doctor id
 * from the stored user info. Each response goes through parseResource into the callback, which
 * switches the page state for loading, done and error and fills the views through bindUi on
 * success.
 */
package com.sollario.doctor.assias;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.ByDoctorEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

/**
 * 所属医生
 */
public class AssiasByDoctorActivity extends BaseInitActivity {

    private UserViewModel userViewModel;

    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_name)
    TextView textView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hospitle)
    TextView tvHospitle;
    /**
     * Root container given to bindPageState, so showPageState can overlay loading, error and
     * success states on it.
     */
    @BindView(R.id.root)
    ConstraintLayout constraintLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assia_bydoctor;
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

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // onSuccess binds only when the Result reports success; a failed Result leaves the views
        // as they were.
        userViewModel.getByDoctorObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<ByDoctorEntity>>() {
            @Override
            public void onSuccess(Result<ByDoctorEntity> data) {
                if (data.isSuccess()) {
                    ByDoctorEntity byDoctorEntity = data.getResult();
                    bindUi(byDoctorEntity);
                }
            }

            @Override
            public void onLoading(Result<ByDoctorEntity> data) {
                super.onLoading(data);
                showPageState(PageStatus.LODING, null, 0, true);
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                // hideLoading marks the page as done, so the loading state is cleared once the
                // request ends.
                showPageState(PageStatus.SUCESS, null, 0, true);
            }

            @Override
            public void onError(int code, String message) {

                super.onError(code, message);
                showPageState(PageStatus.ERROR, null, 0, true);
            }
        }));

        // The lookup key comes from the cached user info, not from the Intent.
        userViewModel.getByDoctor(UserVoUtil.getUserInfo().getJoinDoctorId());
    }

    private void bindUi(ByDoctorEntity byDoctorEntity) {
        // Falls back to the default avatar drawable when the image cannot be shown.
        ImageLoaderUtil.getInstance().loadImageConers(this, byDoctorEntity.getHeadImgUrl(), 10, imgHeader, R.drawable.icon_avatar_default);

        textView.setText(byDoctorEntity.getName());

        // Department and title share one line, separated by a space; for example, "Cardiology" and
        // "Chief" give "Cardiology Chief".
        tvTitle.setText(byDoctorEntity.getDeptName() + " " + byDoctorEntity.getTitle());

        tvHospitle.setText(byDoctorEntity.getHospitalName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("所属医生");
        // Must run before any showPageState call, because that call draws into this container.
        bindPageState(constraintLayout);
    }
}
