/*
 * Turns a completed vertical swipe into a refresh or load-more request. onTouchEvent measures the
 * distance from finger down to finger up, and calls the listener when that distance passes a
 * threshold at the matching end of the list. The refreshing and loading flags block repeat
 * requests until the caller reports completion through stopRefresh or stopLoadMore.
 */
package com.telnolix.smallappliances.function.devices.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.smallappliances.R;

/**
 * A list that asks for a refresh when pulled down at its top (with a "Refreshing" header until
 * stopRefresh), and for more when pulled up at its end, while each is enabled.
 */
public class DjmXListView extends ListView {
    private final TextView header;
    private boolean pullRefreshEnable, pullLoadEnable, refreshing, loading;
    private IXListViewListener listener;
    private float downY;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public DjmXListView(Context context) {
        this(context, null);
    }

    public DjmXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText(R.string.loading);
        // Hidden until a refresh starts; it is added in the constructor, before any adapter can be
        // set, and cannot be selected.
        header.setVisibility(GONE);
        addHeaderView(header, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            // The threshold is the R.dimen.dp_30 size in pixels: if that is 90 px, a 120 px drag
            // down at the top refreshes, and a 60 px drag does nothing.
            int slop = getResources().getDimensionPixelSize(R.dimen.dp_30);
            // canScrollVertically(-1) being false means the list is at its top; the load branch
            // uses 1 to test the bottom.
            if (dy > slop && pullRefreshEnable && !refreshing && !canScrollVertically(-1)) {
                refreshing = true;
                header.setVisibility(VISIBLE);
                listener.onRefresh();
            } else if (dy < -slop && pullLoadEnable && !loading && !canScrollVertically(1)) {
                loading = true;
                listener.onLoadMore();
            }
        }
        // Events always go on to ListView, so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }
}
