/*
 * Shows the app introduction page in an smtt SDK WebView. onCreate drops the title bar, inflates
 * the layout, and calls bindViews and then setupWebView, which configures the settings and loads
 * AppConfig.getIntroUrl(). A click on btn_right starts CaptureActivity with request code 0.
 * onActivityResult splits the returned text on commas and, when there are enough fields, loads an
 * invoice check page in the same WebView.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zbar.lib.CaptureActivity;

public class APPIntroActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView scanButton;
    protected String url = "";
    //进度条
    ProgressBar progressBar;

    protected void bindViews() {
        initTitleBar(R.string.app_introduce);

        webView = (WebView) findViewById(R.id.webView_user);
        scanButton = (TextView) findViewById(R.id.btn_right);
        // The right-hand title button is hidden here, although onClick still handles its id.
        scanButton.setVisibility(View.GONE);

        //进度条
        progressBar = (ProgressBar) findViewById(R.id.progress_webview_user);
        progressBar.setMax(100);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    protected void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true);
        // Pages are fetched from the network each time, not served from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");//设置网页的默认编码
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setWebChromeClient(new IntroWebChromeClient(this));
        // The intro load starts before the touch listener and the WebViewClient are attached.
        webView.loadUrl(AppConfig.getIntroUrl());
        webView.setOnTouchListener(new WebTouchListener(this));
        webView.setWebViewClient(new IntroWebViewClient(this)); // 添加WebViewClient对象
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one passed to startActivityForResult in onClick.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The scanner returns its decoded text under the "result" extra.
                String result = data.getExtras().getString("result");

                String[] split = result.split(",");
                Logger.log("tag", "scan result::" + result + "--------splitnum::" + split.length);
                // At least eight fields are required, and only indexes 2 and 3 are used:
                // "a,b,C,N,e,f,g,h" gives fpdm=C and fphm=N. Seven or fewer fields show the error
                // toast instead.
                if (split != null && split.length >= 8) {
                    String fpdm = split[2];
                    String fphm = split[3];
                    // Both values are appended with "&", so they extend the configured check URL's
                    // existing query.
                    String checkUrl = AppConfig.getInvoiceCheckUrl() + "&fpdm=" + fpdm + "&fphm=" + fphm;
                    webView.loadUrl(checkUrl);
                } else {
                    showToast("发票二维码错误");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(activityContext, CaptureActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_base_user);
        bindViews();
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
