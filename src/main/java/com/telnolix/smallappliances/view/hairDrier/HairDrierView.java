/*
 * Animates airflow lines leaving a hair drier outlet. A point moves along a cubic Bezier curve,
 * and each frame extends a set of upper paths, stacked 14 px apart below the point, and mirrored
 * lower paths to that point. The first onDraw records the canvas size and calls startAnimation,
 * which allocates the paths, sets gradients and builds an endlessly repeating animator whose
 * updates store the point and request a redraw. onStart then runs the animator, and its index
 * chooses whether even or odd lines are shown. When the point nears the curve's end height, the
 * paths are cleared and restarted from the next point.
 */
package com.telnolix.smallappliances.view.hairDrier;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telnolix.smallappliances.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 吹风机出风口->贝塞尔曲线的轨迹的出来
 */
public class HairDrierView extends View {

    /**
     * boldPaint is one pixel wider and draws lines whose index is a multiple of 10; linePaint
     * draws the rest.
     */
    private Paint linePaint;
    private Paint boldPaint;
    private Context context;

    //动画
    private PointF point;
    private ValueAnimator anim;

    //画布宽高
    private int weight;
    private int height;

    /**
     * This is the number of lines per side, copied once from upperPaths.size() on the first draw.
     */
    private double length;//路径条数

    /**
     * Index i in either list is the line offset by i·14 px from the point, downward for upper and
     * mirrored from the bottom for lower; both lists are filled to the same size.
     */
    private List<Path> upperPaths = new ArrayList<>();//路径存储List(上面的弧线)
    private List<Path> lowerPaths = new ArrayList<>();//路径存储List(下面的弧线)

    private int lineColor;//细线颜色
    private int boldColor;//粗线颜色
    private boolean isFirstDraw = true;//第一次绘制时初始化动画的标志
    private boolean needsPathStart = true;//是否需要重新设置路径起点
    /**
     * Any value other than 1 or 2 draws no lines, though the reset check and centre line still
     * run. With 2, no odd index is a multiple of 10, so boldPaint is not used.
     */
    private int index = 0;  //1-->画偶数条线 2-->画奇数条线

    public HairDrierView(Context context) {
        super(context);
        init(context);
    }

    public HairDrierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HairDrierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HairDrierView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public HairDrierView.IsStartListener getIsStartListener() {
        return isStartListener;
    }

    public void setIsStartListener(HairDrierView.IsStartListener isStartListener) {
        this.isStartListener = isStartListener;
    }

    /**
     * Called at the end of startAnimation, once anim exists, so a listener can call onStart from
     * there.
     */
    private IsStartListener isStartListener;

    public interface IsStartListener {
        void onIsStart();
    }

    //初始化
    public void init(Context context) {
        this.context = context;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        lineColor = R.color.color_FBA94B;
        linePaint.setColor(context.getResources().getColor(lineColor));
        linePaint.setStrokeWidth(5);
        boldPaint = new Paint();
        boldPaint.setAntiAlias(true);
        boldPaint.setStyle(Paint.Style.STROKE);
        boldColor = R.color.color_FC8A09;
        boldPaint.setColor(context.getResources().getColor(boldColor));
        boldPaint.setStrokeWidth(6);
        setKeepScreenOn(true);  //设置屏幕常亮
    }

