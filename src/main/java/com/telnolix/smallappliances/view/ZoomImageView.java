/*
 * Combines two matrices: a fit-centre base rebuilt from the current view and image size, and the
 * zoom matrix that collects the user's scaling and panning. The detectors feed zoomBy and panning,
 * and each change goes through apply, which sets their product as the image matrix. Until the
 * first gesture, the image keeps its layout scale type.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms with two fingers (1x to 4x) or a double tap, pans while zoomed, and reports
 * a single tap.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The zoom factor held in the zoom matrix, kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private ImageOnClickListener imageOnClickListener;

    public interface ImageOnClickListener {
        void ImageOnClick();
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (imageOnClickListener != null) {
                    imageOnClickListener.ImageOnClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap returns to 1x when zoomed, and otherwise zooms 2x around the tap.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning happens only while zoomed, which keeps the image fixed at 1x.
                if (scale > 1f) {
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setImageOnClickListener(ImageOnClickListener listener) {
        imageOnClickListener = listener;
    }


    private void zoomBy(float factor, float x, float y) {
        // Example: at 3x, a factor of 2 is capped at 4, so the matrix is scaled by 4/3 around the
        // focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(target / scale, target / scale, x, y);
        scale = target;
        if (scale == 1f) {
            // Back at 1x, the matrix is cleared so that pan left over from zooming cannot shift
            // the image.
            zoom.reset();
        }
        apply();
    }

    private void apply() {
        setScaleType(ScaleType.MATRIX);
        Matrix base = new Matrix();
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            float w = getDrawable().getIntrinsicWidth(), h = getDrawable().getIntrinsicHeight();
            float fit = Math.min(getWidth() / w, getHeight() / h);
            base.postScale(fit, fit);
            base.postTranslate((getWidth() - w * fit) / 2, (getHeight() - h * fit) / 2);
        }
        // The zoom is applied after the base fit, so its coordinates are view pixels.
        base.postConcat(zoom);
        setImageMatrix(base);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims every touch, so the detectors see whole gestures.
        return true;
    }
}
