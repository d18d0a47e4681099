/*
 * Receives WeChat callbacks by inheriting WXCallbackActivity unchanged.
 */
package com.telnolix.smallappliances.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity { }
