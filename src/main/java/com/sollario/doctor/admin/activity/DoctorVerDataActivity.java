/*
 * Displays one doctor's verification record and lets the user accept, reject, re-accept or revoke
 * it. initData registers observers on three UserViewModel results, reads the DoctorExamineBean
 * from the "doctor_data" extra, builds the three image grids and then fills the screen through
 * setData. Button taps either call the view model directly or open a reason dialog first. The
 * outcome comes back through the observers, which on success post an AnyEvent on the "doctor_info"
 * LiveDataBus channel and close the screen. The bean is shared state: the dialog writes the reason
 * into it before it is sent.
 */
package com.sollario.doctor.admin.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.admin.bean.DoctorExamineBean;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.group.adapter.ImageListAdapter;
import com.sollario.doctor.group.dialog.RefuseDialog;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorVerDataActivity extends BaseInitActivity{
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.mRecyclerViewId)
    RecyclerView mRecycleId;
    @BindView(R.id.mRecyclerView)
    RecyclerView getmRecycle;
    @BindView(R.id.mRecyclerView2)
    RecyclerView getmRecycleTitle;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse_agree)
    TextView tvRefuseAgree;
    @BindView(R.id.tv_cancle_ver)
    TextView tvCancleVer;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Grid adapters: IdCard feeds mRecycleId with idCardList, TitleCard feeds getmRecycle with
     * cerList, and Title feeds getmRecycleTitle with doctorTielList, so TitleCard does not hold
     * the title list.
     */
    ImageListAdapter imageListAdapterIdCard;
    ImageListAdapter imageListAdapterTitleCard;
    ImageListAdapter imageListAdapterTitle;
    private DoctorExamineBean doctorExamineBean;
    private UserViewModel viewModel;

    /**
     * URL lists behind the grids, each carrying the load timestamp. openGally previews these same
     * strings, so a grid position maps directly to a list index.
     */
    private List<String> doctorTielList; //医师执业资格证
    private List<String> cerList;   //医师资格证

    private List<String> idCardList; //身份证列表


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
          setTitle("医生资质");
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        // Accept result: only a successful response whose payload is true posts event code 18 with
        // the doctor's current status and closes the screen. A false payload leaves the screen
        // open.
        viewModel.getAcceptDocObs().observe(this,resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> data) {
                    if(data.isSuccess()&&data.getResult()){
                         DoctorVerDataActivity.this.finish();
                        LiveDataBus.get().with("doctor_info").postValue(new AnyEvent(18,doctorExamineBean.getDoctorStatus()));
                    }
                }

                @Override
                public void onLoading(Result<Boolean> loading) {
                    super.onLoading(loading);
                    showLoading("提交中");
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
        // Reject result follows the same pattern with event code 19. Here the event is posted
        // before finish, whereas the accept path finishes first.
        viewModel.rejectDocObs().observe(this,resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> data) {
                    if(data.isSuccess()&&data.getResult()){
                        LiveDataBus.get().with("doctor_info").postValue(new AnyEvent(19,doctorExamineBean.getDoctorStatus()));
                        finish();
                    }
                }

                @Override
                public void onLoading(Result<Boolean> loading) {
                    super.onLoading(loading);
                    showLoading("提交中");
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
        // Revoke result uses the same pattern with event code 20. All three observers show the
        // same submitting dialog while loading and dismiss it on hide or error.
        viewModel.getCancleDocObs().observe(this,resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> data) {
                    if(data.isSuccess()&&data.getResult()){
                        LiveDataBus.get().with("doctor_info").postValue(new AnyEvent(20,doctorExamineBean.getDoctorStatus()));
                        finish();
                    }
                }

                @Override
                public void onLoading(Result<Boolean> loading) {
                    super.onLoading(loading);
                    showLoading("提交中");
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

        // The bean must be read before setData and before any tap. The observers above only
        // dereference it when a result arrives, so registering them earlier is harmless.
        doctorExamineBean= (DoctorExamineBean) getIntent().getSerializableExtra("doctor_data");
        // Creates the adapters, so this must come before setData, which hands them lists, and
        // before the listener lines below.
        iniAdapter();
        setData(doctorExamineBean);

        // Each grid opens a preview of its own list, starting at the tapped position.
        imageListAdapterIdCard.setOnItemClickListener((adapter, view, position) -> openGally(idCardList,position));
        imageListAdapterTitle.setOnItemClickListener((adapter, view, position) -> openGally(doctorTielList,position));
        imageListAdapterTitleCard.setOnItemClickListener((adapter, view, position) -> openGally(cerList,position));
    }


    /**
     * Fills every view from the bean. One timestamp is shared by all three URL lists, so they
     * carry the same suffix for this load.
     */
    private void setData(DoctorExamineBean data) {
        updateButtonVisibility(data);

        long currentTime = System.currentTimeMillis();
        cerList = processImageUrls(data.getCertificateUrl(), currentTime);
        idCardList = processImageUrls(data.getIdcardImgUrl(), currentTime);
        doctorTielList = processImageUrls(data.getTitleUrl(), currentTime);


        imageListAdapterTitleCard.setList(cerList);   //医生资格证
        imageListAdapterIdCard.setList(idCardList);  //身份证
        imageListAdapterTitle.setList(doctorTielList); //医生执业证

        ImageLoaderUtil.getInstance().loadImageCircle(DoctorVerDataActivity.this,data.getHeadImgUrl(),imgAvatar, R.mipmap.icon_default);

        tvName.setText(safeText(data.getName()));
        tvTitle.setText(safeText(data.getTitle()));
        String mergedInfo = mergeHospitalAndDept(
                data.getHospitalName(),
                data.getDeptName()
        );
        tvPhone.setText(mergedInfo);

        // With no phone number only the label remains and the copy button is hidden. Otherwise
        // just the number part is made tappable.
        String phoneNumber = data.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            tvNumber.setText("注册手机：");
            tvCopy.setVisibility(View.GONE);
        } else {
            String fullText = "注册手机：" + phoneNumber;
            SpannableString spannableString = new SpannableString(fullText);

            // A tap opens the dialer with the number filled in through ACTION_DIAL, which does not
            // place the call. Drawing is overridden to the theme colour with an underline.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.c_19a3ae));
                    ds.setUnderlineText(true);
                }
            };

            // The span covers only the number. With the five-character label and a four-digit
            // number, start is 5 and end is 9.
            int start = "注册手机：".length();
            int end = start + phoneNumber.length();
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvNumber.setText(spannableString);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the number
            // would look styled but not respond. The transparent highlight hides the press
            // background.
            tvNumber.setMovementMethod(LinkMovementMethod.getInstance());
            tvNumber.setHighlightColor(Color.TRANSPARENT);
            tvCopy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses actions from the review state. Waiting shows reject and accept, agreed or
     * isFastExamine shows revoke, and refused shows re-accept. The flags are read independently,
     * so a bean with none set hides all four buttons and one with several set shows each matching
     * button.
     */
    private void updateButtonVisibility(DoctorExamineBean data) {
        boolean isWaitExamine = data.isWaitExamine();
        boolean isAccepted = data.isAgreeExamine()||data.isFastExamine();
        boolean isRejected = data.isRefuseExamine();

        tvRefuse.setVisibility(isWaitExamine ? View.VISIBLE : View.GONE);
        tvAgree.setVisibility(isWaitExamine ? View.VISIBLE : View.GONE);
        tvCancleVer.setVisibility(isAccepted ? View.VISIBLE : View.GONE);
        tvRefuseAgree.setVisibility(isRejected ? View.VISIBLE : View.GONE);
    }

    /**
     * Splits a semicolon-separated URL string, drops empty pieces and appends a t query parameter.
     * For example, "a.jpg;;b.jpg" with timestamp 1000 gives ["a.jpg?t=1000", "b.jpg?t=1000"]. Null
     * or empty input yields an empty list, which lets the grid fall back to its empty view.
     */
    private List<String> processImageUrls(String url, long timestamp) {
        List<String> resultList = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            String[] urlArray = url.split(";");
            String timeParam = "?t=" + timestamp;
            for (String item : urlArray) {
                if (!TextUtils.isEmpty(item)) {
                    resultList.add(item + timeParam);
                }
            }
        }
        return resultList;
    }

    /**
     * Maps null to an empty string, so the TextViews and the merge below never receive null.
     */
    private String safeText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Joins with one space only when both parts are present. ("A", "B") gives "A B", ("", "B")
     * gives "B", and (null, null) gives "".
     */
    private String mergeHospitalAndDept(String hospital, String dept) {
        String safeHospital = safeText(hospital);
        String safeDept = safeText(dept);
        if (safeHospital.isEmpty() || safeDept.isEmpty()) {
            return safeHospital.isEmpty() ? safeDept : safeHospital;
        }
        return safeHospital + " " + safeDept;
    }

    private void iniAdapter(){

        imageListAdapterIdCard = new ImageListAdapter();
        imageListAdapterTitleCard = new ImageListAdapter();
        imageListAdapterTitle = new ImageListAdapter();
         // All three grids lay out four images per row.
         FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
         mRecycleId.setLayoutManager(manager1);
         mRecycleId.setAdapter(imageListAdapterIdCard);
         getmRecycle.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
         getmRecycle.setAdapter(imageListAdapterTitleCard);
         getmRecycleTitle.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
         getmRecycleTitle.setAdapter(imageListAdapterTitle);

        setEmptyView(R.layout.empty_ver_data);
    }

    private void setEmptyView(int id){
        imageListAdapterIdCard.setEmptyView(id);
        imageListAdapterTitleCard.setEmptyView(id);
        imageListAdapterTitle.setEmptyView(id);
    }


    /**
     * Wraps each URL string as a LocalMedia path and opens PictureSelector's full-screen preview
     * at position. The cast holds only because listMedial is created as an ArrayList.
     */
    private void openGally(List<String> list, int position){
        List<LocalMedia> listMedial =new ArrayList<>();
        for(String str :list){
            LocalMedia localMedia =new LocalMedia();
            localMedia.setPath(str);
            listMedial.add(localMedia);
        }
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .startActivityPreview(position,false, (ArrayList<LocalMedia>) listMedial);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_data;
    }



    /**
     * tv_refuse and tv_cancle_ver go through the reason dialog with types 1 and 2. tv_agree and
     * tv_refuse_agree both send acceptDoc straight away; tv_refuse_agree is the button shown for a
     * rejected doctor.
     */
    @OnClick({R.id.tv_refuse,R.id.tv_agree,R.id.tv_refuse_agree,R.id.tv_cancle_ver,R.id.tv_copy,R.id.tv_instruction})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_refuse:
                showRefuseDialog(1);
                break;
            case R.id.tv_agree:
                viewModel.acceptDoc(doctorExamineBean);
                break;
            case R.id.tv_refuse_agree:
                viewModel.acceptDoc(doctorExamineBean);
                break;
            case R.id.tv_cancle_ver:
                showRefuseDialog(2);
                break;
            case R.id.tv_copy:
                copyTextToClipboard(doctorExamineBean.getPhoneNumber());
                break;
            case R.id.tv_instruction:
                // Opens the introduction page with the same bean.
                IntentUtils.startDoctorInstructionActivity(this,doctorExamineBean);
                break;
        }
    }

    /**
     * Copies a non-empty string as plain text and confirms with a toast. A null or empty value and
     * a missing clipboard service each get their own toast instead.
     */
    private void copyTextToClipboard(String content) {
        if (content != null && !content.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("content",content);
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
            } else {
                showToast("复制失败，请重试");
            }
        } else {
            showToast("没有可复制的内容");
        }
    }

    /**
     * Type 1 is reject and type 2 is revoke. The dialog's callback returns the entered reason and
     * the type, and the reason is written into the shared bean before the request, so the view
     * model sends it with the bean. A type other than 1 or 2 still stores the reason but sends
     * nothing.
     */
    private void showRefuseDialog(int type) {
        RefuseDialog refuseDialog = new RefuseDialog(this);
        refuseDialog.setDialogType(type);
        refuseDialog.setRefuseDialogLisener(new RefuseDialog.RefuseDialogLisener() {
            @Override
            public void ok(String refuse,int reusetype ) {
                // Hides the keyboard the reason was typed with before the request starts.
                KeyboardUtils.hideSoftInput(DoctorVerDataActivity.this);
                doctorExamineBean.setErrorMsg(refuse);
                if (reusetype==1){
                    viewModel.rejectdoc(doctorExamineBean);
                }else if (reusetype==2){
                    viewModel.cancelDoc(doctorExamineBean);
                }
            }
        });
        new XPopup.Builder(mContext).asCustom(refuseDialog).show();
    }
}
