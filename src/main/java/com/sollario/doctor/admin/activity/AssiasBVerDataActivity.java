/*
 * Shows an assistant's qualification record, passed in as an AssisCerBean under the doctor_data
 * extra. It displays the avatar, name and phone number, plus two four-column image grids: one for
 * ID-card images and one for certificate images. Each grid is filled by splitting a
 * semicolon-separated URL string, and tapping an image opens a full-screen preview of that grid's
 * list. The review buttons or the cancel-verification button become visible according to the
 * record's examine flags. Confirming cancellation calls cancelAssi; a true result posts an
 * assistant_info event and closes this screen.
 */
package com.sollario.doctor.admin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.group.adapter.ImageListAdapter;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;

import java.util.ArrayList;
import java.util.List;

public class AssiasBVerDataActivity extends BaseInitActivity {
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
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse_agree)
    TextView tvRefuseAgree;
    @BindView(R.id.tv_cancle_ver)
    TextView tvCancleVer;

    /**
     * Read from the doctor_data extra in initData; setData and the cancel dialog both use it.
     */
    private AssisCerBean assisCerBean;
     ImageListAdapter imageListAdapterIdCard;
     ImageListAdapter imageListAdapterTitleCard;
    /**
     * Certificate image URLs built in setData; left null when the certificate string is empty.
     */
    private List<String> cerList;
    private List<String> doctorTielList;
    private List<String> idCardList;
    private UserViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assia_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("助理资质");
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
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        assisCerBean = (AssisCerBean) getIntent().getSerializableExtra("doctor_data");
        // Adapters must exist before setData fills them and before the click listeners below are
        // attached.
        iniAdapter();
        setData(assisCerBean);
        // Each grid previews its own list, starting at the tapped position.
        imageListAdapterIdCard.setOnItemClickListener((adapter, view, position) -> openGally(idCardList, position));
        imageListAdapterTitleCard.setOnItemClickListener((adapter, view, position) -> openGally(cerList, position));
        viewModel.getCancleAssisObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(Result<Boolean> data) {
                    if (data.isSuccess()) {
                        if (data.getResult()) {
                            // Runs only when the request succeeds and the server returns true:
                            // observers of the assistant_info channel receive event code 16, and
                            // then this screen is closed by class through the app's lifecycle
                            // callbacks.
                            LiveDataBus.get().with("assistant_info").postValue(new AnyEvent(16, ""));
                            App.getInstance().getLifecycleCallbacks().finishTarget(AssiasBVerDataActivity.class);
                        }
                    }
                }

                @Override
                public void onLoading(Result<Boolean> data) {
                    super.onLoading(data);
                    showLoading();
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    dismissLoading();
                }
            });
        });
    }

    /**
     * Wraps every URL as a LocalMedia path and opens PictureSelector's full-screen preview at
     * positon; with three certificate URLs, tapping the second opens the preview at index 1.
     */
    private void openGally(List<String> list,int positon) {
        List<LocalMedia> images = new ArrayList<>();
        for (String path : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(path);
            images.add(localMedia);
        }

        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .startActivityPreview(positon, false,(ArrayList<LocalMedia>) images);
    }

    private void setData(AssisCerBean doctorMy) {
        String idcardImgUrl = doctorMy.getIdcardImgUrl();
        String certificateUrl = doctorMy.getCertificateUrl();
        boolean waitExamine = doctorMy.isWaitExamine();

        // These branches only make buttons visible; neither of them hides any.
        if (waitExamine) {
            tvRefuse.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.VISIBLE);
        }
        if(doctorMy.isAgreeExamine()) {
            tvCancleVer.setVisibility(View.VISIBLE);
        }
        
        if (!TextUtils.isEmpty(certificateUrl)) {
            // Splits on semicolons and appends ?t= plus the current time to each part, so
            // "a.jpg;b.jpg" becomes a.jpg?t=N and b.jpg?t=N, and the URLs differ from those of any
            // earlier call.
            String[] arrCardUrl = certificateUrl.split(";");
            cerList = new ArrayList<>();
            for (int i = 0; i < arrCardUrl.length; i++) {
                cerList.add(arrCardUrl[i] + "?t=" + System.currentTimeMillis());
            }
        }

        // Same split for ID-card images; an empty string leaves idCardList unset.
        if (!TextUtils.isEmpty(idcardImgUrl)) {
            idCardList = new ArrayList<>();
            String[] arrCrUrl = idcardImgUrl.split(";");
            for (int i = 0; i < arrCrUrl.length; i++) {
                idCardList.add(arrCrUrl[i] + "?t=" + System.currentTimeMillis());
            }
        }
        imageListAdapterTitleCard.setList(cerList);
        imageListAdapterIdCard.setList(idCardList);
        ImageLoaderUtil.getInstance().loadImageCircle(this, doctorMy.getHeadImgUrl(), imgAvatar, R.mipmap.icon_default);
        // A null or empty name is shown as blank text.
        tvName.setText(TextUtils.isEmpty(doctorMy.getName()) ? "" : doctorMy.getName());
        tvPhone.setText(doctorMy.getPhoneNumber());
    }

    @OnClick(R.id.tv_cancle_ver)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancle_ver) {
            showCancleVerDialog(this.assisCerBean);
        }
    }

    /**
     * Both grids are vertical with four columns per row.
     */
    private void iniAdapter() {
        imageListAdapterIdCard = new ImageListAdapter();
        imageListAdapterTitleCard = new ImageListAdapter();
        //连接适配器,设置适配器
        FullyGridLayoutManager fullyGridLayoutManagerId = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycleId.setLayoutManager(fullyGridLayoutManagerId);
        mRecycleId.setAdapter(imageListAdapterIdCard);
        //连接适配器,设置适配器
        getmRecycle.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        getmRecycle.setAdapter(imageListAdapterTitleCard);
    }

    /**
     * Confirming calls cancelAssi with the bean's uid and id, guarded against fast double taps,
     * and the result comes back through getCancleAssisObs observed in initData. The other button
     * does nothing further.
     */
    private void showCancleVerDialog(AssisCerBean bean) {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder
                .asConfirm(null,
                        "取消认证后该人员将无法使用医生端所有产品，其账号将会被注销，请谨慎操作。",
                        "取消", "确定",
                        () -> {
                            if (!DoubleUtils.isFastDoubleClick()){
                                viewModel.cancelAssi(bean.getUid(),bean.getId());
                            }
                        }, () -> {
                        }, false)
                .show();
    }
}
