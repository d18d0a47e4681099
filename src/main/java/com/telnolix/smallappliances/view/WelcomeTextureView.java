/*
 * Measures itself to cover the space it is given at the video's aspect ratio: the larger scale of
 * the two sides wins, and the overflow lies outside the given space.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZTextureView;

/**
 * The welcome video's surface: it fills the screen, cropping the video rather than leaving bars.
 */
public class WelcomeTextureView extends JZTextureView {

    public WelcomeTextureView(Context context) {
        this(context, null);
    }

    public WelcomeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Until the video size is known, it takes the plain given size.
        if (currentVideoWidth > 0 && currentVideoHeight > 0 && width > 0 && height > 0) {
            // Example: a 1080x1920 space and a 1920x1080 video give scale 1.78, measuring
            // 3413x1920.
            float scale = Math.max(width / (float) currentVideoWidth, height / (float) currentVideoHeight);
            width = (int) (currentVideoWidth * scale);
            height = (int) (currentVideoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }
}
