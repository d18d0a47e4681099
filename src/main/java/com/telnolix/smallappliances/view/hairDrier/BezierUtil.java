package com.telnolix.smallappliances.view.hairDrier;

import android.graphics.PointF;

public class BezierUtil {

    /** The point at t (0..1) on the cubic Bezier curve p0, p1, p2, p3. */
    public static PointF CalculateBezierPointForCubic(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        float u = 1 - t;
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new PointF(a * p0.x + b * p1.x + c * p2.x + d * p3.x,
                a * p0.y + b * p1.y + c * p2.y + d * p3.y);
    }
}
