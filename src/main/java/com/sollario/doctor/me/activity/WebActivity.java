package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;

/**
 * 公共webview: shows "web_url" under the title "web_title", as IntentUtils.startWebActivity
 * passes them.
 */
public class WebActivity extends BaseInitActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String title = getIntent().getStringExtra("web_title");
        // A missing title shows as an empty title.
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getIntent().getStringExtra("web_url");
        // Without "web_url" the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen from its first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy. The field is cleared so the null check in
        // onBackPressed skips it afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
