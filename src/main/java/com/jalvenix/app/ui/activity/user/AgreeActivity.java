/*
 * Shows one of two bundled HTML agreements in a WebView, chosen by the title extra, and lets the
 * user accept, decline or download it. When the from extra is empty, the accept and decline
 * buttons start hidden and appear only once the page finishes loading. With from set, they stay as
 * the layout defines them. Accepting or declining posts a XieYiBean on the default EventBus and
 * closes the screen, so the outcome reaches whichever subscriber listens for it.
 */
package com.jalvenix.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.XieYiBean;

import org.greenrobot.eventbus.EventBus;

public class AgreeActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private String title;
    private TextView mBtYes;
    private TextView mBtNo;
    private String from;
    private TextView mBtRight;
    private TextView tvDz;

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        mWebView = findViewById(R.id.webView);
        mBtYes = findViewById(R.id.bt_yes);
        mBtNo = findViewById(R.id.bt_no);
        tvDz=findViewById(R.id.tv_dz);
        mBtYes.setOnClickListener(this);
        mBtNo.setOnClickListener(this);
        setTitle(title);
        mBtRight = findViewById(R.id.bt_right);
        mBtRight.setText("下载");
        mBtRight.setOnClickListener(this);
        // Hiding both buttons here is undone in onPageFinished, so the user cannot answer before
        // the text has loaded.
        if (TextUtils.isEmpty(from)) {
            mBtYes.setVisibility(View.GONE);
            mBtNo.setVisibility(View.GONE);
        }
    }

    @Override
    public void getData() {
        // This method uses mWebView and tvDz, so it depends on initViews having assigned them
        // first.
        WebSettings webSettings = mWebView.getSettings();
        //设置webview支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置webview大小自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置webview字符集
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置webview文本大小
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // This blocks http resources inside https pages. The call only exists from API 21,
            // hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tvDz.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(from)) {
                    mBtYes.setVisibility(View.VISIBLE);
                    mBtNo.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the exact title 会员服务协议 selects agree.html, and any other title falls through to
        // ysxy.html. The same comparison picks the flags and the download file in onClick.
        if (title.equals("会员服务协议")) {
            mWebView.loadUrl("file:///android_asset/agree.html");
        } else {
            mWebView.loadUrl("file:///android_asset/ysxy.html");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreent;
    }

    @Override
    public void onClick(View v) {
        XieYiBean obj = new XieYiBean();
        if (v.getId() == R.id.bt_yes) {
            if (title.equals("会员服务协议")) {
                // The first agreement sets user with from=1, and the other sets yinsi with from=2.
                // Accept uses 1 and decline uses 0, so declining the second agreement posts
                // yinsi=0, from=2.
                obj.setUser(1);
                obj.setFrom(1);
            } else {
                obj.setYinsi(1);
                obj.setFrom(2);
            }
            EventBus.getDefault().post(obj);
            finish();
        } else if (v.getId() == R.id.bt_no) {
            if (title.equals("会员服务协议")) {
                obj.setUser(0);
                obj.setFrom(1);
            } else {
                obj.setYinsi(0);
                obj.setFrom(2);
            }
            EventBus.getDefault().post(obj);
            finish();
        } else if (v.getId() == R.id.bt_right) {
            if (title.equals("会员服务协议")) {
                openBrowser(this, "https://files.example/apk/user_xieyi.docx");
            } else {
                openBrowser(this, "https://files.example/apk/yinshizhengce.doc");
            }

        }
    }

    /**
     * 打开网页
     **/
    private void openBrowser(Context context, String url) {
        // ACTION_VIEW with the document URL lets the system pick an app to open or download it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
