/*
 * Collects three identity-card photos for an assistant's real-name verification: the portrait
 * side, the emblem side and a hand-held photo. It then passes their local paths, with the incoming
 * request object, to the next verification screen. Tapping an image sets pictureType and opens the
 * picker through PhotoHelper. The result returns to the launcher registered in initView, and
 * analyticalSelectResults resolves a file path, shows the image and stores the path in mIcArrays
 * at index pictureType. When UserVoUtil.isErrors() holds, the previously uploaded image URLs are
 * shown first, and the next-step button runs checkParams before the next activity starts.
 */
package com.sollario.doctor.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.bean.RequstAssisatant;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.CompressUtil;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;

public class AssisaIdCardUpLoadActivity extends BaseInitActivity {
    @BindView(R.id.img_idcard_face)
    ImageView imgIdCardFace;
    @BindView(R.id.img_idcard_back)
    ImageView imgIdCardBack;
    @BindView(R.id.img_hand_card)
    ImageView imgHandCard;
    /**
     * Local file paths of the three photos by index: 0 is the portrait side, 1 the emblem side and
     * 2 the hand-held photo. The array is created in initData with null entries, which errCerHint
     * treats as not yet chosen.
     */
    private String[] mIcArrays;
    private RequstAssisatant mRequstDoctor;
    private final static int REQUEST_CODE_CAMERA = 102;
    private UserVo userVo;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("实名认证");
        if (savedInstanceState != null) {
            // pictureType is restored so that a picker result delivered after the activity is
            // recreated still lands in the right slot.
            pictureType = savedInstanceState.getInt("pictureType", -1);
        }

