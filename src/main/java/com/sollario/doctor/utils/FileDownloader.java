/*
 * Downloads a URL into the public Downloads directory with PRDownloader while a dialog shows the
 * percentage done. It also offers pause, resume and cancel for the download it last started.
 */
package com.sollario.doctor.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.sollario.doctor.common.dialog.DownloadProgressDialog;

import java.io.File;

public class FileDownloader {

    private final Context context;
    /**
     * Holds -1 until startDownload runs; pause, resume and cancel do nothing while it is -1.
     */
    private int downloadId = -1;
    private DownloadProgressDialog dialog;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void startDownload(String url, String fileName) {
        // 设置下载的文件路径
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 创建进度对话框
        dialog = new DownloadProgressDialog(context);
        dialog.show();

        // 构建并启动下载
        downloadId = PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        long downloadedBytes = progress.currentBytes;
                        long totalBytes = progress.totalBytes;
                        // Updates are skipped while the total size is not positive. Multiplying
                        // before dividing keeps the percentage exact in long math: 512 of 2048
                        // bytes gives 51200 / 2048 = 25.
                        if (totalBytes > 0) {
                            // 计算下载进度
                            int progressPercentage = (int) ((downloadedBytes * 100) / totalBytes);
                            dialog.updateProgress(progressPercentage);
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Completion and error both close the dialog before a toast reports the
                        // outcome.
                        dialog.dismiss();
                        // 下载完成后的操作
                        Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                        // 错误处理
                        Toast.makeText(context, "下载失败：", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void pause() {
        if (downloadId != -1) {
            PRDownloader.pause(downloadId);
        }
    }

    public void resume() {
        if (downloadId != -1) {
            PRDownloader.resume(downloadId);
        }
    }

    public void cancel() {
        if (downloadId != -1) {
            PRDownloader.cancel(downloadId);
            dialog.dismiss();
        }
    }

}
