/*
 * Draws a horizontally scrollable chart of SkinChangeDataSub entries over a grid, with tick labels
 * in a right-hand margin. It draws the entries as bars, as a line with dots, or as scattered dots.
 * Callers pass the entries to setValue, then the type, Y labels and maximum to setChartType; every
 * draw method returns early until both list sizes are positive. Entries run right to left: entry 0
 * sits at mLineStartX (mColumnStartX for bars) and each later entry one mChartSpacingX further
 * left. Horizontal drags, and a decelerating fling when isScroll is true, move those start
 * positions between mMaxXPosition and mMinXPosition and redraw.
 */
package com.telnolix.smallappliances.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SkinChangeModel;
import com.telnolix.smallappliances.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class BarGraphView extends View {

    public static int POLYLINE_TYPE = 0;//折线图
    public static int CIRCLE_TYPE = 1;//散点图
    public static int COLUMN_TYPE = 2;//柱状图

    private Paint mLinePaint;//画线笔
    private Paint mTextPaint;//画字笔
    private Paint mColumnPaint;//画柱子笔
    private Paint mPolylinePaint;//画折线笔
    private Paint mCirclePaint;//画散点

    private int mTextSizeX; //坐标轴X刻度字体大小
    private int mTextColor; // 刻度值字体颜色
    private int mValueSizeX = 0; //坐标轴X刻度值个数
    private int mValueSizeY = 0; //坐标轴Y刻度值个数
    private int mChartType = COLUMN_TYPE; //图纸的类型
    private List<String> yListValue = new ArrayList<>();//坐标轴Y刻度值
    private List<SkinChangeModel.SkinChangeDataSub> xListValue = new ArrayList<>();//坐标轴X刻度值
    private int maxYValue = 0;//Y坐标轴最大值

    private float mColumnStartX;// 记录柱子的X轴开始位置
    private float mLineStartX;// 记录线的X轴开始位置
    private float mMaxXPosition;//X轴开始位置的最小值（滑动左边界）
    private float mMinXPosition;//X轴开始位置的最大值（滑动右边界）
    private int mTextSizeY; //坐标轴Y刻度字体大小
    private int mChartWidth;//记录图表的宽度（不带Y坐标）
    private int mChartHeight;//记录图标高度（不带X坐标）
    private int mChartMarginTop;//记录图表和顶部的间距
    private int mChartMarginRight;//记录图表和右侧的间距
    private float mChartSpacingY;//记录Y轴坐标值间距
    private int mChartSpacingX;//记录X轴坐标值间距
    private int mColumnWidth;//记录柱状的宽度
    private int mCircleRadius;//记录散点的半径
    private int mMinSize;//表格默认显示刻度值数量
    private int yOri;//记录原点的位置
    private int mTextOffset = 0;//文字的偏移
    /**
     * Gates only velocity tracking and the fling after release; finger dragging in ACTION_MOVE
     * does not check it.
     */
    private boolean isScroll = false;//是否可以滚动

    /**
     * lastX is the previous view-local X, used for drag deltas; downX/downY hold the raw screen
     * position of ACTION_DOWN and moveX/moveY the latest raw one, compared to tell a horizontal
     * drag from a vertical one.
     */
    float lastX,downX,downY,moveX,moveY;
    private VelocityTracker velocityTracker;
    /**
     * True while the fling animator runs; onTouchEvent then hands every event to the superclass
     * instead of dragging.
     */
    private boolean isScrolling=false;
    private Context context;

    public BarGraphView(Context context) {
        this(context, null);
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyChartView);

        mTextColor = typedArray.getColor(R.styleable.MyChartView_chart_text_color, Color.parseColor("#D6D6D6"));
        mTextSizeX = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_text_size_x, context.getResources().getDimensionPixelSize(R.dimen.dp_11));
        mTextSizeY = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_text_size_y, context.getResources().getDimensionPixelSize(R.dimen.dp_12));

        mChartHeight = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_height, context.getResources().getDimensionPixelSize(R.dimen.dp_103));
        mChartMarginTop = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_margin_top, context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        mChartMarginRight = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_margin_right, context.getResources().getDimensionPixelSize(R.dimen.dp_34));
        mCircleRadius = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_circle_radius, context.getResources().getDimensionPixelSize(R.dimen.dp_5));
        mChartSpacingX = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_spacing_x, context.getResources().getDimensionPixelSize(R.dimen.dp_40));
        mColumnWidth = typedArray.getDimensionPixelSize(R.styleable.MyChartView_chart_column_width, context.getResources().getDimensionPixelSize(R.dimen.dp_5));

        // Recycled only after every attribute has been read; each read falls back to a dimen
        // resource when the attribute is absent.
        typedArray.recycle();
        init();
    }

    private void init() {
        //线的画笔
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(context.getResources().getColor(R.color.C_EEEEEE));

        //字体的画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);

        //柱状的画笔
        mColumnPaint = new Paint();
        mColumnPaint.setAntiAlias(true);

        //折线的画笔
        mPolylinePaint = new Paint();
        mPolylinePaint.setAntiAlias(true);

        //散点的画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(context.getResources().getColor(R.color.C_333333));

        //计算图表的总宽高度
        mChartWidth = DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_40) - mChartMarginRight;
        // mChartWidth on the line above is the measured view width less the right margin, so that
        // margin is left for the Y labels; yOri is the pixel y of the bottom gridline, top margin
        // plus plot height.
        yOri = mChartHeight + mChartMarginTop;
        mLineStartX = mChartWidth;
        mColumnStartX = mChartWidth;
        // Entries that fit across the plot, plus one: a 900 px chart with 40 px spacing gives
        // 900/40 = 22 by integer division, so 23. Fewer entries than this leaves no scroll room in
        // setValue, and drawLine still spans the full width.
        mMinSize = (mChartWidth / mChartSpacingX) + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs: always 145dp tall and screen width less 40dp wide, the same
        // width init() derives mChartWidth from.
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_145);
        int width=  DisplayUtils.getScreenWidth(context)-context.getResources().getDimensionPixelSize(R.dimen.dp_40);
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid and labels go first so the series is painted over them; the polyline type gets both
        // its line and its dots.
        drawLine(canvas);
        drawXText(canvas);
        if (mChartType == COLUMN_TYPE) {
            drawRect(canvas);
        }
        if (mChartType == POLYLINE_TYPE) {
            drawPolyline(canvas);
        }
        if (mChartType == CIRCLE_TYPE|| mChartType == POLYLINE_TYPE) {
            drawCircle(canvas);
        }

    }

    /**
     * 画网格线
     */
    private void drawLine(Canvas canvas) {
        if (mValueSizeY <= 0 || mValueSizeX <= 0) {
            return;
        }
        // The grid spans at least mMinSize columns so short data still fills the plot width.
        int xNumber = mValueSizeX < mMinSize ? mMinSize : mValueSizeX;//X方向网格数量
        // The layer clips to the plot rectangle, so lines shifted by scrolling cannot spill into
        // the label margin.
        int count = canvas.saveLayer(0f, 0f, mChartWidth, yOri, null, Canvas.ALL_SAVE_FLAG);
        Path path = new Path();
        //画右边竖线
        path.moveTo(mChartWidth - 1, mChartMarginTop);
        path.lineTo(mChartWidth - 1, yOri);
        canvas.drawPath(path, mLinePaint);

        float startX = mLineStartX;
        float startY = mChartMarginTop;
        //画顶部的横线
        path.moveTo(startX, startY);
        path.lineTo(startX - (mChartSpacingX * xNumber), startY);
        canvas.drawPath(path, mLinePaint);
        //画Y轴各刻度的横线
        for (int i = 1; i < mValueSizeY; i++) {
            startY = startY + mChartSpacingY;
            path.moveTo(startX, startY);
            path.lineTo(startX - (mChartSpacingX * xNumber), startY);
            canvas.drawPath(path, mLinePaint);
        }
        //画底部的横线
        path.moveTo(startX, yOri - 1);
        path.lineTo(startX - (mChartSpacingX * xNumber), yOri - 1);
        canvas.drawPath(path, mLinePaint);

        if (mChartType == POLYLINE_TYPE || mChartType == CIRCLE_TYPE) {
            //画X轴各刻度的竖线
            for (int i = 0; i < xNumber; i++) {
                startX -= mChartSpacingX;
                path.moveTo(startX, mChartMarginTop);
                path.lineTo(startX, yOri);
                canvas.drawPath(path, mLinePaint);
            }
        }
        canvas.restoreToCount(count);
    }

    /**
     * 画XY文字
     */
    private void drawXText(Canvas canvas) {
        if (mValueSizeY <= 0 || mValueSizeX <= 0) {
            return;
        }
        //画X坐标文字
        mTextPaint.setTextSize(mTextSizeX);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Baseline of the month-day label, 8dp below the bottom line plus one text size; the year
        // goes one more text size lower.
        int x = yOri + context.getResources().getDimensionPixelSize(R.dimen.dp_8) + mTextSizeX;
        for (int i = 0; i < mValueSizeX; i++) {
            // For bars mTextOffset is half the bar width, which centres the label under a bar
            // spanning rectX - mColumnWidth to rectX.
            float textX = mLineStartX - (mChartSpacingX * i) - mTextOffset;
            // Labels scrolled past the plot's right edge are skipped so they don't overwrite the Y
            // labels; labels past the left edge are not filtered.
            if (textX > mChartWidth + mTextOffset)
                continue;
            mTextPaint.setColor(mTextColor);
            canvas.drawText(xListValue.get(i).getMonthDay(), textX, x, mTextPaint);
            //画X坐标的年份
            if (!TextUtils.isEmpty(xListValue.get(i).getYear())){
                canvas.drawText(xListValue.get(i).getYear(), textX,x + mTextSizeX, mTextPaint);
            }
        }

        //画Y坐标文字
        mTextPaint.setTextSize(mTextSizeY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Y labels are centred in the right margin, e.g. 17dp past the plot edge for a 34dp
        // margin.
        x = mChartWidth + mChartMarginRight / 2;
        // The first baseline is half a text size below the top line, so the label roughly centres
        // on it; label i lands on gridline i, so yListValue runs from the top value down.
        int y = mChartMarginTop + mTextSizeY / 2;
        for (int i = 0; i < mValueSizeY; i++) {
            String value = yListValue.get(i);
            mTextPaint.setColor(mTextColor);
            canvas.drawText(value, x, y + (mChartSpacingY * i), mTextPaint);
        }
    }

    /**
     * 画柱状图
     */
    private void drawRect(Canvas canvas) {
        if (mValueSizeY <= 0 || mValueSizeX <= 0) {
            return;
        }
        //画柱子
        int count = canvas.saveLayer(0f, 0f, mChartWidth, yOri, null, Canvas.ALL_SAVE_FLAG);
        for (int i = 0; i < mValueSizeX; i++) {
            mColumnPaint.setStyle(Paint.Style.FILL);
            // rectX is the bar's right edge; the bar extends mColumnWidth to its left and up from
            // yOri.
            float rectX = mColumnStartX - (mChartSpacingX * i);
            RectF rectF = new RectF();
            rectF.left = rectX - mColumnWidth;
            rectF.right = rectX;
            rectF.bottom = yOri;
            // Integer.parseInt throws NumberFormatException when the level isn't a decimal
            // integer.
            int value = Integer.parseInt(xListValue.get(i).getLevel());
            // Level 0 still gets a 3dp stub so the bar stays visible.
            if (value==0){
                rectF.top = yOri - context.getResources().getDimensionPixelSize(R.dimen.dp_3);
            }else {
                // Bar height counts grid steps: level 2 with 100 px spacing puts the top 200 px
                // above yOri, on the second line up.
                rectF.top = yOri - (mChartSpacingY * value);
            }
            // Levels outside 0 to 3 match no case and keep whatever colour the previous bar set.
            getColumnPaintColor(value);
            canvas.drawRect(rectF, mColumnPaint);
        }
        canvas.restoreToCount(count);
    }

    /**
     * Maps bar level to a grey shade, darker for higher levels: 0 and 1 light, 2 mid, 3 dark.
     */
    private void getColumnPaintColor(int value) {
        switch (value){
            case 0:
            case 1:
                mColumnPaint.setColor(context.getResources().getColor(R.color.C_D0D0D0));
                break;
            case 2:
                mColumnPaint.setColor(context.getResources().getColor(R.color.C_777777));
                break;
            case 3:
                mColumnPaint.setColor(context.getResources().getColor(R.color.C_333333));
                break;
        }
    }

    /**
     * 画折线
     */
    private void drawPolyline(Canvas canvas) {
        if (mValueSizeY <= 0 || mValueSizeX <= 0) {
            return;
        }
        //画折线
        int count = canvas.saveLayer(0f, mChartMarginTop, mChartWidth, yOri, null, Canvas.ALL_SAVE_FLAG);
        mPolylinePaint.setColor(context.getResources().getColor(R.color.C_333333));
        mPolylinePaint.setStrokeWidth(dpToPx(1));
        mPolylinePaint.setStyle(Paint.Style.STROKE);

        Path polylinePath = new Path();
        //从第一个数据点开始
        float polylineY, polylineX = mLineStartX;
        // Integer arithmetic, so the offset is truncated: height 300, maxYValue 100, score 55
        // gives 165 px above yOri. A maxYValue of 0 throws ArithmeticException.
        polylineY = yOri - ((mChartHeight * xListValue.get(0).getScore()) / maxYValue);
        polylinePath.moveTo(polylineX, polylineY);
        //依次连接后面的数据点
        for (int i = 1; i < mValueSizeX; i++) {
            polylineY = yOri - ((mChartHeight * xListValue.get(i).getScore()) / maxYValue);
            polylineX = mLineStartX - (mChartSpacingX * i);
            polylinePath.lineTo(polylineX, polylineY);
        }
        //画路径
        canvas.drawPath(polylinePath, mPolylinePaint);
        canvas.restoreToCount(count);

    }

    /**
     * 画散点
     */
    private void drawCircle(Canvas canvas) {
        if (mValueSizeY <= 0 || mValueSizeX <= 0) {
            return;
        }
        float cX, cY;
        int tempValue;//临时记录Y坐标当前刻度值
        //拉伸画布使圆点不被遮挡
        int count = canvas.saveLayer(0f, 0f, mChartWidth + mCircleRadius, yOri + mCircleRadius, null, Canvas.ALL_SAVE_FLAG);
        //画圆点
        for (int i = 0; i < mValueSizeX; i++) {
            // Scatter dots plot the level mapped to 1 to 3, while polyline dots use the score so
            // they sit on the line's vertices.
            if (mChartType == CIRCLE_TYPE){
                tempValue=getCircleLevel(xListValue.get(i).getLevel());
            }else {
                tempValue=xListValue.get(i).getScore();
            }
            cY = yOri - ( mChartHeight * tempValue / maxYValue);
            cX = mLineStartX - (mChartSpacingX * i);
            // Entries scrolled past the plot's right edge are skipped.
            if (cX > mChartWidth) {
                continue;
            }
            canvas.drawCircle(cX, cY, mCircleRadius, mCirclePaint);
        }
        canvas.restoreToCount(count);
    }

    /**
     * Turns a level string into a plot value: oily 3, neutral 2, dry 1, and any other string also
     * 1.
     */
    private int getCircleLevel(String level) {
        int value=1;
        switch (level){
            case "oily":
                value=3;
                break;
            case "neutral":
                value=2;
                break;
            case "dry":
                value=1;
                break;
        }
        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScrolling) {
            return super.onTouchEvent(event);
        }
        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is view-local for drag deltas; the raw positions measure total
                // displacement against the threshold below.
                lastX = event.getX();
                downX=event.getRawX();
                downY=event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX=event.getRawX();
                moveY=event.getRawY();
                // Dragging starts only once the raw horizontal displacement since down beats the
                // vertical one and exceeds 150 px. Until then lastX keeps following the finger, so
                // the first drag step is only the latest movement, not the whole distance since
                // down.
                if(Math.abs(moveX-downX)>Math.abs(moveY-downY)&&Math.abs(moveX-downX)>150){
                    float dx = event.getX() - lastX;
                    lastX = event.getX();
                    // Clamps the start between the bounds: with 30 entries, 40 px spacing and a
                    // 900 px plot the range is 900 to 1180, and at 1180 entry 29 lands at 1180 -
                    // 29*40 = 20 px, half a spacing from the left edge.
                    if (mLineStartX + dx < mMaxXPosition) {
                        mLineStartX = mColumnStartX = mMaxXPosition;
                    } else if (mLineStartX + dx > mMinXPosition) {
                        mLineStartX = mColumnStartX = mMinXPosition;
                    } else {
                        mLineStartX = mLineStartX + dx;
                        // Both start positions move together so bars, lines and labels stay
                        // aligned.
                        mColumnStartX += dx;
                    }
                    invalidate();
                }else {
                    lastX = event.getX();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                /**
                 * 抬起后根据速度惯性滑动
                 */
                scrollAfterActionUp();
                /**
                 * 取消速度跟踪器
                 */
                recycleVelocityTracker();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view; only the sub-threshold
        // MOVE above returns false.
        return true;
    }

    /**
     * dp转换为px
     *
     * @param dp dp值
     * @return 四舍五入后的像素值
     */
    private int dpToPx(int dp) {
        // 非四舍五入取整会丢失掉一部分像素值导致误差
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 1dp at density 2.75 gives 3.25, so 3, where plain truncation
        // would give 2.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }


    /**
     * 获取VelocityTracker的实例
     *
     * @param event
     */
    private void obtainVelocityTracker(MotionEvent event) {
        // The tracker is created lazily on the first event and fed every event until ACTION_UP
        // recycles it.
        if (!isScroll) return;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 注销VelocityTracker
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 获取当前的移动速度
     *
     * @return float
     */
    private float getVelocity() {
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second; a negative X velocity means a leftward fling.
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    private void scrollAfterActionUp() {
        if (!isScroll) return;

        final float velocity = getVelocity();
        float startValue = 0.0f;
        // The travel scales with speed up to the full scroll range R. With R = 280 and 5000 px/s
        // it travels 140 over 500 ms; at 10000 px/s or more it travels all 280 over 1000 ms.
        float endValue = mMinXPosition - mMaxXPosition;

        if (Math.abs(velocity) < 10000) {
            endValue = (mMinXPosition - mMaxXPosition) * Math.abs(velocity) / 10000;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration((long)((endValue / (mMinXPosition - mMaxXPosition)) * 1000));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();

                // Each frame shifts mLineStartX by the animated value, toward mMaxXPosition for a
                // leftward fling and toward mMinXPosition for a rightward one, clamped at the
                // bound; zero velocity changes nothing.
                if (velocity < 0) {
                    if (mLineStartX > mMaxXPosition) {
                        if (mLineStartX - value <= mMaxXPosition) {
                            mLineStartX = mMaxXPosition;
                        } else {
                            mLineStartX = mLineStartX - value;
                        }
                    }
                } else if (velocity > 0) {
                    if (mLineStartX < mMinXPosition) {
                        if (mLineStartX + value >= mMinXPosition) {
                            mLineStartX = mMinXPosition;
                        } else {
                            mLineStartX = mLineStartX + value;
                        }
                    }
                }
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // Set while the animator runs so onTouchEvent ignores new drags; end and cancel
                // both clear it.
                isScrolling = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isScrolling = false;
            }
        });
        animator.start();
    }

    /**
     * 设置显示的点和内容
     */
    public void setValue(List<SkinChangeModel.SkinChangeDataSub> xValue) {
        // Resets the view to entry 0 on the right edge and sets the right-scroll bound. It does
        // not invalidate; setChartType, which redraws, must come after it, because its column
        // adjustment to mMinXPosition would otherwise be overwritten here.
        this.xListValue = xValue;
        mValueSizeX = xValue.size();
        //重置X效果开始位置
        mLineStartX = mColumnStartX = mMaxXPosition = mChartWidth;
        if (mValueSizeX < mMinSize) {
            mMinXPosition = mChartWidth;
        } else {
            // Far enough that the last entry stops half a spacing from the left edge: 30 entries
            // at 40 px give 1200 - 20 = 1180.
            mMinXPosition = mValueSizeX * mChartSpacingX - mChartSpacingX / 2;
        }
    }

    /**
     * 设置图表类型
     */
    public void setChartType(int chartType, List<String> yValue, int maxYValue) {
        // Sets the chart type, Y labels and maxYValue, then derives the Y spacing and redraws.
        mChartType = chartType;
        if (mChartType == COLUMN_TYPE) {
            mTextOffset = mColumnWidth / 2;
            // Adds to the value setValue left in mMinXPosition, giving bars an extra half width of
            // scroll so the last bar and its label clear the left edge.
            mMinXPosition += mColumnWidth / 2;
        }
        this.yListValue = yValue;
        this.maxYValue = maxYValue;
        mValueSizeY = yListValue.size();
        // Spreads the labels evenly from the top line to yOri: 4 labels over 300 px gives 100 px
        // steps.
        mChartSpacingY = (float) mChartHeight / (mValueSizeY - 1);
        invalidate();
    }

    /**
     * 更新图表数据
     */
    public void updateValue(List<SkinChangeModel.SkinChangeDataSub> xValue) {
        // Swaps in new entries but keeps the type, Y labels and maxYValue, and scrolls back to
        // entry 0 on the right edge. mMaxXPosition is left as setValue set it.
        xListValue = xValue;
        mValueSizeX = xValue.size();
        //重置X效果开始位置
        mLineStartX = mColumnStartX = mChartWidth;
        // Scroll bounds for the new length, as setValue and setChartType set them.
        mMinXPosition = (mValueSizeX < mMinSize ? mChartWidth : mValueSizeX * mChartSpacingX - mChartSpacingX / 2)
                + (mChartType == COLUMN_TYPE ? mColumnWidth / 2 : 0);
        invalidate();
    }

}
