package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jamlu.framework.base.BaseActivity;
import com.pellerex.sulian.R;

/**
 * 网页：帮助中心、用户服务协议（extras "title"、"url"）
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.img_back_title).setOnClickListener(this);
        WebView webView = findViewById(R.id.webView);
        // 链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only img_back_title is registered, so every click here closes the page.
        finish();
    }
}
