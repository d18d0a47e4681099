package com.project.core.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the app's hand-drawn views.
 */
public abstract class AbstractView extends View {
    public AbstractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** An anti-aliased paint to draw with. */
    protected Paint getBasicPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        return paint;
    }
}
