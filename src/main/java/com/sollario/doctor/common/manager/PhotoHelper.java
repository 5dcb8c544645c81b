package com.sollario.doctor.common.manager;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.engine.ImageCompressEngine;
import com.sollario.doctor.common.engine.ImageCropEngine;
import com.sollario.doctor.common.engine.MeSandboxFileEngine;

import java.util.List;

/**
 * Lazily created singleton that opens the PictureSelector gallery for images only. It wires in the
 * Glide, compression, crop and sandbox engines and delivers the picks through a caller-supplied
 * ActivityResultLauncher. openPictre supports optional cropping and preselects the caller's
 * current picks. onlyOpenPictre sets no crop engine and no preselection and turns off the camera
 * entry. Both turn GIFs off and cap selection at num.
 */
public class PhotoHelper {

    private static PhotoHelper instance;

    /**
     * Double-checked so that racing first calls build a single instance; it keeps no fields, so
     * all callers share it.
     */
    public static PhotoHelper getInstance() {
        if (instance == null) {
            synchronized (PhotoHelper.class) {
                if (instance == null) {
                    instance = new PhotoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 打开相册
     * isOnlyOne：单选还是多选，isCrop：是否裁剪，isCompress：是否压缩
     */
    public void openPictre(Context context, boolean isOnlyOne, boolean isCrop, boolean isCompress,
                           int num, List<LocalMedia> selectList, ActivityResultLauncher<Intent> activityResultLauncher) {
        // isOnlyOne drives both the selection mode and isDirectReturnSingle, so the two settings
        // always agree.
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                .setCompressEngine(new ImageCompressEngine())
                .setCropEngine(isCrop ? new ImageCropEngine() : null)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(isCompress ? new ImageCompressEngine() : null)
                .setSandboxFileEngine(new MeSandboxFileEngine())
                // 1：单选，2：多选
                .setSelectionMode(isOnlyOne ? 1 : 2)
                .setSkipCropMimeType(getNotSupportCrop())
                .isDirectReturnSingle(isOnlyOne)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(false)
                .setMaxSelectNum(num)
                .setSelectedData(selectList)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(activityResultLauncher);
    }

    /**
     * Same gallery as openPictre, without crop, preselected data or the camera entry.
     */
    public void onlyOpenPictre(Context context, boolean isOnlyOne, boolean isCompress,
                           int num,  ActivityResultLauncher<Intent> activityResultLauncher) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                .setCompressEngine(new ImageCompressEngine())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(isCompress ? new ImageCompressEngine() : null)
                .setSandboxFileEngine(new MeSandboxFileEngine())
                // 1：单选，2：多选
                .setSelectionMode(isOnlyOne ? 1 : 2)
                .setSkipCropMimeType(getNotSupportCrop())
                .isDirectReturnSingle(isOnlyOne)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(false)
                .setMaxSelectNum(num)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(activityResultLauncher);
    }
    /**
     * 不支持裁剪的格式，如果list中有此格式，就不自动加入裁剪
     *
     * @return String[]
     */
    private String[] getNotSupportCrop() {
        // Shared by both gallery methods as the MIME types passed to setSkipCropMimeType.
        return new String[]{PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};
    }
}
