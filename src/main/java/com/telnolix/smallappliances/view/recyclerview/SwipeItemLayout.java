/*
 * Lets a list row slide its last child sideways to uncover its first child. open shifts the
 * content left by the first child's width through translationX, and close puts it back. The nested
 * listener is attached to the RecyclerView. On each down it finds the row under the finger and
 * closes every other open row. It takes over the gesture once a horizontal move passes the touch
 * slop and is larger than the vertical move. On up or cancel it opens or closes the row by the
 * direction of the net move, so the row snaps between the two positions and does not follow the
 * finger.
 */
package com.telnolix.smallappliances.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child is the menu behind (right-aligned, e.g. a delete button) and whose
 * last child is the content; swiping the content left opens the menu, swiping right closes it.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        // With fewer than two children the menu width is 0, open and close do nothing, and isOpen
        // reports closed.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpen() {
        // Any leftward shift of the content counts as open, not only a shift of the full menu
        // width.
        return getChildCount() > 1 && content().getTranslationX() < 0;
    }

    public void open() {
        if (getChildCount() > 1) content().setTranslationX(-menuWidth());
    }

    public void close() {
        if (getChildCount() > 1) content().setTranslationX(0);
    }

    /** Swipes the rows of a RecyclerView; a touch elsewhere closes an open row first. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * The row found at the last down, or null when the touch began outside any
         * SwipeItemLayout; downX, downY and swiping describe the same gesture.
         */
        private SwipeItemLayout touched;
        private float downX, downY;
        private boolean swiping;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Between rows findChildViewUnder gives null and findSwipe then gives null, so
                    // every open row is closed.
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    SwipeItemLayout layout = findSwipe(row);
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        SwipeItemLayout other = findSwipe(rv.getChildAt(i));
                        if (other != null && other != layout && other.isOpen()) other.close();
                    }
                    touched = layout;
                    downX = e.getX();
                    downY = e.getY();
                    swiping = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        swiping = true;
                        // Keeps the list's parent from taking over the rest of this horizontal
                        // gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning true sends the rest of the gesture to onTouchEvent below,
                        // which acts only while swiping is set.
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!swiping || touched == null) return;
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Only the gesture's end position counts: any net move to the left opens the row,
                // and zero or rightward movement closes it; e.g. down at x 300 and up at x 250
                // opens.
                if (e.getX() - downX < 0) touched.open();
                else touched.close();
                swiping = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search that returns the first SwipeItemLayout found, so a row that wraps its
         * SwipeItemLayout in other layouts still swipes.
         */
        private static SwipeItemLayout findSwipe(View view) {
            if (view instanceof SwipeItemLayout) return (SwipeItemLayout) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipe(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
