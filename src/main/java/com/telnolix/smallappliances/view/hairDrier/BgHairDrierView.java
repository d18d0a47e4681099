/*
 * Draws a filled background shape for the hair drier animation: a curved top edge ending near y
 * 10, a straight right edge at four fifths of the width, a mirrored curved bottom edge and a left
 * edge at x 0. The shape is shaded from the current gear colour to white. Each of the three gear
 * methods stores a colour resource id and asks for a redraw, and onDraw builds a new gradient from
 * that id on every draw.
 */
package com.telnolix.smallappliances.view.hairDrier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.telnolix.smallappliances.R;

/**
 * 吹风机
 */
public class BgHairDrierView extends View {

    private Path path;
    private Paint linePaint;
    private Context context;
    /**
     * Holds a colour resource id rather than an ARGB value; it is resolved through getResources()
     * each time a colour is needed.
     */
    private int bgColor;

    public BgHairDrierView(Context context) {
        super(context);
        init(context);
    }


    public BgHairDrierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BgHairDrierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BgHairDrierView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    public void init(Context context) {
        this.context = context;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        bgColor = R.color.color_FBA944;
        linePaint.setColor(context.getResources().getColor(bgColor));
        linePaint.setStrokeWidth(5);

        path = new Path();
        setKeepScreenOn(true);  //设置屏幕常亮
    }

    public void onChangeGearsOne() {
        bgColor = R.color.color_FBA944;
        postInvalidate();
    }

    public void onChangeGearsTwo() {
        bgColor = R.color.color_FFFB9366;
        postInvalidate();
    }

    public void onChangeGearsThree() {
        bgColor = R.color.color_FFE57D7A;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int weight = canvas.getWidth();
        int height = canvas.getHeight();
        // Integer division: a 500 by 300 canvas gives wBisection 100 and hBisection 60, so the
        // shape spans x 0 to 400.
        int wBisection = weight / 5;    //宽度的等分
        int hBisection = height / 5;    //高度的等分

        int leftAndTop = 0;
        int rightAndBottom = 10;


        //上边的弧线
        path.moveTo(leftAndTop, hBisection);
        // Starts at (0, hBisection) and ends at (4·wBisection, 10); these are the same start, end
        // and control points that HairDrierView gives BezierEvaluator, so the animated lines
        // follow this edge.
        path.cubicTo(leftAndTop + wBisection * 2, hBisection - 2, leftAndTop + wBisection * 3, hBisection / 2, leftAndTop + wBisection * 4, rightAndBottom);


        //右边的竖线
        path.lineTo(leftAndTop + wBisection * 4, height - rightAndBottom);


        //下边的弧线
        path.cubicTo(leftAndTop + wBisection * 3, height - hBisection / 2, leftAndTop + wBisection * 2, height - hBisection + 2, leftAndTop, height - hBisection);


        //左边的竖线
        path.lineTo(leftAndTop, hBisection);


        //线条颜色渐变
        Shader lineShader = new LinearGradient(0, 0, leftAndTop + wBisection * 4, 0, new int[]{context.getResources().getColor(bgColor), Color.WHITE}, null, Shader.TileMode.CLAMP);

        // With a shader set, the fill colour comes from the gradient rather than the colour from
        // init, fading from the gear colour at x 0 to white at 4·wBisection.
        linePaint.setShader(lineShader);
        canvas.drawPath(path, linePaint);
    }

}
