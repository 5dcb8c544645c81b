/*
 * Reads the "name" and "url" extras in initView, enables JavaScript and DOM storage, and loads the
 * page at once. A missing url leaves a blank page, and a missing name gives an empty title. Back
 * steps through the page history before closing the screen, and onDestroy destroys the WebView
 * before the base teardown runs.
 */
package com.sollario.doctor.onekeylogin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;

/**
 * Shows an agreement linked from the one-key sign-in page: the page's "url" under its "name" as
 * the title.
 */
public class CustomWebActivity extends BaseInitActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        setTitle(TextUtils.isEmpty(name) ? "" : name);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from its first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView's resources while the activity is still being torn down, before
            // super.onDestroy.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
