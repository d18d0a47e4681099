/*
 * Lets the RecyclerView take over a touch gesture only when it is a mostly vertical drag of at
 * least 150 raw pixels; any other gesture stays with the child views. The down event records the
 * start point that each move event is measured against.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView事件分发处理
 */
public class SkinChangeRecyclerView extends RecyclerView {
    /**
     * Screen coordinates from getRawX/getRawY, so the start point does not shift with this view's
     * own scrolling.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;

    public SkinChangeRecyclerView(Context context) {
        super(context);
    }

    public SkinChangeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinChangeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = e.getRawX();
                moveY = e.getRawY();
                // 水平滑动或垂直滑动距离不足150时不拦截事件
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY) || Math.abs(moveY - downY) < 150) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