        // registerForActivityResult must be called before the activity is started, so the launcher
        // is created here rather than when an image is tapped.
        launcherResult = createActivityResultLauncher();
        if(UserVoUtil.isErrors()){
            userVo =  UserVoUtil.getUserInfo();
            String cers = userVo.getIdcardImgUrl();
           // The stored value is a comma-separated list, and indexes 0, 1 and 2 are read from it;
           // for example, a.jpg,b.jpg,c.jpg fills the portrait, emblem and hand-held images in
           // that order.
           if( isUploadable()) {
               String [] certifications = cers.split(",");
               //加载证件照
               ImageLoaderUtil.getInstance().loadImage(this, certifications[0], imgIdCardFace);
               //国徽面
               ImageLoaderUtil.getInstance().loadImage(this, certifications[1], imgIdCardBack);
               //手持证件照
               ImageLoaderUtil.getInstance().loadImage(this, certifications[2], imgHandCard);
           }
        }

    }

    /**
     * 判断是否已有上传过的证件照
     */
    private boolean isUploadable() {
        // A non-empty string gives true as long as split leaves at least one entry; for example, a
        // lone comma splits into no entries and gives false.
        String idCards = UserVoUtil.getUserInfo().getIdcardImgUrl();
        if (!TextUtils.isEmpty(idCards)) {
            // 正面照，人面照，国微面
            String[] cards = idCards.split(",");
            if (cards != null && cards.length > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean checkParams() {
        // 正面照，人面照，国微面
        if (!UserVoUtil.isCer()) {
            return errCerHint(1);
        }

        // 如果是认证失败的重新验证，判断是否选择新照片
        if (UserVoUtil.isErrors()) {
            if(!isUploadable()){
                return errCerHint(1);
            }
            // mIcArrays is always created with length 3, so this branch runs whenever the earlier
            // checks pass, and the type-2 prompts ask the user to choose again any slot that is
            // still empty.
            if (mIcArrays.length > 0) {
                return errCerHint(2);
            }
        }
        return true;
    }

    /**
     * Checks the slots in the order 0, 1, 2, toasts only the first empty one and returns false for
     * it. The type argument only chooses the wording: type 1 asks to choose a photo, type 2 asks
     * to choose it again.
     */
    private boolean errCerHint(int type) {
        // 正面照，人面照，国微面
        String hintCommontFace = null;
        String hintCommontSlideFace = null;
        String hingCommontBackFace = null;
        if (type == 1) {
            hintCommontFace = "请选择身份证人像面";
            hingCommontBackFace = "请选择身份证国徽面";
            hintCommontSlideFace = "请选择手持身份证照片";
        } else if (type == 2) {
            hintCommontFace = "请重新选择身份证人像面";
            hingCommontBackFace = "请重新选择身份证国徽面";
            hintCommontSlideFace = "请重新选择手持身份证照片";
        }
        // 正面照，人面照，国微面
        if (TextUtils.isEmpty(mIcArrays[0])) {
            ToastUtils.showLong(hintCommontFace);
            return false;
        } else if (TextUtils.isEmpty(mIcArrays[1])) {
            ToastUtils.showLong(hingCommontBackFace);
            return false;
        } else if (TextUtils.isEmpty(mIcArrays[2])) {
            ToastUtils.showLong(hintCommontSlideFace);
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_idcard;
    }

    @Override
    protected void initData() {
        super.initData();
        // The request object received under the key assisa is passed on to the next screen under
        // the same key.
        mRequstDoctor = (RequstAssisatant) getIntent().getSerializableExtra("assisa");
        mIcArrays = new String[3];
    }

    @OnClick({R.id.img_idcard_face, R.id.img_idcard_back, R.id.btn_next_step,R.id.img_hand_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_idcard_face:
                //照相
                pictureType = 0;
                // Each tap records the slot for the picked image before opening the picker; all
                // three taps use the same picker arguments and the same launcher.
                PhotoHelper.getInstance().openPictre(AssisaIdCardUpLoadActivity.this, true,
                        false, true, 1, null, launcherResult);
                break;
            case R.id.img_idcard_back:
                pictureType = 1;
                PhotoHelper.getInstance().openPictre(AssisaIdCardUpLoadActivity.this, true,
                        false, true, 1, null, launcherResult);
                break;
            case R.id.img_hand_card:
                pictureType=2;
                PhotoHelper.getInstance().openPictre(AssisaIdCardUpLoadActivity.this, true,
                        false, true, 1, null, launcherResult);

                break;
            case R.id.btn_next_step:
                //下一页面
                if(checkParams()){
                    Bundle args = new Bundle();
                    args.putSerializable("assisa", mRequstDoctor);
                    // The path array is sent under the key idCard, next to the request object
                    // under assisa.
                    if (mIcArrays != null
                            && mIcArrays.length > 0) {
                        args.putStringArray("idCard", mIcArrays);
                    }
                    IntentUtils.startAssisatantPCerActivity(AssisaIdCardUpLoadActivity.this, args);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Results for REQUEST_CODE_CAMERA arrive here rather than through launcherResult.
                // The contentType extra picks the slot: front and back photos are read from the
                // fixed files below, compressed, shown, and stored in slots 0 and 1 once
                // compression calls back.
                if (resultCode == RESULT_OK && data != null) {
                    String type = data.getStringExtra("contentType");
                    if (!TextUtils.isEmpty(type)) {
                        if ("IDCardFront".equals(type)) {
                            File img1 = getFacePath(getApplicationContext());
                            CompressUtil.onStartCompress(App.getInstance(), img1, new CompressUtil.OnCallbackListener() {

                                @Override
                                public void onCall(String path) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    imgIdCardFace.setImageBitmap(bitmap);
                                    mIcArrays[0] = path;
                                }

                            });
                        } else if ("IDCardBack".equals(type)) {
                            File img1 = getBackPath(getApplicationContext());
                            CompressUtil.onStartCompress(App.getInstance(), img1, new CompressUtil.OnCallbackListener() {

                                @Override
                                public void onCall(String path) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    imgIdCardBack.setImageBitmap(bitmap);
                                    mIcArrays[1] = path;
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stays -1 until an image tap sets it, and is saved in onSaveInstanceState so it survives
     * recreation.
     */
    private int pictureType = -1;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pictureType", pictureType);
    }

    private ActivityResultLauncher<Intent> launcherResult;

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts
                .StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Only RESULT_OK is handled; a cancelled picker leaves every slot unchanged.
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                analyticalSelectResults(selectList);
            }
        });
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // A width or height of zero is filled in by reading the file, using the image or video
            // helper as the mime type decides.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getBaseContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getBaseContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // 如果裁剪并压缩了，要取压缩路径下的图片
            String path;
            // A cropped but uncompressed item uses the crop path. An item neither cropped nor
            // compressed has its URI resolved to a real file path. Any compressed item uses the
            // compressed path; for example, isCut true with isCompressed true takes
            // getCompressPath.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getPath();
                path = UserInfoRepository.getRealPathFromUri(App.getInstance(), Uri.parse(path));
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            switch (pictureType) {
                case 0:
                    //身份证正面
                    ImageLoaderUtil.getInstance().loadImage(this,path,imgIdCardFace);
                    break;
                case 1:
                    //身份证反面
                    ImageLoaderUtil.getInstance().loadImage(this,path,imgIdCardBack);
                    break;
                case 2:
                    ImageLoaderUtil.getInstance().loadImage(this,path,imgHandCard);
                    break;
            }
            // The slot is the pictureType set by the tap that opened the picker; with several
            // items, the last path is the one kept.
            mIcArrays[pictureType] = path;
        }
    }

    /**
     * Fixed file names in the app's internal files directory, read by the camera-result handling
     * in onActivityResult.
     */
    public File getFacePath(Context context) {
        return new File(context.getFilesDir(), "face.jpg");
    }

    public File getBackPath(Context context) {
        return new File(context.getFilesDir(), "back.jpg");
    }
}
