/*
 * Draws a radar chart with four concentric grid polygons, a half-transparent filled polygon whose
 * vertex on each axis sits at that value's share of the radius, and a label past the end of each
 * axis. Both setters copy the given list and call invalidate, so onDraw always reads the latest
 * copies. The axis count is the larger of the two list sizes. An axis with no value draws at the
 * centre, an axis with no name gets no label, and nothing is drawn below three axes.
 */
package com.telnolix.smallappliances.view.checkdetail;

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
 * A radar chart: one axis per name, the value on each axis a share (0..1) of its length.
 */
public class PolygonView extends View {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Values are stored as given, even outside 0..1; onDraw clamps each one only when it builds
     * the area.
     */
    private List<Float> pointValue = new ArrayList<>();
    private List<String> pointName = new ArrayList<>();

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getResources().getColor(R.color.C_D0D0D0));
        areaPaint.setColor(getResources().getColor(R.color.common_primary));
        areaPaint.setAlpha(128);
        textPaint.setColor(getResources().getColor(R.color.C_333333));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_13));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPointValue(List<Float> pointValue) {
        this.pointValue = new ArrayList<>(pointValue);
        invalidate();
    }

    public void setPointName(List<String> pointName) {
        this.pointName = new ArrayList<>(pointName);
        invalidate();
    }

    /**
     * Axis 0 points straight up (-π/2), and later axes step clockwise on screen because y grows
     * downward; e.g. with count 4, i = 1 gives angle 0, a point radius to the right of the centre.
     */
    private float[] point(int i, int count, float radius, float cx, float cy) {
        double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
        return new float[]{(float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.max(pointName.size(), pointValue.size());
        if (count < 3) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Two text sizes are left between the outer ring and the nearer edge, and labels are
        // placed one text size past the outer ring.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        // Ring r is drawn at r/4 of the full radius, so the fourth ring is the outer border at
        // value 1.
        for (int ring = 1; ring <= 4; ring++) {
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float[] p = point(i, count, radius * ring / 4, cx, cy);
                if (i == 0) path.moveTo(p[0], p[1]);
                else path.lineTo(p[0], p[1]);
            }
            path.close();
            canvas.drawPath(path, gridPaint);
        }
        Path area = new Path();
        for (int i = 0; i < count; i++) {
            // A missing value or a negative one draws at the centre, and a value above 1 is held
            // on the outer ring; e.g. 1.4 is drawn as 1.
            float value = i < pointValue.size() ? Math.max(0f, Math.min(1f, pointValue.get(i))) : 0f;
            float[] p = point(i, count, radius * value, cx, cy);
            if (i == 0) area.moveTo(p[0], p[1]);
            else area.lineTo(p[0], p[1]);
            if (i < pointName.size()) {
                float[] label = point(i, count, radius + textPaint.getTextSize(), cx, cy);
                // kept whole inside the view: a label near a side is moved in by what would stick out
                float half = textPaint.measureText(pointName.get(i)) / 2;
                float x = Math.max(half, Math.min(getWidth() - half, label[0]));
                // Adding a third of the text size lowers the baseline, so the text sits roughly
                // centred on the label point vertically, as the CENTER alignment does
                // horizontally.
                canvas.drawText(pointName.get(i), x, label[1] + textPaint.getTextSize() / 3, textPaint);
            }
        }
        area.close();
        // The area is drawn last, so its fill (alpha 128) lies over the grid lines and over any
        // label it reaches.
        canvas.drawPath(area, areaPaint);
    }
}
