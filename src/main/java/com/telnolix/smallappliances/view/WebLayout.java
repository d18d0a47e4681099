/*
 * Supplies AgentWeb with its page container: a TwinklingRefreshLayout inflated from twk_web and
 * switched to pure scroll mode, which holds the BridgeWebView with id webView. Both views are
 * created once in the constructor, and the two getters return those same instances.
 */
package com.telnolix.smallappliances.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnolix.smallappliances.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout implements IWebLayout {

    private final TwinklingRefreshLayout mTwinklingRefreshLayout;
    private BridgeWebView mWebView;
    private Activity mActivity;

    public WebLayout(Activity activity){
        this.mActivity = activity;

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.twk_web,null);
        mTwinklingRefreshLayout.setPureScrollModeOn();
        mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Override
    public BridgeWebView getWebView() {
        return mWebView;
    }
}
