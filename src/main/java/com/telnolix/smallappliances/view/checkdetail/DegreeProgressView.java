/*
 * Draws a horizontal segmented progress bar with a label under each segment and a round marker
 * over the current segment. The two-argument constructor reads colors and sizes from the
 * DegreeProgress attributes, and then initView builds the paints from them; the other constructors
 * only build paints, so their colors and sizes stay 0. Nothing is drawn until setTotalSegment
 * fills the label list and sets mExtent. After that, onDraw splits the width into mTotalSegment
 * equal segments separated by gaps of mSegWidth.
 */
package com.telnolix.smallappliances.view.checkdetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnolix.smallappliances.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description 进度view
 */
public class DegreeProgressView extends View {

    /**
     * One label per segment; while it is null or empty, onDraw returns without drawing.
     */
    protected List<String> mDirList;
    protected int mTotalSegment = 3;//总分段数
    /**
     * One-based index of the current segment; setTotalSegment stores the given degree plus one.
     */
    protected int mExtent = 1;//到哪了

    protected int mDefaultColor;//默认颜色（底色--灰色）
    protected int mRatioColor;//点亮颜色
    protected int mTextColor;//文字颜色
    protected int mTextSize;//文字大小
    protected int mProgressHeight;//进度高度
    protected int mSegWidth;//分段缝隙宽度
    protected int mSegColor;//缝隙颜色 默认白色
    /**
     * Marker diameter; half of it is both the y-coordinate of the bar and the outer marker radius.
     */
    protected int mCircleSize;//小图直径

    protected Paint mDefaultLinePaint, mTvPaint, mRatioPaint, mSegPaint, mCircleOutPaint, mCircleInPaint;

    public DegreeProgressView(Context context) {
        super(context);

        initView();
    }

