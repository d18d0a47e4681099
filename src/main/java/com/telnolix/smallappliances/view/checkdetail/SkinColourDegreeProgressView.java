/*
 * Draws a variant of the segmented bar in which every segment has its own fixed color rather than
 * being lit up to a position. setTotalSegment picks one of two modes by name: "skinColour" gives
 * six tone segments, and any other name gives four severity segments. changeTheColor recolors the
 * shared mRatioPaint before each segment is drawn, so the paint always holds the color of the last
 * segment drawn. The marker is drawn as a ring.
 */
package com.telnolix.smallappliances.view.checkdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.telnolix.smallappliances.R;

import java.util.ArrayList;

public class SkinColourDegreeProgressView extends DegreeProgressView {
    /**
     * Selects the palette and the segment count; set by setTotalSegment(int, String) and read in
     * onDraw and changeTheColor.
     */
    protected String name;

    public SkinColourDegreeProgressView(Context context) {
        super(context);
    }

    public SkinColourDegreeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinColourDegreeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTotalSegment(int skinDegree, String name) {
        mDirList = new ArrayList<>();
        this.name = name;
        // A null name throws here, since equals is called on it.
        if (name.equals("skinColour")) {
            mDirList.add("亮白");
            mDirList.add("红润");
            mDirList.add("自然");
            mDirList.add("小麦");
            mDirList.add("暗沉");
            mDirList.add("黝黑");
            // This replaces the segment count taken from attributes, so it always matches the
            // label count and the labels are drawn.
            mTotalSegment = 6;
        } else {
            mDirList.add("无");
            mDirList.add("轻度");
            mDirList.add("中度");
            mDirList.add("重度");
            mTotalSegment = 4;
        }
        // For example, degree 2 puts the marker on the third segment.
        mExtent = skinDegree + 1;

        postInvalidate();
    }

    //画图展示
    @Override
    protected void onDraw(Canvas canvas) {
        if (mDirList == null || mDirList.size() == 0) {
            return;
        }

        int width = getWidth(); //获取总宽度
        // There are no gaps in this view, so each segment is width / count: 600 / 6 = 100.
        int realWidth = width / mTotalSegment;
        int top = mCircleSize / 2;

        //标尺提示
        if (mDirList != null && mDirList.size() == mTotalSegment) {
            for (int i = 0; i < mDirList.size(); i++) {
                int currentWidth = realWidth * i;

                canvas.drawText(mDirList.get(i), currentWidth + realWidth / 2 - mDirList.get(i).length() * mTextSize / 2,
                        getResources().getDimensionPixelSize(R.dimen.dp_30) + mTextSize / 2, mTvPaint);
            }
        }

        if (name.equals("skinColour")) {
            // The loop index picks the step, not always the segment: steps 4 and 5 draw segments 5
            // and then 4, so each of the six is drawn exactly once.
            for (int i = 0; i < mTotalSegment; i++) {
                changeTheColor(i);
                if (i == 0) {
                    mRatioPaint.setStrokeCap(Paint.Cap.ROUND); //圆形头设置
                    // The round cap also reaches past the right end by half the stroke, but
                    // segment 1, drawn next with butt caps, covers it.
                    canvas.drawLine(realWidth * i + mProgressHeight, top, (i + 1) * realWidth, top, mRatioPaint);
                } else if (i == 4) { //先画最后一段

                    //最后一段的颜色
                    changeTheColor(5);
                    mRatioPaint.setStrokeCap(Paint.Cap.ROUND);

                    //总长减去圆头
                    canvas.drawLine(realWidth * 5, top, realWidth * 6 - mProgressHeight, top, mRatioPaint);
                } else if (i == 5) { //再画倒数第二段，盖住最后一段左侧的圆头
                    changeTheColor(4);
                    mRatioPaint.setStrokeCap(Paint.Cap.BUTT); //不加圆头
                    canvas.drawLine(realWidth * 4, top, realWidth * 5, top, mRatioPaint);
                } else {
                    mRatioPaint.setStrokeCap(Paint.Cap.BUTT); //不加圆头
                    canvas.drawLine(realWidth * i, top, (i + 1) * realWidth, top, mRatioPaint);
                }
            }
        } else { //损伤
            // Same ordering with four segments: steps 2 and 3 draw segment 3 and then segment 2.
            for (int i = 0; i < mTotalSegment; i++) {
                changeTheColor(i);
                if (i == 0) {
                    mRatioPaint.setStrokeCap(Paint.Cap.ROUND); //圆形头设置
                    canvas.drawLine(realWidth * i + mProgressHeight, top, (i + 1) * realWidth, top, mRatioPaint);
                } else if (i == 2) { //先画最后一段

                    //最后一段的颜色
                    changeTheColor(3);
                    mRatioPaint.setStrokeCap(Paint.Cap.ROUND);

                    //总长减去圆头
                    canvas.drawLine(realWidth * 3, top, realWidth * 4 - mProgressHeight, top, mRatioPaint);
                } else if (i == 3) { //再画倒数第二段，盖住最后一段左侧的圆头
                    changeTheColor(2);
                    mRatioPaint.setStrokeCap(Paint.Cap.BUTT); //不加圆头
                    canvas.drawLine(realWidth * 2, top, realWidth * 3, top, mRatioPaint);
                } else {
                    mRatioPaint.setStrokeCap(Paint.Cap.BUTT); //不加圆头
                    canvas.drawLine(realWidth * i, top, (i + 1) * realWidth, top, mRatioPaint);
                }
            }
        }

        //显示指示器
        int currentoffset = (mExtent - 1) * realWidth;

        // The inherited fill paint is switched to a stroke, and its color and width are changed on
        // every draw; nothing restores them.
        mCircleOutPaint.setStyle(Paint.Style.STROKE);
        mCircleOutPaint.setStrokeWidth(4);
        mCircleOutPaint.setColor(getResources().getColor(R.color.color_FFEBEBEB));
        // A stroke is centered on its radius, so with top = 20 the gray ring covers radii 14 to 18
        // and the white ring below covers 5 to 15.
        canvas.drawCircle(currentoffset + realWidth / 2, top, top - 4, mCircleOutPaint);

        mCircleOutPaint.setColor(Color.WHITE);
        mCircleOutPaint.setStrokeWidth(10);
        canvas.drawCircle(currentoffset + realWidth / 2, top, top - 10, mCircleOutPaint);
    }

    /**
     * Sets mRatioPaint's color from a fixed palette for each mode; an index outside 0–5 (tone) or
     * 0–3 (severity) leaves the previous color in place.
     */
    protected void changeTheColor(int currentPosition) {
        if (name.equals("skinColour")) {
            switch (currentPosition) {
                case 0:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FFF9E8D6));
                    break;
                case 1:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FFF4D0C0));
                    break;
                case 2:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FFDFB1A1));
                    break;
                case 3:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FFCDA486));
                    break;
                case 4:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FFBC9375));
                    break;
                case 5:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FF8A6145));
                    break;
            }
        } else {
            switch (currentPosition) {
                case 0:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FF75AEFF));
                    break;
                case 1:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FF7AFFF9));
                    break;
                case 2:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FFFFCD74));
                    break;
                case 3:
                    mRatioPaint.setColor(getResources().getColor(R.color.color_FFFF6F74));
                    break;
            }
        }
    }
}
