/*
 * Displays a PDF in a WebView by loading a bundled asset viewer page with the document location
 * appended as its query string. The "pdfname" extra holds either an http(s) address or a file name
 * under the app files directory, exposed as a FileProvider content URI. The page shows a loading
 * state until the WebView reports full progress. The title-bar download action asks for
 * confirmation, goes through the storage permission helper built in initData, and on grant passes
 * pdfName to FileDownloader with a file name taken from it.
 */
package com.sollario.doctor.group.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.dialog.DownloadProgressDialog;
import com.sollario.doctor.common.permission.RxPremissionsHelper;
import com.sollario.doctor.utils.FileDownloader;

import java.io.File;

/**
 * @Description: pdf预览界面
 */
public class PdfPreviewActivity extends BaseInitActivity {
    @BindView(R.id.pdf_view)
    WebView mWebView;
    @BindView(R.id.root_layout)
    RelativeLayout mRelativeLayout;
    private FileDownloader downloader;
    private String pdfName;
    private DownloadProgressDialog progressDialog;
    /**
     * Full viewer URL: the asset page plus "?" plus either the http(s) address or the content URI
     * string.
     */
    private String requsturl;
    private String[] savePermission;
    /**
     * Set up in requetPermission; the confirm and settings dialogs call it, and its granted
     * callback starts the download.
     */
    private RxPremissionsHelper rxPremissionsHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdfview;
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
        downloader = new FileDownloader(this);
        progressDialog = new DownloadProgressDialog(this);
        // Builds the permission helper before any download can be requested.
        requetPermission();
        setTitle("PDF查看");
        Intent intent = getIntent();
        pdfName = intent.getStringExtra("pdfname");
        if (pdfName.matches("https?://.*")) {//不是fileProvider链接，是http(s)链接
            requsturl = "file:///android_asset/pdfload/index.html?" + pdfName;

        } else {
            // The file must sit under getFilesDir and within the paths configured for this
            // FileProvider authority, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, "com.sollario.jiuyihao.fileProvider", new File(getFilesDir(), pdfName));
            requsturl = "file:///android_asset/pdfload/index.html?" + uri.toString();

        }
        requestData(requsturl);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Lets showPageState switch this layout between loading and success views.
        bindPageState(mRelativeLayout);
        intWebView();
        setRightText("下载");
        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialog();
            }
        });
    }

    private void intWebView() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only full progress ends the loading state set in requestData; partial progress
                // leaves it showing.
                if (progress == 100) {
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // File access plus file-URL and universal access let the file-scheme asset page read the
        // content URI or fetch the http(s) document.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //是否显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        //是否隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

    }

    /**
     * The parameter holds the full viewer URL and shadows the pdfName field.
     */
    private void requestData(String pdfName) {
        showPageState(PageStatus.LODING, null, 0, true);
        mWebView.loadUrl(pdfName);

    }

    private void startDownload(String url, String fileName) {
        downloader.startDownload(url, fileName);
    }

    private void showHintDialog() {
        XPopup.Builder builder = new XPopup.Builder(this);
        ConfirmPopupView popupView =
                builder.asConfirm("温馨提示", "确定要下载此文件吗？", "取消", "确定", () -> {
                    // Without the storage permission an explanation dialog is shown first; in both
                    // branches requstPermission is called, and the download itself runs from the
                    // helper's granted callback.
                    if (!XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        showPermisonDialog();
                    } else {
                        rxPremissionsHelper.requstPermission(getResources().getString(R.string.read_title), getResources().getString(R.string.read_ins), R.mipmap.icon_file);

                    }
                }, null, false, R.layout.common_confirm);
        popupView.show();
    }

    private void showPermisonDialog() {//此时未授权
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.read_title))
                .setMessage(getResources().getString(R.string.read_ins_read))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rxPremissionsHelper.requstPermission(getResources().
                                getString(R.string.read_title), getResources().
                                getString(R.string.read_ins), R.mipmap.icon_file);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void requetPermission() {
        savePermission = new String[]{
                "android.permission.MANAGE_EXTERNAL_STORAGE"
        };
        // Granting downloads from pdfName into a file named by getEndWithPdf; refusal does
        // nothing.
        rxPremissionsHelper = new RxPremissionsHelper(this, savePermission, new RxPremissionsHelper.RequstPermissionLisenner() {
            @Override
            public void granted() {
                //有权限  下载文件到本地
                startDownload(pdfName, getEndWithPdf());
            }

            @Override
            public void refuse() {
            }
        });
        rxPremissionsHelper.setIsShow(false);
        rxPremissionsHelper.setMessage(getResources().getString(R.string.read_never));
    }

    /**
     * Drops any query part and keeps the last path segment: ".../docs/report.pdf?t=1" becomes
     * "report.pdf", a bare "a.pdf" stays "a.pdf", and a null or empty pdfName gives "".
     */
    private String getEndWithPdf() {
        if (pdfName != null && !pdfName.isEmpty()) {
            String name = pdfName;
            if (name.contains("?")) {
                name = name.substring(0, name.indexOf("?"));
            }
            if (name.contains("/")) {
                name = name.substring(name.lastIndexOf("/") + 1);
            }
            return name;
        } else {
            return "";
        }
    }
}