    public DegreeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The circle size is never read from attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DegreeProgress);
        mTotalSegment = array.getInteger(R.styleable.DegreeProgress_degree_total_segment, 3);
        mDefaultColor = array.getColor(R.styleable.DegreeProgress_degree_default_color, getResources().getColor(R.color.C_E3E3E3));
        mRatioColor = array.getColor(R.styleable.DegreeProgress_degree_ratio_color, getResources().getColor(R.color.C_333333));
        mTextColor = array.getColor(R.styleable.DegreeProgress_degree_text_color, getResources().getColor(R.color.C_333333));
        mTextSize = array.getDimensionPixelSize(R.styleable.DegreeProgress_degree_text_size, getResources().getDimensionPixelSize(R.dimen.sp_13));
        mProgressHeight = array.getDimensionPixelSize(R.styleable.DegreeProgress_degree_progress_height, getResources().getDimensionPixelSize(R.dimen.dp_5));
        mSegWidth = array.getDimensionPixelSize(R.styleable.DegreeProgress_degree_seg_width, getResources().getDimensionPixelSize(R.dimen.dp_2));
        mSegColor = array.getColor(R.styleable.DegreeProgress_degree_seg_color, getResources().getColor(R.color.white));
        // Only this constructor sets it, so views made through the other constructors draw the bar
        // at y = 0 with a zero-radius marker.
        mCircleSize = getResources().getDimensionPixelSize(R.dimen.dp_15);
        initView();
    }

    public DegreeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    //画笔展示
    public void initView() {
        //默认
        mDefaultLinePaint = new Paint();
        mDefaultLinePaint.setColor(mDefaultColor);
        mDefaultLinePaint.setStrokeWidth(mProgressHeight);
        mDefaultLinePaint.setStrokeCap(Paint.Cap.ROUND);

        //文字
        mTvPaint = new Paint();
        mTvPaint.setStyle(Paint.Style.FILL);
        mTvPaint.setAntiAlias(true);
        mTvPaint.setColor(mTextColor);
        mTvPaint.setTextSize(mTextSize);

        //缝隙
        mSegPaint = new Paint();
        mSegPaint.setColor(mSegColor);
        mSegPaint.setStrokeWidth(mSegWidth);

        //颜色点亮
        mRatioPaint = new Paint();
        mRatioPaint.setColor(mRatioColor);
        mRatioPaint.setStrokeWidth(mProgressHeight);
        mRatioPaint.setStrokeCap(Paint.Cap.ROUND); //圆形头设置

        //指示器
        mCircleOutPaint = new Paint();
        mCircleOutPaint.setStyle(Paint.Style.FILL);
        mCircleOutPaint.setColor(mRatioColor);
        mCircleOutPaint.setAntiAlias(true);

        //指示器内部颜色
        mCircleInPaint = new Paint();
        mCircleInPaint.setStyle(Paint.Style.FILL);
        mCircleInPaint.setColor(mSegColor);
        mCircleInPaint.setAntiAlias(true);
    }

    //设置宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getSuggestedMinimumWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The argument only moves the marker: the same four labels are always installed and
     * mTotalSegment is left as it is. With the default of 3, onDraw therefore skips the labels (4
     * ≠ 3).
     */
    public void setTotalSegment(int skinDegree) {
        mDirList = new ArrayList<>();
        mDirList.add("无");
        mDirList.add("轻度");
        mDirList.add("中度");
        mDirList.add("重度");
        mExtent = skinDegree + 1;

        postInvalidate();
    }

    //画图展示
    @Override
    protected void onDraw(Canvas canvas) {
        if (mDirList == null || mDirList.size() == 0) {
            return;
        }


        super.onDraw(canvas);

        int width = getWidth(); //获取总宽度
        // Width of one segment once the gaps are removed: for width 300, 3 segments and gap 6,
        // this gives (300 - 12) / 3 = 96.
        int realWidth = (width - (mTotalSegment - 1) * mSegWidth) / mTotalSegment;
        int top = mCircleSize / 2;

        // The track is inset by mProgressHeight at each end so the round caps stay inside the
        // view.
        canvas.drawLine(mProgressHeight, top, width - mProgressHeight, top, mDefaultLinePaint); //底色

        //标尺提示
        if (mDirList != null && mDirList.size() == mTotalSegment) {
            for (int i = 0; i < mDirList.size(); i++) {
                int currentWidth = i * (mSegWidth + realWidth);

                // Rough centering that treats each character as mTextSize wide; the baseline sits
                // at dp_30 plus half the text size.
                canvas.drawText(mDirList.get(i), currentWidth + realWidth / 2 - mDirList.get(i).length() * mTextSize / 2,
                        getResources().getDimensionPixelSize(R.dimen.dp_30) + mTextSize / 2, mTvPaint);
            }
        }

        //点亮的颜色
        if (mExtent == mTotalSegment) { //全程
            canvas.drawLine(mProgressHeight, top, width - mProgressHeight, top, mRatioPaint);
        } else {
            canvas.drawLine(mProgressHeight, top, realWidth * mExtent + mSegWidth * (mExtent - 1) - mProgressHeight / 2, top, mRatioPaint);
        }

        //缝隙
        for (int i = 1; i < mTotalSegment; i++) {
            // Gap-colored strokes, mTotalSegment - 1 of them, cut across the bar's thickness at
            // each segment boundary.
            canvas.drawLine(realWidth * i + mSegWidth * (i - 1) - mSegWidth / 2, mCircleSize / 2 - mProgressHeight / 2,
                    realWidth * i + mSegWidth * (i - 1) - mSegWidth / 2, mCircleSize / 2 + mProgressHeight / 2, mSegPaint);
        }

        //显示指示器
        int currentoffset = (mSegWidth + realWidth) * (mExtent - 1);
        canvas.drawCircle(currentoffset + realWidth / 2, top, top, mCircleOutPaint);
        canvas.drawCircle(currentoffset + realWidth / 2, top, mCircleSize / 4, mCircleInPaint);
    }

}
