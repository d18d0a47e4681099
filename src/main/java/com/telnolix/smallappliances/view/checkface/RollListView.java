/*
 * Shows text rows, each with a square icon on its left, that start just below the view's bottom
 * edge and scroll upward one dp per frame under a shade that fades to white. Sizes, colors, the
 * icon and the loop flag come from styled attributes, and setBitmap scales the icon to mImgHeight
 * on both sides. Without looping the list stops once its last row reaches the bottom edge; with
 * looping two copies scroll with separate offsets and each restarts the other below the view. Each
 * onDraw schedules the next redraw while anything still moves.
 */
package com.telnolix.smallappliances.view.checkface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.project.core.view.AbstractView;
import com.telnolix.smallappliances.R;

import java.util.ArrayList;
import java.util.List;

public class RollListView extends AbstractView {



    private int mWidth = 0;
    private int mHeight = 0;
    private int mTextSize = 0;
    private Paint mPaint = null;
    private Rect mTextRect = null;
    private Rect mBmpRect = null;
    /**
     * Pixels the first copy of the list has scrolled up; mCurrentTopOrDown2 does the same for the
     * second copy in loop mode.
     */
    private int mCurrentTopOrDown = 0;
    private int mCurrentTopOrDown2 = 0;
    /**
     * Left edge of the text, and below it of the icon; 0 means not yet computed, so both are set
     * from the first non-null string drawn and then kept for every row.
     */
    private int mBasicLeft = 0;
    private int mBasicBmpLeft = 0;
    /**
     * Tells which copy restarted last: true after the first copy was reset, false after the
     * second.
     */
    boolean mIsReset = false;
    boolean mIsLoop = false;
    private int mItemMargin = 0;
    private int mTextBmpMargin = 0;
    private int mShadeHeight = 0;
    private int mImgHeight;
    private int mTextColor;
    private Bitmap mBitmap;
    private List<String> mStrList = new ArrayList<String>();


    public RollListView(Context context) {
        this(context,null);
    }

