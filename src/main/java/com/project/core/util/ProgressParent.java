/*
 * A RelativeLayout that consumes every touch event, so neither it nor anything in it lets a touch
 * pass on. dispatchTouchEvent and onInterceptTouchEvent still run the parent logic but return
 * true, and intercepting keeps child views from receiving the gesture.
 */
package com.project.core.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ProgressParent extends RelativeLayout {
    public ProgressParent(Context context) {
        super(context);
    }

    public ProgressParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        super.dispatchTouchEvent(ev);
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        super.onInterceptTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return true;
    }
}
