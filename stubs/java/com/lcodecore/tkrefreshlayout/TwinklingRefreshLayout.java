// Stand-in for com.lcodecore:tkrefreshlayout: a layout around one scrolling child. Pulling down
// while the child is at its top asks for a refresh; pulling up while it is at its end asks for
// more, while load-more is enabled.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class TwinklingRefreshLayout extends LinearLayout {
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing, loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) removeView(headerView.getView());
        headerView = header;
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0);
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) removeView(bottomView.getView());
        bottomView = bottom;
        bottom.getView().setVisibility(GONE);
        addView(bottom.getView());
    }

    /** Only scrolls: no refresh and no load-more. */
    public void setPureScrollModeOn() {
        // The library keeps an elastic over-scroll bounce in pure-scroll mode; here the content
        // only scrolls and nothing bounces.
        listener = null;
        enableLoadmore = false;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.reset();
            headerView.getView().setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.getView().setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView()) && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            View content = content();
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // The library lets the header follow the finger and calls onRefresh only when a pull
            // is released past the header's height; here onRefresh or onLoadMore is called as soon
            // as a move passes the touch slop, with no dragging.
            if (dy > slop && (content == null || !content.canScrollVertically(-1))) {
                refreshing = true;
                if (headerView != null) headerView.getView().setVisibility(VISIBLE);
                listener.onRefresh(this);
                return true;
            }
            if (dy < -slop && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
                loadingMore = true;
                if (bottomView != null) bottomView.getView().setVisibility(VISIBLE);
                listener.onLoadMore(this);
                return true;
            }
        }
        return false;
    }
}
