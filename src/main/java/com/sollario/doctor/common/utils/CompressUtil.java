/*
 * Compresses a single image file with Luban and hands the absolute path of the compressed file to
 * OnCallbackListener. The filter picks which paths are compressed, the rename listener names the
 * output, and the compress listener passes on only successful results.
 */
package com.sollario.doctor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class CompressUtil {
    public interface OnCallbackListener {
        void onCall(String path);
    }

    public static void onStartCompress(Context context, File file, OnCallbackListener listener) {
        // ignoreBy(100) sets Luban's size threshold, in kilobytes, below which a file is not
        // compressed.
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only local image paths pass the filter; paths with an http prefix are
                        // skipped.
                        return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path);
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the source file's suffix and falls back to .jpg when there is no
                        // dot, so "photo.png" becomes a generated CMP_ name ending in .png.
                        int indexOf = filePath.lastIndexOf(".");
                        // 原文件后缀
                        String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(int index, File compressFile) {
                        // onCall fires only when the output file exists; onStart and onError are
                        // empty, so a failure never reaches the caller.
                        if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath()))
                            listener.onCall(compressFile.getAbsolutePath());
                    }
                    @Override
                    public void onError(int index, Throwable e) {

                    }
                }).launch();
    }
}
