package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;

/**
 * Progress of a file download, 0 to 100 percent. The downloader closes it when done or failed;
 * it cannot be cancelled by the user.
 */
public class DownloadProgressDialog extends BaseDialog {
    private ProgressBar progressBar;
    private TextView tvProgress;
    private int progress;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        // Neither the back key nor a tap outside closes it. The downloader must dismiss it on
        // success and on failure, or it stays on screen.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download_progress;
    }

    @Override
    protected void initUI() {
        progressBar = findViewById(R.id.pb_download);
        tvProgress = findViewById(R.id.tv_download_progress);
    }

    @Override
    protected void initData() {
        showProgress();
    }

    /**
     * Values outside 0..100 are clamped. May be called before the dialog is shown; the value is
     * kept and shown on creation.
     */
    public void updateProgress(int progress) {
        // For example, 130 shows as 100 and -5 shows as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        showProgress();
    }

    private void showProgress() {
        // The views are null until initUI has run. Until then the clamped value waits in progress,
        // and initData shows it.
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
    }
}
