/*
 * Collects three ID-card photos for the certification flow and forwards them, with the doctor
 * form, through IntentUtils.startPracticingCerActivity. Each image view records its slot in
 * pictureType and then opens the picture selector. The result callback writes the chosen path into
 * mIcArrays at that slot and shows the photo. When the stored user already has idcard image URLs,
 * they are shown and the next step skips the photo checks. initData takes the form from the
 * "doctor" extra or starts an empty one.
 */
package com.sollario.doctor.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.RequstDoctor;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 实名认证 step of the doctor certification: the ID card's portrait side, emblem side and a
 * hand-held photo, passed with the doctor form ("doctor") to the certificate screen.
 */
public class DocIdCardUpLoadActivity extends BaseInitActivity {
    /**
     * The three slot views, in the same order as mIcArrays indices 0, 1 and 2.
     */
    private ImageView imgIdCardFace;
    private ImageView imgIdCardBack;
    private ImageView imgHandCard;
    /**
     * Never null after initData. It is carried forward under "doctor".
     */
    private RequstDoctor mRequstDoctor;
    /**
     * Picked image paths in the order portrait side, emblem side, hand-held.
     */
    private final String[] mIcArrays = new String[3];
    /**
     * Which slot the picker answers for, 0 to 2.
     */
    private int pictureType = -1;
    /**
     * Shared by all three slots. Which slot a result fills depends on pictureType when the result
     * arrives.
     */
    private ActivityResultLauncher<Intent> launcherResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_idcard;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("实名认证");
        imgIdCardFace = findViewById(R.id.img_idcard_face);
        imgIdCardBack = findViewById(R.id.img_idcard_back);
        imgHandCard = findViewById(R.id.img_hand_card);
        // registerForActivityResult must run before the activity is started, so it cannot move
        // into a click handler.
        launcherResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled pick returns another code and leaves the slot untouched.
            if (result.getResultCode() == Activity.RESULT_OK) {
                analyticalSelectResults(PictureSelector.obtainSelectorList(result.getData()));
            }
        });
        // Earlier uploads are shown when certifying again; new photos replace them.
        if (hasUploaded()) {
            // Stored URLs are ';'-separated in slot order. For example, "a;b;c" fills the face,
            // back and hand views, while "a;b" leaves the hand view with its layout image. The
            // loop bound ignores entries past three.
            String[] cards = UserVoUtil.getUserInfo().getIdcardImgUrl().split(";");
            ImageView[] views = {imgIdCardFace, imgIdCardBack, imgHandCard};
            for (int i = 0; i < cards.length && i < views.length; i++) {
                ImageLoaderUtil.getInstance().loadImage(this, cards[i], views[i]);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        imgIdCardFace.setOnClickListener(v -> openPicture(0));
        imgIdCardBack.setOnClickListener(v -> openPicture(1));
        imgHandCard.setOnClickListener(v -> openPicture(2));
        findViewById(R.id.btn_next_step).setOnClickListener(v -> {
            if (checkParams()) {
                Bundle args = new Bundle();
                args.putSerializable("doctor", mRequstDoctor);
                // The array is passed as it stands. When earlier photos are on record, it may hold
                // nulls for slots that were not picked again.
                args.putStringArray("idCard", mIcArrays);
                IntentUtils.startPracticingCerActivity(this, args);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra yields a fresh form, so the next step never puts a null "doctor".
        mRequstDoctor = (RequstDoctor) getIntent().getSerializableExtra("doctor");
        if (mRequstDoctor == null) {
            mRequstDoctor = new RequstDoctor();
        }
    }

    private void openPicture(int type) {
        // Set before opening so that the callback knows which slot to fill.
        pictureType = type;
        PhotoHelper.getInstance().openPictre(this, true, false, true, 1, null, launcherResult);
    }

    private boolean hasUploaded() {
        // Decides both the preview in initView and the bypass in checkParams.
        return UserVoUtil.getUserInfo() != null && !TextUtils.isEmpty(UserVoUtil.getUserInfo().getIdcardImgUrl());
    }

    /**
     * All three photos are needed unless earlier ones are on record.
     */
    private boolean checkParams() {
        // With earlier photos on record, even a completely unpicked set passes. Any new pick still
        // replaces its slot in mIcArrays.
        if (hasUploaded()) {
            return true;
        }
        // Checked in slot order, so only the first missing photo is reported.
        if (TextUtils.isEmpty(mIcArrays[0])) {
            ToastUtils.showLong("请选择身份证人像面");
            return false;
        }
        if (TextUtils.isEmpty(mIcArrays[1])) {
            ToastUtils.showLong("请选择身份证国徽面");
            return false;
        }
        if (TextUtils.isEmpty(mIcArrays[2])) {
            ToastUtils.showLong("请选择手持身份证照片");
            return false;
        }
        return true;
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // pictureType stays -1 until a slot is tapped, so a stray result is ignored, as is a null
        // list.
        if (pictureType < 0 || result == null) {
            return;
        }
        // With several results, each overwrites the same slot, so the last one wins.
        for (LocalMedia media : result) {
            // The most processed file: compressed, else cropped, else the original.
            String path;
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else if (media.isCut()) {
                path = media.getCutPath();
            } else {
                // Neither compressed nor cropped: the media path is parsed as a URI and resolved
                // through UserInfoRepository.getRealPathFromUri.
                path = UserInfoRepository.getRealPathFromUri(App.getInstance(), Uri.parse(media.getPath()));
            }
            // Slot 0 is the face view, 1 the emblem side, and any other value the hand-held view.
            ImageView target = pictureType == 0 ? imgIdCardFace : pictureType == 1 ? imgIdCardBack : imgHandCard;
            ImageLoaderUtil.getInstance().loadImage(this, path, target);
            mIcArrays[pictureType] = path;
        }
    }
}