    public RollListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RollListView);
        mWidth=typedArray.getDimensionPixelSize(R.styleable.RollListView_roll_width,0);
        mHeight=typedArray.getDimensionPixelSize(R.styleable.RollListView_roll_height,0);
        mShadeHeight=typedArray.getDimensionPixelSize(R.styleable.RollListView_roll_shade_height,0);
        mItemMargin=typedArray.getDimensionPixelSize(R.styleable.RollListView_roll_item_margin,0);
        mImgHeight=typedArray.getDimensionPixelSize(R.styleable.RollListView_roll_img_height,getResources().getDimensionPixelSize(R.dimen.dp_20));
        mTextBmpMargin=typedArray.getDimensionPixelSize(R.styleable.RollListView_roll_text_bmp_margin,0);
        mTextSize=typedArray.getDimensionPixelSize(R.styleable.RollListView_roll_text_size,getResources().getDimensionPixelSize(R.dimen.sp_14));
        mTextColor=typedArray.getColor(R.styleable.RollListView_roll_text_color,getResources().getColor(R.color.C_999999));
        mIsLoop=typedArray.getBoolean(R.styleable.RollListView_roll_is_loop,false);
        Drawable drawable = typedArray.getDrawable(R.styleable.RollListView_roll_img);
        // roll_img has to be a bitmap drawable; when it is missing, getDrawable yields null and
        // the getBitmap call fails.
        mBitmap = ((BitmapDrawable) drawable).getBitmap();
        setBitmap(mBitmap,mImgHeight);
        typedArray.recycle();
        init();
    }

    private void init() {
        mBmpRect = new Rect();
        mPaint = getBasicPaint();
        mTextRect = new Rect();
    }

    public List<String> getStrList() {
        return mStrList;
    }

    public void setStrList(List<String> strList) {
        // Keeps the given list itself, not a copy, and leaves the scroll offsets as they are, so
        // new rows continue from the current position.
        this.mStrList = strList;
        postInvalidate();
    }

    public void addStr(String str) {
        mStrList.add(str);
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(mTextSize);
        // The paint still holds the shade gradient from the previous frame; clearing it keeps text
        // and icons in the plain text color.
        mPaint.setShader(null);

        for (int i = 0; i < mStrList.size(); ++i) {
            String str = mStrList.get(i);
            if (str!=null) {
                mPaint.getTextBounds(str, 0, str.length(), mTextRect);
                //如果没得图片  只有字符串的情况
                if (mBitmap==null&&mBasicLeft == 0) {
                    mBasicLeft = getMeasuredWidth() / 2 - mTextRect.width() / 2;
                } else {
                    if (mBasicBmpLeft == 0) {
                        // Centers icon, margin and text as one group: width 300, icon 20, margin 8
                        // and text 100 put the icon at 150 - 64 = 86 and the text at 86 + 28 =
                        // 114.
                        mBasicBmpLeft =
                                getMeasuredWidth() / 2 - (mBitmap.getWidth() + mTextBmpMargin + mTextRect.width()) / 2;
                    }
                    if (mBasicLeft == 0) {
                        mBasicLeft = mBasicBmpLeft + mBitmap.getWidth() + mTextBmpMargin;
                    }
                }

                // Rows sit one icon height plus mItemMargin apart from the bottom edge, with the
                // baseline (icon height + text height) / 2 below the row top; icon 20 and text 14
                // give 17 px.
                int top = getMeasuredHeight()
                        + (mBitmap.getHeight() +  mTextRect.height()) / 2
                        + i * (mBitmap.getHeight() + mItemMargin)
                        + (-mCurrentTopOrDown);
                canvas.drawText(str, mBasicLeft, top, mPaint);
                if (mBitmap != null) {
                    int bmpTop = getMeasuredHeight()
                            + i * mBitmap.getHeight()
                            + i * mItemMargin
                            + (-mCurrentTopOrDown);
                    mBmpRect.left = mBasicBmpLeft;
                    mBmpRect.right = mBmpRect.left + mBitmap.getWidth();
                    mBmpRect.top = bmpTop;
                    mBmpRect.bottom = bmpTop + mBitmap.getHeight();
                    canvas.drawBitmap(mBitmap, null, mBmpRect, mPaint);
                }
            }
        }

        if(mIsLoop){
            for (int i = 0; i < mStrList.size(); ++i) {
                String str = mStrList.get(i);
                if (str!=null) {
                    mPaint.getTextBounds(str, 0, str.length(), mTextRect);
                    int top = getMeasuredHeight()
                            + (mBitmap.getHeight()+mTextRect.height()) / 2
                            + i * (mBitmap.getHeight() + mItemMargin)
                            + (-mCurrentTopOrDown2);
                    canvas.drawText(str, mBasicLeft, top, mPaint);
                    if (mBitmap != null) {
                        int bmpTop = getMeasuredHeight()
                                + i * mBitmap.getHeight()
                                + i * mItemMargin
                                + (-mCurrentTopOrDown2);
                        mBmpRect.left = mBasicBmpLeft;
                        mBmpRect.right = mBmpRect.left + mBitmap.getWidth();
                        mBmpRect.top = bmpTop;
                        mBmpRect.bottom = bmpTop + mBitmap.getHeight();
                        canvas.drawBitmap(mBitmap, null, mBmpRect, mPaint);
                    }
                }
            }

            // Bottom of the first copy's last row, where mImgHeight equals the scaled icon height;
            // once this enters the view while the first copy was the last one restarted, the
            // second copy jumps back to 0 below the view.
            int endStatusDown = getMeasuredHeight() + (mImgHeight + mItemMargin) * mStrList.size() + (-mCurrentTopOrDown);
            if(endStatusDown>=0){
                mCurrentTopOrDown += getResources().getDimensionPixelOffset(R.dimen.dp_1);
                if(endStatusDown<=getMeasuredHeight()&&mIsReset){
                    mCurrentTopOrDown2 = 0;
                    mIsReset = false;
                }
            }
            int endStatusUp = getMeasuredHeight() + (mImgHeight + mItemMargin) * mStrList.size() + (-mCurrentTopOrDown2);
            if(endStatusUp>=0){
                mCurrentTopOrDown2 += getResources().getDimensionPixelOffset(R.dimen.dp_1);
                // Mirror of the step above with the roles swapped; both offsets start at 0, so the
                // copies overlap until this first hand-off.
                if(endStatusUp<=getMeasuredHeight()&&!mIsReset){
                    mCurrentTopOrDown = 0;
                    mIsReset = true;
                }
            }
            if(endStatusDown>=0||endStatusUp>=0) {
                // A 1 ms delay asks for the next frame at once, so the speed is one dp per frame
                // rather than per unit of time.
                postInvalidateDelayed(1);
            }
        }else{
            int endStatusDown = getMeasuredHeight() + (mImgHeight + mItemMargin) * mStrList.size() + (-mCurrentTopOrDown);
            // Without looping the scroll stops when the list's bottom reaches the view's bottom
            // edge: height 100, icon 20, margin 10 and three rows stop after 90 px.
            if(endStatusDown>getMeasuredHeight()){
                mCurrentTopOrDown += getResources().getDimensionPixelOffset(R.dimen.dp_1);
                postInvalidateDelayed(1);
            }
        }
        //绘制下方阴影
        LinearGradient lgDown = new LinearGradient(
                0,
                getMeasuredHeight() - mShadeHeight,
                0,
                getMeasuredHeight(),
                0,
                -1,
                Shader.TileMode.CLAMP);
        // The gradient runs from color 0, fully transparent, to -1, which as an ARGB int is opaque
        // white, over the bottom mShadeHeight pixels, and is drawn last so it covers the rows.
        mPaint.setShader(lgDown);
        canvas.drawRect(0, getMeasuredHeight() - mShadeHeight, getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }
    public void setBitmap(Bitmap src, int size) {
        Matrix matrix = new Matrix();
        // Scales each side separately to size, so the result is square: a 40 x 20 source with size
        // 20 gets factors 0.5 and 1.0.
        float scaleWidht = ((float) size / src.getWidth());
        float scaleHeight = ((float) size / src.getHeight());
        matrix.setScale(scaleWidht, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (!src.isRecycled()) {
            src.isRecycled();
        }
        this.mBitmap=newbm;
    }
}
