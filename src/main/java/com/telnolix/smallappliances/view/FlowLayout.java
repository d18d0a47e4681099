/*
 * Places children left to right and starts a new row when the next child would pass the right
 * padding. onMeasure and onLayout run the same wrapping walk, one to size the group and one to
 * position the children, so the two must change together. Each CompoundButton gets a click
 * listener when added, which checks it alone and reports its Integer tag.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Lays its children out in rows, wrapping at the right edge. Its buttons act as one group: a
 * tapped button is checked, the others unchecked, and the listener gets the button's tag.
 */
public class FlowLayout extends ViewGroup {
    private OnSelectedListener listener;

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof CompoundButton) {
            // This replaces any click listener the button had before it was added. Tags that are
            // not Integers still change the checks but report nothing.
            child.setOnClickListener(v -> {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof CompoundButton) {
                        ((CompoundButton) getChildAt(i)).setChecked(getChildAt(i) == v);
                    }
                }
                if (listener != null && v.getTag() instanceof Integer) {
                    listener.onSelected((Integer) v.getTag());
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > left-padding test puts a child wider than the row on its own row instead of
            // leaving an empty row above it. Example: with padding 10 on each side, width 200 and
            // children 100 wide, the first child ends at x 110; the second would need 220, so it
            // wraps.
            if (x + child.getMeasuredWidth() + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width is the widest row plus right padding, and the height is the sum of row heights
        // plus bottom padding; resolveSize fits each to the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
