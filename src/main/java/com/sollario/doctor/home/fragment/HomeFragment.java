/*
 * Shows the signed-in doctor's home screen: name, title and avatar from the user stored by
 * UserVoUtil, plus panels whose visibility follows the certification flag and the doctor status.
 * initData fills the header once and fills it again whenever a "user_info" event arrives on
 * LiveDataBus. Every bound shortcut, and the avatar, leads into onClick, which re-reads the stored
 * user and either starts the matching screen or opens a dialog through showCerDialog. The status
 * strings "0", "1" and "2" drive both updateUserStatus and onClick, so a new status value needs
 * handling in both places.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.dialog.DoubleDialog;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.activity.MyQrCodeActivity;
import com.sollario.doctor.home.activity.ReceivePatientActivity;
import com.sollario.doctor.home.activity.ScanCodePatientActivity;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.login.activity.CerErrorActivity;
import com.sollario.doctor.me.activity.UserDataManagementActivity;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;

public class HomeFragment extends BaseInitFragment {

    @BindView(R.id.iv_doctor)
    ImageView imgDoctor;

    @BindView(R.id.tv_doctor_name)
    TextView tvDocName;

    @BindView(R.id.tv_d_lv)
    TextView tvDept;

    /**
     * Visible for status "0" and hidden for "2"; until one of those is applied, the layout
     * decides.
     */
    @BindView(R.id.tv_cering)
    TextView tvCering;

    /**
     * Made visible only when status "2" is applied.
     */
    @BindView(R.id.cl_cer_error)
    ConstraintLayout clCerError;

    /**
     * Shown for "0" and "2", hidden for "1".
     */
    @BindView(R.id.cl_doc_status)
    ConstraintLayout clCerSucc;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The search entry is looked up directly here rather than bound by annotation.
        findViewById(R.id.tv_home_search).setOnClickListener(v -> IntentUtils.startSearchAllActivity(getContext()));
        // iv_doctor is not in the @OnClick list, so this line is what routes avatar taps to
        // onClick, where status "1" opens the doctor group list.
        imgDoctor.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // The header comes from the locally stored user, so there is nothing to wait for and the
        // page goes straight to SUCESS.
        updateUserStatus();
        showPageState(PageStatus.SUCESS,null, 0,true);
        // Observed with the view's lifecycle owner, so the observer goes away with the view; null
        // events are ignored.
        LiveDataBus.get().with("user_info", AnyEvent.class).observe(getViewLifecycleOwner(), anyEvent -> {
            if(anyEvent == null) {
                return;
            }
            //更改数据
            updateUserStatus();

        });
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
    }
    /**
     * One handler serves the nine annotated views and the avatar, and it reads the user again on
     * each click, so a status change takes effect without reopening the fragment. Not certified: a
     * dialog whose OK starts certification. Status "0": a review-pending dialog whose OK starts
     * nothing, because showCerDialog acts only on an empty status or "2". Status "1": routes by
     * view id, and a constraintLayout2 tap matches no branch. Status "2": the error-reason link
     * opens CerErrorActivity, and any other tap shows the stored error message.
     */
    @OnClick({R.id.tv_recive, R.id.tv_wrecive_count, R.id.tv_waiting,R.id.constraintLayout2,
                                    R.id.tv_unread,R.id.tv_unread_count,R.id.tv_qrcode,R.id.tv_data_manager,R.id.tv_error_reason})
    public void onClick(View view) {
        //验证执业资格
        UserVo userInfo = UserVoUtil.getUserInfo();
        // A null status with isCer true matches none of the branches below, as in
        // updateUserStatus, so nothing is shown.
        String  docstaus = userInfo.getDoctorStatus();
        boolean isCer = userInfo.isCer();
        if(isCer){
            if("0".equals(docstaus)){
                showCerDialog("提示","执业资格正在审核中请耐心等待","确定",docstaus);
            }else if("1".equals(docstaus)){

                if (view.getId() == R.id.tv_unread || view.getId() == R.id.tv_unread_count) {
                    ActivityUtils.startActivity(ScanCodePatientActivity.class);
                } else if (view.getId() == R.id.tv_waiting || view.getId() == R.id.tv_wrecive_count) {
                    ActivityUtils.startActivity(ReceivePatientActivity.class);
                } else if (view.getId() == R.id.tv_recive) {
                    // Opens the chat with a fixed id as the first argument and a null order code;
                    // the 1 and false match the call in PatientingFragment.onItemClick.
                    ChatActivity.actionStart(getContext(), "142140bbad32ffb758fc18c92e200bca", null, 1, false);

                } else if (view.getId() == R.id.tv_data_manager) {
                    ActivityUtils.startActivity(UserDataManagementActivity.class);
                } else if (view.getId() == R.id.tv_qrcode) {
                    ActivityUtils.startActivity(MyQrCodeActivity.class);
                } else if (view.getId() == R.id.iv_doctor) {
                    IntentUtils.startDoctorGroupListActivity(getContext(), userInfo.getId());
                }

            }else if("2".equals(docstaus)){

                if (view.getId() == R.id.tv_error_reason) {
                 CerErrorActivity.startAction(getContext());
                } else {

                    // The stored error message becomes the dialog text, and passing "2" makes its
                    // OK button open CerErrorActivity.
                    String errorMsg = UserVoUtil.getUserInfo().getErrorMsg();
                    showCerDialog("提示",errorMsg,"查看原因", "2");
                }

            }
        }else{
            showCerDialog("提示","开通本服务，需进行执业资格认证","去认证", null);
        }


    }


    /**
     * Panel visibility changes only when the user is certified and the status is non-empty;
     * otherwise the panels keep their current visibility. Name, title and avatar are always
     * rewritten. Example: status "2" shows clCerSucc and clCerError and hides tvCering.
     */
    public void updateUserStatus() {
        UserVo userInfo = UserVoUtil.getUserInfo();
        String title = userInfo.getTitle();
        String name = userInfo.getName();
        String headImgUrl = userInfo.getHeadImgUrl();
        String docstaus = userInfo.getDoctorStatus();
        boolean cer = userInfo.isCer();
        if(cer && !TextUtils.isEmpty(docstaus)){
            if(docstaus.equals("0")){
                tvCering.setVisibility(View.VISIBLE);
                clCerSucc.setVisibility(View.VISIBLE);
                clCerError.setVisibility(View.GONE);
            }else  if(docstaus.equals("1")){
                // Only clCerSucc is changed for "1"; the other two panels keep whatever visibility
                // they already had.
                clCerSucc.setVisibility(View.GONE);
            }else if(docstaus.equals("2")){
                clCerSucc.setVisibility(View.VISIBLE);
                clCerError.setVisibility(View.VISIBLE);
                tvCering.setVisibility(View.GONE);
            }
        }
        tvDept.setText(title);
        tvDocName.setText( name);
        // Loads headImgUrl into imgDoctor, with icon_avatar_default passed as the default image.
        ImageLoaderUtil.getInstance().loadImageConers(getContext(),headImgUrl,10,imgDoctor,R.drawable.icon_avatar_default);
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * docstatus only steers the OK action: null or empty opens DctorCerActivity, "2" opens
     * CerErrorActivity, and any other value, such as "0", starts nothing. nagtive becomes the text
     * of the dialog's negative button.
     */
    private void showCerDialog(String title, String message, String nagtive,String docstatus){
        // The lambda passed to the constructor does nothing; the only action is the one set
        // through InnerListener below.
        DoubleDialog doubleDialog = new DoubleDialog(getContext(), true, dialog -> {

        });
        doubleDialog.setInnerListener(new DoubleDialog.InnerListener() {
            @Override
            public void ok() {

                if(TextUtils.isEmpty(docstatus)){
                    DctorCerActivity.startAction(getContext());
                }else if(docstatus.equals("2")){
                    CerErrorActivity.startAction(getContext());
                }

            }
        });
        doubleDialog.setMessage(message);
        doubleDialog.setTitle(title);
        doubleDialog.setNagtiveText(nagtive);
        doubleDialog.show();
    }

}
