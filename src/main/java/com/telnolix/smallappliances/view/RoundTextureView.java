/*
 * Clips the video texture to a rounded rectangle of the dp_5 radius through an outline provider,
 * the same way RoundImageView rounds images.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.telnolix.smallappliances.R;

import cn.jzvd.JZTextureView;

/**
 * A list video's surface, with rounded corners.
 */
public class RoundTextureView extends JZTextureView {

    public RoundTextureView(Context context) {
        this(context, null);
    }

    public RoundTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = getResources().getDimension(R.dimen.dp_5);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Clipping to the outline is what cuts the video's corners; the outline alone would not.
        setClipToOutline(true);
    }
}
