/*
 * Shows up to three identity-card photos in the face, back and hand-card image views and opens a
 * full-screen preview when one is tapped. Their URLs come from one ';'-separated string in the
 * cached user info. bindUiData and openGally split that same string, so a URL's position decides
 * both which view shows it and which preview page a tap opens. Each image view passes a fixed
 * index to openGally.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ArrayUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class MyIdCardActivity extends BaseInitActivity {


    @BindView(R.id.img_idcard_face)
    ImageView imgIdcardFace;
    @BindView(R.id.img_idcard_back)
    ImageView imgIdcardBack;
    @BindView(R.id.img_hand_card)
    ImageView imgHandCard;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("我的身份证");

        // Indices follow the split order: face 0, back 1, hand card 2.
        imgIdcardFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGally(0);
            }
        });

        imgIdcardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGally(1);
            }
        });
        imgHandCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGally(2);
            }
        });

        bindUiData();
    }

    private void bindUiData() {
        // An empty or null string leaves all three views as the layout shows them.
        String imgs = UserVoUtil.getUserInfo().getIdcardImgUrl();
        if (!TextUtils.isEmpty(imgs)) {
            // For example "a;b" splits into two entries, so face and back load and the hand-card
            // view stays unchanged. Java's split also drops trailing empty parts, so "a;b;" gives
            // the same two.
            String[] imgCollect = imgs.split(";");
            if (imgCollect != null && imgCollect.length > 0) {
                ImageLoaderUtil.getInstance().loadImage(this, imgCollect[0], imgIdcardFace);
                if (imgCollect.length > 1) {
                    ImageLoaderUtil.getInstance().loadImage(this, imgCollect[1], imgIdcardBack);
                }
                if (imgCollect.length > 2) {
                    ImageLoaderUtil.getInstance().loadImage(this, imgCollect[2], imgHandCard);
                }
            }
        }
    }

    /**
     * Builds the preview from every stored URL, not just the tapped one, so the user can swipe
     * between images starting at curPosition.
     */
    private void openGally(int curPosition) {


        String imgs = UserVoUtil.getUserInfo().getIdcardImgUrl();
        if (!TextUtils.isEmpty(imgs)) {
            String[] imgCollect = imgs.split(";");
            if (imgCollect != null && imgCollect.length > 0) {
                List<LocalMedia> previewList = new ArrayList<>();
                List<String> localMediaList = ArrayUtils.asArrayList(imgCollect);
                for (String s : localMediaList) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(s);
                    previewList.add(localMedia);
                }

                // Nothing opens when no URL is stored for the tapped image.
                if (curPosition >= previewList.size()) {
                    return;
                }
                // The cast holds because previewList was created as an ArrayList just above.
                PictureSelector.create(MyIdCardActivity.this)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .isPreviewFullScreenMode(true)
                        .startActivityPreview(curPosition, false, (ArrayList<LocalMedia>) previewList);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_idcard;
    }
}
