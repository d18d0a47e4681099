/*
 * Opens a full-screen WebView on the address passed in the "buyUrl" extra, with JavaScript turned
 * on. The layout comes from getLayoutId, and the back icon closes the screen.
 */
package com.telnolix.smallappliances.function.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnolix.smallappliances.R;
import com.project.core.base.CommonActivity;

import butterknife.OnClick;

/**
 * A web page inside the app (the user agreement, the brand site): the URL comes in "buyUrl".
 */
public class UserServicesActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, followed links load inside this view instead of being handed
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("buyUrl");
        // Without the extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_services;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }
}
