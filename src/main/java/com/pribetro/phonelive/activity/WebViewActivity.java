/*
 * Opens the url passed by forward in an in-app WebView with JavaScript enabled.
 */
package com.pribetro.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribetro.phonelive.R;

/**
 * 网页
 */
public class WebViewActivity extends AbsActivity {

    /**
     * Callers pass the page address, and main reads it back under the same "url" key.
     */
    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void main() {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
