/*
 * Keeps a sliding window of up to 30 readings: addValue appends one and drops the oldest. onDraw
 * then maps each reading to a point of a polyline across the view.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telnolix.smallappliances.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strong RF temperature curve: the latest readings, oldest on the left, from 20 ℃ at the
 * bottom to 50 ℃ at the top.
 */
public class CurveView extends View {
    static final int MAX_POINTS = 30;
    static final float MIN_VALUE = 20f, MAX_VALUE = 50f;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> values = new ArrayList<>();

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
        linePaint.setColor(getResources().getColor(R.color.common_primary));
    }

    public void addValue(float value) {
        values.add(value);
        if (values.size() > MAX_POINTS) {
            values.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A line needs two points, so zero or one reading draws nothing.
        if (values.size() < 2) return;
        Path path = new Path();
        // The spacing is fixed for a full window. Until 30 readings arrive, the line covers only
        // part of the width, with the newest point at (count - 1) × step.
        float step = getWidth() / (float) (MAX_POINTS - 1);
        for (int i = 0; i < values.size(); i++) {
            // Readings are clamped to 20–50 first. For example, 35 gives share 0.5 and is drawn
            // halfway down, while 60 is drawn on the top edge.
            float share = (Math.max(MIN_VALUE, Math.min(MAX_VALUE, values.get(i))) - MIN_VALUE) / (MAX_VALUE - MIN_VALUE);
            float x = i * step, y = getHeight() * (1 - share);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, linePaint);
    }
}
