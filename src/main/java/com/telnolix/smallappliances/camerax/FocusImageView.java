/*
 * Image view that marks a focus point. startFocus centres the view on the given point and shows
 * it, and onFocusSuccess or onFocusFailed then swap in a result colour. One hide Runnable is
 * shared, and each of the three methods removes any pending copy before posting it again, so only
 * the latest delay counts.
 */
package com.telnolix.smallappliances.camerax;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.telnolix.smallappliances.R;

/**
 * The focus square shown where the preview was tapped: primary colour while focusing, green
 * when focused, grey when focusing failed; it hides a second later.
 */
public class FocusImageView extends AppCompatImageView {
    private final Runnable hide = () -> setVisibility(GONE);

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden until the first startFocus.
        setVisibility(GONE);
    }

    public void startFocus(Point point) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed width is used; otherwise
        // dp_70 applies. For example, a width of 140 px places the left edge at point.x minus 70.
        int size = params != null && params.width > 0 ? params.width : getResources().getDimensionPixelSize(R.dimen.dp_70);
        // setX and setY work in the parent's coordinates, so the point must be given in the
        // parent's space.
        setX(point.x - size / 2f);
        setY(point.y - size / 2f);
        setBackgroundResource(R.drawable.bg_select_ai_photo);
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        // With no result the square hides after 3000 ms. A success or failure replaces this with
        // 1000 ms counted from the result.
        postDelayed(hide, 3000);
    }

    public void onFocusSuccess() {
        setBackgroundColor(0x5500C853);
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }

    public void onFocusFailed() {
        setBackgroundColor(0x55999999);
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }
}
