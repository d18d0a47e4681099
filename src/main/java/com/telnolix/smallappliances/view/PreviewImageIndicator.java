/*
 * Draws a row of dots that marks the current page. setCount stores the count and selection and
 * requests a new layout, because the row's width depends on the count. setSelPosition only needs a
 * redraw. onMeasure sets the width from dot size and gap. onDraw paints every dot grey, then
 * paints the selected one white on top. With a count of 0 or 1, the default measurement is kept
 * and nothing is drawn.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnolix.smallappliances.R;

public class PreviewImageIndicator extends View {

    private int mWidth;
    private Paint mPaint;
    private int mRadius;//半径
    private int mIndicatorSpace;//间距
    private int mCount = 0;//指示器的数量
    private int mSelPosition = 0;//选中页面的位置
    public PreviewImageIndicator(Context context) {
        this(context,null);
    }
    public PreviewImageIndicator(Context context, AttributeSet attrs) {
        // The one-argument constructor also routes through here, so both get the paint. Calling
        // the three-argument constructor directly does not create it.
        this(context,attrs,0);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//去锯齿
        mPaint.setColor(getResources().getColor(R.color.C_999999));
    }
    public PreviewImageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mCount<=1){
            return;
        }
        mWidth = getResources().getDimensionPixelSize(R.dimen.dp_5);//单个指示器宽度
        mRadius= mWidth/2;
        mIndicatorSpace = getResources().getDimensionPixelSize(R.dimen.dp_10);//间隔
        //计算总的长度
        int w = mWidth*mCount +(mCount-1)*mIndicatorSpace;
        setMeasuredDimension(w,getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆形。
        if(mCount<=1){
            return;
        }
        mPaint.setColor(getResources().getColor(R.color.C_999999));
        //循环画小球
        for(int i=0;i<mCount;i++){
            // Dot centres sit at radius + i*(dot width + gap). With the numbers above, the radius
            // is 5/2 = 2 by integer division, so the centres are at x = 2, 17, 32 and 47.
            canvas.drawCircle(mRadius+(mWidth+mIndicatorSpace)*i,mRadius,mRadius,mPaint);
        }
        //画选中的
        mPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(mRadius+(mWidth+mIndicatorSpace)*mSelPosition,mRadius,mRadius,mPaint);
    }
    public void setCount(int count,int selPosition){
        mCount = count;
        mSelPosition = selPosition;
        requestLayout();

    }
    public void setSelPosition(int selPosition){
        mSelPosition = selPosition;
        // postInvalidate may be called off the UI thread. The width does not change, so no new
        // layout is needed.
        postInvalidate();
    }
}
