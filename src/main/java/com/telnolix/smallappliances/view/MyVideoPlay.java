/*
 * Adds no behaviour to JzvdStd; both constructors pass straight to it, so playback and controls
 * are the library's own.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The player of the full-screen video page.
 */
public class MyVideoPlay extends JzvdStd {

    public MyVideoPlay(Context context) {
        super(context);
    }

    public MyVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
