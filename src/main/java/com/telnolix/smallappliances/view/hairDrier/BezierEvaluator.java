/*
 * Supplies a ValueAnimator with a PointF for each frame by passing the animated fraction, the
 * start point, the two control points held here and the end point to
 * BezierUtil.CalculateBezierPointForCubic.
 */
package com.telnolix.smallappliances.view.hairDrier;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线获取每帧的值
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    /**
     * Both control points are fixed in the constructor and shared by every evaluate call; only
     * start and end come from the animator.
     */
    private PointF mControlPoint;
    private PointF mControlPoint2;

    public BezierEvaluator(PointF mControlPoint, PointF mControlPoint2) {
        this.mControlPoint = mControlPoint;
        this.mControlPoint2=mControlPoint2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        //这个是3阶贝塞尔曲线
        return BezierUtil.CalculateBezierPointForCubic(time, startValue, mControlPoint, mControlPoint2, endValue);
    }

}
