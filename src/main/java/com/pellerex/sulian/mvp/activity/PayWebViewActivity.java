/*
 * Hosts a payment web page given by the url and title extras and steers its navigation. Each URL
 * the page navigates to passes through shouldOverrideUrlLoading. That method ends the activity on
 * return addresses and hands payment-app schemes to other apps through ACTION_VIEW intents. It
 * reloads other URLs itself with a Referer header. Back first walks the WebView history, and
 * onDestroy clears and destroys the WebView before the activity goes.
 */
package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jamlu.framework.base.BaseActivity;
import com.pellerex.sulian.R;
import com.pellerex.sulian.utils.InterFaceValue;
import com.pellerex.sulian.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewActivity extends BaseActivity {

    ImageView ivBack;
    TextView txtTitle;
    WebView webView;
    LinearLayout llTitle;

    private String mTitle = "";
    private String mUrl = "";
    private boolean isSend = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra gives null, which the title view shows as empty text.
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        txtTitle.setText(mTitle);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //窗口自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //不允许访问文件
        webSettings.setAllowFileAccess(false);

        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //自动加载img
        webSettings.setLoadsImagesAutomatically(true);

        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置缓存
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //路径
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check; older devices
            // keep the WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("返回url " + url);
                // Checked before every other rule, so any URL containing pay/return closes the
                // page even if it also matches a later scheme.
                if (url.indexOf("pay/return") != -1) {
                    //支付流程结束，关闭页面
                    finish();
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    //判断是微信支付的拦截
                    boolean hasInstallWx = Utils.isPkgInstalled(PayWebViewActivity.this, "com.tencent.mm");
                    // When the package is installed this branch does not return. The tenpay URL
                    // then falls through the later checks to the final else and is loaded with the
                    // Referer header.
                    if (!hasInstallWx) {
                        ToastUtils.showShort(getResources().getText(R.string.txt_no_install_wx));
                        return true;
                    }
                }
                // Exact match on the configured success URL, unlike the substring test above.
                if (InterFaceValue.Pay_Sim_Success_Return.equals(url)) {
                    finish();
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    //微信客户端拉起支付
                    Uri uri = Uri.parse(url);
                    // startActivity sits inside try, so a failure to launch the intent is caught
                    // and printed instead of ending the activity with a crash.
                    try {
                        boolean hasInstallWx = Utils.isPkgInstalled(PayWebViewActivity.this, "com.tencent.mm");
                        if (hasInstallWx) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(getResources().getText(R.string.txt_no_install_wx));
                            //未安装微信
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    //alipays:或alipay:开头的，解析并跳转到支付宝客户端

                    try {
                        // If no app can handle the scheme, the launch failure is caught and
                        // reported with the not-installed toast.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getResources().getText(R.string.txt_no_install_alipay));
                    }

                    return true;
                } else {
                    // view.loadUrl with extraHeaders attaches the Referer from
                    // InterFaceValue.Pay_Sim_Referer to this request.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", InterFaceValue.Pay_Sim_Referer);
                    view.loadUrl(url, extraHeaders);
                }

                // Every path returns true, so the WebView never follows a link by itself; it only
                // loads what this method loads explicitly.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.loadUrl(mUrl);

    }


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("onBackPressed==");

        // Back steps through page history first and leaves the activity only when there is nothing
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The page is unloaded and its cache, history and form data are cleared before destroy;
        // the WebView is then removed from llTitle.
        webView.loadUrl(null);
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.destroy();
        llTitle.removeView(webView);
        super.onDestroy();
    }

}
