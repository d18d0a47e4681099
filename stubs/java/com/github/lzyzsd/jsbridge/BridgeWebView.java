// Stand-in for com.github.lzyzsd:jsbridge (not served by the registry): the WebView it is; the
// app registers no JS handlers, so no bridge is kept.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
