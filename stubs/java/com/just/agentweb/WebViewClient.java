// Stand-in for com.just:agentweb: its WebViewClient is Android's.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
