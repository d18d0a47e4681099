/*
 * Lays out a square two thirds of the view's shorter side, centred across and placed a third of
 * the way down the spare height, then paints a translucent mask over everything outside it, a
 * stroked frame on its edge and the tip text below. setTipText is the only state change after
 * construction, and it redraws.
 */
package com.telnolix.smallappliances.function.devices.scan.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnolix.smallappliances.R;

/**
 * The scanning frame over the camera preview: a darkened border, the square to aim at, and the
 * tip text below it.
 */
public class AutoScannerView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "";

    public AutoScannerView(Context context) {
        this(context, null);
    }

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black with partial alpha, so the camera preview stays visible under the mask.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(getResources().getColor(R.color.common_primary));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_14));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 1080×1920 view: side 720, left 180, top 400, so the square spans 180–900 across
        // and 400–1120 down, and the four mask rectangles cover the bands above, below, left and
        // right of it without overlapping.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 3;
        canvas.drawRect(0, 0, getWidth(), top, maskPaint);
        canvas.drawRect(0, top + side, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, top, left, top + side, maskPaint);
        canvas.drawRect(left + side, top, getWidth(), top + side, maskPaint);
        canvas.drawRect(left, top, left + side, top + side, framePaint);
        // The baseline is two text heights below the square; with CENTER alignment the x
        // coordinate is the middle of the text.
        canvas.drawText(tipText, getWidth() / 2f, top + side + textPaint.getTextSize() * 2, textPaint);
    }
}
