/*
 * Shows an assistant's qualification record passed in the intent (avatar, name, phone and two
 * four-column grids of ID-card and certificate images) and lets the user accept or reject it.
 * initData reads the record, splits its semicolon-joined image URLs into lists and wires the
 * grids, whose item taps open a full-screen preview of that same list from the tapped position.
 * The refuse and agree buttons send the record's uid and id through UserViewModel. When the
 * matching observable reports success with a true result, the activity posts an event on the
 * "assistant_info" bus channel and finishes itself.
 */
package com.sollario.doctor.group.activity;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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

public class AssisVerDataActivity extends BaseInitActivity {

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

    ImageListAdapter imageListAdapterIdCard;
    ImageListAdapter imageListAdapterTitleCard;

    /**
     * Hold the timestamped certificate and ID-card URLs. Each stays null when its source string is
     * empty, and the same list backs both its grid and its preview.
     */
    private List<String> cerList;
    private List<String> idCardList;
    /**
     * Read from the "assis_data" extra in initData; onClick uses its uid and id, so it must be set
     * before either button is pressed.
     */
    private AssisCerBean assisCerBean;

    private UserViewModel viewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();

        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("助理资质");
    }

    @Override
    protected void initData() {
        super.initData();

        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);

        // Reject result: a response that is successful and whose payload is true posts event code
        // 17 and closes this screen; a false payload or a failed response leaves the screen open.
        // The loading callbacks show and dismiss this activity's progress indicator.
        viewModel.rejectAssiObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                if (data.isSuccess() && data.getResult()) {

                    LiveDataBus.get().with("assistant_info").postValue(new AnyEvent(17, ""));

                    App.getInstance().getLifecycleCallbacks().finishTarget(AssisVerDataActivity.class);
                }
            }

            @Override
            public void onLoading(Result<Boolean> data) {
                super.onLoading(data);
                AssisVerDataActivity.this.showLoading();
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                AssisVerDataActivity.this.dismissLoading();
            }
        }));

        // Accept result is handled the same way as reject, except that the bus event code is 16.
        viewModel.getAcceptAssisObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> data) {
                if (data.isSuccess() && data.getResult()) {

                    LiveDataBus.get().with("assistant_info").postValue(new AnyEvent(16, ""));

                    App.getInstance().getLifecycleCallbacks().finishTarget(AssisVerDataActivity.class);
                }
            }

            @Override
            public void onLoading(Result<Boolean> data) {
                super.onLoading(data);
                AssisVerDataActivity.this.showLoading();
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                AssisVerDataActivity.this.dismissLoading();
            }
        }));

        // The rest of initData and both button handlers dereference this record, so the extra has
        // to be present when the screen opens.
        assisCerBean = (AssisCerBean) getIntent().getSerializableExtra("assis_data");

        String idCardUrl = assisCerBean.getIdcardImgUrl();
        String cardUrl = assisCerBean.getCertificateUrl();


        String[] certificateUrls = null;
        // Example: "a.jpg;b.jpg" splits into two entries, each suffixed with "?t=" and the current
        // milliseconds. The loaded URLs therefore change every time the screen opens.
        if (!TextUtils.isEmpty(cardUrl)) {
            certificateUrls = cardUrl.split(";");

            cerList = new ArrayList<>();
            for (int i = 0; i < certificateUrls.length; i++) {
                cerList.add(certificateUrls[i] + "?t=" + System.currentTimeMillis());
            }
        }


        String[] idcardUrls = null;
        if (!TextUtils.isEmpty(idCardUrl)) {
            idCardList = new ArrayList<>();
            idcardUrls = idCardUrl.split(";");
            for (int i = 0; i < idcardUrls.length; i++) {
                idCardList.add(idcardUrls[i] + "?t=" + System.currentTimeMillis());
            }
        }

        imageListAdapterIdCard = new ImageListAdapter();
        imageListAdapterTitleCard = new ImageListAdapter();

        // Both grids use four vertical columns: mRecycleId shows ID cards and getmRecycle shows
        // certificates.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycleId.setLayoutManager(manager);
        mRecycleId.setAdapter(imageListAdapterIdCard);

        getmRecycle.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

        getmRecycle.setAdapter(imageListAdapterTitleCard);

        imageListAdapterTitleCard.setList(cerList);

        imageListAdapterIdCard.setList(idCardList);

        ImageLoaderUtil.getInstance().loadImageCircle(this, assisCerBean.getHeadImgUrl(), imgAvatar, R.mipmap.icon_default);

        // A missing name or phone is shown as empty text, not "null"; the name keeps its label
        // prefix.
        tvName.setText("姓名：" + (TextUtils.isEmpty(assisCerBean.getName()) ? "" : assisCerBean.getName()));
        tvPhone.setText(TextUtils.isEmpty(assisCerBean.getPhoneNumber()) ? "" : assisCerBean.getPhoneNumber());


        // The tapped position is passed straight to openGally, which indexes the same list this
        // grid displays.
        imageListAdapterIdCard.setOnItemClickListener((adapter, view, position) -> {
            openGally(idCardList, position);
        });


        imageListAdapterTitleCard.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                openGally(cerList, position);
            }
        });
    }

    /**
     * Each button only starts its request; closing the screen is left to the observers registered
     * in initData.
     */
    @OnClick({R.id.tv_refuse, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse://拒绝
                viewModel.rejectAssi(assisCerBean.getUid(), assisCerBean.getId());
                break;
            case R.id.tv_agree://接受
                viewModel.acceptAssis(assisCerBean.getUid(), assisCerBean.getId());
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assisver_data;
    }


    /**
     * Wraps each URL in a LocalMedia carrying that path, then opens PictureSelector's full-screen
     * preview at position, with images loaded through the Glide engine. position must index
     * photoList, so it has to come from the grid built from that list.
     */
    private void openGally(List<String> photoList, int position) {
        List<LocalMedia> imgSelectList = new ArrayList<>();
        LocalMedia media;
        for (String path : photoList) {
            media = new LocalMedia();
            media.setPath(path);
            imgSelectList.add(media);
        }
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .startActivityPreview(position, false, (ArrayList<LocalMedia>) imgSelectList);
    }

}
