/*
 * Shows an app-update prompt and, on confirm, either downloads the APK in the app or sends the
 * user to an app store. showUpdateDialog builds the dialog config, attaches the confirm handler
 * and then shows it. showDialog records the config and the force flag in fields, so a failed
 * forced download can reopen the same prompt. While a download runs, the callback shows a progress
 * dialog. That dialog's TextView and ProgressBar are kept in fields for updateProgress. All
 * dialogs are opened and closed through the shared AppDialog instance.
 */
package com.sollario.doctor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.sollario.doctor.R;
import com.sollario.doctor.common.utils.MarketUtils;

import java.io.File;

public class AppUpdateHelper {
    /**
     * Used for building dialogs, inflating the progress layout, reading strings and starting the
     * download.
     */
    private Context context;
    /**
     * tvProgress and progressBar stay null until showProgressDialog inflates the layout;
     * updateProgress skips any update while either is null.
     */
    private TextView tvProgress;
    private ProgressBar progressBar;
    /**
     * updateConfig and forceUpdate are written by showDialog and read in onError to show the
     * prompt again after a failed forced download.
     */
    private AppDialogConfig updateConfig;
    private boolean forceUpdate;

    // 构造函数仅传入 Context
    public AppUpdateHelper(Context context) {
        this.context = context;
    }

    // 用于显示更新对话框
    public void showUpdateDialog(String versionName, String url, boolean isForceUpdate, String type) {
        // 创建对话框配置
        AppDialogConfig config = createDialogConfig(versionName, isForceUpdate);

        // 设置确认按钮点击事件
        setConfirmClickListener(config, url, isForceUpdate, type);

        // 显示对话框
        showDialog(config, isForceUpdate);
    }

    // 创建对话框配置
    private AppDialogConfig createDialogConfig(String versionName, boolean isForceUpdate) {
        // The version name becomes the body text, and the cancel button is hidden when the update
        // is forced.
        AppDialogConfig config = new AppDialogConfig(context);
        config.setTitle("版本更新")
                .setConfirm("升级")
                .setHideCancel(isForceUpdate)
                .setContent(versionName);
        return config;
    }

    // 设置确认按钮点击事件
    private void setConfirmClickListener(AppDialogConfig config, String url, boolean isForceUpdate, String type) {
        config.setOnClickConfirm(v -> {
            // 根据 type 来判断更新类型
            handleConfirmClick(url, isForceUpdate, type);
        });
    }

    // 处理确认按钮点击
    private void handleConfirmClick(String url, boolean isForceUpdate, String type) {
        // Type "1" starts an in-app download from url; any other value, null included, opens the
        // app store and ignores url.
        if (TextUtils.equals("1", type)) {
            startForcedUpdate(url);
        } else {
            openMarket();
        }

        // 如果不强制更新，关闭对话框
        if (!isForceUpdate) {
            // A forced prompt stays open after confirm; the download callbacks dismiss it later.
            dismissDialog();
        }
    }

    // 显示对话框
    private void showDialog(AppDialogConfig config, boolean isForceUpdate) {
        updateConfig = config;
        forceUpdate = isForceUpdate;
        AppDialog.INSTANCE.showDialog(context, config, !isForceUpdate);
    }

    // 启动强制更新下载
    private void startForcedUpdate(String apkUrl) {
        new AppUpdater.Builder(context)
                .setUrl(apkUrl)
                .build()
                .setUpdateCallback(new UpdateCallback() {
                    @Override
                    public void onStart(String url) {
                    }

                    @Override
                    public void onDownloading(boolean isDownloading) {
                        // True means a download is already running, so only a toast is shown;
                        // false means a new download is starting and the progress dialog is shown.
                        if (isDownloading) {
                            // 已经在下载中,请勿重复下载。
                            ToastUtils.showLong("已经在下载中,请勿重复下载。");
                        } else {
                            // 开始下载，显示进度对话框
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onProgress(long progress, long total, boolean isChange) {
                        // Only reports flagged as changed touch the views.
                        if (isChange) {
                            updateProgress(progress, total);
                        }
                    }

                    @Override
                    public void onFinish(File file) {
                        // 下载完成后，关闭对话框
                        dismissDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        // 下载出错，关闭对话框；强制更新时重新显示更新对话框以便重试
                        dismissDialog();
                        ToastUtils.showLong("下载失败，请重试");
                        // For a forced update the saved prompt is shown again so the user can
                        // retry; a non-forced failure ends with the toast alone.
                        if (forceUpdate && updateConfig != null) {
                            showDialog(updateConfig, true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 下载取消，关闭对话框
                        dismissDialog();
                    }
                })
                .start();
    }

    // 打开应用市场
    private void openMarket() {
        MarketUtils.getTools().startMarket(context);
    }

    // 显示进度对话框
    private void showProgressDialog() {
        // The layout is inflated with no parent, and its two views are cached for updateProgress.
        View progressDialog = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        tvProgress = progressDialog.findViewById(R.id.tvProgress);
        progressBar = progressDialog.findViewById(R.id.progressBar);
        AppDialog.INSTANCE.showDialog(context, progressDialog, false);
    }

    // 更新进度
    private void updateProgress(long progress, long total) {
        if (tvProgress != null && progressBar != null) {
            if (progress > 0) {
                // The percentage is a float ratio truncated to int: 512 of 2048 bytes gives 0.25,
                // which becomes 25. A total of 0 gives Infinity, which the cast turns into
                // Integer.MAX_VALUE.
                int percent = (int) ((progress * 1.0f / total) * 100);
                tvProgress.setText(context.getString(R.string.app_updater_progress_notification_content) + percent + "%");
                progressBar.setProgress(percent);
            } else {
                // Zero progress shows the start message instead of "0%".
                tvProgress.setText(context.getString(R.string.app_updater_start_notification_content));
            }
        }
    }

    // 关闭对话框
    private void dismissDialog() {
        // The same call closes both the update prompt and the progress dialog.
        AppDialog.INSTANCE.dismissDialog();
    }
}
