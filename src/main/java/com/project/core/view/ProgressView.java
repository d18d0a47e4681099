/*
 * Draws a grey track and a filled part whose width is the progress share. The builder setters only
 * store values and do not redraw, so a caller needs invalidate() to see them.
 */
package com.project.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to progress / totalProgress.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long progress;
    private long totalProgress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView builderProgress(long progress) {
        this.progress = progress;
        return this;
    }

    public ProgressView builderTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // With totalProgress 0 only the track shows, avoiding a division by zero.
        if (totalProgress > 0) {
            paint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
            // The share is capped at 1: at width 400, progress 30 of 120 fills 100 px, and 150 of
            // 120 fills 400.
            canvas.drawRect(0, 0, getWidth() * Math.min(1f, progress / (float) totalProgress), getHeight(), paint);
        }
    }
}
