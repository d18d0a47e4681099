/*
 * A CameraX PreviewView that turns raw touches into five callbacks on one optional listener. Every
 * touch event goes first to a ScaleGestureDetector, which reports each pinch step as zoom or
 * ZoomOut. It then goes to a GestureDetector, which reports confirmed single taps, double taps and
 * long presses with the touch coordinates in view pixels.
 */
package com.telnolix.smallappliances.camerax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.camera.view.PreviewView;

/**
 * The camera preview, reporting taps (focus), double taps, long presses and pinches to its
 * listener.
 */
public class CameraXCustomPreviewView extends PreviewView {
    /**
     * May be null. Every callback checks it, so gestures made before setCustomTouchListener are
     * dropped.
     */
    private CustomTouchListener customTouchListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public interface CustomTouchListener {
        void zoom();

        void ZoomOut();

        void click(float x, float y);

        void doubleClick(float x, float y);

        void longClick(float x, float y);
    }

    public CameraXCustomPreviewView(Context context) {
        this(context, null);
    }

    public CameraXCustomPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only once a second tap is ruled out, so a double tap
                // gives doubleClick alone, not click as well.
                if (customTouchListener != null) customTouchListener.click(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (customTouchListener != null) customTouchListener.doubleClick(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (customTouchListener != null) customTouchListener.longClick(e.getX(), e.getY());
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (customTouchListener != null) {
                    // The factor compares the current finger span with the previous step's. For
                    // example, a span going from 200 to 220 gives 1.1 and calls zoom, while 200 to
                    // 180 gives 0.9 and calls ZoomOut. One pinch fires many of these calls, and
                    // exactly 1 goes to ZoomOut.
                    if (detector.getScaleFactor() > 1f) customTouchListener.zoom();
                    else customTouchListener.ZoomOut();
                }
                return true;
            }
        });
    }

    public void setCustomTouchListener(CustomTouchListener listener) {
        this.customTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, the scale detector first.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims ACTION_DOWN, which is what makes the rest of the gesture arrive
        // here. super.onTouchEvent is not called.
        return true;
    }
}
