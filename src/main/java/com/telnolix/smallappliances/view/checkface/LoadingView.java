/*
 * Draws a loading graphic: a bitmap scaled into the view's bounds, with its lower half covered by
 * two filled wave shapes, one in the bottom color and one in the top color, that slide sideways.
 * The constructor fixes the size from the layout attributes, and init derives the wave length and
 * center line from it. Attaching to a window starts a repeating animator whose value becomes the
 * horizontal wave offset and forces a redraw; detaching cancels it.
 */
package com.telnolix.smallappliances.view.checkface;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.utils.DisplayUtils;

public class LoadingView extends View {

    /**
     * 起始
     */
    private int mTopColor;
    /**
     * 结尾
     */
    private int mBottomColor;
    /**
     * 决定宽度
     */
    private int mWaveLen ;
    /**
     * Line the waves oscillate around, taken from the integer half of mHeight, so a height of 101
     * px gives 50.
     */
    private float mCenterY;
    private Paint mPaint;
    /**
     * 决定波浪个数
     */
    private int mWaveCount = 2;
    /**
     * 控制波浪移动
     */
    private int offset = 0;
    private boolean isDraw;
    private Path mPath;
    private Path mBgPath;
    private ValueAnimator mValueAnimator;
    private Bitmap mBg;
    private Rect mImgRect;
    private RectF rectF;
    private int mHeight;
    private int mWidth;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLoading);
        mTopColor = typedArray.getColor(R.styleable.RoundLoading_loading_top_color, getResources().getColor(R.color.C_333333));
        mBottomColor = typedArray.getColor(R.styleable.RoundLoading_loading_bottom_color, getResources().getColor(R.color.C_999999));
        // The size comes from the layout XML strings, not from measure specs, and onMeasure
        // reports it as is. A view made in code has no such strings and stays 0 x 0.
        if (attrs != null) {
            mWidth = getViewWidth(attrs, context);
            mHeight = getViewHeight(attrs, context);
        }
        init();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }
    private void init(){
        mPaint = new Paint();
        mPath = new Path();
        mBgPath = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.loadingbgcolor));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8f);
        mBg= BitmapFactory.decodeResource(getResources(), R.mipmap.face_check_load_icon);
        rectF = new RectF(0, 0, mWidth, mHeight);
        mImgRect=new Rect(0,0,mBg.getWidth(),mBg.getHeight());
        mCenterY = mHeight/2;
        // One wave spans the full view width, so the animator's range of 0 to mWaveLen moves the
        // waves by exactly one period.
        mWaveLen = mWidth;
    }
    public int getViewHeight(AttributeSet attrs, Context context) {
        String layout_height = context.getString(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "layout_height", 0));
        // Takes the text before the first dot as whole dp and converts it to pixels, so a value
        // such as 120.0 with any suffix gives 120 dp; text with no dot makes indexOf return -1 and
        // substring throws.
        int heightndex = Integer.parseInt(layout_height.substring(0, layout_height.indexOf(".")));
        return DisplayUtils.dip2px(context, heightndex);
    }

    public int getViewWidth(AttributeSet attrs, Context context) {
        String layout_width = context
                .getString(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "layout_width", 0));
        int widthIndex = Integer.parseInt(layout_width.substring(0, layout_width.indexOf(".")));
        return DisplayUtils.dip2px(context, widthIndex);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(this.mBottomColor);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas, which smooths the
        // bitmap as it is scaled from its own size to rectF.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(mBg,mImgRect,rectF,mPaint);
        mBgPath.reset();
        mBgPath.moveTo(-mWaveLen, mHeight/2);
        // The 0 to 180 degree arc is the lower half of the oval in rectF and ends at its left
        // middle point, where the wave segments continue; filling closes the shape back to the
        // arc's start.
        mBgPath.addArc(rectF, 0, 180);

        // Each pass adds one wave of two quadratic segments whose end points sit on mCenterY; with
        // width 200 and offset 50, pass 0 ends at x = 50 and pass 1 at x = 250.
        for (int i = 0; i < mWaveCount; ++i) {
            mBgPath.quadTo(-mWaveLen * 3 / 4 + i * mWaveLen+offset,
                    mCenterY + 15, -mWaveLen / 2 + i * mWaveLen+offset, mCenterY);

            mBgPath.quadTo(-mWaveLen * 1/ 4 + i * mWaveLen+offset,
                    mCenterY - 10, i * mWaveLen+offset, mCenterY);

        }
        // The back wave bends 15 px down and then 10 px up, while the front wave below uses the
        // opposite signs, so the two layers stay out of phase.
        canvas.drawPath(mBgPath, mPaint);

        mPaint.setColor(this.mTopColor);
        mPath.reset();
        mPath.moveTo(-mWaveLen, mHeight/2);
        mPath.addArc(rectF, 0, 180);

        for (int i = 0; i < mWaveCount; ++i) {
            mPath.quadTo(-mWaveLen * 3 / 4 + i *  mWaveLen+ offset,
                    mCenterY - 15, -mWaveLen / 2 + i * mWaveLen + offset, mCenterY);

            mPath.quadTo(-mWaveLen * 1 / 4 + i * mWaveLen + offset,
                    mCenterY + 20, i * mWaveLen + offset, mCenterY);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and reports the size read in the constructor.
        setMeasuredDimension(this.mWidth,mHeight);
    }

    public void stopAnim() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    public void startAnim() {
        // The offset runs linearly from 0 to one wave length every 1500 ms and repeats without
        // end; since the shape repeats every mWaveLen, the jump back to 0 shows no seam.
        mValueAnimator = ValueAnimator.ofInt(0, mWaveLen);
        mValueAnimator.setDuration(1500);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(-1);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each new offset triggers a redraw, so onDraw runs once per animation frame.
                offset = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mValueAnimator.start();
    }

}
