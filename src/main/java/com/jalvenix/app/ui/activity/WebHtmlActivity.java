/*
 * Displays a web page in a WebView, titles the screen from the intent's "title" extra, and loads
 * either a given URL or one of two bundled asset pages. initViews binds the WebView and stores the
 * title. getData uses both, so it has to run after initViews.
 */
package com.jalvenix.app.ui.activity;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;

public class WebHtmlActivity extends BaseActivity {

    protected WebView mWebView;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_html;
    }

    @Override
    public void initViews() {
        mWebView = findViewById(R.id.mWebView);
        title = getIntent().getStringExtra("title");
        setTitle(title);
    }

    @Override
    public void getData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);//设置字体大小
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21. Here it blocks plain HTTP resources inside
        // HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside this
                // activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // A "url" extra (WebActivity) loads that page. Without one, only this exact title loads
        // the cancellation page; any other title loads ysxy.html.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        } else if(title.equals("账号注销须知")){
            mWebView.loadUrl("file:///android_asset/zhuxiao.html");
        }else {
            mWebView.loadUrl("file:///android_asset/ysxy.html");
        }
    }
}