    /**
     * 初始化动画
     * 贝塞尔曲线获取每帧的值
     */
    public void startAnimation() {

        int leftAndTop = 0;
        int rightAndBottom = 10;
        // Matches the 14 px spacing that onDraw uses between neighbouring lines.
        int lineLength = 14;
        int wBisection = weight / 5;    //宽度的等分
        int hBisection = height / 5;    //高度的等分
        // Lines per side: a height of 300 gives hBisection 60, then (150 − 60) / 14 = 6, plus 2,
        // for 8 lines.
        int heightBisection = ((height / 2 - hBisection) / lineLength) + 2;


        //进行动画效果的时候,路径LIST也开始加载路径
        if (upperPaths == null || upperPaths.size() == 0) {
            for (int i = 0; i < heightBisection; i++) {
                upperPaths.add(new Path());
            }
            for (int i = 0; i < heightBisection; i++) {
                lowerPaths.add(new Path());
            }
        }

        //线条颜色渐变
        Shader lineShader = new LinearGradient(0, 0, leftAndTop + wBisection * 4, 0, new int[]{context.getResources().getColor(lineColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        linePaint.setShader(lineShader);


        Shader bgShader = new LinearGradient(0, 0, leftAndTop + wBisection * 4, 0, new int[]{context.getResources().getColor(boldColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        boldPaint.setShader(bgShader);


        BezierEvaluator bezierEvaluator = new BezierEvaluator(new PointF(leftAndTop + wBisection * 2, hBisection - 2), new PointF(leftAndTop + wBisection * 3, hBisection / 2));

        // The point moves from (0, hBisection) to (4·wBisection, 10), and the control points make
        // its y fall from hBisection toward 10.
        anim = ValueAnimator.ofObject(bezierEvaluator, new PointF(leftAndTop, hBisection), new PointF(leftAndTop + wBisection * 4, rightAndBottom));
        anim.setDuration(2000);
        // RESTART jumps the point back to the curve start on each cycle; onDraw clears the paths
        // when y reaches 10 to 20, near the end of the pass.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                point = (PointF) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        anim.setInterpolator(new LinearInterpolator());
        if (isStartListener != null) {
            isStartListener.onIsStart();
        }
    }

    /**
     * 开始动画效果
     */
    public void onStart(long time, int indexs) {
        // Replaces the 2000 ms set in startAnimation. anim must already exist, so startAnimation
        // has to have run and removeAnimation must not have run since.
        anim.setDuration(time);
        anim.start();
        index = indexs;
    }

    /**
     * 风档:1
     */
    public void onChangeGearsOne(long time) {
        // Changing the duration changes how fast the point crosses the curve. These gradients span
        // the full width, whereas startAnimation's span 4·wBisection; a width of 500 gives 0–500
        // here instead of 0–400.
        anim.setDuration(time);
        lineColor = R.color.color_FBA94B;
        boldColor = R.color.color_FC8A09;
        Shader lineShader = new LinearGradient(0, 0, weight, 0, new int[]{context.getResources().getColor(lineColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        linePaint.setShader(lineShader);
        Shader bgShader = new LinearGradient(0, 0, weight, 0, new int[]{context.getResources().getColor(boldColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        boldPaint.setShader(bgShader);

        // While a shader is set, it determines the drawn colour rather than these plain colours.
        linePaint.setColor(context.getResources().getColor(lineColor));
        boldPaint.setColor(context.getResources().getColor(boldColor));
    }

    /**
     * 风档:2
     */
    public void onChangeGearsTwo(long time) {
        anim.setDuration(time);
        lineColor = R.color.color_FFFC804A;
        boldColor = R.color.color_FFFD5C17;
        Shader lineShader = new LinearGradient(0, 0, weight, 0, new int[]{context.getResources().getColor(lineColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        linePaint.setShader(lineShader);
        Shader bgShader = new LinearGradient(0, 0, weight, 0, new int[]{context.getResources().getColor(boldColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        boldPaint.setShader(bgShader);

        linePaint.setColor(context.getResources().getColor(lineColor));
        boldPaint.setColor(context.getResources().getColor(boldColor));
    }

    /**
     * 风档:3
     */
    public void onChangeGearsThree(long time) {
        anim.setDuration(time);
        lineColor = R.color.color_FFE15D59;
        boldColor = R.color.color_FFDC3631;
        Shader lineShader = new LinearGradient(0, 0, weight, 0, new int[]{context.getResources().getColor(lineColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        linePaint.setShader(lineShader);
        Shader bgShader = new LinearGradient(0, 0, weight, 0, new int[]{context.getResources().getColor(boldColor), Color.WHITE}, null, Shader.TileMode.CLAMP);
        boldPaint.setShader(bgShader);

        linePaint.setColor(context.getResources().getColor(lineColor));
        boldPaint.setColor(context.getResources().getColor(boldColor));
    }

    /**
     * 动画结束
     */
    public void removeAnimation() {
        // After anim is set to null, onStart and the gear methods need startAnimation to run again
        // before they are called.
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
    }

    /**
     * 画布关闭
     */
    public void canvasClose() {
        // reset clears each path's contours but keeps the Path objects, so the list sizes and
        // length stay valid.
        if (upperPaths != null && upperPaths.size() != 0) {
            for (int i = 0; i < upperPaths.size(); i++) {
                Path path = upperPaths.get(i);
                path.reset();
            }
            for (int i = 0; i < lowerPaths.size(); i++) {
                Path path = lowerPaths.get(i);
                path.reset();
            }
        }
    }


    //draw
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The canvas size is only read here, so the first draw fixes the width, height and
        // animator, and sets length.
        if (isFirstDraw) {
            height = canvas.getHeight();
            weight = canvas.getWidth();
            startAnimation();
            length = upperPaths.size();       //画多少条线
            isFirstDraw = false;
        }

        // Opens a new subpath at the current point for each line. Later frames only call lineTo,
        // so each path becomes a polyline tracing the point's movement at its own offset.
        if (needsPathStart){
            Path path;
            for (int i = 0; i < upperPaths.size(); i++) {
                path = upperPaths.get(i);
                path.moveTo(point.x,point.y + (i * 14));
            }
            for (int i = 0; i < lowerPaths.size(); i++) {
                path = lowerPaths.get(i);
                path.moveTo(point.x,height - (point.y + (i * 14)));
            }
            needsPathStart = false;
        }

        //选择风档
        if (index == 1) {   //偶数条线
            Path path;

            for (int i = 0; i < length; i++) {
                path = upperPaths.get(i);
                path.lineTo(point.x,point.y + (i * 14));
                if (i % 2 == 0) { //选择第几条线
                    if (i % 10 == 0) { //大节点
                        canvas.drawPath(path, boldPaint);
                    } else {
                        canvas.drawPath(path, linePaint);
                    }
                }
            }
            for (int i = 0; i < length; i++) {
                path = lowerPaths.get(i);
                path.lineTo(point.x,height - (point.y + (i * 14)));
                if (i % 2 == 0) { //选择第几条线
                    if (i % 10 == 0) { //大节点
                        canvas.drawPath(path, boldPaint);
                    } else {
                        canvas.drawPath(path, linePaint);
                    }
                }
            }
        } else if (index == 2) {
            Path path;
            for (int i = 0; i < length; i++) {
                path = upperPaths.get(i);
                path.lineTo(point.x,point.y + (i * 14));
                if (i % 2 != 0) {
                    if (i % 10 == 0) {
                        canvas.drawPath(path, boldPaint);
                    } else {
                        canvas.drawPath(path, linePaint);
                    }
                }
            }
            for (int i = 0; i < length; i++) {
                path = lowerPaths.get(i);
                path.lineTo(point.x,height - (point.y + (i * 14)));
                if (i % 2 != 0) {
                    if (i % 10 == 0) {
                        canvas.drawPath(path, boldPaint);
                    } else {
                        canvas.drawPath(path, linePaint);
                    }
                }
            }
        }

        //当线跑到终点会清除路径重新载入
        if (point.y >= 10 && point.y <= 20) {
            canvasClose();
            needsPathStart = true;
        } else {
            // While lines run, a horizontal line at half height from x 0 to the point's x is
            // drawn; on a clearing frame it is skipped.
            canvas.drawLine(0, height / 2, point.x, height / 2, linePaint);
        }
    }
}
